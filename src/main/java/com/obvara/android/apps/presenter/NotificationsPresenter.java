package com.obvara.android.apps.presenter;

import com.obvara.android.apps.model.modelmanager.BaseModelManager;
import com.obvara.android.apps.model.modelmanager.NotificationsModelManager;
import com.obvara.android.apps.model.modelview.NotificationsCompetitionModelView;
import com.obvara.android.apps.model.modelview.NotificationsSportModelView;
import com.obvara.android.apps.model.modelview.NotificationsTeamModelView;
import com.obvara.android.apps.view.notifications.INotificationsView;
import com.obvara.android.apps.view.notifications.NotificationsViewModel;
import com.fennelia.android.mvp.presenter.AMVPPresenter;

/**
 * Presenter of the notification page.
 * It contacts the NotificationsModelManager to get all the data and then update the View.
 * ViewEvents for the presenter are just simple calls to the view.
 */
public class NotificationsPresenter extends AMVPPresenter<NotificationsViewModel, INotificationsView> implements INotificationsPresenter {

	private static final String KEYVIEW_LOAD_ITEM_TAB_SPORT = "KEYVIEW_LOAD_ITEM_TAB_SPORT";
	private static final String KEYVIEW_LOAD_ITEM_TAB_TEAM = "KEYVIEW_LOAD_ITEM_TAB_TEAM";
	private static final String KEYVIEW_PROGRESS = "KEYVIEW_PROGRESS";
	private static final String KEYVIEW_REPORT_EXCEPTION = "KEYVIEW_REPORT_EXCEPTION";
	private static final String KEYVIEW_REFRESH_VIEW = "KEYVIEW_REFRESH_VIEW";

