/*
 * Presenter for a news screen whose tabs come from a map of category id to label, in map order. It
 * loads plain, photo or video news for the selected category and caches each list in mData. Each
 * UI change is queued through addViewEvent as a keyed runnable that does nothing while no view is
 * attached. Photo and video loads are paged: one counter when there are no tabs, or one counter
 * per category in nextPageMap. sportsWithId must be set before onViewReady calls init, and init
 * must run before setIsPhoto or setIsVideo so that the page counters match the tab layout.
 */
package com.obvara.android.apps.presenter;

import android.app.Activity;
import android.widget.Toast;

import com.obvara.android.apps.model.eventbus.UpdateMyNewsConfiguration;
import com.obvara.android.apps.model.eventbus.UpdateMyNewsFromConfigurationEvent;
import com.obvara.android.apps.model.modelmanager.BaseModelManager;
import com.obvara.android.apps.model.modelmanager.NewsModelManager;
import com.obvara.android.apps.model.modelview.MyNewsTeamModelView;
import com.obvara.android.apps.model.modelview.news.AdvModelView;
import com.obvara.android.apps.model.modelview.news.NewsItemListModelView;
import com.obvara.android.apps.model.provider.ConfigProvider;
import com.obvara.android.apps.util.AdvUtils;
import com.obvara.android.apps.util.PaginationUtil;
import com.obvara.android.apps.util.SectionLinkBus;
import com.obvara.android.apps.util.Utils;
import com.obvara.android.apps.view.mynews.IMyNewsView;
import com.obvara.android.apps.view.mynews.MyNewsViewModel;
import com.fennelia.android.mvp.presenter.AMVPPresenter;
import com.fennelia.android.mvp.presenter.MVPPresenterManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyNewsPresenter extends AMVPPresenter<MyNewsViewModel, IMyNewsView> implements IMyNewsPresenter {

    /**
     * Each KEY_ constant names one kind of view event passed to addViewEvent.
     */
    private static final String KEY_CLEAN_OLD_NEWS = "KEY_CLEAN_OLD_NEWS";
    /**
     * Values accepted by init as mode; any other value applies no style.
     */
    public static final int STYLE_SPECIFIC_TEAM = 2;
    public static final int STYLE_MY_NEWS = 1;
    public static final int STYLE_DEFAULT = 0;
    private int mStyle;
    private MyNewsTeamModelView team;
    private NewsModelManager mNewsModelManager;
    private int mAction;
    /**
     * Category id mapped to the team list shown under that category's tab, filled by
     * setTeamListOnThisId.
     */
    private LinkedHashMap<String, List<MyNewsTeamModelView>> idsWIthAdditionalTeams;
    private static final String KEY_ADDIONTAL_INFO = "KEY_ADDIONTAL_INFO";
    private static final String KEY_HIDE_ADDIONTAL_INFO = "KEY_HIDE_ADDIONTAL_INFO";
    /**
     * Category id to tab label, in insertion order; the position of a key is the index of its tab.
     */
    private LinkedHashMap<String, String> sportsWithId;
    private static final String KEY_OPEN_ARCHIVE = "KEY_OPEN_ARCHIVE";
    private static final String KEY_TABS = "KEY_TABS";
    private static final String KEY_HIDE_TABS = "KEY_HIDE_TABS";
    private static final String KEY_SHOW_SPECIFIC_TEAM_STYLE = "KEY_SHOW_SPECIFIC_TEAM_STYLE";
    private static final String KEY_LOAD_BOTTOM_ADV = "KEY_LOAD_BOTTOM_ADV";
    private static final String KEY_OPEN_MYNEWS = "KEY_OPEN_MYNEWS";
    private static final String KEY_SHOW_MYNEWS_STYLE = "KEY_SHOW_MYNEWS_STYLE";
    private static final String KEY_SHOW_GENERIC_STYLE = "KEY_SHOW_GENERIC_STYLE";
    private String label;
    private String categoryId;
    /**
     * Label of the last selected tab; the archive shows it in place of label when it is set.
     */
    private String archiveLabel = null;
    /**
     * Cache of loaded lists by category id; a hit is shown without a network call, and photo and
     * video pages are appended to the cached list.
     */
    private HashMap<String, List<NewsItemListModelView>> mData = new HashMap<>();
    private static final String KEY_ADD_NEW_NEWS_FRAGMENT = "KEY_ADD_NEW_NEWS_FRAGMENT";
    private static final String KEY_APPEND_NEWS = "KEY_APPEND_NEWS";
    /**
     * Next archive page per category when there are tabs; only categories given a counter by
     * setNextPageCounters are paged.
     */
    private HashMap<String, Integer> nextPageMap = new HashMap<>();
    /**
     * Next archive page when there are no tabs and a single category is shown.
     */
    private int nextPage;
    /**
     * Set only by init when the category map is empty; nothing shown here sets it back to false.
     */
    private boolean isWithoutTab = false;
    private static final String KEY_SHOW_PROGRESS = "KEY_SHOW_PROGRESS";
    private static final String KEY_HIDE_PROGRESS = "KEY_HIDE_PROGRESS";
    private boolean isPhoto = false;
    private boolean isVideo = false;
    private static final String KEY_SHOW_EMPTY_LAYOUT = "KEY_SHOW_EMPTY_LAYOUT";

    @Override
    public void onCreate() {
        super.onCreate();
        mNewsModelManager = new NewsModelManager();
        setViewModel(new MyNewsViewModel());
        // The bus gets the anonymous listener below, and onDestroy unregisters the same object, so
        // the two calls must stay paired.
        EventBus.getDefault().register(updateMyNewsConfiguration);
    }

    private UpdateMyNewsConfiguration updateMyNewsConfiguration = new UpdateMyNewsConfiguration() {

        @Subscribe
        @Override
        public void onEvent(UpdateMyNewsFromConfigurationEvent updateMyNewsFromConfigurationEvent) {
            // An empty or missing selection is ignored, so the current categories stay. The new
            // map takes effect on the next init and in later tab-index lookups.
            if (updateMyNewsFromConfigurationEvent != null && Utils.isNotEmpty(updateMyNewsFromConfigurationEvent.getMyNewsItemsSelected())) {
                sportsWithId = updateMyNewsFromConfigurationEvent.getMyNewsItemsSelected();
            }
        }
    };

    @Subscribe
    public void onEvent(UpdateMyNewsFromConfigurationEvent updateMyNewsFromConfigurationEvent) {
        // Same rule as the registered listener: only a non-empty selection replaces the category
        // map.
        if (updateMyNewsFromConfigurationEvent != null && Utils
                .isNotEmpty(updateMyNewsFromConfigurationEvent.getMyNewsItemsSelected())) {
            sportsWithId = updateMyNewsFromConfigurationEvent.getMyNewsItemsSelected();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(updateMyNewsConfiguration);
    }

    @Override
    public void onViewReady(IMyNewsView iMyNewsView) {
        super.onViewReady(iMyNewsView);
        // init reads sports.keySet(), so sportsWithId must be non-null here. mStyle is re-applied
        // each time a view attaches.
        init(sportsWithId, mStyle);
        if (iMyNewsView instanceof Activity) {
            // SectionLinkBus registration applies only when the view is an Activity;
            // onViewDismissed unregisters it the same way.
            SectionLinkBus.getDefault().register((Activity) iMyNewsView);
        }
    }

    @Override
    public void onViewDismissed() {
        // Unregisters before the parent dismisses the view, while getView() still returns it.
        if (getView() != null && getView() instanceof Activity) {
            SectionLinkBus.getDefault().unregister((Activity) getView());
        }
        super.onViewDismissed();
    }

    private void showEmptyLayout() {
        addViewEvent(KEY_SHOW_EMPTY_LAYOUT, new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    // Callers queue hideProgress right after this event.
                    getView().showProgress();
                    getView().showAlertDialogOnErrorConnection();
                }
            }
        });
    }

    private void loadNewsesByCategory(final String category) {
        showProgress();
        // A cache hit skips the network; onRefreshRequested removes the entry first to force a
        // fresh load.
        if (mData.containsKey(category)) {
            List<NewsItemListModelView> data = mData.get(category);
            showNewses(data, category);
            hideProgress();
        } else {
            if (mNewsModelManager == null) {
                mNewsModelManager = new NewsModelManager();
            }
            mNewsModelManager.loadNewsCategory(category, getAndroidContext(),
                    new BaseModelManager.GenericModelManagerCallback<List<NewsItemListModelView>>() {
                        @Override
                        public void onSuccess(List<NewsItemListModelView> result) {
                            // The response is cached before it is shown, so returning to this tab
                            // later reuses it.
                            mData.put(category, result);
                            showNewses(result, category);
                            hideProgress();
                        }

                        @Override
                        public void onFail(Throwable exception) {
                            showEmptyLayout();
                            hideProgress();
                        }
                    });
        }
        // The ad unit uses the categoryId field, not the category argument. onNewTabSelected and
        // setLabelAndId set that field to the loaded category first. The ad is requested on every
        // call, whether the list came from cache or network.
        String advUnitId = AdvUtils.getAdvUnitId(categoryId, AdvUtils.EnumSourceAdv.NEWS,
                AdvUtils.EnumTypeAdv.BANNER_BOTTOM);
        AdvModelView advModelView = new AdvModelView();
        advModelView.setAdSize(AdvUtils.getAdvSizeFromEnumType(AdvUtils.EnumTypeAdv.BANNER_BOTTOM));
        advModelView.setAdUnitId(advUnitId);
        loadBottomAdv(advModelView);
    }

    private void loadPhotoNewsesByCategory(final String category, boolean forced) {
        showProgress();
        int min = 0;
        int max = 0;
        // Without tabs, the single nextPage counter sets the range. With tabs, the category's own
        // counter does. A category with no counter is loaded with min and max of 0.
        if (isWithoutTab) {
            min = PaginationUtil.getMinArchive(nextPage);
            max = PaginationUtil.getCountArchive(nextPage);
        } else if (nextPageMap.containsKey(category)) {
            min = PaginationUtil.getMinArchive(nextPageMap.get(category));
            max = PaginationUtil.getCountArchive(nextPageMap.get(category));
        }
        // With forced set and a cached list, the next page is fetched and appended instead of the
        // cache being shown again.
        if (mData.containsKey(category) && !forced) {
            List<NewsItemListModelView> data = mData.get(category);
            showNewses(data, category);
            hideProgress();
        } else {
            if (mNewsModelManager == null) {
                mNewsModelManager = new NewsModelManager();
            }
            mNewsModelManager.loadPhotoNews(category, min, max, new BaseModelManager.GenericModelManagerCallback<List<NewsItemListModelView>>() {
                @Override
                public void onSuccess(List<NewsItemListModelView> result) {
                    // The first response for a category becomes its cached list and fills a new
                    // tab. Later responses come from forced loads, which keep the cache, so they
                    // are appended to both the cache and the view. A null page for an already
                    // cached category means the archive has nothing more, which shows the toast. A
                    // cached null page is replaced by the first page that is not null.
                    if (!mData.containsKey(category) || (mData.get(category) == null && result != null)) {
                        mData.put(category, result);
                        showNewses(result, category);
                    } else if (result != null) {
                        mData.get(category).addAll(result);
                        appendNews(result);
                    } else {
                        showErrorToast();
                    }
                    hideProgress();
                    // The counter advances after every successful response, including a null page.
                    // Example with tabs: category a at 0 loads page 0 and the counter becomes 1.
                    // An archive click then loads page 1, appends it, and the counter becomes 2.
                    if (isWithoutTab) {
                        nextPage++;
                    } else if (nextPageMap.containsKey(category)) {
                        nextPageMap.put(category, nextPageMap.get(category) + 1);
                    }
                }

                @Override
                public void onFail(Throwable exception) {
                    // Failure leaves both the cache and the page counter unchanged, so a retry
                    // asks for the same page.
                    showEmptyLayout();
                    hideProgress();
                }
            });
        }
    }

    /**
     * Shown when a paged request for a cached category returns null.
     */
    private void showErrorToast() {
        Toast.makeText(getAndroidContext(), "Non ci sono più news in archivio per questa categoria", Toast.LENGTH_SHORT)
                .show();
    }

    private void appendNews(final List<NewsItemListModelView> result) {
        addViewEvent(KEY_APPEND_NEWS, new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    // Adds items to the list already on screen without rebuilding the tab.
                    getView().appendNewsList(result);
                }
            }
        });
    }

    /**
     * Same paging, caching and counter rules as loadPhotoNewsesByCategory, but calls
     * loadVideoNews.
     */
    private void loadVideoNewsesByCategory(final String category, boolean forced) {
        showProgress();
        int min = 0;
        int max = 0;
        if (isWithoutTab) {
            min = PaginationUtil.getMinArchive(nextPage);
            max = PaginationUtil.getCountArchive(nextPage);
        } else if (nextPageMap.containsKey(category)) {
            min = PaginationUtil.getMinArchive(nextPageMap.get(category));
            max = PaginationUtil.getCountArchive(nextPageMap.get(category));
        }
        if (mData.containsKey(category) && !forced) {
            List<NewsItemListModelView> data = mData.get(category);
            showNewses(data, category);
            hideProgress();
        } else {
            if (mNewsModelManager == null) {
                mNewsModelManager = new NewsModelManager();
            }
            mNewsModelManager.loadVideoNews(category, min, max, new BaseModelManager.GenericModelManagerCallback<List<NewsItemListModelView>>() {
                @Override
                public void onSuccess(List<NewsItemListModelView> result) {
                    // The first response, or the first non-null one after a cached null, fills the
                    // tab. Later pages are appended, and a null page shows the toast.
                    if (!mData.containsKey(category) || (mData.get(category) == null && result != null)) {
                        mData.put(category, result);
                        showNewses(result, category);
                    } else if (result != null) {
                        mData.get(category).addAll(result);
                        appendNews(result);
                    } else {
                        showErrorToast();
                    }
                    hideProgress();
                    // Page counter advances as in the photo loader, after every successful
                    // response.
                    if (isWithoutTab) {
                        nextPage++;
                    } else if (nextPageMap.containsKey(category)) {
                        nextPageMap.put(category, nextPageMap.get(category) + 1);
                    }
                }

                @Override
                public void onFail(Throwable exception) {
                    showEmptyLayout();
                    hideProgress();
                }
            });
        }
    }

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

    private void fillNewsTab(List<NewsItemListModelView> newses, final String category) {
        // Each tab gets its own news presenter built from the list. Only its key goes to the view,
        // which uses it to attach the fragment. The flag marks photo or video content.
        final String key = ExternalPresenterManager.createNewsPresenter(newses, isPhoto || isVideo, false);
        addViewEvent(KEY_ADD_NEW_NEWS_FRAGMENT, new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    getView().fillNewsTab(key, category);
                }
            }
        });
    }

    private void showNewses(List<NewsItemListModelView> data, String category) {
        fillNewsTab(data, category);
        final String key = category;
        // The extra team list appears only for categories given teams through setTeamListOnThisId.
        // Every other category hides it.
        if (idsWIthAdditionalTeams != null && idsWIthAdditionalTeams.containsKey(key)) {
            showAdditionalInfo(key);
        } else {
            hideAdditionalInfo();
        }
    }

    private void showAdditionalInfo(final String key) {
        addViewEvent(KEY_ADDIONTAL_INFO, new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    // The team list is read when the event runs, so a later setTeamListOnThisId
                    // for the same key is reflected.
                    getView().fillAdditionalList(key, idsWIthAdditionalTeams.get(key));
                }
            }

        });
    }

    private void hideAdditionalInfo() {
        addViewEvent(KEY_HIDE_ADDIONTAL_INFO, new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    getView().hideAdditionalList();
                }
            }

        });
    }

    public void init(LinkedHashMap<String, String> sports, int mode) {
        ArrayList<String> tabs = new ArrayList<>();
        // Labels follow the LinkedHashMap's order, which keeps tab index i matched to the i-th key
        // for onNewTabSelected and refreshOrLoadData.
        for (String key : sports.keySet()) {
            String sportShort = sports.get(key);
            tabs.add(sportShort);
        }
        sportsWithId = sports;
        // An empty map hides the tabs and switches to single-category mode. setLabelAndId then
        // supplies the category and triggers the load.
        if (sports.size() > 0) {
            createTabs(tabs);
        } else {
            hideTabs();
            isWithoutTab = true;
        }
        mStyle = mode;
        switch (mStyle) {
            case STYLE_DEFAULT:
                onGenericViewCreated();
                break;
            case STYLE_MY_NEWS:
                // The tracking flags are set on the view model before the style event is queued.
                getViewModel().setTrackMyNews(true);
                onMyNewsViewCreated();
                break;
            case STYLE_SPECIFIC_TEAM:
                getViewModel().setTrackSpecificTeam(true);
                onSpecificTeamViewCreated();
                break;
            default:
                break;
        }
    }

    private void hideTabs() {
        addViewEvent(KEY_HIDE_TABS, new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    getView().hidetabs();
                }
            }
        });
    }

    private void createTabs(final ArrayList<String> tabs) {
        addViewEvent(KEY_TABS, new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    getView().createNewsTabs(tabs);
                }
            }
        });
    }

    @Override
    public void onNewTabSelected(int index, String label) {
        // Stops the previous tab's load before clearing the screen, so a late response does not
        // fill the new tab.
        cancelCurrentNetworkCall();
        cleanOldNews();
        getViewModel().setCurrentTabShowed(index);
        int counter = 0;
        // Walks the keys to the index-th one. Example: keys a, b, c with index 1 loads b. An index
        // past the end loads nothing but still clears the old news.
        for (String newsId : sportsWithId.keySet()) {
            if (index == counter) {
                categoryId = newsId;
                // Stored for the archive screen, which prefers it to label.
                archiveLabel = label;
                if (isPhoto) {
                    loadPhotoNewsesByCategory(newsId, false);
                } else if (isVideo) {
                    loadVideoNewsesByCategory(newsId, false);
                } else {
                    loadNewsesByCategory(newsId);
                }
            }
            counter++;
        }
    }

    private void cleanOldNews() {
        addViewEvent(KEY_CLEAN_OLD_NEWS, new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    getView().cleanOldNews();
                }
            }
        });
    }

    @Override
    public void onTeamClicked(MyNewsTeamModelView teamClicked) {
        LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
        hashMap.put(teamClicked.getNewsId(), teamClicked.getTeamName());
        // The new presenter is built in specific-team style around a one-entry map of the team's
        // news id to its name. The same presenter is then looked up by pId for each setter.
        final String pId = ExternalPresenterManager.createMyNewsPresenter(hashMap, STYLE_SPECIFIC_TEAM);
        MyNewsPresenter.class.cast(MVPPresenterManager.getInstance().getPresenter(pId)).setSpecificTeam(teamClicked);
        MyNewsPresenter presenter = MyNewsPresenter.class
                .cast(MVPPresenterManager.getInstance().getPresenter(pId));
        // setLabelAndId loads right away only if that presenter has no tabs; otherwise it just
        // stores the id and name.
        presenter.setLabelAndId(teamClicked.getNewsId(), teamClicked.getTeamName());
        addViewEvent(KEY_OPEN_MYNEWS, new Runnable() {
            @Override
            public void run() {
                getView().openMyNewsForSpecificTeam(pId);
            }
        });
    }

    @Override
    public void onSpecificTeamViewCreated() {
        addViewEvent(KEY_SHOW_SPECIFIC_TEAM_STYLE, new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    // team is the one passed to setSpecificTeam, read when the event runs.
                    getView().setSpecificTeamStyle(team);
                }
            }
        });
    }

    @Override
    public void onMyNewsViewCreated() {
        addViewEvent(KEY_SHOW_MYNEWS_STYLE, new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    getView().setMyNewsStyle();
                }
            }
        });
    }

    @Override
    public void onGenericViewCreated() {
        addViewEvent(KEY_SHOW_GENERIC_STYLE, new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    // categoryId and label are read when the event runs, so values set later by
                    // setLabelAndId still reach the view.
                    getView().setGenericStyle(categoryId, label, ConfigProvider.getColorIntByCategoryId(categoryId));
                }
            }
        });
    }

    public void setSpecificTeam(MyNewsTeamModelView team) {
        this.team = team;
    }

    @Override
    public void onRefreshRequested() {
        cleanOldNews();
        // All page counters return to 0 so the refresh starts from the first archive page. Putting
        // a value for an existing key during keySet iteration is not a structural change, so the
        // loop does not fail.
        nextPage = 0;
        if (nextPageMap != null) {
            for (String key : nextPageMap.keySet()) {
                if (nextPageMap.containsKey(key)) {
                    nextPageMap.put(key, 0);
                }
            }
        }
        // Not forced, so the current category's cache entry is dropped and the reload replaces the
        // list instead of appending.
        refreshOrLoadData(false);
    }

    private void refreshOrLoadData(boolean forced) {
        if (!isWithoutTab) {
            int counter = 0;
            // The current tab index comes from the view model, which onNewTabSelected updates.
            int index = getViewModel().getCurrentTabShowed();
            for (String newsId : sportsWithId.keySet()) {
                if (index == counter) {
                    // refresh
                    if (mData.containsKey(newsId) && !forced) {
                        mData.remove(newsId);
                    }
                    if (isPhoto) {
                        loadPhotoNewsesByCategory(newsId, forced);
                    } else if (isVideo) {
                        loadVideoNewsesByCategory(newsId, forced);
                    } else {
                        loadNewsesByCategory(newsId);
                    }

                }
                counter++;
            }
        } else {
            // Without tabs, the category comes from setLabelAndId. Before that is called there is
            // nothing to load.
            if (categoryId != null) {
                if (!forced) {
                    mData.remove(categoryId);
                }
                if (isPhoto) {
                    loadPhotoNewsesByCategory(categoryId, forced);
                } else if (isVideo) {
                    loadVideoNewsesByCategory(categoryId, forced);
                } else {
                    loadNewsesByCategory(categoryId);
                }
            }
        }
    }

    @Override
    public void onArchiveButtonClicked() {
        // Plain news opens a separate archive screen. Photo and video instead load the next page
        // in place by forcing a load that appends to the cache.
        if (!isPhoto && !isVideo) {
            addViewEvent(KEY_OPEN_ARCHIVE, new Runnable() {
                @Override
                public void run() {
                    if (getView() != null) {
                        getView().openArchive(categoryId, (archiveLabel != null ? archiveLabel : label));
                    }
                }
            });
        } else {
            refreshOrLoadData(true);
        }
    }

    @Override
    public void onTabSelectedWhileLoadingData() {
        // Stops the current load through the model manager, as cancelCurrentNetworkCall does.
        mNewsModelManager.destroy();
    }

    public void setTeamListOnThisId(String key, List<MyNewsTeamModelView> teams) {
        // Created on first use. A repeated key replaces the earlier team list.
        if (idsWIthAdditionalTeams == null) {
            idsWIthAdditionalTeams = new LinkedHashMap<>();
        }
        idsWIthAdditionalTeams.put(key, teams);
    }

    public void setIsPhoto() {
        isPhoto = true;
        setNextPageCounters();
    }

    public void setIsVideo() {
        isVideo = true;
        setNextPageCounters();
    }

    private void setNextPageCounters() {
        // Counters start at 0. With tabs, only keys in sportsWithId at this moment get a counter.
        // Any later category is loaded with min and max of 0 and never advances.
        if (isVideo || isPhoto) {
            if (isWithoutTab) {
                nextPage = 0;
            } else {
                for (String key : sportsWithId.keySet()) {
                    nextPageMap.put(key, 0);
                }
            }
        }
    }

    public void setLabelAndId(String categoryId, String label) {
        this.categoryId = categoryId;
        this.label = label;
        // Without tabs, no tab selection will trigger a load, so the category is loaded here. With
        // tabs, the id and label are only stored for style and archive use.
        if (isWithoutTab) {
            if (isPhoto) {
                loadPhotoNewsesByCategory(categoryId, false);
            } else if (isVideo) {
                loadVideoNewsesByCategory(categoryId, false);
            } else {
                loadNewsesByCategory(categoryId);
            }
        }
    }

    public void cancelCurrentNetworkCall() {
        // Called at the start of every tab change to drop the load still in progress.
        mNewsModelManager.destroy();
    }

    @Override
    public MyNewsTeamModelView getTeamForTracking() {
        return team;
    }

    private void loadBottomAdv(final AdvModelView advModelView) {
        addViewEvent(KEY_LOAD_BOTTOM_ADV, new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    // The ad model is built by loadNewsesByCategory on each call and handed to the
                    // view as is.
                    getView().loadBottomAdv(advModelView);
                }
            }
        });
    }

}
