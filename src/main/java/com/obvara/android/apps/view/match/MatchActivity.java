/*
 * Hosts the match detail fragment and relays between it and the presenter: the fragment's button
 * callbacks become presenter calls, and the presenter's view calls go to the current fragment. The
 * fragment starts without data and is replaced with a new one whenever fillMatchInfo gets a
 * result. refreshMatchInfo instead updates the existing fragment and its pager adapter in place
 * when both are available. The isEmpty flag, set from the last filled result, makes each fragment
 * switch also ask the presenter for default info and the empty layout. Connection-error dialogs
 * are shown only between onResume and onPause.
 */
package com.obvara.android.apps.view.match;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.obvara.android.apps.R;
import com.obvara.android.apps.model.modelview.MatchDetailModelView;
import com.obvara.android.apps.model.modelview.NotificationsTeamModelView;
import com.obvara.android.apps.model.provider.AnalyticsProvider;
import com.obvara.android.apps.presenter.IMatchPresenter;
import com.obvara.android.apps.presenter.MatchPresenter;
import com.obvara.android.apps.view.AMVPBasePresenterActivity;
import com.obvara.android.apps.view.adapter.MatchPagerAdapter;
import com.obvara.android.apps.view.dialog.AlertDialog;
import com.obvara.android.apps.view.dialog.AlertRetryDialog;
import com.obvara.android.apps.view.login.LoginActivity;
import com.fennelia.android.mvp.presenter.annotation.MVPPresenterBinder;

@MVPPresenterBinder(
        lifecycle = 0,
        presenter = MatchPresenter.class)
