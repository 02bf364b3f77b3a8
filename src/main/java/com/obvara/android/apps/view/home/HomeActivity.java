/*
 * Runs the home screen as the view side of an MVP pair. The bound presenter decides what to show
 * and calls back through IHomeView, and this activity turns those calls into layout changes,
 * fragment swaps, dialogs and activity launches. User actions from the toolbar, swipe refresh,
 * live-match strip, drawer menu, tutorial and retry dialog mostly go to the presenter, though some
 * launches happen here directly. The left drawer is the shared state: launches through
 * openActivity close it if it is open, and Back closes it before leaving. The bottom banner ad is
 * created in onCreate and follows the activity's resume, pause and destroy.
 */
package com.obvara.android.apps.view.home;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.obvara.android.apps.R;
import com.obvara.android.apps.model.modelview.LiveMatchModelView;
import com.obvara.android.apps.model.modelview.MenuItemModelView;
import com.obvara.android.apps.model.modelview.news.AdvModelView;
import com.obvara.android.apps.model.provider.AnalyticsProvider;
import com.obvara.android.apps.model.provider.ConfigProvider;
import com.obvara.android.apps.presenter.HomePresenter;
import com.obvara.android.apps.presenter.IHomePresenter;
import com.obvara.android.apps.util.AdvUtils;
import com.obvara.android.apps.util.Utils;
import com.obvara.android.apps.view.AMVPBasePresenterActivity;
import com.obvara.android.apps.view.adapter.LiveMatchAdapter;
import com.obvara.android.apps.view.dialog.AlertDialog;
import com.obvara.android.apps.view.dialog.AlertRetryDialog;
import com.obvara.android.apps.view.dialog.NewsPaperMultipleChoiceDialog;
import com.obvara.android.apps.view.login.LoginActivity;
import com.obvara.android.apps.view.match.MatchActivity;
import com.obvara.android.apps.view.menu.MenuFragment;
import com.obvara.android.apps.view.mynews.MyNewsActivity;
import com.obvara.android.apps.view.mynews.MyNewsConfActivity;
import com.obvara.android.apps.view.news.ArchiveActivity;
import com.obvara.android.apps.view.news.NewsFragment;
import com.obvara.android.apps.view.notifications.NotificationsActivity;
import com.obvara.android.apps.view.scores.ScoresActivity;
import com.obvara.android.apps.view.search.SearchNewsActivity;
import com.obvara.android.apps.view.toolbar.CDSToolbar;
import com.obvara.android.apps.view.widenews.WideNewsActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.fennelia.android.mvp.presenter.annotation.MVPPresenterBinder;

