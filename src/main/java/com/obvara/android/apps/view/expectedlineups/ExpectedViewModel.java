/*
 * Holds the MVP view-model state for the expected-lineups screen, namely the matches grouped by
 * day and the competition id. It only stores and returns what it is given, with no checks and no
 * copying, so callers share the same model instance.
 */
package com.obvara.android.apps.view.expectedlineups;

import com.obvara.android.apps.model.modelview.MatchesWithExpectedLineupsGroudByDayModelView;
import com.fennelia.android.mvp.view.viewmodel.IMVPViewModel;

public class ExpectedViewModel implements IMVPViewModel {
  private MatchesWithExpectedLineupsGroudByDayModelView matchesWithExpectedLineupsModelViews;
  private String competitionId;

  public MatchesWithExpectedLineupsGroudByDayModelView getMatchesWithExpectedLineupsModelViews() {
    return matchesWithExpectedLineupsModelViews;
  }

  public void setMatchesWithExpectedLineupsModelViews(
      MatchesWithExpectedLineupsGroudByDayModelView matchesWithExpectedLineupsModelViews) {
    this.matchesWithExpectedLineupsModelViews = matchesWithExpectedLineupsModelViews;
  }

  public String getCompetitionId() {
    return competitionId;
  }

  public void setCompetitionId(String competitionId) {
    this.competitionId = competitionId;
  }
}
