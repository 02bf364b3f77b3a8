/*
 * Describes one side of a match and carries it through a Parcel. It holds the team's identity,
 * logo address, formation string, score, scorers, and five player lists covering starters,
 * substitutes, unavailable, banned and cautioned players. The constructor fills every field, and
 * getters and setters expose each one directly. writeToParcel flattens the object, and the Parcel
 * constructor reads it back in exactly the same order. Each player list is delegated to
 * MatchLineUpPlayerModelView's CREATOR, and the scorers to MatchScorer's. MatchDetailModelView
 * nests two of these, one for home and one for away.
 */
package com.obvara.android.apps.model.modelview;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class MatchLineUpModelView implements Parcelable {
    private Side side;
    private String teamName;
    private String teamId;
    private String teamLogoUrl;
    /**
     * Goal entries for this team, parcelled through MatchScorer.CREATOR.
     */
    private ArrayList<MatchScorer> scorers;
    private String teamSchema;
    /**
     * Starting players. The other player lists below share the same element type and parcel code.
     */
    private ArrayList<MatchLineUpPlayerModelView> lineup;
    private ArrayList<MatchLineUpPlayerModelView> substitution;
    private String score;
    private ArrayList<MatchLineUpPlayerModelView> unavailable;
    private ArrayList<MatchLineUpPlayerModelView> banned;
    private ArrayList<MatchLineUpPlayerModelView> cautioned;

    /**
     * The parameter order does not follow the parcel order: score is the last argument here, and
     * it is also written last.
     */
    public MatchLineUpModelView(Side side, String teamName, String teamId, String teamLogoUrl, String teamSchema,
                                ArrayList<MatchScorer> scorers, ArrayList<MatchLineUpPlayerModelView> lineup,
                                ArrayList<MatchLineUpPlayerModelView> substitution,
                                ArrayList<MatchLineUpPlayerModelView> unavailable,
                                ArrayList<MatchLineUpPlayerModelView> banned,
                                ArrayList<MatchLineUpPlayerModelView> cautioned, String score) {
        this.side = side;
        this.teamName = teamName;
        this.teamId = teamId;
        this.teamLogoUrl = teamLogoUrl;
        this.teamSchema = teamSchema;
        this.scorers = scorers;
        this.lineup = lineup;
        this.substitution = substitution;
        this.unavailable = unavailable;
        this.banned = banned;
        this.cautioned = cautioned;
        this.score = score;
    }

    public ArrayList<MatchScorer> getScorers() {
        return scorers;
    }

    public void setScorers(ArrayList<MatchScorer> scorers) {
        this.scorers = scorers;
    }

    /**
     * Parcelled by ordinal, so HOME travels as 0 and AWAY as 1, and the order of the constants
     * must not change.
     */
    public enum Side {
        HOME, AWAY
    }

    public Side getSide() {
        return side;
    }

    public void setSide(Side side) {
        this.side = side;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getTeamLogoUrl() {
        return teamLogoUrl;
    }

    public void setTeamLogoUrl(String teamLogoUrl) {
        this.teamLogoUrl = teamLogoUrl;
    }

    public String getTeamSchema() {
        return teamSchema;
    }

    public void setTeamSchema(String teamSchema) {
        this.teamSchema = teamSchema;
    }

    public ArrayList<MatchLineUpPlayerModelView> getLineup() {
        return lineup;
    }

    public void setLineup(ArrayList<MatchLineUpPlayerModelView> lineup) {
        this.lineup = lineup;
    }

    public ArrayList<MatchLineUpPlayerModelView> getSubstitution() {
        return substitution;
    }

    public void setSubstitution(ArrayList<MatchLineUpPlayerModelView> substitution) {
        this.substitution = substitution;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public ArrayList<MatchLineUpPlayerModelView> getUnavailable() {
        return unavailable;
    }

    public void setUnavailable(ArrayList<MatchLineUpPlayerModelView> unavailable) {
        this.unavailable = unavailable;
    }

    public ArrayList<MatchLineUpPlayerModelView> getBanned() {
        return banned;
    }

    public void setBanned(ArrayList<MatchLineUpPlayerModelView> banned) {
        this.banned = banned;
    }

    public ArrayList<MatchLineUpPlayerModelView> getCautioned() {
        return cautioned;
    }

    public void setCautioned(ArrayList<MatchLineUpPlayerModelView> cautioned) {
        this.cautioned = cautioned;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null side is written as -1 so the reader can tell it apart from HOME, which is 0.
        dest.writeInt(this.side == null ? -1 : this.side.ordinal());
        dest.writeString(this.teamName);
        dest.writeString(this.teamId);
        dest.writeString(this.teamLogoUrl);
        dest.writeString(this.teamSchema);
        // writeTypedList writes -1 in place of a size for a null list, and createTypedArrayList
        // then returns null, so null lists survive the trip as null rather than as empty lists.
        // Each element is written without its class name, which is why the reader must supply the
        // element's CREATOR.
        dest.writeTypedList(this.scorers);
        dest.writeTypedList(this.lineup);
        dest.writeTypedList(this.substitution);
        dest.writeTypedList(this.unavailable);
        dest.writeTypedList(this.banned);
        dest.writeTypedList(this.cautioned);
        dest.writeString(this.score);
    }

    /**
     * The reads mirror writeToParcel field for field. Adding a field means inserting it at the
     * same position in both methods.
     */
    protected MatchLineUpModelView(Parcel in) {
        int tmpSide = in.readInt();
        // -1 restores null. Any other value picks the constant by ordinal, so 1 becomes AWAY.
        this.side = tmpSide == -1 ? null : Side.values()[tmpSide];
        this.teamName = in.readString();
        this.teamId = in.readString();
        this.teamLogoUrl = in.readString();
        this.teamSchema = in.readString();
        // Each list is rebuilt with the CREATOR of its element type. A mismatch here would misread
        // every byte that follows.
        this.scorers = in.createTypedArrayList(MatchScorer.CREATOR);
        this.lineup = in.createTypedArrayList(MatchLineUpPlayerModelView.CREATOR);
        this.substitution = in.createTypedArrayList(MatchLineUpPlayerModelView.CREATOR);
        this.unavailable = in.createTypedArrayList(MatchLineUpPlayerModelView.CREATOR);
        this.banned = in.createTypedArrayList(MatchLineUpPlayerModelView.CREATOR);
        this.cautioned = in.createTypedArrayList(MatchLineUpPlayerModelView.CREATOR);
        this.score = in.readString();
    }

    public static final Creator<MatchLineUpModelView> CREATOR = new Creator<MatchLineUpModelView>() {
        @Override
        public MatchLineUpModelView createFromParcel(Parcel source) {
            return new MatchLineUpModelView(source);
        }

        @Override
        public MatchLineUpModelView[] newArray(int size) {
            return new MatchLineUpModelView[size];
        }
    };
}
