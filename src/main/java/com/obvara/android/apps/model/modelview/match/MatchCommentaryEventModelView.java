/*
 * One commentary entry for a match: an event kind, its text, a colour set and an int timing. The
 * item always carries TYPE_COMMENTARY_EVENT as its view type, set in both constructors rather than
 * read from the parcel, and writeToParcel writes only the four fields of this class.
 */
package com.obvara.android.apps.model.modelview.match;

import android.os.Parcel;

public class MatchCommentaryEventModelView extends MatchCommentaryItemListModelView {
    
    private MatchEventType matchEventType;

    private String eventText;
    
    private MatchCommentaryColors colors;
    
    private int eventTiming;

    public MatchCommentaryEventModelView(MatchEventType eventType, MatchCommentaryColors colors, String eventText, int eventTiming) {
        this.matchEventType = eventType;
        this.colors = colors;
        this.eventText = eventText;
        this.eventTiming = eventTiming;
        setViewType(MatchCommentaryItemListModelView.TYPE_COMMENTARY_EVENT);
    }

    /**
     * Values travel through the parcel by ordinal, so reordering or inserting constants changes
     * what existing parcels decode to.
     */
    public enum MatchEventType {
        GENERIC,
        BREAK,
        STARTED,
        ENDED,
        PENALTY,
        EXPULSION,
        SUBSTITUTION,
        GOAL,
        DOUBLEPENALITY
    }

    public MatchEventType getMatchEventType() {
        return matchEventType;
    }

    public void setMatchEventType(MatchEventType matchEventType) {
        this.matchEventType = matchEventType;
    }

    public String getEventText() {
        return eventText;
    }

    public void setEventText(String eventText) {
        this.eventText = eventText;
    }

    public int getEventTiming() {
        return eventTiming;
    }

    public void setEventTiming(int eventTiming) {
        this.eventTiming = eventTiming;
    }

    public MatchCommentaryColors getColors() {
        return colors;
    }

    public void setColors(MatchCommentaryColors colors) {
        this.colors = colors;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null event type is written as -1; otherwise its ordinal is written, so GOAL is written
        // as 7.
        dest.writeInt(this.matchEventType == null ? -1 : this.matchEventType.ordinal());
        // writeParcelable records the colour object's class along with its data and also accepts
        // null.
        dest.writeParcelable(this.colors, flags);
        dest.writeString(this.eventText);
        dest.writeInt(this.eventTiming);
    }

    protected MatchCommentaryEventModelView(Parcel in) {
        int tmpMatchEventType = in.readInt();
        // -1 maps back to null; any other value indexes values(), so 7 gives GOAL.
        this.matchEventType = tmpMatchEventType == -1 ? null : MatchEventType.values()[tmpMatchEventType];
        // The reads must follow the write order: type, colours, text, timing.
        this.colors = in.readParcelable(MatchCommentaryColors.class.getClassLoader());
        this.eventText = in.readString();
        this.eventTiming = in.readInt();
        // The view type is not in the parcel, so it is set again here; without this line the item
        // would keep the default view type 0.
        setViewType(MatchCommentaryItemListModelView.TYPE_COMMENTARY_EVENT);
    }

    public static final Creator<MatchCommentaryEventModelView> CREATOR = new Creator<MatchCommentaryEventModelView>() {
        @Override
        public MatchCommentaryEventModelView createFromParcel(Parcel source) {
            return new MatchCommentaryEventModelView(source);
        }

        @Override
        public MatchCommentaryEventModelView[] newArray(int size) {
            return new MatchCommentaryEventModelView[size];
        }
    };
}
