/*
 * Holds notification settings for one team: name, idNews, image, idOpta, the awsArn and
 * awsSubscriptionArn strings and a notificationActive flag. Instances start empty and are filled
 * through setters. Parceling writes six strings and then the flag as one byte, and reads them back
 * in the same order.
 */
package com.obvara.android.apps.model.modelview;

import android.os.Parcel;
import android.os.Parcelable;

public class NotificationsTeamModelView implements Parcelable {

    private String teamName;
    private String idNews;
    private String teamImg;
    private String idOpta;
    private String awsArn;
    private String awsSubscriptionArn;
    /**
     * False by default until setNotificationActive is called.
     */
    private boolean notificationActive;

    public NotificationsTeamModelView() {
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getIdNews() {
        return idNews;
    }

    public void setIdNews(String idNews) {
        this.idNews = idNews;
    }

    public String getTeamImg() {
        return teamImg;
    }

    public void setTeamImg(String teamImg) {
        this.teamImg = teamImg;
    }

    public String getIdOpta() {
        return idOpta;
    }

    public void setIdOpta(String idOpta) {
        this.idOpta = idOpta;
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

    public void setAwsSubscriptionArn(String awsSubscriptionArn) {
        this.awsSubscriptionArn = awsSubscriptionArn;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.teamName);
        dest.writeString(this.idNews);
        dest.writeString(this.teamImg);
        dest.writeString(this.idOpta);
        dest.writeString(this.awsArn);
        dest.writeString(this.awsSubscriptionArn);
        // The boolean travels as one byte, 1 or 0, after all six strings. A new field added before
        // it must also be read before it.
        dest.writeByte(this.notificationActive ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads fields back in the write order: teamName, idNews, teamImg, idOpta, awsArn,
     * awsSubscriptionArn, then the flag. Any nonzero byte becomes true.
     */
    protected NotificationsTeamModelView(Parcel in) {
        this.teamName = in.readString();
        this.idNews = in.readString();
        this.teamImg = in.readString();
        this.idOpta = in.readString();
        this.awsArn = in.readString();
        this.awsSubscriptionArn = in.readString();
        this.notificationActive = in.readByte() != 0;
    }

    /**
     * Required by the Parcelable contract. createFromParcel uses the protected constructor, and
     * newArray only allocates an array.
     */
    public static final Parcelable.Creator<NotificationsTeamModelView> CREATOR = new Parcelable.Creator<NotificationsTeamModelView>() {
        @Override
        public NotificationsTeamModelView createFromParcel(Parcel source) {
            return new NotificationsTeamModelView(source);
        }

        @Override
        public NotificationsTeamModelView[] newArray(int size) {
            return new NotificationsTeamModelView[size];
        }
    };
}
