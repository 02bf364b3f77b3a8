package com.obvara.android.apps.model.modelview;

import android.os.Parcel;

/**
 * One selectable team in the My News team step. It holds the same data as
 * FavouriteSportOrTeamModelView, read under team names: the id is the sport id, the name the text,
 * the logo the background URL and the checked flag the selected flag. The parcel format is the
 * superclass's.
 */
public class FavouriteTeamModelView extends FavouriteSportOrTeamModelView {

    public FavouriteTeamModelView(String id, String name, String logoUrl, boolean checked) {
        super(name, checked, logoUrl, id);
    }

    public String getId() {
        return getSportId();
    }

    public String getName() {
        return getText();
    }

    public String getLogoUrl() {
        return getBackgroundUrl();
    }

    public boolean isChecked() {
        return isSelected();
    }

    public void setChecked(boolean checked) {
        setSelected(checked);
    }

    protected FavouriteTeamModelView(Parcel in) {
        super(in);
    }

    /**
     * Hides the superclass CREATOR, so a parcelled team comes back as a FavouriteTeamModelView.
     */
    public static final Creator<FavouriteTeamModelView> CREATOR = new Creator<FavouriteTeamModelView>() {
        @Override
        public FavouriteTeamModelView createFromParcel(Parcel source) {
            return new FavouriteTeamModelView(source);
        }

        @Override
        public FavouriteTeamModelView[] newArray(int size) {
            return new FavouriteTeamModelView[size];
        }
    };
}
