/*
 * Holds one team's row in a standings table as display strings (logo URL, name, reference,
 * position, points, games played and a colour) and lets it travel in an Android Parcel. Values are
 * stored exactly as given, with no parsing, and writeToParcel and the Parcel constructor must list
 * the seven fields in the same order.
 */
package com.obvara.android.apps.model.modelview;

import android.os.Parcel;
import android.os.Parcelable;

public class StandingTeamModelView implements Parcelable {

    private String teamLogoUrl;

    private String teamName;
    private String teamRef;
    /**
     * Position, points and played are strings, so a value such as "12" is kept as text and any
     * numeric use must parse it first.
     */
    private String position;

    private String points;
    private String played;
    private String color;

    public StandingTeamModelView(String teamLogoUrl, String teamName, String teamRef, String position, String points, String played, String color) {
        this.teamLogoUrl = teamLogoUrl;
        this.teamName = teamName;
        this.teamRef = teamRef;
        this.position = position;
        this.points = points;
        this.played = played;
        this.color = color;
    }

    /**
     * Leaves every field null until the setters fill them.
     */
    public StandingTeamModelView() {

    }

    public String getTeamLogoUrl() {
        return teamLogoUrl;
    }

    public void setTeamLogoUrl(String teamLogoUrl) {
        this.teamLogoUrl = teamLogoUrl;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getTeamRef() {
        return teamRef;
    }

    public void setTeamRef(String teamRef) {
        this.teamRef = teamRef;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getPlayed() {
        return played;
    }

    public void setPlayed(String played) {
        this.played = played;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The seven strings are written in a fixed order; a null string is written as a null
        // marker and read back as null.
        dest.writeString(this.teamLogoUrl);
        dest.writeString(this.teamName);
        dest.writeString(this.teamRef);
        dest.writeString(this.position);
        dest.writeString(this.points);
        dest.writeString(this.played);
        dest.writeString(this.color);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; adding, removing or
     * reordering a field in one method but not the other shifts every later value into the wrong
     * field.
     */
    protected StandingTeamModelView(Parcel in) {
        this.teamLogoUrl = in.readString();
        this.teamName = in.readString();
        this.teamRef = in.readString();
        this.position = in.readString();
        this.points = in.readString();
        this.played = in.readString();
        this.color = in.readString();
    }

    /**
     * Android looks up this static CREATOR by name to rebuild instances, and StandingsModelView
     * passes it to createTypedArrayList to rebuild its rows.
     */
    public static final Creator<StandingTeamModelView> CREATOR = new Creator<StandingTeamModelView>() {
        @Override
        public StandingTeamModelView createFromParcel(Parcel source) {
            return new StandingTeamModelView(source);
        }

        @Override
        public StandingTeamModelView[] newArray(int size) {
            return new StandingTeamModelView[size];
        }
    };
}
