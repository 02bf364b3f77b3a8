/*
 * Wraps the full list of commentary items, which may mix base items, events and ads, and parcels
 * the whole list as one value.
 */
package com.obvara.android.apps.model.modelview.match;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class MatchCommentaryModelView implements Parcelable {

    private ArrayList<MatchCommentaryItemListModelView> events;

    public MatchCommentaryModelView() {
    }

    public ArrayList<MatchCommentaryItemListModelView> getEvents() {
        return events;
    }

    public void setEvents(ArrayList<MatchCommentaryItemListModelView> events) {
        this.events = events;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue writes the list and each element with its class name, so each item is rebuilt
        // through its own subclass CREATOR; a null list is written as null and read back as null.
        dest.writeValue(this.events);
    }

    @SuppressWarnings("unchecked")
    protected MatchCommentaryModelView(Parcel in) {
        // The class loader is used to find the element classes, and the cast is unchecked because
        // readValue returns Object.
        this.events = (ArrayList<MatchCommentaryItemListModelView>) in.readValue(MatchCommentaryItemListModelView.class.getClassLoader());
    }

    public static final Creator<MatchCommentaryModelView> CREATOR = new Creator<MatchCommentaryModelView>() {
        @Override
        public MatchCommentaryModelView createFromParcel(Parcel source) {
            return new MatchCommentaryModelView(source);
        }

        @Override
        public MatchCommentaryModelView[] newArray(int size) {
            return new MatchCommentaryModelView[size];
        }
    };
}
