/*
 * A full-screen, swipeable news pager with a page header and a horizontal live-match strip, bound
 * to WideNewsPresenter through the MVPPresenterBinder annotation. onLiveNewsDataAvailable and
 * fillLiveMatchList read the presenter's view model to build the pager adapter and the strip. Taps
 * on a page come back from the page fragments through onNewsClick and go to the presenter. The
 * show methods open a detail screen by registering a presenter with ExternalPresenterManager and
 * passing its id in the "presenterId" extra. The pager's last page works as an exit page: swiping
 * onto it slides the header and strip away and then closes the activity.
 */
package com.obvara.android.apps.view.widenews;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obvara.android.apps.R;
import com.obvara.android.apps.model.modelview.LiveMatchModelView;
import com.obvara.android.apps.model.modelview.news.NewsItemListModelView;
import com.obvara.android.apps.model.modelview.news.NewsModelView;
import com.obvara.android.apps.presenter.ExternalPresenterManager;
import com.obvara.android.apps.presenter.IWideNewsPresenter;
import com.obvara.android.apps.presenter.WideNewsPresenter;
import com.obvara.android.apps.util.Utils;
import com.obvara.android.apps.view.AMVPBasePresenterActivity;
import com.obvara.android.apps.view.adapter.LiveMatchAdapter;
import com.obvara.android.apps.view.adapter.WideNewsPagerAdapter;
import com.obvara.android.apps.view.match.MatchActivity;
import com.obvara.android.apps.view.media.GalleryDetailActivity;
import com.obvara.android.apps.view.newsdetail.NewsDetailActivity;
import com.obvara.android.apps.view.video.VideoDetailActivity;
import com.obvara.android.apps.view.widget.GalleryHeaderLayout;
import com.fennelia.android.mvp.presenter.annotation.MVPPresenterBinder;

import java.util.ArrayList;

