/*
 * Records one goal, holding the scorer's name, the minute as text and whether it was an own goal,
 * and it carries that record through a Parcel. The Parcel writer and reader use the order flag,
 * name, minute, which differs from the constructor order. MatchLineUpModelView parcels lists of
 * these through CREATOR.
 */
package com.obvara.android.apps.model.modelview;

import android.os.Parcel;
import android.os.Parcelable;

public class MatchScorer implements Parcelable{
    private String minute;
    private boolean ownGoal;
    private String playerName;

    /**
     * ownGoal keeps its default of false.
     */
    public MatchScorer(String minute, String playerName) {
        this.minute = minute;
        this.playerName = playerName;
    }

    public MatchScorer(String minute, String playerName, boolean ownGoal) {
        this.ownGoal = ownGoal;
        this.minute = minute;
        this.playerName = playerName;
    }

    public String getMinute() {
        return minute;
    }

    public void setMinute(String minute) {
        this.minute = minute;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public boolean isOwnGoal() {
        return ownGoal;
    }

    public void setOwnGoal(boolean ownGoal) {
        this.ownGoal = ownGoal;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // ownGoal is written first as a single byte, 1 or 0. The Parcel constructor reads it first
        // and treats any non-zero byte as true.
        dest.writeByte(this.ownGoal ? (byte) 1 : (byte) 0);
        dest.writeString(this.playerName);
        dest.writeString(this.minute);
    }

    protected MatchScorer(Parcel in) {
        this.ownGoal = in.readByte() != 0;
        this.playerName = in.readString();
        this.minute = in.readString();
    }

    public static final Creator<MatchScorer> CREATOR = new Creator<MatchScorer>() {
        @Override
        public MatchScorer createFromParcel(Parcel source) {
            return new MatchScorer(source);
        }

        @Override
        public MatchScorer[] newArray(int size) {
            return new MatchScorer[size];
        }
    };
}
