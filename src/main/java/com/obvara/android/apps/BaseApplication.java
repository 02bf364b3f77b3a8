package com.obvara.android.apps;

import android.app.Application;
import android.content.Context;

import com.fennelia.android.mvp.presenter.MVPPresenterManager;
import com.fennelia.android.mvp.presenter.cache.factory.MVPPresenterFactory;
import com.fennelia.android.mvp.presenter.cache.impl.MVPPresenterMemoryCache;
import com.fennelia.jobsmanager.core.executor.JobExecutor;
import com.fennelia.jobsmanager.core.manager.JobsManager;
import com.obvara.android.apps.util.ImageCache;

/**
 * The application: holds the application context and the jobs manager that every model manager
 * uses, and sets up the presenter factory and the image cache before the first Activity starts.
 */
public class BaseApplication extends Application {

    public static Context CONTEXT;

    public static JobsManager PRIMARY_JOBS_MANAGER;

    @Override
    public void onCreate() {
        super.onCreate();
        // First: static finals of other classes read it when they load
        CONTEXT = getApplicationContext();
        PRIMARY_JOBS_MANAGER = new JobsManager(new JobExecutor());

        MVPPresenterManager.getInstance().setPresenterFactory(new MVPPresenterFactory.Builder()
                .setAndroidContext(this)
                .setCache(new MVPPresenterMemoryCache())
                .build());

        ImageCache.init(this);
    }
}
