/*
 * Hosts the expected-lineups screen, which shows a list of matches grouped by day and, when one is
 * picked, that match's lineup. Both fragments go into one container through switchFragment.
 * onCreate reads the intent extras and hands work to the presenter, which answers through
 * fillMatchesList, fillMatchInfo and the progress methods. With EXTRA_CONTENT_ID set, one match is
 * loaded directly; otherwise the list for EXTRA_CATEGORY is loaded. Toolbar navigation and the
 * back key follow one rule: pop back when two or more fragments are stacked, otherwise finish.
 */
package com.obvara.android.apps.view.expectedlineups;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.obvara.android.apps.R;
import com.obvara.android.apps.model.modelview.MatchDetailModelView;
import com.obvara.android.apps.model.modelview.MatchesWithExpectedLineupsGroudByDayModelView;
import com.obvara.android.apps.presenter.ExpectedLineupsPresenter;
import com.obvara.android.apps.presenter.IExpectedLineupsPresenter;
import com.obvara.android.apps.view.AMVPBasePresenterActivity;
import com.obvara.android.apps.view.live.LiveResultsFragment;
import com.obvara.android.apps.view.match.MatchLineupFragment;
import com.obvara.android.apps.view.toolbar.CDSToolbar;
import com.fennelia.android.mvp.presenter.annotation.MVPPresenterBinder;

@MVPPresenterBinder(
    presenter = ExpectedLineupsPresenter.class,
    lifecycle = 0
)
public class ExpectedLineupsActivity extends AMVPBasePresenterActivity<IExpectedLineupsPresenter>
    implements IExpectedLineupsView {

  private ExpectedLineupsListFragment lineupsListFragment;
  private MatchLineupFragment matchLineupFragment;
  public static final String EXTRA_CATEGORY_LABEL = "EXTRA_CATEGORY_LABEL";

  public static final String EXTRA_CATEGORY = "EXTRA_CATEGORY";
  public static final String EXTRA_CONTENT_ID = "EXTRA_CONTENT_ID";
  public static final String EXTRA_COMPETITION_ID = "EXTRA_COMPETITION_ID";

  private String mContentId;
  private String mCompetitionId;

  private View progressContainer;

  private CDSToolbar mToolbar;

  private String mSectionlabel;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_expectedlineups);

    mSectionlabel = getIntent().getStringExtra(EXTRA_CATEGORY_LABEL);
    mContentId = getIntent().getStringExtra(EXTRA_CONTENT_ID);
    mCompetitionId = getIntent().getStringExtra(EXTRA_COMPETITION_ID);

    mToolbar = findViewById(R.id.toolbar);
    // Without a content id the title is the section label, a space and the expected-lineups
    // string. With one it starts as a single space, until fillMatchInfo sets the team names.
    mToolbar.init(
        ContextCompat.getDrawable(this, R.drawable.left_arrow), null,
        (mContentId == null ? mSectionlabel : "") + " " + (mContentId == null
            ? getString(R.string.expected_lineups_toolbar_title) : ""), null);

    progressContainer = findViewById(R.id.loading_container);

    mToolbar.setToolbarTitleFont(R.font.gibson_regular);
    mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // Each switchFragment call adds a back-stack entry, so the first fragment counts as one.
        // For example, list then lineup gives 2, so the pop returns to the list and its title is
        // restored. When opened with a content id, only the lineup is stacked (count 1), so the
        // activity finishes.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
          mToolbar.setTitle(
              mSectionlabel + " " + getString(R.string.expected_lineups_toolbar_title));
          getSupportFragmentManager().popBackStack();
        } else {
          finish();
        }
      }
    });

    // If no presenter is bound, nothing is requested.
    if (getPresenter() != null) {
      if (mContentId != null) {
        getPresenter().onMatchRetrievedFromUrl(mCompetitionId, mContentId);
      } else {
        getPresenter().init(getIntent().getStringExtra(EXTRA_CATEGORY));
      }
    }
  }

  @Override public void fillMatchesList(MatchesWithExpectedLineupsGroudByDayModelView response) {
    // The first result creates the list fragment and sets the click listener before the fragment
    // builds its view, which is where the listener is handed to the adapter. Later results only
    // refresh the existing fragment.
    if (lineupsListFragment == null) {
      lineupsListFragment = ExpectedLineupsListFragment.newInstance(response);
      lineupsListFragment.setOnMatchClickListener(listener);
      switchFragment(lineupsListFragment, ExpectedLineupsListFragment.TAG);
    } else {
      lineupsListFragment.setMatches(response);
    }
  }

  @Override public void fillMatchInfo(MatchDetailModelView response) {

    String title = response.getHomeTeam().getTeamName() + " - " + response.getAwayTeam().getTeamName();
    mToolbar.setTitle(title);

    // Each match gets a new lineup fragment that is pushed on top, adding one back-stack entry.
    matchLineupFragment = MatchLineupFragment.newInstance(response);
    switchFragment(matchLineupFragment, MatchLineupFragment.TAG);
  }

  @Override public void showProgress() {
    progressContainer.setVisibility(View.VISIBLE);
  }

  @Override public void hideProgress() {
    progressContainer.setVisibility(View.INVISIBLE);
  }

  public void switchFragment(Fragment fragment, String tag) {

    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    transaction.replace(R.id.expected_container, fragment, tag);
    transaction.addToBackStack(null);
    transaction.commit();
  }

  /**
   * Forwards the tapped match's ids, team names, date and competition name to the presenter.
   */
  private LiveResultsFragment.OnMatchClickListener listener =
      new LiveResultsFragment.OnMatchClickListener() {
        @Override public void onMatchClicked(String matchId, String homeTeamId, String awayTeamId, String homeTeamName, String awayTeamName, String matchDate, String competitionName) {

          getPresenter().onMatchClicked(matchId, homeTeamId, awayTeamId, homeTeamName, awayTeamName, matchDate, competitionName);
        }
      };

  @Override
  public void onBackPressed() {

    if (getSupportFragmentManager().getBackStackEntryCount() > 1) {

      // Pops at once, unlike the toolbar path, whose popBackStack is queued.
      getSupportFragmentManager().popBackStackImmediate();
      mToolbar.setTitle(mSectionlabel + " " + getString(R.string.expected_lineups_toolbar_title));

    } else {

      finish();
    }
  }

}
