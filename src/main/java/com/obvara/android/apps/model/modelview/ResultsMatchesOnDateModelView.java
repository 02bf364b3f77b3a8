/*
 * Represents the matches grouped under one category name, as a list of GenericRoundModelView
 * rounds. It adds no fields of its own. All state and its parcel layout come from
 * GenericMatchesModelView. ScoresModelView rebuilds lists of these through CREATOR.
 */
package com.obvara.android.apps.model.modelview;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ResultsMatchesOnDateModelView extends GenericMatchesModelView implements Parcelable{


    /**
     * Passes the category name and round list straight to the superclass constructor.
     */
    public ResultsMatchesOnDateModelView(String categoryName, List<GenericRoundModelView> roundList) {
        super(categoryName, roundList);
    }

    public ResultsMatchesOnDateModelView() {
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Only delegates, so the parcel holds exactly what the superclass writes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    /**
     * Reads through the superclass constructor, matching the superclass write.
     */
    protected ResultsMatchesOnDateModelView(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<ResultsMatchesOnDateModelView> CREATOR = new Parcelable.Creator<ResultsMatchesOnDateModelView>() {
        @Override
        public ResultsMatchesOnDateModelView createFromParcel(Parcel source) {
            return new ResultsMatchesOnDateModelView(source);
        }

        @Override
        public ResultsMatchesOnDateModelView[] newArray(int size) {
            return new ResultsMatchesOnDateModelView[size];
        }
    };
}
