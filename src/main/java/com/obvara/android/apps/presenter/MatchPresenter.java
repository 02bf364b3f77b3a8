/*
 * Drives a single match screen: it stores the match and season ids and the team names and logos,
 * loads match details, and loads the notification settings of both teams. Every change to the
 * screen goes through addViewEvent under a fixed key, with a runnable that reads the view model or
 * the presenter's fields when it runs. Match data arrives through MatchModelManager callbacks and
 * is kept twice, in the view model and in matchDetailModelView. Notification lookups read that
 * field, so they depend on a prior successful load. Subscribe and unsubscribe calls re-read
 * notification state whether the request succeeds or fails, then update the bell icon.
 */
package com.obvara.android.apps.presenter;

import com.obvara.android.apps.model.modelmanager.BaseModelManager;
import com.obvara.android.apps.model.modelmanager.MatchModelManager;
import com.obvara.android.apps.model.modelmanager.NotificationsModelManager;
import com.obvara.android.apps.model.modelview.MatchDetailModelView;
import com.obvara.android.apps.model.modelview.NotificationsTeamModelView;
import com.obvara.android.apps.model.provider.GigyaProvider;
import com.obvara.android.apps.model.provider.UserInfoProvider;
import com.obvara.android.apps.util.Logger;
import com.obvara.android.apps.view.match.IMatchView;
import com.obvara.android.apps.view.match.MatchViewModel;
import com.fennelia.android.mvp.presenter.AMVPPresenter;

