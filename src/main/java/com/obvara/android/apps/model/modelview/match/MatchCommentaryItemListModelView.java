/*
 * Base type for rows in a match commentary list. It holds only an int view type, which tells a
 * list which layout to use, and parcels that single int. Subclasses set the type and may parcel
 * more fields after calling super.
 */
package com.obvara.android.apps.model.modelview.match;

import android.os.Parcel;
import android.os.Parcelable;

public class MatchCommentaryItemListModelView implements Parcelable {

    private int mViewType;

    /**
     * Codes 200 to 203 do not overlap the 100 to 122 codes used by the news list.
     */
    public static final int TYPE_COMMENTARY_EVENT = 200;

    public static final int TYPE_ADV_BANNER = 201;

    public static final int TYPE_ADV_NATIVE = 202;

    public static final int TYPE_ADV_NATIVE_BIG = 203;

    public MatchCommentaryItemListModelView() {
    }

    public int getViewType() {
        return mViewType;
    }

    public void setViewType(int newsViewType) {
        this.mViewType = newsViewType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mViewType);
    }

    /**
     * Subclasses that call super(in) must read their own fields after this single int.
     */
    protected MatchCommentaryItemListModelView(Parcel in) {
        this.mViewType = in.readInt();
    }

    public static final Creator<MatchCommentaryItemListModelView> CREATOR = new Creator<MatchCommentaryItemListModelView>() {
        @Override
        public MatchCommentaryItemListModelView createFromParcel(Parcel source) {
            return new MatchCommentaryItemListModelView(source);
        }

        @Override
        public MatchCommentaryItemListModelView[] newArray(int size) {
            return new MatchCommentaryItemListModelView[size];
        }
    };
}
