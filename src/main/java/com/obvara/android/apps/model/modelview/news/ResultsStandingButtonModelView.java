/*
 * Holds what a results-and-standing button row needs: competition and category ids, separate
 * standing and scores URLs, a label, and a flag for showing results in a native section.
 */
package com.obvara.android.apps.model.modelview.news;

public class ResultsStandingButtonModelView extends NewsItemListModelView {

    private Integer competitionId;
    private String urlStanding;
    private String urlScores;
    private String categoryId;
    private boolean resultInNativeSection;
    private String label;

    /**
     * The view type is set here, after the base constructor runs, so every instance reports the
     * results-standing button type.
     */
    public ResultsStandingButtonModelView() {
        super();
        setViewType(NewsItemListModelView.TYPE_RESULTS_STANDING_BUTTON);
    }


    public Integer getCompetitionId() {
        return competitionId;
    }

    public void setCompetitionId(Integer competitionId) {
        this.competitionId = competitionId;
    }

    public String getUrlStanding() {
        return urlStanding;
    }

    public void setUrlStanding(String urlStanding) {
        this.urlStanding = urlStanding;
    }

    public String getUrlScores() {
        return urlScores;
    }

    public void setUrlScores(String urlScores) {
        this.urlScores = urlScores;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    /**
     * The isSelected argument is stored as the resultInNativeSection flag.
     */
    public void setResultInNativeSection(boolean isSelected) {
        this.resultInNativeSection = isSelected;
    }

    public boolean isResultInNativeSection() {
        return resultInNativeSection;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
