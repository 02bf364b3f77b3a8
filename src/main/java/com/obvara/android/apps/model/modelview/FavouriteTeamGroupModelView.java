/*
 * Groups favourite teams under a name and parcels the group together with its nested team list.
 */
package com.obvara.android.apps.model.modelview;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FavouriteTeamGroupModelView  implements Parcelable{

    /**
     * Public fields as well as accessors, so callers may write the fields directly.
     */
    public String name;
    public List<FavouriteTeamModelView> items;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<FavouriteTeamModelView> getItems() {
        return items;
    }

    public void setItems(List<FavouriteTeamModelView> items) {
        this.items = items;
    }

    public FavouriteTeamGroupModelView() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        // The list is written element by element through FavouriteTeamModelView's own parceling. A
        // null list is written as -1, and createTypedArrayList then reads it back as null rather
        // than as an empty list.
        dest.writeTypedList(this.items);
    }

    protected FavouriteTeamGroupModelView(Parcel in) {
        this.name = in.readString();
        // Must read the name and then the list, matching the write order, using the team type's
        // CREATOR for each element.
        this.items = in.createTypedArrayList(FavouriteTeamModelView.CREATOR);
    }

    public static final Creator<FavouriteTeamGroupModelView> CREATOR = new Creator<FavouriteTeamGroupModelView>() {
        @Override
        public FavouriteTeamGroupModelView createFromParcel(Parcel source) {
            return new FavouriteTeamGroupModelView(source);
        }

        @Override
        public FavouriteTeamGroupModelView[] newArray(int size) {
            return new FavouriteTeamGroupModelView[size];
        }
    };
}
