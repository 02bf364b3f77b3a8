/*
 * Describes one entry in a navigation menu: a name, category id, display position, type string,
 * colour, address and match count. The entry can be sorted by position and carried through a
 * Parcel. compareTo orders entries by ascending position. getEnumMenuItemType turns the type
 * string into a fixed set of kinds, and unknown strings fall back to HOME. The Parcel constructor
 * reads back the strings and then the ints, in the same order that writeToParcel writes them, so
 * that order differs from the public constructor's.
 */
package com.obvara.android.apps.model.modelview;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

public class MenuItemModelView implements Comparable<MenuItemModelView>, Parcelable {
    private String name;
    private String categoryID;
    private int position;
    private String type;
    private String url;
    /**
     * Starts at 0 and is not set by the public constructor, so only setMatchNumber or a Parcel
     * gives it another value.
     */
    private int matchNumber = 0;
    private int color;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The read order is name, categoryID, type, url, then position, color and matchNumber, and it
     * must match writeToParcel line for line.
     */
    protected MenuItemModelView(Parcel in) {
        this.name = in.readString();
        this.categoryID = in.readString();
        this.type = in.readString();
        this.url = in.readString();
        this.position = in.readInt();
        this.color = in.readInt();
        this.matchNumber = in.readInt();
    }

    /**
     * The arguments are stored as given. matchNumber keeps its initial 0.
     */
    public MenuItemModelView(String name, String categoryID, int position, String type, int color, String url) {
        this.name = name;
        this.categoryID = categoryID;
        this.position = position;
        this.type = type;
        this.color = color;
        this.url = url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.categoryID);
        dest.writeString(this.type);
        dest.writeString(this.url);
        dest.writeInt(this.position);
        dest.writeInt(this.color);
        dest.writeInt(this.matchNumber);
    }

    public enum EnumMenuItemType {
        HOME, MY_NEWS, LIVE, MENU, CATEGORY, PHOTOS, VIDEOS, BROWSER, URL
    }

    @Override
    public int compareTo(@NonNull MenuItemModelView another) {
        // A negative result puts this entry first, so positions 2 and 5 give -3 and the entry with
        // position 2 sorts ahead.
        return this.getPosition() - another.getPosition();
    }

    public String getName() {
        return name;
    }

    public int getColor() {
        return color;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getMatchNumber() {
        return matchNumber;
    }

    public void setMatchNumber(int matchNumber) {
        this.matchNumber = matchNumber;
    }

    public String getType() {
        return type;
    }

    /**
     * Switching on a String requires type to be non-null. The comparison is exact and
     * case-sensitive, so "Video" maps to VIDEOS, but "video" falls through to HOME.
     */
    public EnumMenuItemType getEnumMenuItemType() {
        switch (type) {
            case "MyNews":
                return EnumMenuItemType.MY_NEWS;
            case "Live":
                return EnumMenuItemType.LIVE;
            case "Menu":
                return EnumMenuItemType.MENU;
            case "Category":
                return EnumMenuItemType.CATEGORY;
            case "Video":
                return EnumMenuItemType.VIDEOS;
            case "Foto":
                return EnumMenuItemType.PHOTOS;
            case "Url":
                return EnumMenuItemType.URL;
            case "Browser":
                return EnumMenuItemType.BROWSER;
            // "Home" shares the default branch, so both that string and any unlisted string yield
            // HOME.
            case "Home":
            default:
                return EnumMenuItemType.HOME;
        }
    }


    public static final Creator<MenuItemModelView> CREATOR = new Creator<MenuItemModelView>() {
        @Override
        public MenuItemModelView createFromParcel(Parcel in) {
            return new MenuItemModelView(in);
        }

        @Override
        public MenuItemModelView[] newArray(int size) {
            return new MenuItemModelView[size];
        }
    };
}
