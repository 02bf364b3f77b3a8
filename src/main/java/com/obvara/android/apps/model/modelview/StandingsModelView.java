/*
 * Groups the standing rows of one named group and makes the group parcelable, with each row
 * rebuilt through the row class's own CREATOR.
 */
package com.obvara.android.apps.model.modelview;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class StandingsModelView implements Parcelable {

    /**
     * These fields are public and also reachable through the getters and setters, so both paths
     * read and change the same values.
     */
    public String groupName;
    public List<StandingTeamModelView> teams;

    public List<StandingTeamModelView> getTeams() {
        return teams;
    }

    public void setTeams(List<StandingTeamModelView> teams) {
        this.teams = teams;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.groupName);
        // writeTypedList stores the list size and each row's fields without class names, so every
        // element comes back as StandingTeamModelView; a null list is written as -1 and read back
        // as null.
        dest.writeTypedList(this.teams);
    }

    public StandingsModelView() {
    }

    protected StandingsModelView(Parcel in) {
        this.groupName = in.readString();
        // Must follow the groupName read to match the write order.
        this.teams = in.createTypedArrayList(StandingTeamModelView.CREATOR);
    }

    public static final Creator<StandingsModelView> CREATOR = new Creator<StandingsModelView>() {
        @Override
        public StandingsModelView createFromParcel(Parcel source) {
            return new StandingsModelView(source);
        }

        @Override
        public StandingsModelView[] newArray(int size) {
            return new StandingsModelView[size];
        }
    };
}
