/*
 * Lets the user choose which sports and teams send notifications, shown as tabs over a ViewPager.
 * The presenter fills its view model and calls onDataSportAvailable or onDataTeamAvailable. Each
 * of these copies its list into the one shared pager adapter and attaches the adapter again. The
 * two fragments send toggles back through their callback interfaces, and this activity forwards
 * them to the presenter, which may then call refreshView or reportError.
 */
package com.obvara.android.apps.view.notifications;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.Toast;

import com.obvara.android.apps.R;
import com.obvara.android.apps.model.modelview.NotificationsSportModelView;
import com.obvara.android.apps.model.modelview.NotificationsTeamModelView;
import com.obvara.android.apps.model.provider.AnalyticsProvider;
import com.obvara.android.apps.presenter.INotificationsPresenter;
import com.obvara.android.apps.presenter.NotificationsPresenter;
import com.obvara.android.apps.view.AMVPBasePresenterActivity;
import com.obvara.android.apps.view.adapter.NotificationsPagerAdapter;
import com.obvara.android.apps.view.toolbar.CDSToolbar;
import com.fennelia.android.mvp.presenter.annotation.MVPPresenterBinder;

/**
 * Notifications activity
 */
@MVPPresenterBinder(presenter = NotificationsPresenter.class,
                    lifecycle = 0
)
public class NotificationsActivity extends AMVPBasePresenterActivity<INotificationsPresenter> implements INotificationsView, NotificationsSportFragment.NotificationsSportFragmentCallback, NotificationsTeamFragment.NotificationsTeamFragmentCallback {

    private CDSToolbar mToolbar;
    private TabLayout mTabLayout;
    private View mProgressView;
    private ViewPager mViewPager;
    private NestedScrollView mNestedScroll;
    private NotificationsPagerAdapter mTabAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);
        mToolbar = (CDSToolbar) findViewById(R.id.toolbar);
        mTabLayout = TabLayout.class.cast(findViewById(R.id.notifications_tab_layout));
        mViewPager = ViewPager.class.cast(findViewById(R.id.notifications_view_pager));
        mNestedScroll = NestedScrollView.class.cast(findViewById(R.id.notifications_nested_scroll));
        mProgressView = findViewById(R.id.loading_container);
        // initView needs every view looked up above, so it must run after them.
        initView();
    }

    public void initView(){
        mToolbar.init(ContextCompat.getDrawable(this, R.drawable.left_arrow), null, getResources().getString(R.string.activity_notifications_title), null);
        mToolbar.setToolbarTitleFont(R.font.gibson_regular);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Fill-viewport stretches the pager to the scroll view's height, so short lists still fill
        // the screen.
        mNestedScroll.setFillViewport(true);
        // The adapter is built once here but is attached to the pager only when data arrives.
        mTabAdapter = new NotificationsPagerAdapter(getSupportFragmentManager(), this);
        // Pages within two positions of the current one stay created, so their fragments are not
        // rebuilt when the user switches between nearby tabs.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The tabs follow the pager's adapter, so they are rebuilt when setAdapter is called later
        // with data.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public void onDataSportAvailable() {
        // A null sport list leaves the adapter unattached, so no pages show until some data is
        // available.
        if (getPresenter().getViewModel().getSports() != null){
            mTabAdapter.setSportData(getPresenter().getViewModel().getSports());
            // The same adapter is attached again after each data type arrives, so the pages
            // rebuild with whichever lists are present; for example sport first, then team, gives
            // two attach calls.
            mViewPager.setAdapter(mTabAdapter);
        }

    }

    @Override
    public void onDataTeamAvailable() {
        if (getPresenter().getViewModel().getTeams() != null){
            mTabAdapter.setTeamData(getPresenter().getViewModel().getTeams());
            mViewPager.setAdapter(mTabAdapter);
        }
    }

    @Override
    public void showProgress() {
        mProgressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        mProgressView.setVisibility(View.GONE);
    }

    @Override
    public void onSportClick(NotificationsSportModelView sport, boolean state) {
        // Toggles go straight to the presenter, and the view does not change the model itself.
        getPresenter().updateSportNotification(sport, state);
    }

    @Override
    public void onTeamClick(NotificationsTeamModelView team, boolean state) {
        getPresenter().updateTeamNotification(team, state);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsProvider.trackNotificationSettings(this);
    }

    @Override
    public void reportError(Throwable t) {
        // The throwable is neither shown nor logged; the user sees only the generic message.
        Toast.makeText(this, R.string.generic_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void refreshView() {
        // Redrawing is left to the pager adapter, which works from the view model data it was
        // given.
        mTabAdapter.refhresViewFromModel();
    }
}
