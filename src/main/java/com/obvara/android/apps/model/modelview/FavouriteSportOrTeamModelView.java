/*
 * Holds one selectable favourite entry (label, selected flag, sport id and background image URL)
 * that can be passed between Android components as a Parcelable.
 */
package com.obvara.android.apps.model.modelview;

import android.os.Parcel;
import android.os.Parcelable;

public class FavouriteSportOrTeamModelView implements Parcelable{
    private String text;
    private boolean isSelected;
    private String sportId;
    private String backgroundUrl;

    /**
     * The argument order differs from the field order: the third argument is the background URL
     * and the fourth is the sport id.
     */
    public FavouriteSportOrTeamModelView(String text, boolean isSelected, String url, String sportId) {
        this.text = text;
        this.isSelected = isSelected;
        this.sportId = sportId;
        this.backgroundUrl = url;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getSportId() {
        return sportId;
    }

    public void setSportId(String sportId) {
        this.sportId = sportId;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.text);
        // Parcel has no boolean writer used here, so the flag is written as byte 1 or 0 and read
        // back as "not 0".
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        dest.writeString(this.sportId);
        dest.writeString(this.backgroundUrl);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: text, flag, sportId,
     * backgroundUrl. Changing one side without the other corrupts every field after the change.
     */
    protected FavouriteSportOrTeamModelView(Parcel in) {
        this.text = in.readString();
        this.isSelected = in.readByte() != 0;
        this.sportId = in.readString();
        this.backgroundUrl = in.readString();
    }

    /**
     * Android uses this static CREATOR to rebuild instances and arrays from a Parcel, through the
     * protected constructor.
     */
    public static final Creator<FavouriteSportOrTeamModelView> CREATOR = new Creator<FavouriteSportOrTeamModelView>() {
        @Override
        public FavouriteSportOrTeamModelView createFromParcel(Parcel source) {
            return new FavouriteSportOrTeamModelView(source);
        }

        @Override
        public FavouriteSportOrTeamModelView[] newArray(int size) {
            return new FavouriteSportOrTeamModelView[size];
        }
    };
}