@MVPPresenterBinder(lifecycle = 0, presenter = WideNewsPresenter.class)
public class WideNewsActivity extends AMVPBasePresenterActivity<IWideNewsPresenter> implements IWideNewsView,
        WideNewsPageFragment.WideNewsPageFragmentCallback {

    /**
     * The page count, read from the adapter once news arrives, and 0 until then. Index count-1 is
     * the exit page, so the indicator total is count-1. For example, 5 pages give an indicator
     * total of 4.
     */
    private int mAdapterEffectiveSize;
    /**
     * Created once in initView, but attached to the pager only after news data arrives.
     */
    private WideNewsPagerAdapter mTabAdapter;

    private ViewPager mViewPager;
    private ArrayList<NewsItemListModelView> mNewsModelViewList;
    private RecyclerView mLiveMatchRecyclerView;
    private LiveMatchAdapter mLiveMatchAdapter;
    private GalleryHeaderLayout mHeader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wide_news);
        mViewPager = (ViewPager) findViewById(R.id.wide_news_view_pager);
        mLiveMatchRecyclerView = (RecyclerView) findViewById(R.id.container_live_list);
        mHeader = (GalleryHeaderLayout) findViewById(R.id.wide_news_header_container);
        initView();
    }

    public void initView() {
        mHeader.setOnCloseClickListener(onClose);
        mHeader.setOnArrowClickListener(onArrowClick);
        mTabAdapter = new WideNewsPagerAdapter(getSupportFragmentManager());

        // Drives the header indicator, the slide-out of the header and strip, and closing on the
        // exit page. All three depend on mAdapterEffectiveSize.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // The last page reported by onPageSelected, checked when scrolling settles to see
            // whether the exit page was reached.
            private int lastSelectedPage = 0;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The header and strip follow the finger only while dragging from the last real
                // page (count-2) toward the exit page. With 5 pages, position 3 and a 200 px
                // offset shift both by -200 px. Lower positions reset the shift to 0, and position
                // count-1 leaves it as it is.
                if (position == mAdapterEffectiveSize - 2) {
                    applyShift(positionOffsetPixels);
                } else if (position < mAdapterEffectiveSize - 1) {
                    applyShift(0);
                }
            }

            @Override
            public void onPageSelected(int position) {
                lastSelectedPage = position;
                // The exit page has no slot in the indicator, so the indicator is updated only for
                // real pages.
                if (position < mAdapterEffectiveSize-1) {
                    setCurrentPageIndicator(position, mAdapterEffectiveSize-1);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Closing waits for the scroll to go idle so the swipe can finish first. The
                // pending transition uses no enter animation (0) and a fade-out on exit.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    if (lastSelectedPage == mAdapterEffectiveSize-1) {
                        finish();
                        overridePendingTransition(0, android.R.anim.fade_out);
                    }
                }
            }
        });
    }

    /**
     * Moves the header and the live strip left by the same pixel amount the page has scrolled, so
     * they leave the screen together with it. Passing 0 puts them back.
     */
    private void applyShift(int positionOffsetPixels) {
        mHeader.setTranslationX(-positionOffsetPixels);
        mLiveMatchRecyclerView.setTranslationX(-positionOffsetPixels);
    }

    @Override
    public void onLiveNewsDataAvailable() {
        // The adapter is set only when the model holds a news list. The count is read from the
        // adapter after it gets the data, and the indicator starts at page 0.
        if (getPresenter().getViewModel().getNewsModelViews() != null) {
            mNewsModelViewList = getPresenter().getViewModel().getNewsModelViews();
            mTabAdapter.setNewsData(mNewsModelViewList);
            mViewPager.setAdapter(mTabAdapter);
            mAdapterEffectiveSize = mTabAdapter.getCount();
            setCurrentPageIndicator(0, mAdapterEffectiveSize-1); /*(size-1) -> add virtual dummy page*/
        }
    }

    @Override
    public void onNewsClick(NewsItemListModelView newsItemListModelView) {
        // Taps from both kinds of page fragment end up here, and the presenter decides what to
        // open.
        getPresenter().onDetailRequested(newsItemListModelView);
    }

    /**
     * current is the pager's zero-based position, and totalValue leaves out the exit page.
     */
    public void setCurrentPageIndicator(int current, int totalValue) {
        mHeader.setPage(current, totalValue);
    }

    @Override
    public void fillLiveMatchList() {
        // The strip is shown only when Utils.isNotEmpty accepts the model's live-match list.
        // Otherwise it is set to GONE so it takes no space.
        if (Utils.isNotEmpty(getPresenter().getViewModel().getLiveMatchModelViewList())) {
            mLiveMatchRecyclerView.setVisibility(View.VISIBLE);
            mLiveMatchRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

            // The adapter gets the model's list and the onLiveMatchClick listener. A horizontal
            // DividerItemDecoration that uses the transparent divider drawable spaces the items
            // apart.
            mLiveMatchAdapter = new LiveMatchAdapter(getPresenter().getViewModel().getLiveMatchModelViewList(), onLiveMatchClick, 1, this);
            Drawable divider = ContextCompat.getDrawable(this, R.drawable.divider_live_match_transparent);
            DividerItemDecoration dividerDecoration = new DividerItemDecoration(this, LinearLayoutManager.HORIZONTAL);
            dividerDecoration.setDrawable(divider);
            mLiveMatchRecyclerView.addItemDecoration(dividerDecoration);
            mLiveMatchRecyclerView.setAdapter(mLiveMatchAdapter);
        } else {
            mLiveMatchRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNewsDetail(NewsModelView newsModelView) {
        Intent intent = new Intent(this, NewsDetailActivity.class);
        // The int news id is passed as a string. The returned id names the registered presenter
        // and is the only extra the detail activity receives.
        String presenterId = ExternalPresenterManager.createNewsDetailPresenter(Integer.toString(newsModelView.getIdNews()),
                                                                            newsModelView.getCategoryLabelPath(),
                                                                            newsModelView.getTitle(),
                                                                            newsModelView.getUrl());
        intent.putExtra("presenterId", presenterId);

        startActivity(intent);
    }

    @Override
    public void showPhoto(NewsModelView newsModelView) {
        Intent intent = new Intent(this, GalleryDetailActivity.class);
        // Follows the same pattern as showNewsDetail but leaves out the URL.
        String presenterId = ExternalPresenterManager.createGalleryDetailPresenter(Integer.toString(newsModelView.getIdNews()),
                                                                               newsModelView.getCategoryLabelPath(),
                                                                               newsModelView.getTitle());
        intent.putExtra("presenterId", presenterId);
        startActivity(intent);
    }

    @Override
    public void showVideo(NewsModelView newsModelView) {
        // The video detail presenter needs only the news id.
        String presenterId = ExternalPresenterManager.createVideoDetailPresenter(Integer.toString(newsModelView.getIdNews()));
        Intent intent = new Intent(this, VideoDetailActivity.class);
        intent.putExtra("presenterId", presenterId);
        startActivity(intent);
    }

    @Override
    public void openGenericUrl(String url) {
        Utils.openGenericUrl(this, url);
    }

    /**
     * An instance field set up at construction, before onCreate, so it is ready when
     * fillLiveMatchList hands it to the adapter.
     */
    private LiveMatchAdapter.OnLiveMatchClickListener onLiveMatchClick = new LiveMatchAdapter.OnLiveMatchClickListener() {
        @Override
        public void onLiveMatchClicked(LiveMatchModelView liveMatchModelView) {
            // The match presenter gets the match id, the season id and both team names. The last
            // two arguments are passed as empty strings.
            String presenterId = ExternalPresenterManager.createMatchPresenter(liveMatchModelView.getMatchId(), liveMatchModelView.getSeasonId(),
                    liveMatchModelView.getHomeTeamName(),
                    liveMatchModelView.getAwayTeamName(),
                    "", "");
            Intent intent = new Intent(getApplicationContext(), MatchActivity.class);
            intent.putExtra("presenterId", presenterId);
            startActivity(intent);
        }

        @Override
        public void onLiveButtonClicked() {
            // The live button is handled by the presenter, not here.
            getPresenter().onLiveButtonClick();
        }
    };

    /**
     * Set up at construction like onClose, so initView can register it. Each arrow pages the pager
     * one step through arrowScroll, and any direction other than -1 or 1 is ignored.
     */
    private GalleryHeaderLayout.OnArrowClickListener onArrowClick = new GalleryHeaderLayout.OnArrowClickListener() {
        @Override
        public void onArrowClicked(int direction) {
            // -1: left arrow, 1: right arrow
            if (direction == -1) {
                mViewPager.arrowScroll(View.FOCUS_LEFT);
            }
            if (direction == 1) {
                mViewPager.arrowScroll(View.FOCUS_RIGHT);
            }
        }
    };

    private GalleryHeaderLayout.OnCloseClickListener onClose = new GalleryHeaderLayout.OnCloseClickListener() {
        @Override
        public void onClose() {
            // Closes without the fade-out used when swiping to the exit page.
            finish();
        }
    };
}