	private NotificationsModelManager mNotificationsModelManager;

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The model manager is created in onCreate, so it is destroyed only after the base class
		// has finished its own teardown.
		mNotificationsModelManager.destroy();
	}

	@Override
	public void onCreate() {

		super.onCreate();

		// The manager and the view model must both exist before the two loads below, because each
		// load writes into the view model through the manager.
		mNotificationsModelManager = new NotificationsModelManager();

		setViewModel(new NotificationsViewModel());

		loadSportData();
		loadTeamData();

	}

	/**
	 * Call the model manager to get all sports and then call the view.
	 */
	public void loadSportData() {
		// loadSports returns its result directly, so the sports are already in the view model when
		// the view is told they are available.
		getViewModel().setSports(mNotificationsModelManager.loadSports());
		addViewEvent(KEYVIEW_LOAD_ITEM_TAB_SPORT, new Runnable() {
			@Override
			public void run() {
				// The view may be detached when the event runs, so it is checked for null every
				// time.
				if (getView() != null) getView().onDataSportAvailable();
			}
		});
	}

	/**
	 * Call the model manager to get all team and then call the view.
	 */
	public void loadTeamData() {
		getViewModel().setTeams(mNotificationsModelManager.loadTeams());
		addViewEvent(KEYVIEW_LOAD_ITEM_TAB_TEAM, new Runnable() {
			@Override
			public void run() {
				if (getView() != null) getView().onDataTeamAvailable();
			}
		});
	}

	/**
	 * Call the model manager to subscribe or unsubscribe to the selected sport
	 * @param notificationsSportModelView the sport to subscribe/unsubscribe
	 * @param subscribe true if we want to subscribe, false if we want to unsubscribe
	 */
	@Override
	public void updateSportNotification(NotificationsSportModelView notificationsSportModelView, boolean subscribe) {

		// Progress is shown before the call, and every success and failure path below hides it
		// again.
		showProgress();

		// The sport ARN is kept for the callbacks, where it is the key for finding the sport in
		// the view model.
		final String awsSportArn = notificationsSportModelView.getAwsArn();

		if (subscribe) {

			mNotificationsModelManager.subscribeSport(awsSportArn, new BaseModelManager.GenericModelManagerCallback<String>() {
				@Override
				public void onSuccess(String result) {
					// The result is the new subscription ARN. Storing a non-null value marks the
					// sport as active.
					setViewModelSportSubscription(awsSportArn, result);
					refreshView();
					hideProgress();
				}

				@Override
				public void onFail(Throwable t) {
					// On failure the view model is left unchanged. The refresh still lets the view
					// redraw from the stored state.
					refreshView();
					hideProgress();
					reportError(t);
				}
			});

		} else {

			// Unsubscribing needs the subscription ARN currently held by the model view, not only
			// the sport ARN.
			mNotificationsModelManager.unSubscribeSport(awsSportArn, notificationsSportModelView.getAwsSubscriptionArn(), new BaseModelManager.GenericModelManagerCallback<Void>() {
				@Override
				public void onSuccess(Void result) {
					// Passing null clears the subscription and marks the sport inactive.
					setViewModelSportSubscription(awsSportArn, null);
					refreshView();
					hideProgress();
				}

				@Override
				public void onFail(Throwable t) {
					refreshView();
					hideProgress();
					reportError(t);
				}
			});

		}
	}

	/**
	 * Call the model manager to subscribe or unsubscribe to the selected team
	 * @param notificationsTeamModelView the team to subscribe/unsubscribe
	 * @param subscribe true if we want to subscribe, false if we want to unsubscribe
	 */
	@Override
	public void updateTeamNotification(NotificationsTeamModelView notificationsTeamModelView, boolean subscribe) {

		showProgress();

		final String awsTeamArn = notificationsTeamModelView.getAwsArn();

		if (subscribe) {
			mNotificationsModelManager.subscribeTeam(awsTeamArn, new BaseModelManager.GenericModelManagerCallback<String>() {
				@Override
				public void onSuccess(String result) {
					setViewModelTeamSubscription(awsTeamArn, result);
					refreshView();
					hideProgress();
				}

				@Override
				public void onFail(Throwable t) {
					refreshView();
					hideProgress();
					reportError(t);
				}
			});
		} else {
			mNotificationsModelManager.unSubscribeTeam(awsTeamArn, notificationsTeamModelView.getAwsSubscriptionArn(), new BaseModelManager.GenericModelManagerCallback<Void>() {
				@Override
				public void onSuccess(Void result) {
					setViewModelTeamSubscription(awsTeamArn, null);
					refreshView();
					hideProgress();
				}

				@Override
				public void onFail(Throwable t) {
					refreshView();
					hideProgress();
					reportError(t);
				}
			});
		}
	}

	/**
	 * Send event to the view to show the progress bar
	 */
	private void showProgress() {
		addViewEvent(KEYVIEW_PROGRESS, new Runnable() {
			@Override
			public void run() {
				if (getView() != null) getView().showProgress();
			}
		});
	}

	/**
	 * Send event to the view to hide the progress bar
	 */
	private void hideProgress() {
		// This uses the same event key as showProgress.
		addViewEvent(KEYVIEW_PROGRESS, new Runnable() {
			@Override
			public void run() {
				if (getView() != null) getView().hideProgress();
			}
		});
	}

	/**
	 * Send event to the view to report the error
	 * @param throwable the throwable we want to report
	 */
	private void reportError(final Throwable throwable) {
		addViewEvent(KEYVIEW_REPORT_EXCEPTION, new Runnable() {
			@Override
			public void run() {
				if (getView() != null) getView().reportError(throwable);
			}
		});
	}

	/**
	 * Send event to the view to refresh its data
	 */
	private void refreshView() {
		addViewEvent(KEYVIEW_REFRESH_VIEW, new Runnable() {
			@Override
			public void run() {
				if (getView() != null) getView().refreshView();
			}
		});
	}

	/**
	 * Set the awsSubscriptionArn parameter for the sport according to the awsSportArn parameter
	 * @param awsSportArn the SportAWS arn (search key)
	 * @param awsSubscriptionArn the value to set for awsSubscriptionArn field
	 */
	private void setViewModelSportSubscription(String awsSportArn, String awsSubscriptionArn) {

		NotificationsViewModel notificationsViewModel = getViewModel();
		// If there is no view model or no sports list yet, the result is dropped without an error.
		if (notificationsViewModel  == null || notificationsViewModel.getSports() == null) return;

		for (NotificationsSportModelView sport : notificationsViewModel.getSports()) {
			if (sport.getAwsArn().equals(awsSportArn)) {
				// The active flag is derived only from whether a subscription ARN is present.
				sport.setNotificationActive(awsSubscriptionArn != null);
				sport.setAwsSubscriptionArn(awsSubscriptionArn);
				// Only the first sport with a matching ARN is updated.
				return;
			}
		}
	}

	/**
	 * Set the awsSubscriptionArn parameter for the team according to the awsTeamArn parameter
	 * @param awsTeamArn the TeamAws arn (search key)
	 * @param awsSubscriptionArn the value to set for the awsSubscriptionArn field
	 */
	private void setViewModelTeamSubscription(String awsTeamArn, String awsSubscriptionArn) {

		NotificationsViewModel notificationsViewModel = getViewModel();
		if (notificationsViewModel  == null || notificationsViewModel.getTeams() == null) return;

		// Teams are grouped by competition, so every competition's team list is searched in turn.
		// The search stops at the first team with a matching ARN, even if the same team appears in
		// other competitions.
		for (NotificationsCompetitionModelView competition : notificationsViewModel.getTeams()) {
			for (NotificationsTeamModelView team : competition.getTeamList()) {
				// Calling equals on awsTeamArn tolerates teams without an ARN, but awsTeamArn
				// itself must be non-null.
				if (awsTeamArn.equals(team.getAwsArn())) {
					team.setNotificationActive(awsSubscriptionArn != null);
					team.setAwsSubscriptionArn(awsSubscriptionArn);
					return;
				}
			}
		}
	}
}
