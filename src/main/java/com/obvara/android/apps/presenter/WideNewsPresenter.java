/*
 * Feeds a wide news screen with a flattened news list and the live-match list, and turns taps into
 * navigation. An EventBus subscriber, registered in onCreate and unregistered in onDestroy,
 * receives home-news and live-match updates: news go through filterWideNewsList into the
 * WideNewsViewModel, matches go in directly, and each update then adds a view event telling the
 * view new data is there. Taps on items pick a detail view by launch type, or post a
 * LinkSectionEvent on the bus to jump to another section, as the live button always does.
 */
package com.obvara.android.apps.presenter;

import com.obvara.android.apps.model.eventbus.ConnectionErrorEvent;
import com.obvara.android.apps.model.eventbus.LinkSectionEvent;
import com.obvara.android.apps.model.eventbus.UpdateHomeLiveMatchEvent;
import com.obvara.android.apps.model.eventbus.UpdateHomeNewsEvent;
import com.obvara.android.apps.model.eventbus.UpdateHomeNewsSubscriber;
import com.obvara.android.apps.model.modelview.LiveMatchModelView;
import com.obvara.android.apps.model.modelview.news.HorizontalNewsModelView;
import com.obvara.android.apps.model.modelview.news.NewsItemListModelView;
import com.obvara.android.apps.model.modelview.news.NewsModelView;
import com.obvara.android.apps.model.modelview.news.NewspaperModelView;
import com.obvara.android.apps.model.modelview.news.PairNewsModelView;
import com.obvara.android.apps.model.network.synchronizer.HomeLiveMatchSynchronizer;
import com.obvara.android.apps.model.provider.ConfigProvider;
import com.obvara.android.apps.util.Logger;
import com.obvara.android.apps.util.SectionMatcher;
import com.obvara.android.apps.view.widenews.IWideNewsView;
import com.obvara.android.apps.view.widenews.WideNewsViewModel;
import com.fennelia.android.mvp.presenter.AMVPPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WideNewsPresenter extends AMVPPresenter<WideNewsViewModel, IWideNewsView> implements IWideNewsPresenter {

    /**
     * DETAIL_CLICKED is the one key shared by every detail navigation in onDetailRequested.
     */
    private static final String KEYVIEW_EXAMPLE = "KEYVIEW_EXAMPLE";
    private static final String DETAIL_CLICKED = "DETAIL_CKLICKED";
    private static final String KEYVIEW_FILL_LIVE_MATCHES_LIST = "KEYVIEW_FILL_LIVE_MATCHES_LIST";

    /**
     * Cap on news entries taken from the feed; the newspaper item is appended after the cap, so
     * the list holds at most MAX_NEWS_NUMBER plus one.
     */
    private static final int MAX_NEWS_NUMBER = 15;

    /**
     * Held in a field so the same instance is both registered and unregistered on the default
     * EventBus.
     */
    private UpdateHomeNewsSubscriber mUpdateHomeNewsSubscriber = new UpdateHomeNewsSubscriber() {
        @Override
        @Subscribe
        public void onEvent(UpdateHomeNewsEvent updateHomeNewsEvent) {
            if (updateHomeNewsEvent != null) {
                // A news event with no home news model still calls init with null, which yields an
                // empty list and replaces the stored news with it.
                List<NewsItemListModelView> newsModelViews = null;
                if (updateHomeNewsEvent.getHomeNewsModelView() != null) {
                    newsModelViews = updateHomeNewsEvent.getHomeNewsModelView().getNewsItemListModelViews();
                }
                init(newsModelViews);
            }
        }

        @Override
        @Subscribe
        public void onEvent(UpdateHomeLiveMatchEvent updateHomeLiveMatchEvent) {
            if (updateHomeLiveMatchEvent != null) {
                // The match list is passed on as it is, including null.
                ArrayList<LiveMatchModelView> modelViews = updateHomeLiveMatchEvent.getLiveMatchModelViews();
                fillLiveMatchesList(modelViews);
            }
        }

        @Override
        public void onEvent(ConnectionErrorEvent connectionErrorEvent) {

        }
    };

    public void init(List<NewsItemListModelView> newsItemListModelViewList) {

        // The view model is updated before the event is added, so the new list is already stored
        // when the view is notified.
        ArrayList<NewsItemListModelView> viewModelList = filterWideNewsList(newsItemListModelViewList);

        //set viewmodel status
        getViewModel().setNewsModelViews(viewModelList);

        //add the event to show it
        addViewEvent(KEYVIEW_EXAMPLE, new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    getView().onLiveNewsDataAvailable();
                }
            }
        });
    }

    @Override
    public void onCreate() {
        // setViewModel must come before fillLiveMatchesList, which writes into getViewModel(). The
        // current matches from HomeLiveMatchSynchronizer are loaded here, before any update event
        // can arrive, and registering on the bus comes last.
        super.onCreate();
        //model init
        setViewModel(new WideNewsViewModel());

        //set data
        fillLiveMatchesList(HomeLiveMatchSynchronizer.getMatches());

        //EventBus Subscribe
        EventBus.getDefault().register(mUpdateHomeNewsSubscriber);

    }

    @Override
    public void onDestroy() {
        // Unregisters the same subscriber instance registered in onCreate.
        EventBus.getDefault().unregister(mUpdateHomeNewsSubscriber);
        super.onDestroy();
    }

    private ArrayList<NewsItemListModelView> filterWideNewsList(List<NewsItemListModelView> newsItemListModelViewList) {
        /* Flatten the list into single items, up to MAX_NEWS_NUMBER, with the newspaper at the end */
        ArrayList<NewsItemListModelView> viewModelList = new ArrayList<>();
        if (newsItemListModelViewList == null) {
            return viewModelList;
        }
        NewspaperModelView newspaperModelView = null;
        // Worked example: BIG, PAIR(a, b), NEWSPAPER, then a HORIZONTAL list of 14: BIG, a and b
        // give 3 entries, the newspaper is only remembered, the horizontal list adds 12 and its
        // last 2 are dropped at the cap of 15, then the newspaper is appended for 16. View types
        // with no case here are skipped.
        for (NewsItemListModelView item : newsItemListModelViewList) {
            Logger.d("NEWS", "type: " + item.getViewType());
            switch (item.getViewType()) {
                //Single news
                case NewsItemListModelView.TYPE_NEWS_BIG:
                case NewsItemListModelView.TYPE_NEWS_SMALL_LANDSCAPE:
                case NewsItemListModelView.TYPE_NEWS_SPECIAL_ITEM_LIST:
                case NewsItemListModelView.TYPE_NEWS_PHOTOVIDEO_AREA_SINGLE_ITEM:
                case NewsItemListModelView.TYPE_NEWS_BOX:
                    // Items past the cap are skipped, but the loop keeps going so a later
                    // newspaper is still found.
                    if (viewModelList.size() < MAX_NEWS_NUMBER) {
                        viewModelList.add(item);
                    }
                    break;

                //Pair Cell
                case NewsItemListModelView.TYPE_NEWS_PAIR:
                    PairNewsModelView pairNewsModelView = (PairNewsModelView) item;
                    // Each half of a pair is added as its own entry and only if not null; the pair
                    // object itself is never added.
                    if (pairNewsModelView.getFirst() != null && viewModelList.size() < MAX_NEWS_NUMBER) {
                        viewModelList.add(pairNewsModelView.getFirst());
                    }
                    if (pairNewsModelView.getSecond() != null && viewModelList.size() < MAX_NEWS_NUMBER) {
                        viewModelList.add(pairNewsModelView.getSecond());
                    }
                    break;

                //Horizontal News
                case NewsItemListModelView.TYPE_NEWS_HORIZONTAL_LIST:
                    HorizontalNewsModelView horizontalNewsModelView = (HorizontalNewsModelView) item;
                    if (horizontalNewsModelView.getNewsModelViews() != null) {
                        for (NewsItemListModelView newsModelView : horizontalNewsModelView.getNewsModelViews()) {
                            if (viewModelList.size() < MAX_NEWS_NUMBER) {
                                viewModelList.add(newsModelView);
                            }
                        }
                    }
                    break;

                //Newspaper
                case NewsItemListModelView.TYPE_NEWSPAPER:
                    // Only the last newspaper seen is kept, and it does not count toward the cap.
                    newspaperModelView = (NewspaperModelView) item;
                    break;
            }
        }

        //if present add Newspaper at the end of list
        if (newspaperModelView != null) {
            viewModelList.add(newspaperModelView);
        }

        return viewModelList;
    }

    private void fillLiveMatchesList(ArrayList<LiveMatchModelView> modelViews) {
        // Stores the list in the view model, then adds the event telling the view to refill its
        // live-match list.
        getViewModel().setLiveMatchModelViewList(modelViews);

        addViewEvent(KEYVIEW_FILL_LIVE_MATCHES_LIST, new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    getView().fillLiveMatchList();
                }
            }
        });
    }

    @Override
    public void onDetailRequested(NewsItemListModelView newsItemListModelView) {
        // Only NewsModelView and NewspaperModelView items react; any other item type is ignored.
        if (newsItemListModelView instanceof NewsModelView) {
            final NewsModelView newsModelView = (NewsModelView) newsItemListModelView;
            // VIDEO and PHOTO open their own views and return; NEWS breaks to the news detail
            // below; GENERIC first tries to map its URL to a section and falls back to the news
            // detail only when no section matches; any other type does nothing.
            switch (newsModelView.getEnumLaunchNewsType()) {
                case VIDEO:
                    addViewEvent(DETAIL_CLICKED, new Runnable() {
                        @Override
                        public void run() {
                            if (getView() != null) {
                                getView().showVideo(newsModelView);
                            }
                        }
                    });
                    return;
                case NEWS:
                    break;
                case GENERIC:
                    SectionMatcher sectionMatcher = SectionMatcher.generateSectionMatcherByUrl(newsModelView.getUrl());
                    if (sectionMatcher != null) {
                        // Section jumps are posted on the bus as a LinkSectionEvent instead of
                        // going through the view.
                        EventBus.getDefault().post(new LinkSectionEvent(sectionMatcher));
                        return;
                    }
                    break;
                case PHOTO:
                    addViewEvent(DETAIL_CLICKED, new Runnable() {
                        @Override
                        public void run() {
                            if (getView() != null) {
                                getView().showPhoto(newsModelView);
                            }
                        }
                    });
                    return;
                default:
                    return;
            }

            //normal news
            addViewEvent(DETAIL_CLICKED, new Runnable() {
                @Override
                public void run() {
                    if (getView() != null) {
                        getView().showNewsDetail(newsModelView);
                    }
                }
            });
        } else if (newsItemListModelView instanceof NewspaperModelView) {
            addViewEvent(DETAIL_CLICKED, new Runnable() {
                @Override
                public void run() {
                    if (getView() != null) {
                        // The newspaper opens the URL from ConfigProvider, not any URL taken from
                        // the item.
                        getView().openGenericUrl(ConfigProvider.getUrlNewspaper());
                    }
                }
            });
        }
    }

    @Override
    public void onLiveButtonClick() {
        //go to live match page
        SectionMatcher sectionMatcher = new SectionMatcher();
        // Builds a fixed LIVE section target with category id /calcio and live priority 0, and
        // posts it the same way a matched GENERIC link is posted.
        sectionMatcher.setCategoryId("/calcio");
        sectionMatcher.setEnumLinkSectionType(SectionMatcher.EnumLinkSectionType.LIVE);
        sectionMatcher.setLivePriority(0);

        EventBus.getDefault().post(new LinkSectionEvent(sectionMatcher));
    }

}
