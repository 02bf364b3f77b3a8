package com.obvara.android.apps.model.modelview;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A competition and the teams whose push notifications can be switched on under it. It travels in
 * the team fragment's arguments, so it is Parcelable.
 */
public class NotificationsCompetitionModelView implements Parcelable {

    private String categoryId;
    private String categoryName;

    /**
     * Starts empty: NotificationsModelManager sets it only for competitions that have teams, and
     * the team list is iterated without a null check.
     */
    private ArrayList<NotificationsTeamModelView> teamList = new ArrayList<>();

    public NotificationsCompetitionModelView() {
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public ArrayList<NotificationsTeamModelView> getTeamList() {
        return teamList;
    }

    public void setTeamList(ArrayList<NotificationsTeamModelView> teamList) {
        this.teamList = teamList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Two strings, then the team list, in the order the parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.categoryId);
        dest.writeString(this.categoryName);
        dest.writeTypedList(this.teamList);
    }

    protected NotificationsCompetitionModelView(Parcel in) {
        this.categoryId = in.readString();
        this.categoryName = in.readString();
        this.teamList = in.createTypedArrayList(NotificationsTeamModelView.CREATOR);
    }

    public static final Creator<NotificationsCompetitionModelView> CREATOR = new Creator<NotificationsCompetitionModelView>() {
        @Override
        public NotificationsCompetitionModelView createFromParcel(Parcel source) {
            return new NotificationsCompetitionModelView(source);
        }

        @Override
        public NotificationsCompetitionModelView[] newArray(int size) {
            return new NotificationsCompetitionModelView[size];
        }
    };
}
