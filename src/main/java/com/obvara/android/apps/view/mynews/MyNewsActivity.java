/*
 * Shows a news screen with one tab per category and loads the chosen category into a NewsFragment,
 * while the presenter decides what appears through the IMyNewsView calls. User actions such as
 * pull to refresh, tab selection, archive taps, team clicks and retry go to the presenter. The
 * presenter answers through methods such as createNewsTabs, fillNewsTab, appendNewsList and the
 * style setters. The toolbar has a my-news look, a sport look and a single-team look, plus a
 * temporary team-list mode tracked by isTeamListShown that back press undoes. A bottom banner is
 * built in onCreate, stays hidden until an ad loads, and follows the activity's resume, pause and
 * destroy.
 */
package com.obvara.android.apps.view.mynews;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvara.android.apps.R;
import com.obvara.android.apps.model.modelview.MyNewsTeamModelView;
import com.obvara.android.apps.model.modelview.news.AdvModelView;
import com.obvara.android.apps.model.modelview.news.NewsItemListModelView;
import com.obvara.android.apps.model.network.NetworkProvider;
import com.obvara.android.apps.model.provider.AnalyticsProvider;
import com.obvara.android.apps.presenter.IMyNewsPresenter;
import com.obvara.android.apps.presenter.MyNewsPresenter;
import com.obvara.android.apps.util.AdvUtils;
import com.obvara.android.apps.util.ImageCache;
import com.obvara.android.apps.view.AMVPBasePresenterActivity;
import com.obvara.android.apps.view.adapter.FootballTeamListAdapter;
import com.obvara.android.apps.view.dialog.AlertDialog;
import com.obvara.android.apps.view.dialog.AlertRetryDialog;
import com.obvara.android.apps.view.news.ArchiveActivity;
import com.obvara.android.apps.view.news.NewsFragment;
import com.obvara.android.apps.view.toolbar.CDSToolbar;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.fennelia.android.mvp.presenter.annotation.MVPPresenterBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * MyNewsActivity is the Activity for "MyNews".<br/>
 * It is the container of one NewsFragment for each news category.
 */
@MVPPresenterBinder(presenter = MyNewsPresenter.class, lifecycle = 0)
public class MyNewsActivity extends AMVPBasePresenterActivity<IMyNewsPresenter> implements IMyNewsView, TabLayout.OnTabSelectedListener, NewsFragment.OnNewsArchiveClickListener, AlertRetryDialog.IAlertRetryView {

    /**
     * Only the presence of these extras is checked (hasExtra), never their values. Video wins over
     * photo in both fillNewsTab and onResume.
     */
    public static String EXTRA_IS_FOR_VIDEO = "EXTRA_IS_FOR_VIDEO";
    public static String EXTRA_IS_FOR_PHOTO = "EXTRA_IS_FOR_PHOTO";

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private CDSToolbar mToolbar;
    private TabLayout mTablayout;
    private LinearLayout mProgressContainer;
    private AlertRetryDialog mAlertDialog;

    private RecyclerView mTeamList;
    private View mAddtionalInfoMenu;
    private TextView mynewsSubMenuLabel;
    /**
     * True while setTeamlistStyle's list replaces the tabs. It makes back press and the close icon
     * restore the tabs instead of finishing the activity.
     */
    private boolean isTeamListShown = false;

    private View mCustomToolbar;
    private ImageView mCustomLogo;
    private ImageView mCustomBack;
    private TextView mCustomToolbarTitle;
    /**
     * Follows showProgress/hideProgress. It only changes when mProgressContainer was found, so
     * onTabSelected can tell the presenter a tab changed mid-load.
     */
    private boolean isLoadingInProgress;

    private View archiveButton;
    /**
     * Replaced on every fillNewsTab. It is null until the first call, so appendNewsList depends on
     * fillNewsTab having run first.
     */
    private NewsFragment newsFragment;

