/*
 * Drives the scores screen. A competition is chosen from an id and round pair, from a results
 * button model, or from the competitions menu. It then either gets two web view URLs or has its
 * match days loaded natively through ScoresModelManager. Loaded data is stored in ScoresViewModel
 * and handed to the view as keyed view events, each of which checks that a view is attached.
 * currentMatchDay tracks the match day on screen, and reminder flags on matches come from team
 * subscriptions held by a static NotificationsModelManager, which onCreate must set before
 * setMatchReminders runs.
 */
package com.obvara.android.apps.presenter;

import com.obvara.android.apps.model.modelmanager.BaseModelManager;
import com.obvara.android.apps.model.modelmanager.NotificationsModelManager;
import com.obvara.android.apps.model.modelmanager.ScoresModelManager;
import com.obvara.android.apps.model.modelview.GenericRoundModelView;
import com.obvara.android.apps.model.modelview.MenuScoreResultCompetitionModelView;
import com.obvara.android.apps.model.modelview.MenuScoreResultModelView;
import com.obvara.android.apps.model.modelview.NotificationsTeamModelView;
import com.obvara.android.apps.model.modelview.ResultsMatchesOnDateModelView;
import com.obvara.android.apps.model.modelview.ScoresModelView;
import com.obvara.android.apps.model.modelview.SingleMatchModelView;
import com.obvara.android.apps.model.modelview.StandingsModelView;
import com.obvara.android.apps.model.modelview.news.ResultsStandingButtonModelView;
import com.obvara.android.apps.model.network.menu.SubMenuDetail;
import com.obvara.android.apps.model.provider.MenuProvider;
import com.obvara.android.apps.util.Logger;
import com.obvara.android.apps.util.Utils;
import com.obvara.android.apps.view.scores.IScoresView;
import com.obvara.android.apps.view.scores.ScoresViewModel;
import com.fennelia.android.mvp.presenter.AMVPPresenter;

import java.util.ArrayList;

public class ScoresPresenter extends AMVPPresenter<ScoresViewModel, IScoresView> implements IScoresPresenter {

	private static final String KEYVIEW_LOAD_SCORES = "KEYVIEW_LOAD_SCORES";
	private static final String KEYVIEW_LOAD_WEBVIEW = "KEYVIEW_LOAD_WEBVIEW";
	private static final String KEYVIEW_FILL_MENU = "KEYVIEW_FILL_MENU";
	private static final String KEYVIEW_FILL_STANDINGS = "KEYVIEW_FILL_STANDINGS";
	private static final String KEYVIEW_FILL_MATCHES = "KEYVIEW_FILL_MATCHES";
	/**
	 * Shared by both showProgress and hideProgress, so both progress events use this one key.
	 */
	private static final String KEYVIEW_PROGRESS = "KEYVIEW_PROGRESS";
	private static final String KEYVIEW_GO_TO_BACK = "KEYVIEW_GO_TO_BACK";
	private static final String KEYVIEW_CONNECTION_ERROR = "KEYVIEW_CONNECTION_ERROR";
	private static final String KEYVIEW_HIDE_NEXT_ARROW = "KEYVIEW_HIDE_NEXT_ARROW";
	private static final String KEYVIEW_HIDE_PREVIOUS_ARROW = "KEYVIEW_HIDE_PREVIOUS_ARROW";
	private static final String KEYVIEW_OPEN_MATCH_DETAIL = "KEYVIEW_OPEN_MATCH_DETAIL";


	public static final int PRIORITY_SCORES = 0;
	public static final int PRIORITY_STANDINGS = 1;

	private ScoresModelManager mScoresModelManager;
	/**
	 * Starts at 0. It is set to -1 whenever a competition is newly selected, and a successful load
	 * that returns matches replaces it with the result's match day.
	 */
	private int currentMatchDay = 0;

