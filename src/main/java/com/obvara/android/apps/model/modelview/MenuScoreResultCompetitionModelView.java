/*
 * Holds one competition entry for a score and result menu: a display label, an int competitionId,
 * a String categoryId, a showWebView flag and two URL strings. It implements Parcelable so it can
 * be passed between Android components. writeToParcel and the Parcel constructor must handle the
 * six fields in the same order. MenuScoreResultModelView rebuilds lists of these through CREATOR.
 */
package com.obvara.android.apps.model.modelview;

import android.os.Parcel;
import android.os.Parcelable;

public class MenuScoreResultCompetitionModelView implements Parcelable {



    private boolean showWebView;
    private String urlWebScores;
    private String urlWebStandings;
    private String label;
    private int competitionId;
    private String categoryId;


    public boolean isShowWebView() {
        return showWebView;
    }

    public void setShowWebView(boolean showWebView) {
        this.showWebView = showWebView;
    }

    public String getUrlWebScores() {
        return urlWebScores;
    }

    public void setUrlWebScores(String urlWebScores) {
        this.urlWebScores = urlWebScores;
    }

    public String getUrlWebStandings() {
        return urlWebStandings;
    }

    public void setUrlWebStandings(String urlWebStandings) {
        this.urlWebStandings = urlWebStandings;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getCompetitionId() {
        return competitionId;
    }

    public void setCompetitionId(int competitionId) {
        this.competitionId = competitionId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public int describeContents() {
        return 0;
    }



    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // showWebView is written as a single byte, 1 for true and 0 for false, and the Parcel
        // constructor turns it back into a boolean.
        dest.writeByte(this.showWebView ? (byte) 1 : (byte) 0);
        dest.writeString(this.urlWebScores);
        dest.writeString(this.urlWebStandings);
        dest.writeString(this.label);
        // competitionId is an int while categoryId is a String, so the writeInt here must stay
        // paired with the readInt in the constructor.
        dest.writeInt(this.competitionId);
        dest.writeString(this.categoryId);
    }


    /**
     * Leaves the strings null, competitionId 0 and showWebView false until the setters are called.
     */
    public MenuScoreResultCompetitionModelView() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. Moving one read would shift
     * every later value into the wrong field. Any nonzero byte reads back as true.
     */
    protected MenuScoreResultCompetitionModelView(Parcel in) {
        this.showWebView = in.readByte() != 0;
        this.urlWebScores = in.readString();
        this.urlWebStandings = in.readString();
        this.label = in.readString();
        this.competitionId = in.readInt();
        this.categoryId = in.readString();
    }

    /**
     * Android's Parcelable contract requires a static CREATOR; createFromParcel delegates to the
     * protected Parcel constructor, and newArray only allocates an empty array of the given size.
     */
    public static final Parcelable.Creator<MenuScoreResultCompetitionModelView> CREATOR = new Parcelable.Creator<MenuScoreResultCompetitionModelView>() {
        @Override
        public MenuScoreResultCompetitionModelView createFromParcel(Parcel source) {
            return new MenuScoreResultCompetitionModelView(source);
        }

        @Override
        public MenuScoreResultCompetitionModelView[] newArray(int size) {
            return new MenuScoreResultCompetitionModelView[size];
        }
    };

    /**
     * The parameters start with label, then competitionId and categoryId, which differs from both
     * field order and parcel order, so callers must follow this signature.
     */
    public MenuScoreResultCompetitionModelView(String label, int competitionId, String categoryId, boolean showWebView, String urlWebScores, String urlWebStandings) {
        this.showWebView = showWebView;
        this.urlWebScores = urlWebScores;
        this.urlWebStandings = urlWebStandings;
        this.label = label;
        this.competitionId = competitionId;
        this.categoryId = categoryId;
    }
}
