/*
 * Gives the GenericMatchesModelView base its own concrete type and Parcel CREATOR. Writing and
 * reading are delegated entirely to the base class, so the parcel layout is whatever
 * GenericMatchesModelView defines.
 */
package com.obvara.android.apps.model.modelview;

import android.os.Parcel;

import java.util.List;

public class MatchesWithExpectedLineupsModelView extends GenericMatchesModelView {

    public MatchesWithExpectedLineupsModelView() {
    }

    /**
     * Only name and rounds are passed on to the base class constructor.
     */
    public MatchesWithExpectedLineupsModelView(String name, List<GenericRoundModelView> rounds, String roundType) {
        super(name, rounds);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    /**
     * Reading must stay symmetric with writeToParcel, which likewise defers everything to the base
     * class.
     */
    protected MatchesWithExpectedLineupsModelView(Parcel in) {
        super(in);
    }

    public static final Creator<MatchesWithExpectedLineupsModelView> CREATOR = new Creator<MatchesWithExpectedLineupsModelView>() {
        @Override
        public MatchesWithExpectedLineupsModelView createFromParcel(Parcel source) {
            return new MatchesWithExpectedLineupsModelView(source);
        }

        @Override
        public MatchesWithExpectedLineupsModelView[] newArray(int size) {
            return new MatchesWithExpectedLineupsModelView[size];
        }
    };
}
