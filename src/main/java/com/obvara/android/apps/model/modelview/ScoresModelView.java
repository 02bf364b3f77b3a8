/*
 * Holds one score view: a round string, an int match day and a list of
 * ResultsMatchesOnDateModelView. Each list entry is a day's matches. Parceling writes the round,
 * then the match day, then the typed list. Each list element's layout is defined by that class.
 */
package com.obvara.android.apps.model.modelview;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ScoresModelView implements Parcelable {

    private String round;
    private int matchDay;
    /**
     * The setter stores the caller's ArrayList reference, not a copy.
     */
    private ArrayList<ResultsMatchesOnDateModelView> matchesBySolarDay;

    public String getRound() {
        return round;
    }

    public void setRound(String round) {
        this.round = round;
    }

    public int getMatchDay() {
        return matchDay;
    }

    public void setMatchDay(int matchDay) {
        this.matchDay = matchDay;
    }

    public ArrayList<ResultsMatchesOnDateModelView> getMatchesBySolarDay() {
        return matchesBySolarDay;
    }

    public void setMatchesBySolarDay(ArrayList<ResultsMatchesOnDateModelView> matchesBySolarDay) {
        this.matchesBySolarDay = matchesBySolarDay;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.round);
        dest.writeInt(this.matchDay);
        // writeTypedList writes the element count and then each element. A null list is written as
        // a marker that reads back as null.
        dest.writeTypedList(this.matchesBySolarDay);
    }

    /**
     * Leaves round and the list null and matchDay 0.
     */
    public ScoresModelView() {
    }

    protected ScoresModelView(Parcel in) {
        this.round = in.readString();
        this.matchDay = in.readInt();
        // Rebuilds the list through ResultsMatchesOnDateModelView.CREATOR, producing a new
        // ArrayList. It must stay the last read because it was the last write.
        this.matchesBySolarDay = in.createTypedArrayList(ResultsMatchesOnDateModelView.CREATOR);
    }

    public static final Parcelable.Creator<ScoresModelView> CREATOR = new Parcelable.Creator<ScoresModelView>() {
        @Override
        public ScoresModelView createFromParcel(Parcel source) {
            return new ScoresModelView(source);
        }

        @Override
        public ScoresModelView[] newArray(int size) {
            return new ScoresModelView[size];
        }
    };
}
