/*
 * Holds the state of one match screen as plain fields with getters and setters and no logic: match
 * and season ids, the commentary and detail model views, and the hName, aName, hUrl and aUrl
 * strings. Every field starts null, and each getter returns exactly what its setter last stored.
 * It implements IMVPViewModel so it can serve as that interface's view model.
 */
package com.obvara.android.apps.view.match;

import com.obvara.android.apps.model.modelview.MatchDetailModelView;
import com.obvara.android.apps.model.modelview.match.MatchCommentaryModelView;
import com.fennelia.android.mvp.view.viewmodel.IMVPViewModel;

public class MatchViewModel implements IMVPViewModel {

    private String matchId;
    private String seasonId;

    /**
     * Both model views stay null until they are set, so callers that read them before loading must
     * handle null.
     */
    private MatchCommentaryModelView matchCommentaryModelView;
    private MatchDetailModelView matchDetailModelView;


    private String hName;
    private String aName;
    private String hUrl;
    private String aUrl;


    public MatchDetailModelView getMatchDetailModelView() {
        return matchDetailModelView;
    }

    public void setMatchDetailModelView(MatchDetailModelView matchDetailModelView) {
        this.matchDetailModelView = matchDetailModelView;
    }

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public void setSeasonId(String seasonId) {
        this.seasonId = seasonId;
    }

    public String getSeasonId() {
        return this.seasonId;
    }

    public MatchCommentaryModelView getMatchCommentaryModelView() {
        return this.matchCommentaryModelView;
    }

    public void setMatchCommentaryModelView(MatchCommentaryModelView matchCommentaryModelView) {
        this.matchCommentaryModelView = matchCommentaryModelView;
    }

    public String gethName() {
        return hName;
    }

    public void sethName(String hName) {
        this.hName = hName;
    }

    public String getaName() {
        return aName;
    }

    public void setaName(String aName) {
        this.aName = aName;
    }

    public String gethUrl() {
        return hUrl;
    }

    public void sethUrl(String hUrl) {
        this.hUrl = hUrl;
    }

    public String getaUrl() {
        return aUrl;
    }

    public void setaUrl(String aUrl) {
        this.aUrl = aUrl;
    }
}
