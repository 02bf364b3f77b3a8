/*
 * Holds a named round and its matches. It parcels the name and then the match list, with each
 * match parcelled by SingleMatchModelView's CREATOR.
 */
package com.obvara.android.apps.model.modelview;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GenericRoundModelView implements Parcelable {
    private String roundName;
    private List<SingleMatchModelView> matches;

    /**
     * The list is stored as given, not copied, so later changes made by the caller to it are
     * visible here.
     */
    public GenericRoundModelView(String roundName, List<SingleMatchModelView> matches) {
        this.roundName = roundName;
        this.matches = matches;
    }

    public GenericRoundModelView() {
    }

    public String getRoundName() {
        return roundName;
    }

    public void setRoundName(String roundName) {
        this.roundName = roundName;
    }

    public void setMatches(List<SingleMatchModelView> matches) {
        this.matches = matches;
    }

    public List<SingleMatchModelView> getMatches() {
        return matches;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.roundName);
        dest.writeTypedList(this.matches);
    }

    /**
     * Reads in the same order writeToParcel writes, name then matches. A null match list comes
     * back as null, not as an empty list.
     */
    protected GenericRoundModelView(Parcel in) {
        this.roundName = in.readString();
        this.matches = in.createTypedArrayList(SingleMatchModelView.CREATOR);
    }

    /**
     * Used by GenericMatchesModelView to rebuild each round when its typed list is read from a
     * Parcel.
     */
    public static final Creator<GenericRoundModelView> CREATOR = new Creator<GenericRoundModelView>() {
        @Override
        public GenericRoundModelView createFromParcel(Parcel source) {
            return new GenericRoundModelView(source);
        }

        @Override
        public GenericRoundModelView[] newArray(int size) {
            return new GenericRoundModelView[size];
        }
    };
}
