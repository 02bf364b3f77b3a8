/*
 * Holds notification settings for a sport: an idNews, a sport name, the awsArn and
 * awsSubscriptionArn strings and a notificationActive flag. The no-argument constructor plus
 * setters build instances. Parceling writes the four strings first and then the flag as one byte.
 */
package com.obvara.android.apps.model.modelview;

import android.os.Parcel;
import android.os.Parcelable;

public class NotificationsSportModelView implements Parcelable {

    private String idNews;
    private String sportName;
    private String awsArn;
    private String awsSubscriptionArn;
    /**
     * Defaults to false for instances built with the no-argument constructor.
     */
    private boolean notificationActive;


    public NotificationsSportModelView() {
    }

    public String getIdNews() {
        return idNews;
    }

    public void setIdNews(String idNews) {
        this.idNews = idNews;
    }

    public String getSportName() {
        return sportName;
    }

    public void setSportName(String sportName) {
        this.sportName = sportName;
    }

    public String getAwsArn() {
        return awsArn;
    }

    public void setAwsArn(String awsArn) {
        this.awsArn = awsArn;
    }

    public boolean isNotificationActive() {
        return notificationActive;
    }

    public void setNotificationActive(boolean notificationActive) {
        this.notificationActive = notificationActive;
    }

    public String getAwsSubscriptionArn() {
        return awsSubscriptionArn;
    }

    /**
     * Set separately from awsArn; nothing in this class links or checks the two values.
     */
    public void setAwsSubscriptionArn(String awsSubscriptionArn) {
        this.awsSubscriptionArn = awsSubscriptionArn;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.idNews);
        dest.writeString(this.sportName);
        dest.writeString(this.awsArn);
        dest.writeString(this.awsSubscriptionArn);
        // The flag is written last as one byte, 1 for true and 0 for false. The constructor must
        // read it after all four strings.
        dest.writeByte(this.notificationActive ? (byte) 1 : (byte) 0);
    }

    /**
     * Mirrors writeToParcel step by step. Any nonzero byte becomes true.
     */
    protected NotificationsSportModelView(Parcel in) {
        this.idNews = in.readString();
        this.sportName = in.readString();
        this.awsArn = in.readString();
        this.awsSubscriptionArn = in.readString();
        this.notificationActive = in.readByte() != 0;
    }

    /**
     * createFromParcel delegates to the protected constructor. newArray allocates an empty array
     * for the framework to fill.
     */
    public static final Parcelable.Creator<NotificationsSportModelView> CREATOR = new Parcelable.Creator<NotificationsSportModelView>() {
        @Override
        public NotificationsSportModelView createFromParcel(Parcel source) {
            return new NotificationsSportModelView(source);
        }

        @Override
        public NotificationsSportModelView[] newArray(int size) {
            return new NotificationsSportModelView[size];
        }
    };
}
