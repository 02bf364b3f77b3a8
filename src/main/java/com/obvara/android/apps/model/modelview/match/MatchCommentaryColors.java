/*
 * Pairs two colour resource ids so a commentary row's styling can travel in a Bundle with the row;
 * with no setters, the pair is fixed once built.
 */
package com.obvara.android.apps.model.modelview.match;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Background and text colour of one commentary row. Both are colour resource ids (R.color.*), not
 * colour values; CommentaryViewHolder resolves them.
 */
public class MatchCommentaryColors implements Parcelable {

    private int backgroundColor;
    private int textColor;

    public MatchCommentaryColors(int backgroundColor, int textColor) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getTextColor() {
        return textColor;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Background first, then text; the parcel constructor reads in the same order, and
        // swapping either side would swap the two colours.
        dest.writeInt(this.backgroundColor);
        dest.writeInt(this.textColor);
    }

    protected MatchCommentaryColors(Parcel in) {
        this.backgroundColor = in.readInt();
        this.textColor = in.readInt();
    }

    /**
     * Lets the framework rebuild the pair from a parcel through the protected constructor.
     */
    public static final Creator<MatchCommentaryColors> CREATOR = new Creator<MatchCommentaryColors>() {
        @Override
        public MatchCommentaryColors createFromParcel(Parcel source) {
            return new MatchCommentaryColors(source);
        }

        @Override
        public MatchCommentaryColors[] newArray(int size) {
            return new MatchCommentaryColors[size];
        }
    };
}