	/**
	 * Static, so it is shared by every instance and replaced by each onCreate. The static
	 * setMatchReminders reads it, and it is null until some instance has been created.
	 */
	private static NotificationsModelManager mNotificationManager;

	@Override
	public void onCreate() {
		super.onCreate();
		mScoresModelManager = new ScoresModelManager();
		mNotificationManager = new NotificationsModelManager();
		ScoresViewModel viewModel = new ScoresViewModel();
		setViewModel(viewModel);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mScoresModelManager.destroy();
	}


	private void fillStanding(final String competitionId) {

		addViewEvent(KEYVIEW_FILL_STANDINGS, new Runnable() {
			@Override
			public void run() {
				if (getView() != null) getView().fillStandings(getViewModel().getStandings(), competitionId);
			}
		});
	}

	@Override
	public void loadStandings() {

		final String competitionId = Integer.toString(getViewModel().getCompetitionId());

		// The callback stores the standings in the view model before the fill event is queued, so
		// the event reads the fresh list.
		mScoresModelManager.loadStandings(competitionId, new BaseModelManager.GenericModelManagerCallback<ArrayList<StandingsModelView>>() {
			@Override
			public void onSuccess(ArrayList<StandingsModelView> result) {

				getViewModel().setStandings(result);
				fillStanding(competitionId);

			}

			@Override
			public void onFail(Throwable t) {
				// On failure the error is only logged, and the view gets no event.
				Logger.d(t);
			}
		});
	}


	private void shotAlertDialogOnErrorConnection()
	{

		addViewEvent(KEYVIEW_CONNECTION_ERROR, new Runnable() {
			@Override
			public void run() {
				if (getView() != null) getView().showAlertDialogOnErrorConnection();
			}
		});
	}

	private void hideNextArrow() {
		addViewEvent(KEYVIEW_HIDE_NEXT_ARROW, new Runnable() {
			@Override
			public void run() {
				if (getView() != null) getView().hideNextArrow();
			}
		});
	}

	private void hidePreviousArrow() {
		addViewEvent(KEYVIEW_HIDE_PREVIOUS_ARROW, new Runnable() {
			@Override
			public void run() {
				if (getView() != null) getView().hidePreviousArrow();
			}
		});
	}

	private void fillMatches(final ScoresModelView model) {

		addViewEvent(KEYVIEW_FILL_MATCHES, new Runnable() {
			@Override
			public void run() {
				if (getView() == null) return;
				getView().fillMatches(getViewModel().getMatches());
				// The round label is set only when the view model holds matches. The label is read
				// from the model captured when the event was created.
				if (getViewModel().getMatches() != null && getView() != null) {
					getView().setMatchDayLabel(model.getRound());
				}
			}
		});

	}

	@Override
	public void onNextDayButtonClick() {
		// There is no upper bound here; the loaded result decides. For example, at day 5 a click
		// asks for day 6. If day 6 has no matches, the next arrow is hidden and currentMatchDay
		// stays 6.
		currentMatchDay++;
		loadMatches();
	}

	@Override
	public void onPrevDayButtonClick() {
		// Never goes below 0. At day 0 a click keeps 0 and reloads that same day.
		if (currentMatchDay > 0) currentMatchDay--;
		loadMatches();
	}

	@Override
	public void updateRemindersOnBack() {
		// Recomputes reminder flags on the cached ScoresModelView from the current team
		// subscriptions and sends it to the view again. Nothing happens if no load has succeeded
		// yet.
		if (getViewModel().getModelView() != null)
			fillMatches(setMatchReminders(getViewModel().getModelView()));
	}

