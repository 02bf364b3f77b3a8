/*
 * Holds matches for one date, split into named rounds, and parcels them in the order date then
 * rounds. LiveMatchesModelView extends this class and reuses its writeToParcel and Parcel
 * constructor, so these two fields are always first in the subclass's parcel too.
 */
package com.obvara.android.apps.model.modelview;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GenericMatchesModelView implements Parcelable {
    private String date;
    private List<GenericRoundModelView> rounds;

    public GenericMatchesModelView() {
    }

    public GenericMatchesModelView(String date, List<GenericRoundModelView> rounds) {
        this.date = date;
        this.rounds = rounds;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<GenericRoundModelView> getRounds() {
        return rounds;
    }

    public void setRounds(List<GenericRoundModelView> rounds) {
        this.rounds = rounds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.date);
        // A null round list survives a round trip as null, because writeTypedList writes -1 and
        // createTypedArrayList returns null for it.
        dest.writeTypedList(this.rounds);
    }

    /**
     * Protected so that subclasses can read the shared fields first, through super(in), before
     * reading their own.
     */
    protected GenericMatchesModelView(Parcel in) {
        this.date = in.readString();
        this.rounds = in.createTypedArrayList(GenericRoundModelView.CREATOR);
    }

    public static final Creator<GenericMatchesModelView> CREATOR = new Creator<GenericMatchesModelView>() {
        @Override
        public GenericMatchesModelView createFromParcel(Parcel source) {
            return new GenericMatchesModelView(source);
        }

        @Override
        public GenericMatchesModelView[] newArray(int size) {
            return new GenericMatchesModelView[size];
        }
    };
}
