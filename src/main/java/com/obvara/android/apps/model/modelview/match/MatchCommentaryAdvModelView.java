/*
 * An advertising slot placed among match commentary items, holding an ad unit id and a size
 * string. Setting the size also chooses the item's view type, so a list can pick the matching
 * layout. It parcels its own two strings after the base class's view type.
 */
package com.obvara.android.apps.model.modelview.match;

import android.os.Parcel;

public class MatchCommentaryAdvModelView extends MatchCommentaryItemListModelView {

    /**
     * These size strings are compared case-insensitively in setAdSize.
     */
    public static final String ADV_BANNER_DIMEN = "320x50";
    public static final String ADV_NATIVE = "300x250";
    public static final String ADV_NATIVE_BIG = "300x600";

    private String mAdUnitId;
    private String mAdSize;

    public MatchCommentaryAdvModelView() {
    }

    public String getAdUnitId() {
        return mAdUnitId;
    }

    public String getAdSize() {
        return mAdSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.mAdUnitId = adUnitId;
    }

    /**
     * adSize must be non-null, since equalsIgnoreCase is called on it. For example, "320X50" gives
     * TYPE_ADV_BANNER (201) and "300x600" gives TYPE_ADV_NATIVE_BIG (203). Any other text,
     * including ADV_NATIVE "300x250", falls through to TYPE_ADV_NATIVE (202).
     */
    public void setAdSize(String adSize) {
        this.mAdSize = adSize;
        if (adSize.equalsIgnoreCase(ADV_BANNER_DIMEN)) {
            setViewType(MatchCommentaryItemListModelView.TYPE_ADV_BANNER);
        } else if (adSize.equalsIgnoreCase(ADV_NATIVE_BIG)) {
            setViewType(MatchCommentaryItemListModelView.TYPE_ADV_NATIVE_BIG);
        } else {
            setViewType(MatchCommentaryItemListModelView.TYPE_ADV_NATIVE);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base view type goes first so that super(in) in the Parcel constructor reads it back
        // before the ad fields.
        super.writeToParcel(dest, flags);
        dest.writeString(this.mAdUnitId);
        dest.writeString(this.mAdSize);
    }

    protected MatchCommentaryAdvModelView(Parcel in) {
        super(in);
        // The fields are assigned directly, without setAdSize, so the view type here comes only
        // from the parcel.
        this.mAdUnitId = in.readString();
        this.mAdSize = in.readString();
    }

    public static final Creator<MatchCommentaryAdvModelView> CREATOR = new Creator<MatchCommentaryAdvModelView>() {
        @Override
        public MatchCommentaryAdvModelView createFromParcel(Parcel source) {
            return new MatchCommentaryAdvModelView(source);
        }

        @Override
        public MatchCommentaryAdvModelView[] newArray(int size) {
            return new MatchCommentaryAdvModelView[size];
        }
    };
}
