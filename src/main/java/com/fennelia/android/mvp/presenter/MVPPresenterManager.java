package com.fennelia.android.mvp.presenter;

import com.fennelia.android.mvp.presenter.cache.IMVPPresenterCache;
import com.fennelia.android.mvp.presenter.cache.factory.MVPPresenterFactory;

import java.util.concurrent.Executor;

/**
 * Process-wide registry of presenters by id. setPresenterFactory must be called before any other
 * method, since every call goes through the factory.
 */
public class MVPPresenterManager {

    private MVPPresenterFactory mPresenterFactory;

    private MVPPresenterManager() {
        //do nothing
    }

    public static MVPPresenterManager getInstance() {
        // The holder class creates the instance on first use, and class initialization makes that
        // thread-safe.
        return LazyHolder.INSTANCE;
    }

    public void clearCache() {
        mPresenterFactory.clearCache();
    }

    /**
     * Clears the presenter's cache asynchronous
     *
     * @param executor                The {@link Executor}, which performs the task
     * @param onClearCacheCompleted   The listener for the completion of the task
     */
    public void clearCacheAsync(Executor executor, final IMVPPresenterCache.OnClearCacheListener onClearCacheCompleted) {
        // With a null executor nothing runs and the listener is never called. Otherwise the
        // listener runs on the executor's thread.
        if (executor != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    mPresenterFactory.clearCache();
                    if (onClearCacheCompleted != null) {
                        onClearCacheCompleted.onClearCacheCompleted();
                    }
                }
            });
        }
    }

    public void dumpPresenterCacheToLog() {
        mPresenterFactory.dumpPresenterCacheToLog();
    }

    /**
     * @param presenter The presenter class
     * @return the unique presenter ID for this class if exists one, otherwise return null
     */
    public String getSinglePresenterId(Class<? extends IMVPPresenter> presenter) {
        return mPresenterFactory.getSinglePresenterId(presenter);
    }

    /**
     * @param presenter The presenter class
     * @return the presenter IDs for this class if exists at least one, otherwise return empty array
     */
    public String[] getAllPresenterId(Class<? extends IMVPPresenter> presenter) {
        return mPresenterFactory.getAllPresenterId(presenter);
    }

    public String createPresenter(Class<? extends IMVPPresenter> presenter) {
        try {
            // The class needs an accessible no-argument constructor. If it has none, this prints
            // the stack trace and returns null. onCreate runs only after registration, on the
            // stored instance.
            String id = mPresenterFactory.addPresenterImpl(presenter.newInstance());
            getPresenter(id).onCreate();
            return id;
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setPresenterFactory(MVPPresenterFactory presenterFactory) {
        mPresenterFactory = presenterFactory;
    }

    public <P extends IMVPPresenter> P getPresenter(String id) {
        return mPresenterFactory.getPresenterById(id);
    }

    public void removePresenter(String id) {
        mPresenterFactory.removePresenter(id);
    }

    private static class LazyHolder {
        private static final MVPPresenterManager INSTANCE = new MVPPresenterManager();
    }

}
