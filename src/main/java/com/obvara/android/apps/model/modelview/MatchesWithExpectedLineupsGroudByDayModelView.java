/*
 * Groups the matches that have expected line-ups under one match day, tagged with a round type,
 * and carries that group through a Parcel. The list is written first and rebuilt through
 * MatchesWithExpectedLineupsModelView.CREATOR, followed by the two strings in the same order on
 * both sides. The no-argument constructor leaves all three fields null for the setters to fill.
 */
package com.obvara.android.apps.model.modelview;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class MatchesWithExpectedLineupsGroudByDayModelView implements Parcelable {
    /**
     * A null list survives a Parcel round trip as null, because writeTypedList marks it with -1.
     */
    private ArrayList<MatchesWithExpectedLineupsModelView> lineupsModelViews;
    private String matchDay;
    private String roundType;

    public MatchesWithExpectedLineupsGroudByDayModelView() {
    }

    public MatchesWithExpectedLineupsGroudByDayModelView(ArrayList<MatchesWithExpectedLineupsModelView> lineupsModelViews,
                                                         String matchDay, String roundType) {
        this.lineupsModelViews = lineupsModelViews;
        this.matchDay = matchDay;
        this.roundType = roundType;
    }

    public void setMatchDay(String matchDay) {
        this.matchDay = matchDay;
    }

    public String getMatchDay() {
        return matchDay;
    }

    public ArrayList<MatchesWithExpectedLineupsModelView> getLineupsModelViews() {
        return lineupsModelViews;
    }

    public void setLineupsModelViews(ArrayList<MatchesWithExpectedLineupsModelView> lineupsModelViews) {
        this.lineupsModelViews = lineupsModelViews;
    }

    public String getRoundType() {
        return roundType;
    }

    public void setRoundType(String roundType) {
        this.roundType = roundType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order list, day, round is shared with the Parcel constructor, and changing one side
        // without the other corrupts every read.
        dest.writeTypedList(this.lineupsModelViews);
        dest.writeString(this.matchDay);
        dest.writeString(this.roundType);
    }

    protected MatchesWithExpectedLineupsGroudByDayModelView(Parcel in) {
        // The element CREATOR is needed because writeTypedList writes no class name for each
        // element.
        this.lineupsModelViews = in.createTypedArrayList(MatchesWithExpectedLineupsModelView.CREATOR);
        this.matchDay = in.readString();
        this.roundType = in.readString();
    }

    public static final Creator<MatchesWithExpectedLineupsGroudByDayModelView> CREATOR = new Creator<MatchesWithExpectedLineupsGroudByDayModelView>() {
        @Override
        public MatchesWithExpectedLineupsGroudByDayModelView createFromParcel(Parcel source) {
            return new MatchesWithExpectedLineupsGroudByDayModelView(source);
        }

        @Override
        public MatchesWithExpectedLineupsGroudByDayModelView[] newArray(int size) {
            return new MatchesWithExpectedLineupsGroudByDayModelView[size];
        }
    };
}
