/*
 * Describes a sport category by name, id string and an int position. It is Comparable so that
 * sorting a collection orders categories by position. It is also Parcelable, writing name, id and
 * position in that order and reading them back the same way.
 */
package com.obvara.android.apps.model.modelview;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

public class SportCategoryModelView implements Comparable<SportCategoryModelView>, Parcelable {


    private String name;
    private String categoryID;
    /**
     * This value is the only key compareTo uses.
     */
    private int position;

    public SportCategoryModelView(String name, String categoryID, int position) {
        this.name = name;
        this.categoryID = categoryID;
        this.position = position;
    }

    public String getName() {
        return name;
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

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A positive result means this category sorts after o. For example, position 5 against
     * position 2 gives 3, so the lower position comes first. Equal positions give 0, and names
     * play no part in the order. o is marked NonNull because getPosition is called on it directly.
     */
    @Override
    public int compareTo(@NonNull SportCategoryModelView o) {

        return this.getPosition()-o.getPosition();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.categoryID);
        // position is written last as an int, so the constructor reads it after both strings.
        dest.writeInt(this.position);
    }

    /**
     * Reads name, categoryID and position in the same order writeToParcel used.
     */
    protected SportCategoryModelView(Parcel in) {
        this.name = in.readString();
        this.categoryID = in.readString();
        this.position = in.readInt();
    }

    public static final Parcelable.Creator<SportCategoryModelView> CREATOR = new Parcelable.Creator<SportCategoryModelView>() {
        @Override
        public SportCategoryModelView createFromParcel(Parcel source) {
            return new SportCategoryModelView(source);
        }

        @Override
        public SportCategoryModelView[] newArray(int size) {
            return new SportCategoryModelView[size];
        }
    };
}