	@Override
	public void loadMatches() {

		showProgress();

		String competitionId = Integer.toString(getViewModel().getCompetitionId());

		mScoresModelManager.loadScoresByMatchDay(competitionId, currentMatchDay, new BaseModelManager.GenericModelManagerCallback<ScoresModelView>() {
			@Override
			public void onSuccess(ScoresModelView result) {

				// With no matches the next arrow is hidden and the requested day is kept.
				// Otherwise the result's day is adopted, so a request for -1 that returns day 12
				// sets currentMatchDay to 12.
				if (result.getMatchesBySolarDay() == null) hideNextArrow();
				else currentMatchDay = result.getMatchDay();

				// The previous arrow is hidden only when day 1 is shown.
				if (currentMatchDay == 1) hidePreviousArrow();

				getViewModel().setMatches(result.getMatchesBySolarDay());
				// The whole result is cached so updateRemindersOnBack can reapply reminders later
				// without loading again.
				getViewModel().setModelView(result);

				ScoresModelView modelView = setMatchReminders(result);

				fillMatches(modelView);

				hideProgress();

			}

			@Override
			public void onFail(Throwable t) {
				hideProgress();
				// On failure the stored matches are left unchanged, and only the connection alert
				// is queued.
				shotAlertDialogOnErrorConnection();

			}
		});
	}

	private void hideProgress() {
		addViewEvent(KEYVIEW_PROGRESS, new Runnable() {
			@Override
			public void run() {
				if (getView() != null) getView().hideProgress();
			}
		});
	}

	private void showProgress() {
		addViewEvent(KEYVIEW_PROGRESS, new Runnable() {
			@Override
			public void run() {
				if (getView() != null) getView().showProgress();
			}
		});
	}

	public void initFromCompetition(String competitionId, String round)
	{
		// A round that is null or not numeric leaves currentMatchDay unchanged, so the load uses
		// the current value.
		if(round != null && Utils.isNumericString(round))
		{
			currentMatchDay = Integer.valueOf(round);
		}
		if(competitionId != null && Utils.isNumericString(competitionId))
		{
			Integer id = Integer.valueOf(competitionId);

			getViewModel().setCompetitionId(id);

			// The label passed to the scores view comes from the menu entry found for this id.
			SubMenuDetail subMenuDetail = MenuProvider.getSubMenuDetailByCompetitionId(id);

			// loadMatches queues the progress event before fillScoresView queues the load-scores
			// event.
			loadMatches();

			fillScoresView(competitionId,subMenuDetail.getLabel());
		}
	}

	public void initFromCompetition(ResultsStandingButtonModelView competition,int tabIndex) {
		if(competition != null) {

			MenuScoreResultCompetitionModelView menuElement = new MenuScoreResultCompetitionModelView();
			menuElement.setCategoryId(competition.getCategoryId());
			menuElement.setLabel(competition.getLabel());

			// Only the native branch copies the competition id. The web branch gives the menu
			// element the two URLs instead.
			if(competition.isResultInNativeSection())
			{
				menuElement.setCompetitionId(competition.getCompetitionId());
				menuElement.setShowWebView(false);
			}
			else
			{
				menuElement.setShowWebView(true);
				menuElement.setUrlWebScores(competition.getUrlScores());
				menuElement.setUrlWebStandings(competition.getUrlStanding());
			}

			getViewModel().setTabIndex(tabIndex);

			initResultOnCompetitionSelected(menuElement, competition.getLabel());

		}
		else
		{
			// With no competition given, the competition menu is fetched synchronously and stored
			// before onMenuLoaded reads it.
			ArrayList<MenuScoreResultModelView> menuElements = mScoresModelManager.getMenuForCompetitions();
			getViewModel().setMenuElements(menuElements);
			onMenuLoaded();
		}
	}

	private void onMenuLoaded() {

		int competitionId = getViewModel().getCompetitionId();

		final ArrayList<MenuScoreResultModelView> menu = getViewModel().getMenuElements();

		// A competition id of 0 shows the menu. Any other id selects the first menu entry with
		// that id, and if no entry matches, no event is queued.
		if (competitionId == 0) {
			addViewEvent(KEYVIEW_FILL_MENU, new Runnable() {
				@Override
				public void run() {
					if (getView() != null) getView().fillMenu(menu);
				}
			});
		} else {

			for (MenuScoreResultModelView cat : menu) {
				for (MenuScoreResultCompetitionModelView comp : cat.getCompetitions()) {
					if (comp.getCompetitionId() == competitionId) {
						initResultOnCompetitionSelected(comp,comp.getLabel());
						return;
					}
				}
			}
		}
	}

