/*
 * Holds a team id, team name and news id as three strings. It implements Parcelable so the values
 * can be passed between Android components, writing and reading them in the same fixed order.
 */
package com.obvara.android.apps.model.modelview;

import android.os.Parcel;
import android.os.Parcelable;

public class MyNewsTeamModelView implements Parcelable{

    private String teamId;
    private String teamName;
    private String newsId;

    /**
     * This is the only public constructor, so callers supply all three values up front. The
     * setters can change them later.
     */
    public MyNewsTeamModelView(String teamId, String teamName, String newsId) {
        this.teamId = teamId;
        this.teamName = teamName;
        this.newsId = newsId;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is teamId, teamName, newsId. The protected constructor must read in this same
     * order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.teamId);
        dest.writeString(this.teamName);
        dest.writeString(this.newsId);
    }

    /**
     * Each readString consumes the next string written by writeToParcel. A field written as null
     * reads back as null.
     */
    protected MyNewsTeamModelView(Parcel in) {
        this.teamId = in.readString();
        this.teamName = in.readString();
        this.newsId = in.readString();
    }

    public static final Parcelable.Creator<MyNewsTeamModelView> CREATOR = new Parcelable.Creator<MyNewsTeamModelView>() {
        @Override
        public MyNewsTeamModelView createFromParcel(Parcel source) {
            return new MyNewsTeamModelView(source);
        }

        @Override
        public MyNewsTeamModelView[] newArray(int size) {
            return new MyNewsTeamModelView[size];
        }
    };
}