    private FrameLayout mContainerBottomAdv;
    private AdView mAdBannerBottom;
    /**
     * Set only by setGenericStyle. revertTeamListStyle restores the title from it after the team
     * list has overwritten the title.
     */
    private String toolbarLabel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mynews);
        mProgressContainer = (LinearLayout) findViewById(R.id.loading_container);

        archiveButton = findViewById(R.id.archive_button);

        if(Build.VERSION.SDK_INT < 21){
            ViewCompat.setElevation(archiveButton, 100);
        }
        mCustomToolbar = findViewById(R.id.custom_toolbar);
        mAddtionalInfoMenu = findViewById(R.id.mynews_sub_menu_hidden);
        mynewsSubMenuLabel = (TextView) findViewById(R.id.mynews_sub_menu_text);
        mToolbar = (CDSToolbar) findViewById(R.id.toolbar);

        mTablayout = (TabLayout) findViewById(R.id.my_news_tab_layout);

        mTeamList = (RecyclerView) findViewById(R.id.team_list);
        mTeamList.setLayoutManager(new LinearLayoutManager(this));

        mCustomLogo = (ImageView) findViewById(R.id.team_logo_toolbar);
        mCustomBack = (ImageView) findViewById(R.id.team_back_toolbar);
        mCustomToolbarTitle = (TextView) findViewById(R.id.team_name_toolbar);

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        // The refresh spinner is not stopped here; fillNewsTab, cleanOldNews and showEmptyLayout
        // each stop it once the presenter replies.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getPresenter().onRefreshRequested();
            }
        });
        mTablayout.addOnTabSelectedListener(this);
        // Both this button and the fragment's archive callback, onArchiveButtonClick, lead to the
        // same presenter call.
        archiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               getPresenter().onArchiveButtonClicked();
            }
        });

        mContainerBottomAdv = (FrameLayout) findViewById(R.id.container_bottom_adv);
        // The banner is created in code with a fixed BANNER size and starts GONE. It only becomes
        // visible from the listener set in loadBottomAdv.
        mAdBannerBottom = new AdView(this);
        mAdBannerBottom.setAdSize(AdSize.BANNER);
        mContainerBottomAdv.addView(mAdBannerBottom);
        mAdBannerBottom.setVisibility(View.GONE);
    }

    @Override
    public void setMyNewsStyle(){

        mToolbar.init(ContextCompat.getDrawable(this, R.drawable.left_arrow) ,
                ContextCompat.getDrawable(this, R.drawable.icon_edit), getString(R.string.my_news_toolbar_label), null);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Opens the configuration screen in edit mode. MyNewsConfActivity reads EXTRA_FROM_EDIT in
        // its onCreate and passes it to its presenter.
        mToolbar.setRightIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyNewsActivity.this, MyNewsConfActivity.class);
                intent.putExtra(MyNewsConfActivity.EXTRA_FROM_EDIT, true);
                startActivity(intent);
            }
        });
    }

    @Override
    public void setGenericStyle(String sportCategory, String teamLabel, @ColorInt int color){

        toolbarLabel = teamLabel;

        mToolbar.init(ContextCompat.getDrawable(this, R.drawable.left_arrow) ,
                null, toolbarLabel, null);
        mToolbar.setTitleTextColor(Color.BLACK);
        mToolbar.setToolbarTitleFont(R.font.gibson_regular);
        // Unselected tab labels are black and the selected one uses the sport colour, matching the
        // indicator line below.
        mTablayout.setTabTextColors(Color.BLACK, color);
        mTablayout.setSelectedTabIndicatorColor(color);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void setSpecificTeamStyle(MyNewsTeamModelView team){
        // Swaps the standard toolbar and tabs for the custom team header. Only one team is shown,
        // so no category tabs are needed.
        mCustomToolbar.setVisibility(View.VISIBLE);
        mToolbar.setVisibility(View.GONE);
        mTablayout.setVisibility(View.GONE);
        mCustomToolbarTitle.setText(team.getTeamName());
        mCustomBack.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.left_arrow));
        mCustomBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The logo URL is built from the team id, so the header image needs no separate lookup.
        ImageCache.loadImage(mCustomLogo, NetworkProvider.getUrlLogoTeamBig(team.getTeamId()));
    }

    /**
     * Enters team-list mode, reached only from the extra menu set up in fillAdditionalList. The
     * left icon is cleared, a close icon is added, the tabs and menu are hidden, and the list is
     * shown.
     */
    private void setTeamlistStyle(List<MyNewsTeamModelView> positions){
        mToolbar.setNavigationIcon(null);
        mToolbar.setToolbarTitleDrawableLeft(null);
        mToolbar.setRightIcon(R.drawable.icon_close);
        mToolbar.setRightIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                revertTeamListStyleOnBack();
            }
        });
        mToolbar.setTitleTextColor(Color.BLACK);
        mToolbar.setToolbarTitleFont(R.font.gibson_regular);
        mTablayout.setVisibility(View.GONE);
        mToolbar.setTitle(R.string.additional_team_list_label);
        mToolbar.setRightIcon(ContextCompat.getDrawable(this, R.drawable.icon_close));
        mTeamList.setVisibility(View.VISIBLE);
        mAddtionalInfoMenu.setVisibility(View.GONE);
        // A team tap goes to the presenter, which can answer with openMyNewsForSpecificTeam to
        // open a new instance of this activity.
        mTeamList.setAdapter(new FootballTeamListAdapter(this, positions, new FootballTeamListAdapter.OnTeamClickListener() {
            @Override
            public void onTeamClicked(MyNewsTeamModelView team) {
                getPresenter().onTeamClicked(team);
            }
        }));
        // Set last so back press reverts the list only after the list has been fully shown.
        isTeamListShown = true;
    }

    public void revertTeamListStyleOnBack(){
        revertTeamListStyle();
    }

    /**
     * Undoes setTeamlistStyle step by step. Clearing the adapter drops the list items until the
     * menu is tapped again, when a fresh adapter is built.
     */
    public void revertTeamListStyle(){
        mToolbar.setRightIcon(null);
        mToolbar.setNavigationIcon(R.drawable.left_arrow);
        mTablayout.setVisibility(View.VISIBLE);
        mTeamList.setVisibility(View.GONE);
        mAddtionalInfoMenu.setVisibility(View.VISIBLE);
        mToolbar.setTitle(toolbarLabel);
        mTeamList.setAdapter(null);
        isTeamListShown = false;
    }

    @Override
    public void createNewsTabs(ArrayList<String> listOfCategories){
        // Clearing first keeps repeated calls, for example after a refresh, from piling up
        // duplicate tabs.
        mTablayout.removeAllTabs();
        for(String tabLabel : listOfCategories) {
            mTablayout.addTab(mTablayout.newTab().setText(tabLabel));
        }
    }

    @Override
    public void appendNewsList(List<NewsItemListModelView> itemModels) {
        newsFragment.appendNewsList(itemModels);
    }

    @Override
    public void fillNewsTab(String category, String label) {
        if (mSwipeRefreshLayout.isRefreshing()){
            mSwipeRefreshLayout.setRefreshing(false);
        }
        // Each category gets a new fragment. switchFragment replaces the old one and records the
        // change on the back stack, which cleanOldNews pops.
        newsFragment = NewsFragment.newInstance(category);
        switchFragment(newsFragment, NewsFragment.TAG);
        // Analytics by screen type: an intent with EXTRA_IS_FOR_VIDEO is tracked as video even if
        // EXTRA_IS_FOR_PHOTO is also present. Without either extra it is tracked as news.
        if(getIntent().hasExtra(EXTRA_IS_FOR_VIDEO)) {
            AnalyticsProvider.trackVideo(MyNewsActivity.this, label);
        }else if(getIntent().hasExtra(EXTRA_IS_FOR_PHOTO)) {
            AnalyticsProvider.trackPhoto(this, label);
        }
        else {
            AnalyticsProvider.trackNews(MyNewsActivity.this, label);
        }
    }

    @Override
    public void cleanOldNews() {
        if (mAddtionalInfoMenu.getVisibility() == View.VISIBLE) {
            mAddtionalInfoMenu.setVisibility(View.GONE);
        }
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }

        // Removes the last news-fragment transaction added by switchFragment so old items vanish
        // before new data arrives. popBackStack runs asynchronously.
        getSupportFragmentManager()
                .popBackStack();
    }

    @Override
    public void hidetabs() {
        mTablayout.setVisibility(View.GONE);
    }

    @Override
    public void openArchive(String category, String label) {
        Intent intent = new Intent( getApplicationContext(), ArchiveActivity.class);
        // These keys are fixed literals that include the class name as text, not constants read
        // from ArchiveActivity. The receiving side must use the same strings.
        intent.putExtra("ArchiveActivity.EXTRA_CATEGORY_LABEL", label);
        intent.putExtra("ArchiveActivity.EXTRA_CATEGORY_ID", category);
        intent.putExtra("ArchiveActivity.EXTRA_TYPE_ARCHIVE", ArchiveActivity.TYPE_ARCHIVE_NEWS);
        startActivity(intent);
    }


    @Override
    public void fillAdditionalList(String sportId, final List<MyNewsTeamModelView> additionalList) {
        // The menu label depends on the sport id. The click handler keeps the list given here, so
        // a later call replaces both label and list.
        mynewsSubMenuLabel.setText(MyNewsHelper.getAdditionalLabelFromSubCategory(sportId));
        mAddtionalInfoMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setTeamlistStyle(additionalList);
            }
        });
        mAddtionalInfoMenu.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideAdditionalList() {
        mAddtionalInfoMenu.setVisibility(View.GONE);
    }

    @Override
    public void openMyNewsForSpecificTeam(String teamId) {
        // Starts another instance of this same activity on top. The "presenterId" extra carries
        // the team id, the same key MyNewsConfActivity.goToMyNews uses.
        Intent intent = new Intent(getApplicationContext(), MyNewsActivity.class);
        intent.putExtra("presenterId", teamId);
        startActivity(intent);
    }

    /**
     * super is not called, so back never pops the news-fragment back stack. It either leaves
     * team-list mode or finishes the activity.
     */
    @Override
    public void onBackPressed() {
        if (isTeamListShown) {
            revertTeamListStyleOnBack();
        }
        else {
            finish();
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The presenter is told about the mid-load change first, and the new tab is still reported
        // right after.
        if (isLoadingInProgress) {
            getPresenter().onTabSelectedWhileLoadingData();
        }
        if (tab != null){
            String label;
            // A tab without text sends a null label, and the position still identifies the tab.
            if (tab.getText() != null) {
                label = tab.getText().toString();
            }
            else {
                label = null;
            }
            getPresenter().onNewTabSelected(tab.getPosition(), label);
        }
    }

    @Override
    public void showProgress() {
        if (mProgressContainer != null) {
            mProgressContainer.setVisibility(View.VISIBLE);
            isLoadingInProgress = true;
        }
    }

    @Override
    public void hideProgress() {
        if (mProgressContainer != null) {
            mProgressContainer.setVisibility(View.GONE);
            isLoadingInProgress = false;
        }
    }

    @Override
    public void showEmptyLayout() {
        // Only stops a pending pull-to-refresh spinner; no empty-state view is changed here.
        if (mSwipeRefreshLayout.isRefreshing()){
            mSwipeRefreshLayout.setRefreshing(false);
        }

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    /**
     * Every call adds a back stack entry. Entries are removed only by cleanOldNews, since
     * onBackPressed does not pop them.
     */
    private void switchFragment(Fragment fragment, String TAG) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.news_container, fragment, TAG);
        transaction.addToBackStack(TAG);
        transaction.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner is resumed after super.onResume and paused before super.onPause, so it runs
        // only while the activity is in the foreground.
        mAdBannerBottom.resume();
        if(getPresenter() != null  && getPresenter().getViewModel() != null){
            MyNewsViewModel activityViewModel = getPresenter().getViewModel();
            if (activityViewModel != null){
                // Screen tracking priority: the my-news flag first, then a single team tracked
                // under its news id, then the video or photo extras. With none of these, nothing
                // is tracked.
                if (activityViewModel.trackMyNews()){
                    AnalyticsProvider.trackMyNews(this);
                } else if (activityViewModel.trackSpecificTeam()){
                    AnalyticsProvider.trackNews(this, getPresenter().getTeamForTracking().getNewsId());
                } else {
                    if(getIntent().hasExtra(EXTRA_IS_FOR_VIDEO)) {
                        AnalyticsProvider.trackVideo(this);
                    }else if(getIntent().hasExtra(EXTRA_IS_FOR_PHOTO)) {
                        AnalyticsProvider.trackPhoto(this);
                    }
                }
            }
        }
    }
    @Override
    protected void onPause() {
        mAdBannerBottom.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Destroyed before super.onDestroy to release the ad view while the activity is still
        // valid.
        mAdBannerBottom.destroy();
        super.onDestroy();
    }

    @Override
    public void onArchiveButtonClick() {
        getPresenter().onArchiveButtonClicked();
    }

    @Override
    public void loadBottomAdv(AdvModelView advModelView) {
        // AdView accepts an ad unit id only once. Only the first call with a non-empty id, made
        // while the banner id is still empty, sets up the banner, and later calls leave it alone.
        if(TextUtils.isEmpty(mAdBannerBottom.getAdUnitId()) && !TextUtils.isEmpty(advModelView.getAdUnitId())) {
            mAdBannerBottom.setAdUnitId(advModelView.getAdUnitId());
            mAdBannerBottom.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // The banner stays GONE if no ad ever loads, so a failed request leaves no
                    // empty gap.
                    mAdBannerBottom.setVisibility(View.VISIBLE);
                }
            });
            if (mAdBannerBottom.getAdUnitId() != null) {
                mAdBannerBottom.loadAd(AdvUtils.getAdRequest());
            }
        }
    }

    @Override
    public void showAlertDialogOnErrorConnection() {
        // A new dialog is built on each call. Its retry button reaches onRetryButtonClick, which
        // asks the presenter for a refresh.
        mAlertDialog = AlertRetryDialog.newInstance(getString(R.string.error_connection));
        mAlertDialog.show(getSupportFragmentManager(), AlertDialog.TAG);
    }

    @Override
    public void onRetryButtonClick() {
        getPresenter().onRefreshRequested();
    }

    /**
     * Closing the dialog triggers nothing; the screen keeps whatever it showed before the error.
     */
    @Override
    public void onCloseButtonClick() {

    }
}
