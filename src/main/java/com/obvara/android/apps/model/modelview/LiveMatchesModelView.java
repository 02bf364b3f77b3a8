/*
 * Adds a competition name, matchday and round label to a date-and-rounds match group. It parcels
 * the parent's fields first through super, then its own three fields.
 */
package com.obvara.android.apps.model.modelview;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LiveMatchesModelView extends GenericMatchesModelView {
    private String matchDay;
    private String round;
    private String competitionName;

    public LiveMatchesModelView(){
        super();
    }

    public LiveMatchesModelView(String date, List<GenericRoundModelView> rounds) {
        super(date, rounds);
    }

    public String getCompetitionName() {
        return competitionName;
    }

    public void setCompetitionName(String competitionName) {
        this.competitionName = competitionName;
    }

    public String getMatchDay() {
        return matchDay;
    }

    public void setMatchDay(String matchDay) {
        this.matchDay = matchDay;
    }

    public String getRound() {
        return round;
    }

    public void setRound(String round) {
        this.round = round;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The parcel order is competitionName, matchDay, round, which differs from the field
        // declaration order. The Parcel constructor below must keep reading in this same order.
        dest.writeString(this.competitionName);
        dest.writeString(this.matchDay);
        dest.writeString(this.round);
    }

    protected LiveMatchesModelView(Parcel in) {
        // super(in) consumes the date and rounds first, which leaves the Parcel positioned at the
        // three fields written by this class.
        super(in);
        this.competitionName = in.readString();
        this.matchDay = in.readString();
        this.round = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Hides the parent's CREATOR. A Parcel read through this one rebuilds a LiveMatchesModelView
     * with all five fields, while the parent's would rebuild only the base type.
     */
    public static final Parcelable.Creator<LiveMatchesModelView> CREATOR = new Parcelable.Creator<LiveMatchesModelView>() {
        @Override
        public LiveMatchesModelView createFromParcel(Parcel source) {
            return new LiveMatchesModelView(source);
        }

        @Override
        public LiveMatchesModelView[] newArray(int size) {
            return new LiveMatchesModelView[size];
        }
    };
}
