/*
 * Represents one player within a team's line-up and makes it Parcelable. The player record carries
 * an id, shirt number, name, a substitute string, a goal count, an optional booking card, an
 * optional role position and a field-placement number. Two constructors differ only in whether the
 * role position is supplied. writeToParcel and the Parcel constructor exchange the same eight
 * values in the same order, encoding each enum as its ordinal or -1 for null. MatchLineUpModelView
 * parcels lists of these through CREATOR.
 */
package com.obvara.android.apps.model.modelview;

import android.os.Parcel;
import android.os.Parcelable;

public class MatchLineUpPlayerModelView implements Parcelable {
    private String playerId;
    private String number;
    private String name;
    private String subsitute;
    private int goals;
    /**
     * Null means no card was recorded, and it travels as -1 in a Parcel.
     */
    private BookingCardType bookingCard;
    private Position position;
    /**
     * A plain int that travels as is, separate from the role position enum above.
     */
    private int positionIntoField;

    /**
     * Parcelled by ordinal, so YELLOW is 0, RED is 1 and DOUBLE_YELLOW is 2. Reordering the
     * constants changes the meaning of parcels already written.
     */
    public enum BookingCardType {
        YELLOW, RED, DOUBLE_YELLOW
    }

    /**
     * Also parcelled by ordinal, from GOALKEEPER as 0 up to STRIKER as 3.
     */
    public enum Position {GOALKEEPER, DEFENDER, MIDFIELDER, STRIKER}

    /**
     * Leaves position null, so a Parcel written from this instance stores -1 for it.
     */
    public MatchLineUpPlayerModelView(String playerId, String number, String name, String subsitute,
                                      int goals, BookingCardType bookingCard, int positionIntoField) {
        this.playerId = playerId;
        this.number = number;
        this.name = name;
        this.subsitute = subsitute;
        this.goals = goals;
        this.bookingCard = bookingCard;
        this.positionIntoField = positionIntoField;
    }

    public MatchLineUpPlayerModelView(String playerId, String number, String name, String subsitute,
                                      int goals, BookingCardType bookingCard, Position position, int positionIntoField) {
        this.playerId = playerId;
        this.number = number;
        this.name = name;
        this.subsitute = subsitute;
        this.goals = goals;
        this.bookingCard = bookingCard;
        this.position = position;
        this.positionIntoField = positionIntoField;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubsitute() {
        return subsitute;
    }

    public void setSubsitute(String subsitute) {
        this.subsitute = subsitute;
    }

    public int getGoals() {
        return goals;
    }

    public void setGoals(int goals) {
        this.goals = goals;
    }

    public BookingCardType getBookingCard() {
        return bookingCard;
    }

    public void setBookingCard(BookingCardType bookingCard) {
        this.bookingCard = bookingCard;
    }

    public String getPlayerId() {
        return playerId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public Position getPosition() {
        return position;
    }

    public void setPosition(Position position) {
        this.position = position;
    }

    public int getPositionIntoField() {
        return positionIntoField;
    }

    public void setPositionIntoField(int positionIntoField) {
        this.positionIntoField = positionIntoField;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the Parcel constructor exactly, and the two enums are written
     * after goals in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.playerId);
        dest.writeString(this.number);
        dest.writeString(this.name);
        dest.writeString(this.subsitute);
        dest.writeInt(this.goals);
        // A null enum is encoded as -1, while a set value is encoded as its ordinal.
        dest.writeInt(this.bookingCard == null ? -1 : this.bookingCard.ordinal());
        dest.writeInt(this.position == null ? -1 : this.position.ordinal());
        dest.writeInt(this.positionIntoField);
    }

    protected MatchLineUpPlayerModelView(Parcel in) {
        this.playerId = in.readString();
        this.number = in.readString();
        this.name = in.readString();
        this.subsitute = in.readString();
        this.goals = in.readInt();
        // Decodes the card ordinal: -1 gives null, and 2 gives DOUBLE_YELLOW.
        int tmpBookingCard = in.readInt();
        this.bookingCard = tmpBookingCard == -1 ? null : BookingCardType.values()[tmpBookingCard];
        int tmpPosition = in.readInt();
        // Decodes the position the same way: -1 gives null, and 0 gives GOALKEEPER.
        this.position = tmpPosition == -1 ? null : Position.values()[tmpPosition];
        this.positionIntoField = in.readInt();
    }

    public static final Creator<MatchLineUpPlayerModelView> CREATOR = new Creator<MatchLineUpPlayerModelView>() {
        @Override
        public MatchLineUpPlayerModelView createFromParcel(Parcel source) {
            return new MatchLineUpPlayerModelView(source);
        }

        @Override
        public MatchLineUpPlayerModelView[] newArray(int size) {
            return new MatchLineUpPlayerModelView[size];
        }
    };
}
