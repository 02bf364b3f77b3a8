/*
 * Holds the full detail of one match and carries it between Android components as a Parcelable.
 * The match detail combines a status, an id, time strings, the home and away line-ups and a
 * commentary object. The no-argument constructor builds an empty placeholder. The full constructor
 * fills every data field, and setters adjust single fields afterwards. writeToParcel and the
 * Parcel constructor are a matched pair: they handle the same fields in the same order, and they
 * hand each team and the commentary to that object's own parcel code. CREATOR is what Android
 * calls to rebuild an instance from a Parcel.
 */
package com.obvara.android.apps.model.modelview;

import android.os.Parcel;
import android.os.Parcelable;

import com.obvara.android.apps.model.modelview.match.MatchCommentaryModelView;

public class MatchDetailModelView implements Parcelable {
    private MatchStatus status;
    private String matchId;
    private String date;
    private String timeMinute;
    private String startTime;
    private MatchLineUpModelView homeTeam;
    private MatchLineUpModelView awayTeam;
    private MatchCommentaryModelView matchCommentaryModelView;
    private String competitionId;
    /**
     * True only for instances built by the no-argument constructor, unless setEmpty changes it.
     * The full constructor leaves it false, and the Parcel constructor restores whatever value was
     * written.
     */
    private boolean isEmpty;
    private boolean isNotificationActive;

    public boolean isEmpty() {
        return isEmpty;
    }

    public void setEmpty(boolean empty) {
        isEmpty = empty;
    }

    public void setNotificationActive(boolean notificationActive) {
        isNotificationActive = notificationActive;
    }

    public boolean isNotificationActive() {
        return isNotificationActive;
    }

    /**
     * Parcel code stores these constants by ordinal, so reordering or inserting them changes how
     * parcels already written decode. For example, LIVE is stored as 1 and FULL as 2.
     */
    public enum MatchStatus {
        PREMATCH, LIVE, FULL, HALF_TIME, NOT_PLAYED, PENALTY
    }

    public MatchStatus getStatus() {
        return status;
    }

    public void setStatus(MatchStatus status) {
        this.status = status;
    }

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public MatchLineUpModelView getHomeTeam() {
        return homeTeam;
    }

    public void setHomeTeam(MatchLineUpModelView homeTeam) {
        this.homeTeam = homeTeam;
    }

    public MatchLineUpModelView getAwayTeam() {
        return awayTeam;
    }

    public void setAwayTeam(MatchLineUpModelView awayTeam) {
        this.awayTeam = awayTeam;
    }

    public String getTimeMinute() {
        return timeMinute;
    }

    public void setTimeMinute(String timeMinute) {
        this.timeMinute = timeMinute;
    }

    /**
     * Empty placeholder: every reference field stays null and only the isEmpty flag is raised.
     */
    public MatchDetailModelView() {
        this.isEmpty = true;
    }

    /**
     * The argument order differs from the field order, because competitionId comes third here.
     * Both flags keep their default of false.
     */
    public MatchDetailModelView(MatchStatus status, String matchId, String competitionId, String date,
                                String timeMinute, String startTime, MatchLineUpModelView homeTeam,
                                MatchLineUpModelView awayTeam, MatchCommentaryModelView matchCommentaryModelView) {
        this.status = status;
        this.matchId = matchId;
        this.date = date;
        this.timeMinute = timeMinute;
        this.startTime = startTime;
        this.homeTeam = homeTeam;
        this.awayTeam = awayTeam;
        this.matchCommentaryModelView = matchCommentaryModelView;
        this.competitionId = competitionId;
    }

    public MatchCommentaryModelView getMatchCommentaryModelView() {
        return matchCommentaryModelView;
    }

    public void setMatchCommentaryModelView(MatchCommentaryModelView matchCommentaryModelView) {
        this.matchCommentaryModelView = matchCommentaryModelView;
    }

    /**
     * competitionId has no setter, so only this constructor or the Parcel constructor can give it
     * a value.
     */
    public String getCompetitionId() {
        return competitionId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is a contract with the Parcel constructor: both the order and the types
        // must match exactly, or every later read gets the wrong bytes.
        dest.writeString(this.matchId);
        dest.writeString(this.date);
        dest.writeString(this.timeMinute);
        dest.writeString(this.startTime);
        // Each boolean goes out as a single byte, 1 for true and 0 for false.
        dest.writeByte(this.isEmpty ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isNotificationActive ? (byte) 1 : (byte) 0);
        // A null status is written as -1, which no ordinal can take because ordinals start at 0.
        dest.writeInt(this.status == null ? -1 : this.status.ordinal());
        dest.writeString(this.competitionId);
        // writeParcelable records the concrete class name ahead of the object's data, and it
        // writes a null marker for a null team.
        dest.writeParcelable(this.homeTeam, flags);
        dest.writeParcelable(this.awayTeam, flags);
        dest.writeParcelable(this.matchCommentaryModelView, flags);
    }

    protected MatchDetailModelView(Parcel in) {
        this.matchId = in.readString();
        this.date = in.readString();
        this.timeMinute = in.readString();
        this.startTime = in.readString();
        this.isEmpty = in.readByte() != 0;
        this.isNotificationActive = in.readByte() != 0;
        // -1 turns back into null. Any other value indexes values(), so a stored 2 becomes FULL.
        int tmpStatus = in.readInt();
        this.status = tmpStatus == -1 ? null : MatchStatus.values()[tmpStatus];
        this.competitionId = in.readString();
        // readParcelable needs a class loader that can resolve the class name written by
        // writeParcelable, so each read passes the loader of the expected type.
        this.homeTeam = in.readParcelable(MatchLineUpModelView.class.getClassLoader());
        this.awayTeam = in.readParcelable(MatchLineUpModelView.class.getClassLoader());
        this.matchCommentaryModelView = in.readParcelable(MatchCommentaryModelView.class.getClassLoader());
    }

    public static final Creator<MatchDetailModelView> CREATOR = new Creator<MatchDetailModelView>() {
        @Override
        public MatchDetailModelView createFromParcel(Parcel source) {
            return new MatchDetailModelView(source);
        }

        @Override
        public MatchDetailModelView[] newArray(int size) {
            return new MatchDetailModelView[size];
        }
    };
}