public class MatchPresenter
        extends AMVPPresenter<MatchViewModel, IMatchView>
        implements IMatchPresenter {

    private static final String KEYVIEW_FILL_DATA = "KEYVIEW_FILL_DATA";
    private static final String KEY_SHOW_EARLIER_DATA = "KEY_SHOW_EARLIER_DATA";
    private static final String KEY_CONNECTION_ERROR = "KEY_CONNECTION_ERROR";
    private static final String KEY_SHOW_EMPTY_LAYOUT = "KEY_SHOW_EMPTY_LAYOUT";
    private static final String KEY_SHOW_PROGRESS = "KEY_SHOW_PROGRESS";
    private static final String KEY_HIDE_PROGRESS = "KEY_HIDE_PROGRESS";
    private static final String KEyVIEW_REFRESH_DATA = "KEYVIEW_REFRESH_DATA";
    private static final String KEY_SET_NOTIFICATION = "KEY_SET_NOTIFICATION";
    private static final String KEY_SHOW_NOTIFICATION_DIALOG = "KEY_SHOW_NOTIFICATION_DIALOG";
    private static final String KEY_CLOSE_NOTIFICATION_DIALOG = "KEY_CLOSE_NOTIFICATION_DIALOG";
    private static final String KEY_SET_COMMENT = "KEY_SET_COMMENT";
    private static final String KEY_OPEN_LOGIN = "KEY_OPEN_LOGIN";

    /**
     * Created in onCreate, so it is null before that call and any loading method used earlier
     * would throw.
     */
    private MatchModelManager mMatchModelManager;
    private NotificationsModelManager mNotificationManager;

    /**
     * Both stay null until loadNotificationInfo finds a team for the matching side, and a later
     * lookup only overwrites them when that side's team is present.
     */
    private NotificationsTeamModelView homeNotificationModel = null;
    private NotificationsTeamModelView awayNotificationModel = null;
    /**
     * Holds the same object as getViewModel().getMatchDetailModelView(). Only the two load
     * callbacks assign it, and loadNotificationInfo dereferences it without a null check.
     */
    private MatchDetailModelView matchDetailModelView;

    @Override
    public void onCreate() {
        super.onCreate();
        // The view model is set before any view callback runs, so getViewModel() below never
        // returns this presenter's model unset.
        mMatchModelManager = new MatchModelManager();
        mNotificationManager = new NotificationsModelManager();
        setViewModel(new MatchViewModel());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMatchModelManager.destroy();
    }

    /**
     * method that track event view for event
     *
     */
    private void fillMatchInfo() {
        addViewEvent(KEYVIEW_FILL_DATA, new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    getView().fillMatchInfo(getViewModel().getMatchDetailModelView());
                }
            }
        });
    }

    @Override
    public void onViewCreated(IMatchView view) {
        super.onViewCreated(view);
        // Only redraws when details were already loaded, for example when the view is recreated
        // after init's request has returned.
        if (getViewModel().getMatchDetailModelView() != null) {
            fillMatchInfo();
        }
    }

    @Override
    public void onViewReady(IMatchView view) {
        super.onViewReady(view);
        // The comment count is fetched each time the view becomes ready, so the number is
        // refetched whenever the screen returns.
        refreshCommentNumber();
    }

    /**
     * method that track view event for send show default info to view
     */
    private void showDefaultInfo() {
        addViewEvent(KEY_SHOW_EARLIER_DATA, new Runnable() {
            @Override
            public void run() {
                // Arguments go in the order home name, away name, home logo URL, away logo URL,
                // taken from the values stored by init.
                getView().setEarlierData(getViewModel().gethName(), getViewModel().getaName(),
                        getViewModel().gethUrl(), getViewModel().getaUrl());
            }
        });
    }

    @Override
    public void init(String matchId, String seasonId, String homeTeamName, String awayTeamName,
            String homeTeamImageURL, String awayTeamImageURL) {
        // The ids and names are stored before loading so that refresh and showDefaultInfo can
        // reuse them later without the caller passing them again.
        getViewModel().setMatchId(matchId);
        getViewModel().setSeasonId(seasonId);
        getViewModel().sethName(homeTeamName);
        getViewModel().setaName(awayTeamName);
        getViewModel().sethUrl(homeTeamImageURL);
        getViewModel().setaUrl(awayTeamImageURL);
        // Team names and logos are shown at once and progress is shown, while the full details
        // load in the background.
        showDefaultInfo();
        showProgress();
        mMatchModelManager.loadMatchData(matchId, seasonId,
                new BaseModelManager.GenericModelManagerCallback<MatchDetailModelView>() {
                    @Override
                    public void onSuccess(MatchDetailModelView result) {
                        getViewModel().setMatchDetailModelView(result);
                        // Must be assigned before loadNotificationInfo, which reads this field and
                        // would fail on null.
                        matchDetailModelView = result;
                        fillMatchInfo();
                        loadNotificationInfo();
                        // Progress is hidden only after the notification models are resolved, so
                        // the icon state is ready once loading ends.
                        hideProgress();
                    }

                    @Override
                    public void onFail(Throwable t) {
                        Logger.d(t);
                        hideProgress();
                        showRetryPopupConnectionError();
                    }
                }
        );
    }

    private void showRetryPopupConnectionError() {
        // The error event is only added when a view is attached at the moment the failure arrives,
        // so a failure with no view present shows no retry dialog.
        if (getView() != null) {
            addViewEvent(KEY_CONNECTION_ERROR, new Runnable() {
                @Override
                public void run() {
                    getView().showAlertDialogOnErrorConnection();
                }
            });
        }
    }

    @Override
    public void loadDefaultInfo() {
        showDefaultInfo();
    }

    @Override
    public void showEmptyLayout() {
        addViewEvent(KEY_SHOW_EMPTY_LAYOUT, new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    getView().showEmptyLayout();
                }
            }
        });
    }

    /**
     * This method track view event for show progress
     */
    private void showProgress() {
        addViewEvent(KEY_SHOW_PROGRESS, new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    getView().showProgress();
                }
            }
        });
    }

    /**
     * This method track view event for hide progress
     */
    private void hideProgress() {
        addViewEvent(KEY_HIDE_PROGRESS, new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    getView().hideProgress();
                }
            }
        });
    }

    /**
     * This method track view event for close alert dialog
     */
    private void closeDialog() {
        addViewEvent(KEY_CLOSE_NOTIFICATION_DIALOG, new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    getView().closeDialog();
                }
            }
        });
    }

    /**
     * method that track event view fo event info
     *
     * @param result the match detail model
     */
    private void refreshData(final MatchDetailModelView result) {
        // The runnable captures the result passed in rather than reading the view model, so the
        // view receives exactly the loaded object.
        addViewEvent(KEyVIEW_REFRESH_DATA, new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    getView().refreshMatchInfo(result);
                }
                // Hiding progress is queued from inside this runnable, so it follows the view's
                // refresh instead of running before it.
                hideProgress();
            }
        });
    }

    @Override
    public void refresh() {
        showProgress();
        // Reuses the ids stored by init, so refresh requires init to have run. Unlike init, the
        // notification lookups are not redone here.
        mMatchModelManager.loadMatchData(getViewModel().getMatchId(), getViewModel()
                        .getSeasonId(),
                new BaseModelManager.GenericModelManagerCallback<MatchDetailModelView>() {
                    @Override
                    public void onSuccess(MatchDetailModelView result) {
                        getViewModel().setMatchDetailModelView(result);
                        matchDetailModelView = result;
                        refreshData(result);
                    }

                    @Override
                    public void onFail(Throwable t) {
                        Logger.d(t);
                        hideProgress();
                        showRetryPopupConnectionError();
                    }
                }
        );
    }

    private void toggleNotificationState() {
        addViewEvent(KEY_SET_NOTIFICATION, new Runnable() {
            @Override
            public void run() {
                // The icon is active when either side has a model whose notification is active.
                // For example, home null and away active gives true, and both null gives false.
                getView().setNotificationIcon(
                        (homeNotificationModel != null && homeNotificationModel
                                .isNotificationActive())
                                || (awayNotificationModel != null
                                && awayNotificationModel
                                .isNotificationActive()));
            }
        });
    }

    @Override
    public void teamNotificationOpen() {
        showNotificationInfo();
    }

    @Override
    public void teamNotificationClosed() {
    }

    /**
     * Looks each team up by its team id through the notification manager, then stores the same
     * either-side-active flag on the match detail model. Requires matchDetailModelView to be
     * non-null, which only a successful init or refresh load guarantees.
     */
    public void loadNotificationInfo() {
        if (matchDetailModelView.getHomeTeam() != null) {
            homeNotificationModel = mNotificationManager.findTeamByOptaId(
                    matchDetailModelView.getHomeTeam().getTeamId());
        }
        if (matchDetailModelView.getAwayTeam() != null) {
            awayNotificationModel = mNotificationManager.findTeamByOptaId(
                    matchDetailModelView.getAwayTeam().getTeamId());
        }
        matchDetailModelView.setNotificationActive(
                (homeNotificationModel != null && homeNotificationModel
                        .isNotificationActive())
                        || (awayNotificationModel != null
                        && awayNotificationModel
                        .isNotificationActive()));
    }

    public void showNotificationInfo() {
        // The dialog is shown only when at least one team has a notification model, but the icon
        // below is updated in either case.
        if (homeNotificationModel != null || awayNotificationModel != null) {
            addViewEvent(KEY_SHOW_NOTIFICATION_DIALOG, new Runnable() {
                @Override
                public void run() {
                    getView().showNotificationDialog(homeNotificationModel,
                            awayNotificationModel);
                }
            });
        }
        toggleNotificationState();
    }

    @Override
    public void subscribeTeam(final NotificationsTeamModelView teamModelView) {
        // The dialog is closed and progress shown before the request, so the user cannot toggle
        // twice while it is pending.
        closeDialog();
        showProgress();
        mNotificationManager.subscribeTeam(teamModelView.getAwsArn(),
                new BaseModelManager.GenericModelManagerCallback<String>() {

                    @Override
                    public void onSuccess(String result) {
                        hideProgress();
                        // Notification models are re-read after the request so the icon reflects
                        // the stored state, not the state the user asked for.
                        loadNotificationInfo();
                        toggleNotificationState();
                    }

                    @Override
                    public void onFail(Throwable t) {
                        hideProgress();
                        closeDialog();
                        // The failure path also re-reads the state, which resets the icon to
                        // whatever is still stored.
                        loadNotificationInfo();
                        toggleNotificationState();
                    }
                });
    }

    @Override
    public void unsubscribeTeam(final NotificationsTeamModelView teamModelView) {
        closeDialog();
        showProgress();
        // Unsubscribing needs both the topic ARN and the subscription ARN held by the team model,
        // while subscribing above sends only the topic ARN.
        mNotificationManager.unSubscribeTeam(teamModelView.getAwsArn(),
                teamModelView.getAwsSubscriptionArn(),
                new BaseModelManager.GenericModelManagerCallback<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        hideProgress();
                        loadNotificationInfo();
                        toggleNotificationState();
                    }

                    @Override
                    public void onFail(Throwable t) {
                        hideProgress();
                        closeDialog();
                        loadNotificationInfo();
                        toggleNotificationState();
                    }
                });
    }

    private void refreshCommentNumber() {
        // Counts comments under the "news" category keyed by the match id, so init must have
        // stored the id before the view is ready.
        GigyaProvider.getInstance().countComment("news", getViewModel().getMatchId(),
                new GigyaProvider.GigyaCommentCountModelManagerCallback() {
                    @Override
                    public void onCommentCountRetrieved(final String commentCount) {
                        addViewEvent(KEY_SET_COMMENT, new Runnable() {
                            @Override
                            public void run() {
                                if (getView() != null) {
                                    getView().setCommentNumber(commentCount);
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(String errorMessage) {
                        // On error the count falls back to "0" under the same key as the success
                        // path, so the view always receives some number.
                        addViewEvent(KEY_SET_COMMENT, new Runnable() {
                            @Override
                            public void run() {
                                if (getView() != null) {
                                    getView().setCommentNumber("0");
                                }
                            }
                        });
                    }
                });
    }

    @Override
    public void onShareButtonClick() {
        // Sharing goes ahead only for a logged-in user; otherwise the login screen is opened and
        // nothing is shared.
        if (UserInfoProvider.isLogged()) {
            GigyaProvider.getInstance().notifyShareContent();
        } else {
            openLoginView();
        }
    }

    /**
     * This method track view event to open login view
     */
    private void openLoginView() {
        addViewEvent(KEY_OPEN_LOGIN, new Runnable() {
            @Override
            public void run() {
                getView().openLoginView();
            }
        });
    }
}
