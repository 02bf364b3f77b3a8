/*
 * Drives a news list screen whose items come from init, from UpdateNewsEvents on the default
 * EventBus, from paged searches or from paged archive loads of news, photos or videos. Each
 * outcome becomes a keyed view event whose runnable calls the INewsView. Loaded pages accumulate
 * in mNewses, while the view model holds the next page, the query and the category, so
 * initForSearch or an initArchive method must run before its load method. Clicks create a detail
 * presenter through ExternalPresenterManager and pass its id to the view, open a URL, or post a
 * LinkSectionEvent for URLs that match a section.
 */
package com.obvara.android.apps.presenter;

import com.obvara.android.apps.model.eventbus.LinkSectionEvent;
import com.obvara.android.apps.model.eventbus.UpdateNewsEvent;
import com.obvara.android.apps.model.eventbus.UpdateNewsSubscriber;
import com.obvara.android.apps.model.modelmanager.BaseModelManager;
import com.obvara.android.apps.model.modelmanager.NewsModelManager;
import com.obvara.android.apps.model.modelview.news.BookModelView;
import com.obvara.android.apps.model.modelview.news.HeadingNewsModelView;
import com.obvara.android.apps.model.modelview.news.LiveTransferMarketModelView;
import com.obvara.android.apps.model.modelview.news.NewsItemListModelView;
import com.obvara.android.apps.model.modelview.news.NewsModelView;
import com.obvara.android.apps.model.modelview.news.NewspaperModelView;
import com.obvara.android.apps.model.modelview.news.ResultsStandingButtonModelView;
import com.obvara.android.apps.model.modelview.news.StoreItemModelView;
import com.obvara.android.apps.model.provider.ConfigProvider;
import com.obvara.android.apps.model.provider.GigyaProvider;
import com.obvara.android.apps.model.provider.UserInfoProvider;
import com.obvara.android.apps.util.CsStoreManager;
import com.obvara.android.apps.util.PaginationUtil;
import com.obvara.android.apps.util.SectionMatcher;
import com.obvara.android.apps.util.Utils;
import com.obvara.android.apps.view.news.INewsView;
import com.obvara.android.apps.view.news.NewsViewModel;
import com.fennelia.android.mvp.presenter.AMVPPresenter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NewsPresenter extends AMVPPresenter<NewsViewModel, INewsView> implements INewsPresenter {

    /**
     * Event keys are built by appending a suffix to TAG, and each runnable handed to addViewEvent
     * is registered under one of them.
     */
    private static final String TAG = "com.obvara.android.apps.presenter.NewsPresenter";

    private static final String KEY_EVENT_FILL_NEWS_LIST = TAG.concat("KEY_EVENT_FILL_NEWS_LIST");
    private static final String KEY_EVENT_SHOW_SCORES_STANDING_VIEW = TAG.concat("KEY_EVENT_SHOW_SCORES_STANDING_VIEW");
    private static final String KEY_EVENT_SHOW_LINEUP = TAG.concat("KEY_EVENT_SHOW_LINEUP");
    private static final String KEY_EVENT_SHOW_MYNEWS = TAG.concat("KEY_EVENT_SHOW_MYNEWS");
    private static final String KEY_EVENT_SHOW_VIEW_DETAIL = TAG.concat("KEY_EVENT_SHOW_VIEW_DETAIL");
    private static final String KEY_EVENT_SHOW_PHOTO = TAG.concat("KEY_EVENT_SHOW_PHOTO");
    private static final String KEY_EVENT_SHOW_VIDEO = TAG.concat("KEY_EVENT_SHOW_VIDEO");
    private static final String KEY_EVENT_OPEN_URL = TAG.concat("KEY_EVENT_OPEN_URL");
    private static final String KEY_EVENT_OPEN_LOGIN = TAG.concat("KEY_EVENT_OPEN_LOGIN");
    private static final String KEY_EVENT_SHARE_URL = TAG.concat("KEY_EVENT_SHARE_URL");

    private static final String KEYVIEW_OPEN_MYNEWS = TAG.concat("KEYVIEW_OPEN_MYNEWS");
    private static final String KEYVIEW_OPEN_MYNEWS_CONF = "KEYVIEW_OPEN_MYNEWS_CONF";
    
    private static final String KEYVIEW_SEARCH_IN_PROGRESS = TAG.concat("KEYVIEW_SEARCH_IN_PROGRESS");
    private static final String KEYVIEW_SEARCH_OVER = TAG.concat("KEYVIEW_SEARCH_OVER");
    private static final String KEYVIEW_ASYNC_JOB_NOTIFY_APPEND_AND_ARCHIVE = TAG.concat("KEYVIEW_ASYNC_JOB_NOTIFY_APPEND_AND_ARCHIVE");
    private static final String KEYVIEW_ASYNC_JOB_NOTIFY_APPEND = TAG.concat("KEYVIEW_ASYNC_JOB_NOTIFY_APPEND");
    private static final String KEYVIEW_ASYNC_JOB_NOTIFY_ARCHIVE_LOADED = TAG.concat("KEYVIEW_ASYNC_JOB_NOTIFY_ARCHIVE_LOADED");
    private static final String KEYVIEW_ASYNC_JOB_NOTIFY_ARCHIVE_FINISHED = TAG.concat("KEYVIEW_ASYNC_JOB_NOTIFY_ARCHIVE_FINISHED");
    

    /**
     * Selects which archive call loadArchive makes; only the three initArchive methods set it.
     */
    private enum EnumArchiveType {
        PHOTO, VIDEO, NEWS
    }

    /**
     * init stores the caller's list itself, so later search or archive pages added with addAll
     * also land in that list. An update event replaces it, possibly with null.
     */
    private List<NewsItemListModelView> mNewses;
    /**
     * Sent to the view with every fill and archive append; photo and video archives force it to
     * true.
     */
    private boolean mDarkStyle = false;
    private NewsModelManager mNewsModelManager;
    public EnumArchiveType mEnumArchiveType;

    @Override
    public void onCreate() {
        super.onCreate();
        // Created here so every later getViewModel call has paging and query state to read and
        // update.
        setViewModel(new NewsViewModel());
        mNewsModelManager = new NewsModelManager();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration depends on the listenForUpdates flag given to init, so only a subscriber
        // that was registered is removed.
        if (EventBus.getDefault().isRegistered(mUpdateNewsSubscriber)) {
            EventBus.getDefault().unregister(mUpdateNewsSubscriber);
        }
        mNewsModelManager.destroy();
    }

    public void init(List<NewsItemListModelView> newses, boolean darkStyle, boolean listenForUpdates) {
        mNewses = newses;
        mDarkStyle = darkStyle;
        // The fill is posted before subscribing, so the view first shows the list passed here;
        // later UpdateNewsEvents replace mNewses and fill again.
        fillNewsList();
        if (listenForUpdates) {
            // The check avoids a second registration, which greenrobot EventBus rejects with an
            // exception.
            if (!EventBus.getDefault().isRegistered(mUpdateNewsSubscriber)) {
                EventBus.getDefault().register(mUpdateNewsSubscriber);
            }
        } else {
            // Calling init again with listenForUpdates false turns off updates that an earlier
            // call enabled.
            if (EventBus.getDefault().isRegistered(mUpdateNewsSubscriber)) {
                EventBus.getDefault().unregister(mUpdateNewsSubscriber);
            }
        }
        

    }

    /**
     * Resets paging to page 0 so the first request starts the result range over;
     * loadNextBulkSearches then reuses the stored query with the page advanced by each success.
     */
    public void initForSearch(String query) {
        getViewModel().setmCurrentSearchQuery(query);
        getViewModel().setNextPage(0);
        loadNextBulkSearches();
    }

    @Override
    public void loadNextBulkSearches() {
        loadFilteredNews(getViewModel().getmCurrentSearchQuery());
    }

    /**
     * Pagination stays on only while pages bring items: a page of 5 keeps it enabled, an empty or
     * null page disables it so no more pages are requested.
     */
    private void appendNewsList(final List<NewsItemListModelView> result) {
        addViewEvent(KEYVIEW_ASYNC_JOB_NOTIFY_APPEND,  new Runnable() {

            @Override
            public void run() {
                if (result != null && getView() != null) {
                    getView().appendNewsList(result);
                }
                if (getView() != null) {
                    getView().enablePagination(result != null && result.size() > 0);
                }
            }
        });
    }

    /**
     * Built as a field initializer, so the subscriber exists before init or onDestroy check its
     * registration. A null event clears mNewses and the view is filled with null.
     */
    private UpdateNewsSubscriber mUpdateNewsSubscriber = new UpdateNewsSubscriber() {
        @Override
        @Subscribe
        public void onEvent(UpdateNewsEvent event) {
            mNewses = event != null ? event.getNewses() : null;
            fillNewsList();
        }
    };

    /**
     * Reports the search start at once, then requests the range for the view model's current page.
     * The page advances only on success, so after a failure the next call requests the same range
     * again; search-ended is reported in both cases.
     */
    public void loadFilteredNews(String query) {

        addViewEvent(KEYVIEW_SEARCH_IN_PROGRESS, new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    getView().onSearchStarted();
                }
            }
        });

        int archivePage = getViewModel().getNextPage();

        // The first offset and the item count are both derived from the page index by
        // PaginationUtil.
        int min = PaginationUtil.getMinArchive(archivePage);
        int count = PaginationUtil.getCountArchive(archivePage);

        mNewsModelManager.searchNewses(query, min, count,
                new BaseModelManager.GenericModelManagerCallback<List<NewsItemListModelView>>() {
            @Override
            public void onSuccess(final List<NewsItemListModelView> result) {
                // Advanced before any view event is posted, so a further loadNextBulkSearches
                // triggered from the view asks for the following page.
                getViewModel().incrementPage();
                // Without a list from init, the first page becomes mNewses; a null page leaves an
                // existing list unchanged.
                if (mNewses == null) {
                    mNewses = result;
                } else {
                    if (result != null) {
                        mNewses.addAll(result);
                    }
                }
                addViewEvent(KEYVIEW_SEARCH_OVER, new Runnable() {
                    @Override
                    public void run() {
                        if (getView() != null) {
                            getView().onSearchEnded();
                        }
                    }
                });

                // Search-ended and the append go out as separate view events under separate keys,
                // in this order.
                appendNewsList(result);

            }

            @Override
            public void onFail(Throwable error) {
                addViewEvent(KEYVIEW_SEARCH_OVER, new Runnable() {
                    @Override
                    public void run() {
                        if (getView() != null) {
                            getView().onSearchEnded();
                        }
                    }
                });

            }
        });
    }

    /**
     * News archives keep the current mDarkStyle and pass it to the manager, while photo and video
     * archives set it to true.
     */
    public void initArchiveNews(String topicId) {
        getViewModel().setCurrentCategory(topicId);
        getViewModel().setNextPage(0);
        mEnumArchiveType = EnumArchiveType.NEWS;

        loadArchive();
    }

    public void initArchivePhoto(String topicId) {
        getViewModel().setCurrentCategory(topicId);
        getViewModel().setNextPage(0);
        mDarkStyle = true;
        mEnumArchiveType = EnumArchiveType.PHOTO;

        loadArchive();
    }

    public void initArchiveVideo(String topicId) {
        getViewModel().setCurrentCategory(topicId);
        getViewModel().setNextPage(0);
        mDarkStyle = true;
        mEnumArchiveType = EnumArchiveType.VIDEO;

        loadArchive();
    }

    /**
     * mEnumArchiveType must already be set by an initArchive method; switching on null throws
     * NullPointerException.
     */
    @Override
    public void loadArchive() {
        addViewEvent(KEYVIEW_ASYNC_JOB_NOTIFY_ARCHIVE_LOADED, new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    getView().onArchiveLoadStarted();

                }
            }
        });

        int archivePage = getViewModel().getNextPage();

        int min = PaginationUtil.getMinArchive(archivePage);
        int count = PaginationUtil.getCountArchive(archivePage);


        // The same category, offset and count reach all three manager calls, and all report to
        // newsLoadedListener.
        switch (mEnumArchiveType) {
            case PHOTO:
                mNewsModelManager.loadArchivePhoto(getViewModel().getCurrentCategory(), min, count, newsLoadedListener);
                break;
            case VIDEO:
                mNewsModelManager.loadArchiveVideo(getViewModel().getCurrentCategory(), min, count, newsLoadedListener);
                break;
            case NEWS:
                mNewsModelManager.loadArchiveNews(getViewModel().getCurrentCategory(), min, count, newsLoadedListener, mDarkStyle);
                break;
            default:
                break;
        }

    }

    /**
     * One callback serves all three archive types. On success it adds the page to mNewses,
     * advances the page, and only then posts the view update.
     */
    private BaseModelManager.GenericModelManagerCallback<List<NewsItemListModelView>> newsLoadedListener = new
            BaseModelManager.GenericModelManagerCallback<List<NewsItemListModelView>>() {
                @Override
                public void onSuccess(final List<NewsItemListModelView> result) {

                    if (mNewses == null) {
                        mNewses = result;
                    } else {
                        if (result != null) {
                            mNewses.addAll(result);
                        }
                    }

                    getViewModel().incrementPage();


                    addViewEvent(KEYVIEW_ASYNC_JOB_NOTIFY_APPEND_AND_ARCHIVE, new Runnable() {
                        @Override
                        public void run() {

                            // Dark style is reapplied only when a page arrived; the finished state
                            // and the pagination rule used by appendNewsList are reported either
                            // way.
                            if (result != null && getView() != null) {
                                getView().appendNewsList(result);
                                getView().setDarkStyle(mDarkStyle);
                            }
                            if (getView() != null) {
                                getView().onArchiveLoadFinished();
                                getView().enablePagination(result != null && result.size() > 0);

                            }

                        }

                    });


                }

                @Override
                public void onFail(Throwable error) {
                    // The page index is left unchanged, so the next loadArchive retries the same
                    // range; the view also shows its connection error dialog.
                    addViewEvent(KEYVIEW_ASYNC_JOB_NOTIFY_ARCHIVE_FINISHED, new Runnable() {
                        @Override
                        public void run() {
                            if (getView() != null) {
                                getView().onArchiveLoadFinished();
                                getView().showAlertDialogOnErrorConnection();

                            }

                        }
                    });

                }
            };

    /**
     * mNewses is read when the runnable runs, not when it is posted, so the view gets the list as
     * it stands at that moment.
     */
    private void fillNewsList() {
        addViewEvent(KEY_EVENT_FILL_NEWS_LIST, new Runnable() {

            @Override
            public void run() {
                if(getView() != null) {
                    getView().fillNewsList(mNewses);
                    getView().setDarkStyle(mDarkStyle);
                }
            }
        });
    }

    /**
     * The presenter is created at once, even if no view is attached when the event runs;
     * parentType is 0 for results and 1 for standings.
     */
    private void showScoresStandingView(ResultsStandingButtonModelView buttonModelView, int parentType) {
        final String presenterId = ExternalPresenterManager.createScoresPresenterFromNews(buttonModelView, parentType);
        addViewEvent(KEY_EVENT_SHOW_SCORES_STANDING_VIEW, new Runnable() {

            @Override
            public void run() {
                if (getView() != null) {
                    getView().showScoresStandingsView(presenterId);
                }
            }
        });
    }

    @Override
    public void onResultsButtonClick(ResultsStandingButtonModelView buttonModelView) {
        showScoresStandingView(buttonModelView, 0);
    }

    @Override
    public void onStandingButtonClick(ResultsStandingButtonModelView buttonModelView) {
        showScoresStandingView(buttonModelView, 1);
    }

    @Override
    public void onLineupButtonClick(final String competitionId, final String label) {
        addViewEvent(KEY_EVENT_SHOW_LINEUP, new Runnable() {

            @Override
            public void run() {
                getView().showLineup(competitionId, label);
            }
        });
    }

    @Override
    public void onMyNewsButtonClick() {
        addViewEvent(KEY_EVENT_SHOW_MYNEWS, new Runnable() {

            @Override
            public void run() {
                getView().showMyNews();
            }
        });
    }

    @Override
    public void onShareIconClick(NewsModelView newsModelView) {
        // Both branches share the same URL; a logged-in user additionally triggers GigyaProvider's
        // share notification first.
        if (UserInfoProvider.isLogged()) {
            GigyaProvider.getInstance().notifyShareContent();
            shareUrl(newsModelView.getUrl());

        } else {
            shareUrl(newsModelView.getUrl());

        }
    }

    @Override
    public void onNewsClick(NewsModelView newsModelView) {
        // GENERIC items open through section routing: the URL is matched to a section and a
        // LinkSectionEvent is posted, and a URL with no match does nothing. Other types open the
        // detail screen, with the numeric id turned into a string.
        if(newsModelView.getEnumLaunchNewsType() == NewsModelView.EnumLaunchNewsType.GENERIC) {
            SectionMatcher sectionMatcher = SectionMatcher.generateSectionMatcherByUrl(newsModelView.getUrl());
            if(sectionMatcher != null) {
                EventBus.getDefault().post(new LinkSectionEvent(sectionMatcher));
            }
        } else {
            showNewsDetail(Integer.toString(newsModelView.getIdNews()), newsModelView.getCategoryLabelPath(),
                    newsModelView.getTitle(), newsModelView.getUrl());
        }
    }

    private void showNewsDetail(String newsId, String categoryLabelPath, String pageTitle, String shareUrl) {
        final String presenterid = ExternalPresenterManager.createNewsDetailPresenter(newsId, categoryLabelPath,
                pageTitle, shareUrl);
        addViewEvent(KEY_EVENT_SHOW_VIEW_DETAIL, new Runnable() {

            @Override
            public void run() {
                if (getView() != null) {
                    getView().showNewsDetail(presenterid);
                }
            }
        });
    }

    @Override
    public void onPhotoClick(NewsModelView newsModelView) {
        // The gallery id is the same numeric news id converted to a string.
        showPhotogalleryView(Integer.toString(newsModelView.getIdNews()), newsModelView.getCategoryLabelPath(),
                newsModelView.getTitle());
    }

    private void showPhotogalleryView(String galleryId, String categoryLabelPath, String pageTitle) {
        final String presenterid = ExternalPresenterManager.createGalleryDetailPresenter(
                galleryId, categoryLabelPath, pageTitle);
        addViewEvent(KEY_EVENT_SHOW_PHOTO, new Runnable() {

            @Override
            public void run() {
                if (getView() != null) {
                    getView().showPhoto(presenterid);
                }
            }
        });
    }

    @Override
    public void onBookClick(BookModelView bookModelView) {
        openGenericUrl(bookModelView.getUrl());

    }

    @Override
    public void onStoreClick(StoreItemModelView storeItemModelView) {
        openGenericUrl(storeItemModelView.getUrl());
    }

    @Override
    public void onStoreSeeAllClick(String storeUrl) {
        openGenericUrl(storeUrl);
    }

    /**
     * Shared by book, store item and store see-all clicks; the URL reaches the view unchanged.
     */
    private void openGenericUrl(final String url) {
        addViewEvent(KEY_EVENT_OPEN_URL, new Runnable() {

            @Override
            public void run() {
                if (getView() != null) {

                    getView().openGenericUrl(url);
                }
            }
        });
    }

    @Override
    public void onMyNewsClicked() {
        // A null or empty category list opens the configuration view. Otherwise each stored category id
        // becomes an entry that maps to its topic name.
        ArrayList<String> categories = CsStoreManager.getCategoriesOrderd();
        final LinkedHashMap<String, String> topicLabelSections = new LinkedHashMap<String, String>();
        if (categories == null || categories.isEmpty()) {
            openMyNewConf();
        }
        // LinkedHashMap keeps the stored category order; a repeated id stays at its first position
        // and only has its label set again.
        if(categories != null && categories.size() > 0) {
            for (String s : categories) {
                topicLabelSections.put(s, getLabelFromId(s));
            }

            if(topicLabelSections.keySet().size() > 0) {

                // The id-to-label map goes to the new presenter, whose id is then handed to the
                // view to open the My News screen.
                final String pId  = ExternalPresenterManager.createMyNewsPresenter(topicLabelSections, 1);

                addViewEvent(KEYVIEW_OPEN_MYNEWS, new Runnable() {
                    @Override
                    public void run() {
                        getView().openMyNews(pId);
                    }
                });
            } else {
                openMyNewConf();
            }
        }
    }

    private void openMyNewConf() {
        addViewEvent(KEYVIEW_OPEN_MYNEWS_CONF, new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    getView().openMyNewsConfigView();
                }
            }
        });
    }

    /**
     * Labels are the ConfigProvider topic names for each category id.
     */
    private String getLabelFromId(String id) {
        return ConfigProvider.findTopicName(id);
    }

    private String getFootballLabelFromId(String id) {
        return ConfigProvider.findTopicName(id);
    }

    @Override
    public void onVideoClick(NewsModelView newsModelView) {
        showVideoView(Integer.toString(newsModelView.getIdNews()));
    }

    /**
     * The presenter and the Gigya video notification happen when the click arrives, before the
     * view event runs.
     */
    private void showVideoView(String id) {
        final String presenterId = ExternalPresenterManager.createVideoDetailPresenter(id);
        GigyaProvider.getInstance().notifyVideoView();
        addViewEvent(KEY_EVENT_SHOW_VIDEO, new Runnable() {

            @Override
            public void run() {
                if (getView() != null) {
                    getView().showVideo(presenterId);
                }
            }
        });
    }

    @Override
    public void onNewspaperClick(NewspaperModelView newspaperModelView) {
        // Null model views are ignored, and a URL that matches no section posts nothing.
        if(newspaperModelView != null) {
            SectionMatcher sectionMatcher = SectionMatcher.generateSectionMatcherByUrl(newspaperModelView.getUrl());
            if(sectionMatcher != null) {
                EventBus.getDefault().post(new LinkSectionEvent(sectionMatcher));
            }
        }
    }

    @Override
    public void onHeadingSeeMoreClick(HeadingNewsModelView headingNewsModelView) {
        // A heading whose URL Utils.isNotEmpty rejects is skipped before any section matching.
        if(headingNewsModelView != null && Utils.isNotEmpty(headingNewsModelView.getUrl())) {
            SectionMatcher sectionMatcher = SectionMatcher.generateSectionMatcherByUrl(headingNewsModelView.getUrl());
            if(sectionMatcher != null) {
                EventBus.getDefault().post(new LinkSectionEvent(sectionMatcher));
            }
        }
    }

    /**
     * Both branches of onShareIconClick end here, so the sharing view always receives the raw news
     * URL.
     */
    private void shareUrl(final String url) {
        addViewEvent(KEY_EVENT_SHARE_URL, new Runnable() {

            @Override
            public void run() {
                if (getView() != null) {
                    getView().openSharingView(url);
                }
            }
        });
    }
    @Override
    public void onTransferMarketClick(LiveTransferMarketModelView liveTransferMarketModelView) {
        // Uses the same URL-to-section routing as newspaper and heading links; no match posts
        // nothing.
        SectionMatcher sectionMatcher = SectionMatcher.generateSectionMatcherByUrl(liveTransferMarketModelView.getUrl());
        if (sectionMatcher != null) {
            EventBus.getDefault().post(new LinkSectionEvent(sectionMatcher));
        }
    }


}
