/*
 * Base type for every row of a news list. It stores an int view type, which lets a list choose a
 * layout, and an int category colour, and parcels both. Subclasses set their view type in their
 * constructors or setters and add their own data, and the constants below are the type codes in
 * use.
 */
package com.obvara.android.apps.model.modelview.news;

import android.os.Parcel;
import android.os.Parcelable;

public class NewsItemListModelView implements Parcelable {

    /**
     * Defaults to 0, which matches none of the TYPE_ constants, until a subclass or caller sets
     * it.
     */
    private int mViewType;
    
    private int categoryColor;

    /**
     * The codes cover every value from 100 to 122 with no gaps, though they are not declared in
     * numeric order, so a new code needs a number outside that range.
     */
    public static final int TYPE_NEWS_BIG = 101;
    public static final int TYPE_NEWS_PAIR = 103;
    public static final int TYPE_NEWS_SMALL_LANDSCAPE = 104;
    public static final int TYPE_NEWS_SMALL_PORTRAIT = 105;
    public static final int TYPE_NEWS_HEADING = 106;
    public static final int TYPE_LINEUP = 100;
    public static final int TYPE_MYNEWS_BUTTON = 102;
    public static final int TYPE_NEWS_HORIZONTAL_LIST = 107;
    public static final int TYPE_NEWS_HORIZONTAL_LIST_ITEM = 108;
    public static final int TYPE_RESULTS_STANDING_BUTTON = 109;
    public static final int TYPE_NEWS_SPECIAL_HEADER = 110;
    public static final int TYPE_NEWS_SPECIAL_ITEM_LIST = 111;
    public static final int TYPE_NEWS_PHOTOVIDEO_AREA_HEADER = 112;
    public static final int TYPE_NEWS_PHOTOVIDEO_AREA_SINGLE_ITEM = 113;
    public static final int TYPE_NEWS_BOX = 114;
    public static final int TYPE_ADV_BANNER = 115;
    public static final int TYPE_ADV_NATIVE = 116;
    public static final int TYPE_ADV_NATIVE_BIG = 117;
    public static final int TYPE_NEWSPAPER = 118;
    public static final int TYPE_BOOKS_LIST_ITEM = 119;
    public static final int TYPE_ARCHIVE = 120;
    public static final int TYPE_STORE = 121;
    public static final int TYPE_LIVE_TRANSFER_MARKET = 122;

    public int getViewType() {
        return mViewType;
    }

    public void setViewType(int newsViewType) {
        this.mViewType = newsViewType;
    }

    public void setCategoryColor(int categoryColor) {
        this.categoryColor = categoryColor;
    }

    public int getCategoryColor() {
        return categoryColor;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The view type is written first and the colour second, and the Parcel constructor reads
        // them in that order.
        dest.writeInt(this.mViewType);
        dest.writeInt(this.categoryColor);
    }

    public NewsItemListModelView() {
    }

    /**
     * Subclasses that parcel extra data must call this first, so the two ints are read before
     * their own fields.
     */
    protected NewsItemListModelView(Parcel in) {
        this.mViewType = in.readInt();
        this.categoryColor = in.readInt();
    }

    /**
     * This CREATOR always builds a plain NewsItemListModelView and restores only the two ints.
     */
    public static final Creator<NewsItemListModelView> CREATOR = new Creator<NewsItemListModelView>() {
        @Override
        public NewsItemListModelView createFromParcel(Parcel source) {
            return new NewsItemListModelView(source);
        }

        @Override
        public NewsItemListModelView[] newArray(int size) {
            return new NewsItemListModelView[size];
        }
    };
}
