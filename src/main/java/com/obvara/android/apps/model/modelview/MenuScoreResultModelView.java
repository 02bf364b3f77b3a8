/*
 * Groups a sport's competitions for a collapsible menu entry, with a sport label, an icon name, a
 * list of MenuScoreResultCompetitionModelView and an expanded flag. Parceling nests each
 * competition's own layout inside this one. The list goes out with writeTypedList and comes back
 * through the competition class's CREATOR.
 */
package com.obvara.android.apps.model.modelview;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MenuScoreResultModelView implements Parcelable
{
    private String sportLabel;
    private String iconName;
    /**
     * setCompetitions stores the caller's list reference itself, so later changes to that list are
     * visible here.
     */
    private List<MenuScoreResultCompetitionModelView> competitions;
    private boolean expanded;

    public String getSportLabel() {
        return sportLabel;
    }

    public void setSportLabel(String sportLabel) {
        this.sportLabel = sportLabel;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public List<MenuScoreResultCompetitionModelView> getCompetitions() {
        return competitions;
    }

    public void setCompetitions(List<MenuScoreResultCompetitionModelView> competitions) {
        this.competitions = competitions;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public MenuScoreResultModelView() {
    }



    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sportLabel);
        dest.writeString(this.iconName);
        // writeTypedList writes a count followed by each element. A null list is written as a
        // marker that createTypedArrayList reads back as null.
        dest.writeTypedList(this.competitions);
        // expanded is written after the list, so it must also be read after the list.
        dest.writeByte((byte) (this.expanded ? 1 : 0));
    }

    protected MenuScoreResultModelView(Parcel in) {
        this.sportLabel = in.readString();
        this.iconName = in.readString();
        // Returns a new ArrayList, not the list instance that was written.
        this.competitions = in.createTypedArrayList(MenuScoreResultCompetitionModelView.CREATOR);
        this.expanded = in.readByte() != 0;
    }

    public static final Parcelable.Creator<MenuScoreResultModelView> CREATOR = new Parcelable.Creator<MenuScoreResultModelView>() {
        @Override
        public MenuScoreResultModelView createFromParcel(Parcel source) {
            return new MenuScoreResultModelView(source);
        }

        @Override
        public MenuScoreResultModelView[] newArray(int size) {
            return new MenuScoreResultModelView[size];
        }
    };
}