	private void fillWebviews(final String urlWebScores, final String urlWebStandings, final String competitionId,final String label) {

		addViewEvent(KEYVIEW_LOAD_WEBVIEW, new Runnable() {
			@Override
			public void run() {
				if (getView() != null) getView().loadWebviews(urlWebScores, urlWebStandings, label,competitionId);
			}
		});

	}

	private void fillScoresView(final String competitionId,final String label) {

		addViewEvent(KEYVIEW_LOAD_SCORES, new Runnable() {
			@Override
			public void run() {
				if (getView() != null) getView().loadScoresView(competitionId,label);
			}
		});

	}

	@Override
	public void initResultOnCompetitionSelected(MenuScoreResultCompetitionModelView comp,String label) {
		// The id is stored before branching so that loadMatches builds its request from this
		// competition.
		getViewModel().setCompetitionId(comp.getCompetitionId());
		if(comp.isShowWebView())
		{
			fillWebviews(comp.getUrlWebScores(),comp.getUrlWebStandings(),Integer.toString(comp.getCompetitionId()),label);
		}
		else
		{
			// Resets the match day so each new native selection starts from -1 rather than a day
			// left from an earlier competition.
			currentMatchDay = -1;
			loadMatches();
			fillScoresView(Integer.toString(comp.getCompetitionId()),label);
		}
	}

	@Override
	public void onMatchClicked(String matchId,String matchDateTime,String homeTeamOptaId,
							   String awayTeamOptaId,String homeTeamName,String awayTeamName,
							   String venue) {
		// The match presenter is created before the event, so the view receives only its id when
		// it runs.
		final String presenterId = ExternalPresenterManager.createMatchPresenter(matchId,homeTeamOptaId,
				awayTeamOptaId,homeTeamName,awayTeamName,venue);
		addViewEvent(KEYVIEW_OPEN_MATCH_DETAIL, new Runnable() {
            @Override
            public void run() {
            	if (getView() != null) getView().openMatchDetail(presenterId);
            }
        });
	}

	@Override
	public void onBackButtonClicked() {

		// Uses the same -1 reset as initResultOnCompetitionSelected before returning to the
		// previous view.
		currentMatchDay = -1;
		addViewEvent(KEYVIEW_GO_TO_BACK, new Runnable() {
			@Override
			public void run() {
				if (getView() != null) getView().switchToPreviousView();
			}
		});
	}

	/**
	 * Changes the given model in place and returns it. A null model, or one with no match days, is
	 * returned untouched. A match gets a reminder only when both team ids are set and either team
	 * is found with notifications active. For example, a subscribed home team with an away team
	 * not found gives true.
	 */
	public static ScoresModelView setMatchReminders(ScoresModelView scoresModelView) {
		if (scoresModelView == null) return scoresModelView;
		if (scoresModelView.getMatchesBySolarDay() == null) return scoresModelView;

		for (ResultsMatchesOnDateModelView matchesOnDate : scoresModelView.getMatchesBySolarDay()) {
			for (GenericRoundModelView round : matchesOnDate.getRounds()) {
				for (SingleMatchModelView match : round.getMatches()) {

					if (match.getTeam1Id() != null && match.getTeam2Id() != null) {

						NotificationsTeamModelView homeTeam = mNotificationManager.findTeamByOptaId(match.getTeam1Id());
						NotificationsTeamModelView awayTeam = mNotificationManager.findTeamByOptaId(match.getTeam2Id());

						match.setReminder((homeTeam != null && homeTeam.isNotificationActive()) ||
								(awayTeam != null && awayTeam.isNotificationActive()));
					}
				}
			}
		}
		return scoresModelView;
	}
}
