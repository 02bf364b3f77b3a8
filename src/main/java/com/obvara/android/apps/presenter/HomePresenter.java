/*
 * Runs the home screen: onCreate builds a HomeViewModel, queues progress, menu and news-list
 * actions, creates the news presenter from news HomeNewsSynchronizer already holds, and registers
 * an EventBus subscriber. The subscriber takes sticky news and live-match updates and connection
 * errors, stores their data in the view model and queues view actions such as hiding progress or
 * loading the bottom advert. Some click handlers create another presenter through
 * ExternalPresenterManager and pass its id to the view; others post a LinkSectionEvent.
 * onViewDismissed stores a timestamp that onViewReady compares with the news timer to decide on a
 * reload.
 */
package com.obvara.android.apps.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.obvara.android.apps.model.eventbus.ConnectionErrorEvent;
import com.obvara.android.apps.model.eventbus.LinkSectionEvent;
import com.obvara.android.apps.model.eventbus.MenuHomeSectionHomeEvent;
import com.obvara.android.apps.model.eventbus.UpdateHomeLiveMatchEvent;
import com.obvara.android.apps.model.eventbus.UpdateHomeNewsEvent;
import com.obvara.android.apps.model.eventbus.UpdateHomeNewsSubscriber;
import com.obvara.android.apps.model.eventbus.UpdateNewsEvent;
import com.obvara.android.apps.model.modelmanager.NewsModelManager;
import com.obvara.android.apps.model.modelview.LiveMatchModelView;
import com.obvara.android.apps.model.modelview.news.AdvModelView;
import com.obvara.android.apps.model.modelview.news.NewsItemListModelView;
import com.obvara.android.apps.model.network.synchronizer.HomeLiveMatchSynchronizer;
import com.obvara.android.apps.model.network.synchronizer.HomeNewsSynchronizer;
import com.obvara.android.apps.model.provider.ConfigProvider;
import com.obvara.android.apps.util.CsStoreManager;
import com.obvara.android.apps.util.SectionLinkBus;
import com.obvara.android.apps.util.SectionMatcher;
import com.obvara.android.apps.util.Utils;
import com.obvara.android.apps.view.home.HomeViewModel;
import com.obvara.android.apps.view.home.IHomeView;
import com.fennelia.android.mvp.presenter.AMVPPresenter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomePresenter extends AMVPPresenter<HomeViewModel, IHomeView> implements IHomePresenter {


    /**
     * Keys handed to addViewEvent together with a Runnable, one key per kind of view action; most
     * of the Runnables below check that getView() is not null before calling it.
     */
    private static final String KEYVIEW_HIDE_PROGRESS = "KEY_BUNDLE_HIDE_PROGRESS";
    private static final String KEYVIEW_SHOW_CONNECTION_ERROR = "KEYVIEW_SHOW_CONNECTION_ERROR";
    private final static String KEYVIEW_LOAD_ADVERTISING = "KEYVIEW_LOAD_ADVERTISING";
    private final static String KEYVIEW_FILL_LIVE_MATCHES_LIST = "KEYVIEW_FILL_LIVE_MATCHES_LIST";

    /**
     * Created in onCreate and destroyed in onDestroy after the parent teardown, so onCreate must
     * have run before onDestroy is called.
     */
    private NewsModelManager mNewsModelManager;

    private static final String KEYVIEW_OPEN_WIDE_NEWS = "KEYVIEW_OPEN_WIDE_NEWS";

    private static final String KEYVIEW_SHOW_PROGRESS = "KEYVIEW_SHOW_PROGRESS";

    private static final String KEYVIEW_FILL_LIST_NEWS = "KEYVIEW_FILL_LIST_NEWS";
    private static final String KEYVIEW_FILL_MENU = "KEYVIEW_FILL_MENU";
    private static final String KEYVIEW_OPEN_SCORES = "KEYVIEW_OPEN_SCORES";
    private static final String KEYVIEW_OPEN_MYNEWS = "KEYVIEW_OPEN_MYNEWS";
    private static final String KEYVIEW_OPEN_MYNEWS_CONF = "KEYVIEW_OPEN_MYNEWS_CONF";
    private static final String KEYVIEW_OPEN_FILTERED_NEWS = "KEYVIEW_OPEN_FILTERED_NEWS";

    private static final String KEYVIEW_OPEN_MATCH_DETAIL = "KEYVIEW_OPEN_MATCH_DETAIL";
    private static final String KEYVIEW_SHOW_TUTORIAL = "KEYVIEW_SHOW_TUTORIAL";


    /**
     * Time in milliseconds of the last onViewDismissed; it stays null until the first dismissal,
     * and while it is null onViewReady never reloads.
     */
    private Long mUpdateTimestamp = null;
    /**
     * Registered in onCreate and unregistered in onDestroy. Because the news and live-match
     * handlers are sticky, registration also delivers the latest such event already posted, so
     * data loaded before this presenter existed still reaches it.
     */
    private UpdateHomeNewsSubscriber mUpdateHomeNewsSubscriber = new UpdateHomeNewsSubscriber() {

        @Subscribe(sticky = true)
        @Override
        public void onEvent(UpdateHomeNewsEvent updateNewsEvent) {
            // Both branches queue hideProgress, so an event without home news data still ends the
            // progress shown by initHome or onRefreshRequest.
            if(updateNewsEvent != null && updateNewsEvent.getHomeNewsModelView() != null){
                List<NewsItemListModelView> news = updateNewsEvent.getHomeNewsModelView().getNewsItemListModelViews();
                hideProgress();
                // The list is re-posted as a plain UpdateNewsEvent so other subscribers to that
                // event get the same news, then stored in the view model.
                EventBus.getDefault().post(new UpdateNewsEvent(news));
                getViewModel().setNewsList(news);
                // The bottom advert is optional; it is cast to AdvModelView and queued for the
                // view only when present.
                if(updateNewsEvent.getHomeNewsModelView().getFixedBottomAdv() != null){
                    loadAdvertising((AdvModelView) updateNewsEvent.getHomeNewsModelView().getFixedBottomAdv());
                }
            } else {
                hideProgress();
            }
        }

        @Subscribe(sticky = true)
        @Override
        public void onEvent(UpdateHomeLiveMatchEvent updateHomeLiveMatchEvent) {
            // Only a null event is skipped; the list it carries, even if null, is stored and the
            // view is told to refill.
            if(updateHomeLiveMatchEvent != null){
                ArrayList<LiveMatchModelView> liveMatchModelViews = updateHomeLiveMatchEvent.getLiveMatchModelViews();
                fillLiveMatchesList(liveMatchModelViews);
            }

        }

        @Subscribe
        @Override
        public void onEvent(ConnectionErrorEvent connectionErrorEvent) {
            if (connectionErrorEvent != null) {
                // A failed load posts no news event, so the progress is hidden here. The error
                // dialog goes through the view event queue, so it is shown once a view is attached.
                hideProgress();
                addViewEvent(KEYVIEW_SHOW_CONNECTION_ERROR, new Runnable() {
                    @Override
                    public void run() {
                        getView().showAlertDialogOnErrorConnection();
                    }
                });
            }
        }

    };
    /**
     * Id returned by ExternalPresenterManager for the embedded news presenter; it is set once, so
     * a later initNewses call reuses it rather than creating a second presenter.
     */
    private String mNewsPresenterId;


    /**
     * Unregistering first stops the subscriber from queueing view events while the parent and the
     * news model manager are torn down.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(mUpdateHomeNewsSubscriber);
        super.onDestroy();
        mNewsModelManager.destroy();
    }

    /**
     * Order matters: the view model must exist before initHome because initNewses writes the news
     * list into it, and registration comes last so a sticky news event delivered during register
     * queues its hideProgress after initHome's showProgress.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        mNewsModelManager = new NewsModelManager();
        setViewModel(new HomeViewModel());

        initHome();

        EventBus.getDefault().register(mUpdateHomeNewsSubscriber);
    }

    /**
     * Queues showProgress before the menu and news-list actions; the tutorial is queued only while
     * CsStoreManager reports it not yet shown, which onTutorialDismissed changes.
     */
    private void initHome() {
        showProgress();
        initMenu();
        initNewses();
        if (!CsStoreManager.isTutorialShown()) {
            showTutorial();
        }
    }

    /**
     * Seeds the home with the news HomeNewsSynchronizer already holds, so a list can show before
     * any event arrives; the news presenter is created on the first call only.
     */
    private void initNewses() {
        List<NewsItemListModelView> newses = HomeNewsSynchronizer.getNewses();
        if (mNewsPresenterId == null){
            mNewsPresenterId = ExternalPresenterManager.createNewsPresenter(newses, false, true);
        }
        getViewModel().setNewsList(newses);
        fillNewsList(mNewsPresenterId);
    }

    /**
     * IHomeView.fillLiveMatchList takes no arguments, so the list reaches the view only through
     * the view model, which is set before the action is queued.
     */
    private void fillLiveMatchesList(ArrayList<LiveMatchModelView> list) {
        getViewModel().setLiveMatchModelViewList(list);
        addViewEvent(KEYVIEW_FILL_LIVE_MATCHES_LIST, new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    getView().fillLiveMatchList();
                }
            }
        });
    }

    /**
     * this method will initialize menu.
     */
    private void initMenu() {


        addViewEvent(KEYVIEW_FILL_MENU, new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    getView().fillMenu();
                }
            }
        });
    }

    @Override
    public void onFullscreenNewsClick() {
        // The wide-news presenter is built from the list in the view model; when Utils.isNotEmpty
        // rejects that list, no presenter is created and the view is not called.
        if (Utils.isNotEmpty(getViewModel().getNewsList())) {
            final String pId = ExternalPresenterManager.createWideNewsPresenter(getViewModel().getNewsList());
            addViewEvent(KEYVIEW_OPEN_WIDE_NEWS, new Runnable() {
                @Override
                public void run() {
                    if (getView() != null) {
                        getView().showWideNews(pId);
                    }
                }
            });
        }
    }

    @Override
    public void onMenuItemScoresClicked() {
        // The scores presenter is created at click time; only its id is captured for the queued
        // view call.
        final String pId = ExternalPresenterManager.createScoresPresenterFromMenu();
        addViewEvent(KEYVIEW_OPEN_SCORES, new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    getView().openScores(pId);
                }
            }
        });

    }

    /**
     * Execute fill news list callback with some newses
     */
    private void fillNewsList(final String newsPresenterId) {
        addViewEvent(KEYVIEW_FILL_LIST_NEWS, new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    getView().fillNewsList(newsPresenterId);
                }
            }
        });
        // During the first load the progress stays up until the news event or a connection error
        // hides it; after that, the held list is shown and progress is hidden at once.
        if (!HomeNewsSynchronizer.isFirstLoad()) {
            hideProgress();
        }
    }


    /**
     * this method will show Home activity's progress.
     */
    private void showProgress() {

        addViewEvent(KEYVIEW_SHOW_PROGRESS, new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    getView().showProgress();
                }
            }
        });
    }

    /**
     * this method will hide home activity's progress.
     */
    private void hideProgress() {
        addViewEvent(KEYVIEW_HIDE_PROGRESS, new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    getView().hideProgress();
                }
            }
        });
    }


    @Override
    public void onRefreshRequest() {

        // Both news and live matches reload. The progress shown here is hidden by the news event
        // handler, or by the connection error handler when the load fails.
        HomeNewsSynchronizer.loadHomeNews();
        HomeLiveMatchSynchronizer.loadLiveMatches();
        showProgress();
    }

    @Override
    public void onMatchClicked(String idMatch, String squad1, String squad2, String nameh, String namea, String date) {
        openMatchDetail(idMatch,squad1,squad2,nameh,namea,date);
    }

    /**
     * this method will call openMatchDetail method of the view.
     *
     * @param idMatch identification of match.
     * @param squad1  identification of first squad.
     * @param squad2  identification of second squad.
     * @param nameh   name of first squad.
     * @param namea   name of second squad.
     * @param date    date of match.
     */
    private void openMatchDetail(String idMatch, String squad1, String squad2, String nameh, String namea, String date) {
        // The match presenter is created from the six values immediately; the view receives only
        // its id when the queued action runs.
        final String pId = ExternalPresenterManager.createMatchPresenter(idMatch, squad1, squad2, nameh, namea, date);
        addViewEvent(KEYVIEW_OPEN_MATCH_DETAIL, new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    getView().openMatchDetail(pId);
                }
            }
        });

    }

    @Override
    public void onMyNewsClicked() {

        // Builds an insertion-ordered map from category id to topic name in the stored category
        // order; e.g. stored ids [a, b] give {a=name of a, b=name of b}. A repeated id keeps its
        // first position and its label is looked up again.
        ArrayList<String> categories = CsStoreManager.getCategoriesOrderd();
        final LinkedHashMap<String, String> labelsMap = new LinkedHashMap<>();
        // create labels map from categories
        if (categories != null && categories.size() > 0) {
            for (String id : categories) {
                String label = getLabelFromId(id);
                labelsMap.put(id, label);
            }
        }

        // With no stored categories (null or empty list) the map stays empty and the My News
        // configuration opens instead of My News itself.
        if (labelsMap.keySet().size() > 0) {
            final String pId = ExternalPresenterManager.createMyNewsPresenter(labelsMap, 1);
            addViewEvent(KEYVIEW_OPEN_MYNEWS, new Runnable() {
                @Override
                public void run() {
                    if (getView() != null) {
                        getView().openMyNews(pId);
                    }
                }
            });

        } else {
            openMyNewConf();

        }

    }

    @Override
    public void onMenuItemCategoryClicked(String idCategory) {
        // Posts a section link for the category with type NEWS; the video and photo handlers below
        // differ only in the section type, and routing is left to subscribers of LinkSectionEvent.
        final SectionMatcher sm = new SectionMatcher();
        sm.setCategoryId(idCategory);
        sm.setEnumLinkSectionType(SectionMatcher.EnumLinkSectionType.NEWS);
        EventBus.getDefault().post(new LinkSectionEvent(sm));

    }

    @Override
    public void onMenuItemVideoClicked(String idCategory) {
        final SectionMatcher sm = new SectionMatcher();
        sm.setCategoryId(idCategory);
        sm.setEnumLinkSectionType(SectionMatcher.EnumLinkSectionType.VIDEO);
        EventBus.getDefault().post(new LinkSectionEvent(sm));

    }

    @Override
    public void onMenuItemPhotoClicked(String idCategory) {
        final SectionMatcher sm = new SectionMatcher();
        sm.setCategoryId(idCategory);
        sm.setEnumLinkSectionType(SectionMatcher.EnumLinkSectionType.PHOTO);
        EventBus.getDefault().post(new LinkSectionEvent(sm));
    }

    @Override
    public void onSearchConfirmed(final String query) {
        // No presenter is created for a search; the query goes straight to the view when the
        // action runs.
        addViewEvent(KEYVIEW_OPEN_FILTERED_NEWS, new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    getView().openMyNewsForSearch(query);
                }
            }
        });
    }


    /**
     * this method will open myNews configuration view.
     */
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
     * this method return label of element.
     *
     * @param id of element.
     * @return label.
     */
    private String getLabelFromId(String id) {
        return ConfigProvider.findTopicName(id);
    }

    /**
     * this method will call loadAdvertising event of the view throws event.
     *
     * @param advBottom advert.
     */
    private void loadAdvertising(final AdvModelView advBottom) {
        addViewEvent(KEYVIEW_LOAD_ADVERTISING, new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    getView().loadAdvertising(advBottom);
                }
            }
        });
    }

    @Override
    public void onMenuItemLiveClicked() {
        // The menu entry passes live priority 1 and the live button passes 0; both open the same
        // live section.
        openLiveSection(1);
    }

    @Override
    public void onLiveButtonClicked() {
        openLiveSection(0);
    }

    /**
     * open the live section with given priority
     *
     * @param livePriority
     */
    private void openLiveSection(int livePriority) {
        final SectionMatcher sm = new SectionMatcher();
        // The category is fixed to "/calcio" for both callers, so only the priority varies.
        sm.setCategoryId("/calcio");
        sm.setEnumLinkSectionType(SectionMatcher.EnumLinkSectionType.LIVE);
        sm.setLivePriority(livePriority);
        EventBus.getDefault().post(new LinkSectionEvent(sm));
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A non-null bundle means the screen is being recreated, so news and live matches are both
        // reloaded; with a null bundle only onCreate's initial loading applies.
        if(savedInstanceState != null){
            onRefreshRequest();
        }
    }

    @Override
    public void onViewReady(IHomeView mView) {
        super.onViewReady(mView);
        // Posted every time a view attaches, not only after onCreate.
        MenuHomeSectionHomeEvent event = new MenuHomeSectionHomeEvent();
        EventBus.getDefault().post(event);
        // Only Activity views are registered with SectionLinkBus; onViewDismissed unregisters
        // them.
        if(mView instanceof Activity) SectionLinkBus.getDefault().register((Activity)mView);
        // Reloads when more seconds than the configured home news timer have passed since the last
        // dismissal; e.g. a gap of 300000 ms is 300 s, which reloads with a 180 s timer but not
        // with 600 s. An equal value does not reload.
        if(mUpdateTimestamp != null) {
            if (((System.currentTimeMillis() - mUpdateTimestamp)*0.001 > ConfigProvider.getTimerNewsHomeSeconds()))
                onRefreshRequest();
        }
    }

    @Override
    public void onViewDismissed() {
        // The timestamp is taken on every dismissal, and the SectionLinkBus unregistration uses
        // getView() before the parent handles the dismissal.
        mUpdateTimestamp = System.currentTimeMillis();
        if(getView() != null && getView() instanceof  Activity){
            SectionLinkBus.getDefault().unregister((Activity)getView());
        }
        super.onViewDismissed();
    }

    /**
     * asks the view to show the tutorial
     */
    private void showTutorial() {
        addViewEvent(KEYVIEW_SHOW_TUTORIAL, new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    getView().showTutorial();
                }
            }
        });
    }

    /**
     * event called after tutorial is dismissed
     */
    @Override
    public void onTutorialDismissed() {
        // Persisting the flag stops initHome from queueing the tutorial on later presenter
        // creations.
        CsStoreManager.setTutorialShown(true);
    }


    @Override
    public void onGenericEntryWithUrlClicked(String url) {
        // A URL for which no SectionMatcher is generated is ignored; the external-URL handler
        // below behaves the same way.
        SectionMatcher sm = SectionMatcher.generateSectionMatcherByUrl(url);
        if(sm != null) EventBus.getDefault().post(new LinkSectionEvent(sm));

    }

    @Override
    public void onEntryWithExternalUrlClicked(String url) {
        SectionMatcher sm = SectionMatcher.generateSectionMatcherByUrl(url);
        if(sm != null) EventBus.getDefault().post(new LinkSectionEvent(sm));
    }

}