public class MatchActivity extends AMVPBasePresenterActivity<IMatchPresenter> implements IMatchView,
        MatchDetailFragment.OnMatchDetailButtonsClickListener,
        AlertRetryDialog.IAlertRetryView {

    /**
     * Current detail fragment; replaced on every fillMatchInfo, so view calls reach the latest
     * one.
     */
    private MatchDetailFragment matchDetailFragment;
    /**
     * Reflects whether the last filled match result was empty. While set, switchFragment reloads
     * default info and shows the empty layout.
     */
    private boolean isEmpty;
    /**
     * Pager adapter reported by the current fragment; while it is null, refreshMatchInfo falls
     * back to a full fill.
     */
    private MatchPagerAdapter matchPagerAdapter;
    private AlertRetryDialog mAlertDialog;
    private String mAlertMessage;
    /**
     * True only between onResume and onPause.
     */
    private boolean canShowErrorDialog;

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match);
        matchDetailFragment = MatchDetailFragment.newInstance();
        // isEmpty is still false here, so this first switch does not call the presenter.
        switchFragment(matchDetailFragment, MatchDetailFragment.TAG);
    }

    public void switchFragment(final Fragment f, String tag) {
        // The replace always uses the same tag and container, so one detail fragment occupies the
        // container at a time.
        getSupportFragmentManager().beginTransaction().replace(R.id.match_container, f, tag).commit();
        // For an empty result, the presenter is asked to load defaults and show the empty layout,
        // which comes back through showEmptyLayout.
        if (isEmpty) {
            getPresenter().loadDefaultInfo();
            getPresenter().showEmptyLayout();
        }
    }

    @Override
    public void showEmptyLayout() {
        matchDetailFragment.setEmptyLayout();
    }

    @Override
    public void showNotificationDialog(final NotificationsTeamModelView homeTeam, final NotificationsTeamModelView awayTeam) {
        if (matchDetailFragment != null) {
            matchDetailFragment.showNotificationDialog(homeTeam, awayTeam);
        }
    }

    @Override
    public void fillMatchInfo(final MatchDetailModelView result) {
        // isEmpty is set before switchFragment so that call already sees the new value.
        isEmpty = result.isEmpty();
        matchDetailFragment = MatchDetailFragment.newInstance(result);
        switchFragment(matchDetailFragment, MatchDetailFragment.TAG);
        // Captures the pager adapter when the new fragment reports it, for later in-place
        // refreshes.
        matchDetailFragment.setOnTabCreatedListener(new MatchDetailFragment.OnTabAdapterCreatedListener() {
            @Override
            public void onTabAdapterCreated(final MatchPagerAdapter adapter) {
                matchPagerAdapter = adapter;
            }
        });
    }

    @Override
    public void refreshMatchInfo(final MatchDetailModelView result) {
        // An empty refresh only sets the flag and leaves the screen as it is; the flag takes
        // effect on the next switchFragment. A non-empty refresh does not reset it here.
        if (result.isEmpty()) {
            isEmpty = true;
        } else {
            // An in-place update needs both the fragment and the adapter. Otherwise the result is
            // shown by rebuilding the fragment, which also sets isEmpty from it.
            if (matchPagerAdapter != null && matchDetailFragment != null) {
                matchDetailFragment.updateUi(result);
                matchPagerAdapter.setMatchUpdatedData(result);
                matchPagerAdapter.notifyDataSetChanged();
            } else {
                fillMatchInfo(result);
            }
        }
    }

    @Override
    public void onRefreshButtonClicked() {
        getPresenter().refresh();
    }

    @Override
    public void setCommentNumber(final String commentCount) {
        if (matchDetailFragment != null) {
            matchDetailFragment.setCommentNumber(commentCount);
        }
    }

    @Override
    public void onCloseButtonClick() {
        //nothing to do
    }

    @Override
    public void setNotificationIcon(final boolean hasNotificationEnabled) {
        if (matchDetailFragment != null) {
            matchDetailFragment.toogleNotificationIco(hasNotificationEnabled);
        }
    }

    @Override
    public void showProgress() {
        if (matchDetailFragment != null) {
            matchDetailFragment.showProgress();
        }
    }

    @Override
    public void hideProgress() {
        if (matchDetailFragment != null) {
            matchDetailFragment.hideProgress();
        }
    }

    @Override
    public void closeDialog() {
        if (matchDetailFragment != null) {
            matchDetailFragment.closeNotificationDialog();
        }
    }

    @Override
    public void setEarlierData(final String firstHeaderTerm, final String firstTerm, final String secondHeaderTerm,
                               final String secondTerm) {
        if (matchDetailFragment != null) {
            matchDetailFragment.initUiWithEarlierData(firstHeaderTerm, firstTerm, secondHeaderTerm, secondTerm);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        canShowErrorDialog = true;
        // Season and match id are passed when the presenter and its view model exist, else null,
        // so tracking can run before they are ready.
        AnalyticsProvider.trackScoresStandings(MatchActivity.this,
                getPresenter() != null && getPresenter().getViewModel() != null && getPresenter().getViewModel().getSeasonId() != null
                        ? getPresenter().getViewModel().getSeasonId() : null,
                getPresenter() != null && getPresenter().getViewModel() != null && getPresenter().getViewModel().getMatchId() != null
                        ? getPresenter().getViewModel().getMatchId() : null
        );
    }

    @Override
    public void onNotificationIconClicked() {
        getPresenter().teamNotificationOpen();
    }

    @Override
    public void onNotificationDialogClosed() {
        getPresenter().teamNotificationClosed();
    }

    @Override
    public void onNotificationTeamClicked(final NotificationsTeamModelView notificationsTeamModelView, final boolean subscribe) {
        // The flag picks the presenter call: true subscribes, false unsubscribes.
        if (subscribe) {
            getPresenter().subscribeTeam(notificationsTeamModelView);
        } else {
            getPresenter().unsubscribeTeam(notificationsTeamModelView);
        }
    }

    @Override
    public void onShareButtonClick() {
        getPresenter().onShareButtonClick();
    }

    @Override
    public void openSharingView(final String message) {
        // Sends the message as plain text through the system chooser, so the user picks the target
        // app.
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, message);
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, getString(R.string.title_share)));
    }

    @Override
    public void openLoginView() {
        startActivity(new Intent(getApplicationContext(), LoginActivity.class));
    }

    @Override
    protected void onPause() {
        super.onPause();
        canShowErrorDialog=false;
    }

    @Override
    public void onRetryButtonClick() {
        if (getPresenter() != null) {
            getPresenter().refresh();
        }
    }

    @Override
    public void showAlertDialogOnErrorConnection() {
        // While paused the error is dropped, not deferred; the dialog's retry button leads to
        // onRetryButtonClick, which asks the presenter to refresh.
        if (canShowErrorDialog) {
            mAlertDialog = AlertRetryDialog.newInstance(getString(R.string.error_connection));
            mAlertDialog.show(getSupportFragmentManager(), AlertDialog.TAG);
        }
    }
}
