/*
 * Drives the splash screen: once a view is attached it runs the startup load through
 * SplashScreenModelManager, and on success starts background work and signals completion, or on
 * failure signals it so the view can call retryStartup. The view later calls goOnLaunchingApp,
 * which picks one of three launch routes: push, first launch or normal. Every view update is
 * handed to addViewEvent as a Runnable under its own key, and each Runnable checks getView()
 * itself before calling the view. onCreate must run before onViewCreated, since startup uses the
 * model manager created there.
 */
package com.obvara.android.apps.presenter;

import com.obvara.android.apps.model.modelmanager.BaseModelManager;
import com.obvara.android.apps.model.modelmanager.SplashScreenModelManager;
import com.obvara.android.apps.model.modelview.PushNotificationModelView;
import com.obvara.android.apps.model.network.menu.MenuHeader;
import com.obvara.android.apps.model.network.synchronizer.HomeLiveMatchSynchronizer;
import com.obvara.android.apps.model.network.synchronizer.HomeNewsSynchronizer;
import com.obvara.android.apps.model.provider.GigyaProvider;
import com.obvara.android.apps.util.CsStoreManager;
import com.obvara.android.apps.util.Logger;
import com.obvara.android.apps.view.splash.ISplashScreenView;
import com.obvara.android.apps.view.splash.SplashViewModel;
import com.fennelia.android.mvp.presenter.AMVPPresenter;

public class SplashScreenPresenter extends AMVPPresenter<SplashViewModel, ISplashScreenView> implements ISplashScreenPresenter {

    /**
     * Keys passed to addViewEvent, one per kind of view update; each key is used by exactly one
     * call below.
     */
    private static final String KEYVIEW_NORMAL_LAUNCH = "KEYVIEW_NORMAL_LAUNCH";
    private static final String KEYVIEW_FIRST_LAUNCH = "KEYVIEW_FIRST_LAUNCH";
    private static final String KEYVIEW_PUSH_LAUNCH = "KEYVIEW_PUSH_LAUNCH";
    private static final String KEYVIEW_STARTUP_COMPLETE = "KEYVIEW_STARTUP_COMPLETE";
    private static final String KEYVIEW_STARTUP_FAIL = "KEYVIEW_STARTUP_FAIL";
    private static final String KEYVIEW_SHOW_ADV = "KEYVIEW_SHOW_ADV";

    //models
    private SplashScreenModelManager mSplashScreenModelManager;

    /***********************************************************************************************
     * METHODS FROM AMVPPRESENTER
     **********************************************************************************************/

    @Override
    public void onCreate() {
        super.onCreate();
        //model manager init
        mSplashScreenModelManager = new SplashScreenModelManager();
    }

    @Override
    public void onViewCreated(ISplashScreenView iSplashScreenView) {
        // Startup is triggered here rather than in onCreate, so the load begins only once a view
        // has been handed to the presenter.
        super.onViewCreated(iSplashScreenView);
        //start startup
        startup();
    }

    /***********************************************************************************************
     * CLASS PRIVATE METHODS
     **********************************************************************************************/

    private void startup() {
        // On success the interstitial event is added first, then the news and live-match
        // synchronizers are started and the Gigya provider is initialized, and only after all of
        // these is the completion event added. The MenuHeader result itself is not used here.
        mSplashScreenModelManager.startup(new BaseModelManager.GenericModelManagerCallback<MenuHeader>() {
            @Override
            public void onSuccess(MenuHeader object) {
                //1 - show interstitial adv
                showInterstitialAdv();
                //2 - start sync net news
                HomeNewsSynchronizer.startHomeNewsExecutor();
                //3 - start sync live match
                HomeLiveMatchSynchronizer.startLiveMatchExecutorServices();
                //4 - init GIGYA api
                GigyaProvider.getInstance().init(getAndroidContext());
                //go ahead
                addViewEvent(KEYVIEW_STARTUP_COMPLETE, new Runnable() {
                    @Override
                    public void run() {
                        if (getView() != null) {
                            getView().onStartupComplete();
                        }
                    }
                });
            }

            @Override
            public void onFail(final Throwable t) {
                addViewEvent(KEYVIEW_STARTUP_FAIL, new Runnable() {
                    @Override
                    public void run() {
                        // The Throwable is logged inside the Runnable, so logging happens when the
                        // event runs, whether or not a view is attached then.
                        Logger.d(t);
                        if (getView() != null) {
                            getView().onStartupFail();
                        }
                    }
                });
            }
        });
    }

    /***********************************************************************************************
     * CLASS PUBLIC API
     **********************************************************************************************/


    @Override
    public void goOnLaunchingApp(final PushNotificationModelView push) {
        // A push payload takes priority: when present, the first-launch check is skipped entirely
        // and the first-launch flag stays as it was.
        if (push != null) {
            addViewEvent(KEYVIEW_PUSH_LAUNCH, new Runnable() {
                @Override
                public void run() {
                    if (getView() != null) {
                        getView().onPushLaunch(push);
                    }
                }
            });
            return;
        }

        if (CsStoreManager.isFirstLaunch()) {
            addViewEvent(KEYVIEW_FIRST_LAUNCH, new Runnable() {
                @Override
                public void run() {
                    if (getView() != null) {
                        getView().onFirstLaunch();
                        // The first-launch flag is cleared only after the view has actually
                        // received onFirstLaunch; if no view is attached when the event runs, the
                        // flag stays set and the next launch takes this route again.
                        CsStoreManager.setFirstLaunchDone();
                    }
                }
            });
            return;
        }

        // Reached only with no push payload and a launch that is not the first.
        addViewEvent(KEYVIEW_NORMAL_LAUNCH, new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    getView().onNormalLaunch();
                }
            }
        });

    }

    private void showInterstitialAdv() {
        addViewEvent(KEYVIEW_SHOW_ADV, new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    getView().showInterstitialAdv();
                }
            }
        });
    }

    @Override
    public void retryStartup() {
        // Runs the whole startup again with the same model manager; on success the synchronizer
        // start calls and the Gigya init are made again as well.
        startup();
    }

}
