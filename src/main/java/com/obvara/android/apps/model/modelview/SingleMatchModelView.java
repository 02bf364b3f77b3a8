/*
 * Holds display and identity data for one match: timing, logos and names for two teams, the result
 * text, three boolean flags and the match, competition and season ids. A ten-argument constructor
 * fills most fields; the rest are set by setters. Parceling writes six strings, then three flag
 * bytes, then three id strings, and the Parcel constructor reads them back in that order.
 */
package com.obvara.android.apps.model.modelview;

import android.os.Parcel;
import android.os.Parcelable;

public class SingleMatchModelView implements Parcelable{

    private String timing;
    private String logoTeam1;
    private String logoTeam2;
    private String team1;
    private String team2;
    private String team1Id;
    private String team2Id;
    private String matchResult;
    /**
     * Exposed as isOver()/setOver(), so the boolean field and the accessors have different names.
     */
    private boolean isOver;
    /**
     * The full constructor sets this to false explicitly; the no-argument constructor leaves it at
     * its default, which is also false.
     */
    private boolean isReminder;
    /**
     * Not a constructor parameter; it changes only through setPrematch or the Parcel constructor.
     */
    private boolean isPrematch;
    private String matchId;
    private String competitionId;
    private String seasonId;



    /**
     * Parameter order puts matchResult and isOver before the ids and seasonId last. isPrematch,
     * team1Id and team2Id keep their defaults until setters run.
     */
    public SingleMatchModelView(String timing, String logoTeam1, String logoTeam2, String team1, String team2, String matchResult, boolean isOver, String matchId, String competitionId, String seasonId) {
        this.timing = timing;
        this.logoTeam1 = logoTeam1;
        this.logoTeam2 = logoTeam2;
        this.team1 = team1;
        this.team2 = team2;
        this.matchResult = matchResult;
        this.isOver = isOver;
        this.matchId = matchId;
        this.competitionId = competitionId;
        this.isReminder = false;
        this.seasonId = seasonId;
    }

    /**
     * Leaves every string null and every flag false until setters or the Parcel constructor fill
     * them.
     */
    public SingleMatchModelView() {
    }

    public String getTiming() {
        return timing;
    }

    public void setTiming(String timing) {
        this.timing = timing;
    }

    public String getLogoTeam1() {
        return logoTeam1;
    }

    public void setLogoTeam1(String logoTeam1) {
        this.logoTeam1 = logoTeam1;
    }

    public String getLogoTeam2() {
        return logoTeam2;
    }

    public void setLogoTeam2(String logoTeam2) {
        this.logoTeam2 = logoTeam2;
    }

    public String getTeam1() {
        return team1;
    }

    public void setTeam1(String team1) {
        this.team1 = team1;
    }

    public String getTeam2() {
        return team2;
    }

    public void setTeam2(String team2) {
        this.team2 = team2;
    }

    public String getMatchResult() {
        return matchResult;
    }

    public void setMatchResult(String matchResult) {
        this.matchResult = matchResult;
    }

    public boolean isOver() {
        return isOver;
    }

    /**
     * The parameter is named over, but it writes the isOver field.
     */
    public void setOver(boolean over) {
        this.isOver = over;
    }

    public boolean isReminder() {
        return isReminder;
    }

    public void setReminder(boolean reminder) {
        this.isReminder = reminder;
    }

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public String getCompetitionId() {
        return competitionId;
    }

    public void setCompetitionId(String competitionId) {
        this.competitionId = competitionId;
    }

    public void setSeasonId(String seasonId) {
        this.seasonId = seasonId;
    }

    public String getSeasonId() {
        return seasonId;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.timing);
        dest.writeString(this.logoTeam1);
        dest.writeString(this.logoTeam2);
        dest.writeString(this.team1);
        dest.writeString(this.team2);
        dest.writeString(this.matchResult);
        // The three flags go out as bytes in the order isOver, isPrematch, isReminder. The Parcel
        // constructor must read them in that same order, or their values would swap.
        dest.writeByte(this.isOver ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isPrematch ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isReminder ? (byte) 1 : (byte) 0);
        // The three id strings follow the flag bytes, so any new field has to be inserted at
        // matching positions in both methods.
        dest.writeString(this.matchId);
        dest.writeString(this.competitionId);
        dest.writeString(this.seasonId);
    }

    /**
     * Mirrors writeToParcel one step at a time. Any nonzero flag byte becomes true.
     */
    protected SingleMatchModelView(Parcel in) {
        this.timing = in.readString();
        this.logoTeam1 = in.readString();
        this.logoTeam2 = in.readString();
        this.team1 = in.readString();
        this.team2 = in.readString();
        this.matchResult = in.readString();
        this.isOver = in.readByte() != 0;
        this.isPrematch = in.readByte() != 0;
        this.isReminder = in.readByte() != 0;
        this.matchId = in.readString();
        this.competitionId = in.readString();
        this.seasonId = in.readString();
    }

    /**
     * createFromParcel hands the Parcel to the protected constructor. newArray only allocates an
     * empty array.
     */
    public static final Parcelable.Creator<SingleMatchModelView> CREATOR = new Parcelable.Creator<SingleMatchModelView>() {
        @Override
        public SingleMatchModelView createFromParcel(Parcel source) {
            return new SingleMatchModelView(source);
        }

        @Override
        public SingleMatchModelView[] newArray(int size) {
            return new SingleMatchModelView[size];
        }
    };

    /**
     * Declared after CREATOR but is a plain accessor for the field set by the Parcel constructor
     * or setPrematch.
     */
    public boolean isPrematch() {
        return isPrematch;
    }

    public void setPrematch(boolean prematch) {
        isPrematch = prematch;
    }

    public String getTeam1Id() {
        return team1Id;
    }

    public void setTeam1Id(String team1Id) {
        this.team1Id = team1Id;
    }

    public String getTeam2Id() {
        return team2Id;
    }

    public void setTeam2Id(String team2Id) {
        this.team2Id = team2Id;
    }
}