@MVPPresenterBinder(presenter = HomePresenter.class)
public class HomeActivity
    extends AMVPBasePresenterActivity<IHomePresenter>
    implements IHomeView, MenuFragment.MenuFragmentCallback,
    NewsFragment.OnNewsArchiveClickListener, TutorialDialogFragment.OnTutorialFragmentCallback,
    AlertRetryDialog.IAlertRetryView, NewsPaperMultipleChoiceDialog.Callback {

  /**
   * Every open or close below uses Gravity.LEFT, and the drawer's state decides what Back, the
   * menu's back action and openActivity do.
   */
  private DrawerLayout mDrawerLayout;
  private SwipeRefreshLayout mSwipeRefreshLayout;

  /**
   * Container for the bottom banner; the AdView itself is built in onCreate and added here rather
   * than declared in the layout.
   */
  private FrameLayout mAdContainerBottom;
  private AdView mAdBannerBottom;

  /**
   * Full-screen loading overlay, shown by showProgress and hidden by hideProgress.
   */
  private View progressContainer;

  private CDSToolbar mToolbar;
  private RecyclerView mLiveMatchRecyclerView;
  private LiveMatchAdapter mLiveMatchAdapter;
  /**
   * These two fields each hold the dialog most recently shown; a new instance replaces it on every
   * show call.
   */
  private TutorialDialogFragment mTutorialDialogFragment;
  private AlertRetryDialog mAlertDialog;
  /**
   * Replaced with a fresh fragment on every fillNewsList call.
   */
  private NewsFragment newsFragment;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_home);

    progressContainer = findViewById(R.id.loading_container);
    mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
    mToolbar = (CDSToolbar) findViewById(R.id.toolbar);
    mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer);

    // A pull to refresh goes to the same onRefreshRequest as the retry button of the connection
    // dialog.
    mSwipeRefreshLayout.setColorSchemeColors(Color.RED);
    mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override public void onRefresh() {
        getPresenter().onRefreshRequest();
      }
    });

    // Drawables are passed as navigation icon, right icon and logo; the two listeners below give
    // the navigation icon the drawer toggle and the right icon the fullscreen news action.
    mToolbar.init(ContextCompat.getDrawable(getApplicationContext(), R.drawable.burger_menu),
        ContextCompat.getDrawable(getApplicationContext(), R.drawable.fullscreen),
        ContextCompat.getDrawable(getApplicationContext(), R.drawable.toolbar_logo));
    mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        toggleMenuDrawer();
      }
    });
    mToolbar.setRightIconOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        getPresenter().onFullscreenNewsClick();
      }
    });

    mLiveMatchRecyclerView = (RecyclerView) findViewById(R.id.activity_home_container_live_list);
    mAdContainerBottom = (FrameLayout) findViewById(R.id.ad_bottom);

    // The banner gets a size but no unit ID here; loadAdvertising sets the ID and starts the load,
    // and the view stays GONE until onAdLoaded makes it visible.
    mAdBannerBottom = new AdView(this);
    mAdBannerBottom.setAdSize(AdSize.BANNER);
    mAdContainerBottom.addView(mAdBannerBottom);
    mAdBannerBottom.setVisibility(View.GONE);
  }

  /**
   * Rebuilds the horizontal live strip from the view model's list on every call: a new layout
   * manager and adapter replace the old ones, so a refreshed list is shown in full. For example,
   * three live matches give a visible strip of three items, and a later call with an empty list
   * hides it again.
   */
  @Override public void fillLiveMatchList() {
    if (Utils.isNotEmpty(getPresenter().getViewModel().getLiveMatchModelViewList())) {
      mLiveMatchRecyclerView.setVisibility(View.VISIBLE);
      mLiveMatchRecyclerView.setLayoutManager(
          new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
      mLiveMatchAdapter = new LiveMatchAdapter(
          getPresenter().getViewModel().getLiveMatchModelViewList(),
          new LiveMatchAdapter.OnLiveMatchClickListener() {
            @Override public void onLiveMatchClicked(LiveMatchModelView liveMatch) {
              // Only the ids and team names come from the clicked match; the two trailing
              // arguments are always empty strings here.
              getPresenter().onMatchClicked(liveMatch.getMatchId(), liveMatch.getSeasonId(),
                  liveMatch.getHomeTeamName(), liveMatch.getAwayTeamName(), "", "");
            }

            @Override public void onLiveButtonClicked() {
              getPresenter().onLiveButtonClicked();
            }
          }, getApplicationContext());

      // Add the transparent divider only the first time
      if (!getPresenter().getViewModel().isLiveDividerAdded()) {
        // Each addItemDecoration call adds one more decoration, so without the view model flag a
        // second fill would space items twice.
        Drawable divider = ContextCompat.getDrawable(getApplicationContext(),
            R.drawable.divider_live_match_transparent);
        DividerItemDecoration dividerItemDecoration =
            new DividerItemDecoration(getApplicationContext(), DividerItemDecoration.HORIZONTAL);
        dividerItemDecoration.setDrawable(divider);
        mLiveMatchRecyclerView.addItemDecoration(dividerItemDecoration);

        // We added it just the first time.
        getPresenter().getViewModel().setLiveDividerAdded(true);
      }

      mLiveMatchRecyclerView.setAdapter(mLiveMatchAdapter);
    } else {
      mLiveMatchRecyclerView.setVisibility(View.GONE);
    }
  }

  @Override public void loadAdvertising(AdvModelView advModelView) {
    // The unit ID and listener are set only while the AdView has no unit ID, so later calls do
    // nothing. If the model's ID is null or empty, nothing is set or loaded and the next call
    // tries again.
    if (TextUtils.isEmpty(mAdBannerBottom.getAdUnitId()) && !TextUtils.isEmpty(advModelView.getAdUnitId())) {
      mAdBannerBottom.setAdUnitId(advModelView.getAdUnitId());

      // The banner turns visible only once an ad has loaded, so a request that never loads leaves
      // the bottom view hidden.
      mAdBannerBottom.setAdListener(new AdListener() {
        @Override public void onAdLoaded() {
          super.onAdLoaded();

          mAdBannerBottom.setVisibility(View.VISIBLE);
        }
      });

      if (advModelView.getAdUnitId() != null) {
        mAdBannerBottom.loadAd(AdvUtils.getAdRequest());
      }
    }
  }

  /**
   * Replacing keeps a single MenuFragment in the drawer container even if fillMenu runs again,
   * registered under MenuFragment.TAG.
   */
  @Override public void fillMenu() {
    MenuFragment menuFragment = MenuFragment.newInstance();
    getSupportFragmentManager().beginTransaction()
        .replace(R.id.home_left_drawer_container, menuFragment, MenuFragment.TAG)
        .commit();
  }

  /**
   * The event id travels under the "presenterId" key, the same key used for match, wide news and
   * My News launches; opening through openActivity also closes the drawer.
   */
  @Override public void openScores(String eventId) {
    Intent scores = new Intent(getApplicationContext(), ScoresActivity.class);
    scores.putExtra("presenterId", eventId);
    openActivity(scores);
  }

  /**
   * The drawer is toggled first, which closes it when the menu was open, then the item type picks
   * the action. Example: a CATEGORY item hands idOrValue to the presenter, while URL and BROWSER
   * use argument, the first through the presenter and the second opened directly; types not listed
   * are ignored.
   */
  @Override
  public void onMenuItemClick(MenuItemModelView.EnumMenuItemType type, String idOrValue, String argument) {
    // Close menu
    toggleMenuDrawer();

    switch (type) {
      case LIVE:
        getPresenter().onMenuItemLiveClicked();
        break;
      case MY_NEWS:
        getPresenter().onMyNewsClicked();
        break;
      // The MENU type leads to the scores flow.
      case MENU:
        getPresenter().onMenuItemScoresClicked();
        break;
      case CATEGORY:
        getPresenter().onMenuItemCategoryClicked(idOrValue);
        break;
      case PHOTOS:
        getPresenter().onMenuItemPhotoClicked(idOrValue);
        break;
      case VIDEOS:
        getPresenter().onMenuItemVideoClicked(idOrValue);
        break;
      case URL:
        getPresenter().onGenericEntryWithUrlClicked(argument);
        break;
      case BROWSER:
        Utils.openGenericUrl(this, argument);
        break;
      default:
        break;
    }
  }

  /**
   * Same target as onManageMyNewsButtonClick, reached from the presenter instead of the menu.
   */
  @Override public void openMyNewsConfigView() {
    openActivity(new Intent(getApplicationContext(), MyNewsConfActivity.class));
  }

  //////////////////////////////////////////////////////////////////////////////////////////////////
  // Menu callbacks start
  //////////////////////////////////////////////////////////////////////////////////////////////////
  @Override public void onLoginButtonClick() {
    openActivity(new Intent(getApplicationContext(), LoginActivity.class));
  }

  @Override public void onManageMyNewsButtonClick() {
    openActivity(new Intent(getApplicationContext(), MyNewsConfActivity.class));
  }

  @Override public void onManageNotificationsButtonClick() {
    openActivity(new Intent(getApplicationContext(), NotificationsActivity.class));
  }

  @Override public void onSearchConfirmed(String searchText) {
    getPresenter().onSearchConfirmed(searchText);
  }
  //////////////////////////////////////////////////////////////////////////////////////////////////
  // Menu callbacks end
  //////////////////////////////////////////////////////////////////////////////////////////////////

  @Override public void onBackMenuPressed() {
    // Only closes the drawer and never opens it, unlike toggleMenuDrawer.
    if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
      mDrawerLayout.closeDrawer(Gravity.LEFT);
    }
  }

  /**
   * The new activity is started before the drawer is closed; the open check makes the toggle act
   * as a close.
   */
  private void openActivity(Intent intent) {
    startActivity(intent);
    if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
      toggleMenuDrawer();
    }
  }

  @Override public void toggleMenuDrawer() {
    if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
      mDrawerLayout.closeDrawer(Gravity.LEFT);
    } else {
      mDrawerLayout.openDrawer(Gravity.LEFT);
    }
  }

  /**
   * Each call swaps in a new NewsFragment for the given category, dropping the previous one from
   * the news container.
   */
  @Override public void fillNewsList(String categoryId) {
    newsFragment = NewsFragment.newInstance(categoryId);

    getSupportFragmentManager().beginTransaction()
        .replace(R.id.container_news, newsFragment)
        .commit();
  }

  /**
   * Started directly rather than through openActivity, so the drawer is left as it is;
   * openMatchDetail and openArchive do the same.
   */
  @Override public void showWideNews(String viewName) {
    Intent wideNews = new Intent(getApplicationContext(), WideNewsActivity.class);
    wideNews.putExtra("presenterId", viewName);
    startActivity(wideNews);
  }

  /**
   * The swipe spinner is stopped first, so a refresh shows only the full-screen loader instead of
   * both indicators.
   */
  @Override public void showProgress() {
    mSwipeRefreshLayout.setRefreshing(false);
    progressContainer.setVisibility(View.VISIBLE);
  }

  @Override public void hideProgress() {
    progressContainer.setVisibility(View.GONE);
  }

  @Override public void openMatchDetail(String matchId) {
    Intent match = new Intent(getApplicationContext(), MatchActivity.class);
    match.putExtra("presenterId", matchId);
    startActivity(match);
  }

  @Override public void openMyNews(String categoryId) {
    Intent intent = new Intent(getApplicationContext(), MyNewsActivity.class);
    intent.putExtra("presenterId", categoryId);
    openActivity(intent);
  }

  /**
   * The search id goes under "EXTRA_SEARCH", not "presenterId".
   */
  @Override public void openMyNewsForSearch(String searchId) {
    Intent intent = new Intent(getApplicationContext(), SearchNewsActivity.class);
    intent.putExtra("EXTRA_SEARCH", searchId);
    openActivity(intent);
  }

  /**
   * Resumes the banner and records a home screen view each time the activity returns to the
   * foreground.
   */
  @Override protected void onResume() {
    super.onResume();
    mAdBannerBottom.resume();
    AnalyticsProvider.trackHome(this);
  }

  /**
   * The banner is paused before super.onPause and destroyed before super.onDestroy, the reverse of
   * onResume where it resumes after super.
   */
  @Override protected void onPause() {
    mAdBannerBottom.pause();
    super.onPause();
  }

  @Override protected void onDestroy() {
    mAdBannerBottom.destroy();
    super.onDestroy();
  }

  /**
   * With the drawer open, Back only closes it; the next Back goes to the default handling.
   */
  @Override public void onBackPressed() {
    if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
      mDrawerLayout.closeDrawer(Gravity.LEFT);
      return;
    }

    super.onBackPressed();
  }

  /**
   * imagePath is stored under the category label key and dayString under the category id key, with
   * the archive type fixed to news.
   */
  @Override public void openArchive(String dayString, String imagePath) {
    Intent intent = new Intent(getApplicationContext(), ArchiveActivity.class);
    intent.putExtra("ArchiveActivity.EXTRA_CATEGORY_LABEL", imagePath);
    intent.putExtra("ArchiveActivity.EXTRA_CATEGORY_ID", dayString);
    intent.putExtra("ArchiveActivity.EXTRA_TYPE_ARCHIVE", ArchiveActivity.TYPE_ARCHIVE_NEWS);
    startActivity(intent);
  }

  //////////////////////////////////////////////////////////////////////////////////////////////////
  // TUTORIAL DIALOG
  //////////////////////////////////////////////////////////////////////////////////////////////////

  @Override public void onTutorialDismissed() {
    getPresenter().onTutorialDismissed();
  }

  /**
   * A new tutorial instance is shown on each call; its dismissal comes back through
   * onTutorialDismissed and on to the presenter.
   */
  @Override public void showTutorial() {
    mTutorialDialogFragment = TutorialDialogFragment.newInstance();
    mTutorialDialogFragment.show(getSupportFragmentManager(), TutorialDialogFragment.TAG);
  }

  @Override public void onArchiveButtonClick() {
  }

  @Override public void onCloseButtonClick() {
  }

  //////////////////////////////////////////////////////////////////////////////////////////////////
  // ALERT DIALOG - Override
  //////////////////////////////////////////////////////////////////////////////////////////////////
  @Override public void showAlertDialogOnErrorConnection() {
    // Shows a fresh retry dialog with the connection error text; tapping retry comes back through
    // onRetryButtonClick.
    mAlertDialog = AlertRetryDialog.newInstance(getString(R.string.error_connection));
    mAlertDialog.show(getSupportFragmentManager(), AlertDialog.TAG);
  }

  /**
   * With a presenter present, this triggers the same refresh as a swipe.
   */
  @Override public void onRetryButtonClick() {
    if (getPresenter() != null) {
      getPresenter().onRefreshRequest();
    }
  }

  /**
   * Opens the newspaper URL read from ConfigProvider.
   */
  @Override public void onStoreClick(String storeUrl) {
    Utils.openGenericUrl(this, ConfigProvider.getUrlNewspaper());
  }

  @Override public void onWebClick(String webUrl) {
    Utils.openGenericUrl(this, webUrl);
  }
}
