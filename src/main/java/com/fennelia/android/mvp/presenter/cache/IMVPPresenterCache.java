package com.fennelia.android.mvp.presenter.cache;

import com.fennelia.android.mvp.presenter.IMVPPresenter;

import java.util.List;

/**
 * Storage for presenters keyed by id. Unknown ids give null from getPresenter, and
 * getAllPresenterId gives an empty array, never null. dump exists for debugging.
 */
public interface IMVPPresenterCache {
    /**
     * @param id        The presenter ID
     * @param presenter The {@link IMVPPresenter} to store
     * @param <P>       The type of the presenter {@link IMVPPresenter}
     */
    <P extends IMVPPresenter> void setPresenter(String id, P presenter);

    /**
     * @param id The presenter ID
     * @param <P> The type of the presenter {@link IMVPPresenter}
     * @return the {@link IMVPPresenter} or null if there is no such
     */
    <P extends IMVPPresenter> P getPresenter(String id);

    /**
     * @param id The presenter ID
     * @return true, if the presenter exists
     */
    boolean containsPresenter(String id);

    /**
     * Removes the presenter from cache.
     *
     * @param id The presenter id
     * @param <P> The type of the presenter {@link IMVPPresenter}
     * @return the removed view presenter
     */
    <P extends IMVPPresenter> P removePresenter(String id);

    /**
     * @param presenterClazz The presenter Class
     * @param <P> The type of the presenter {@link IMVPPresenter}
     * @return the unique presenter ID for this class if exists one, otherwise return null
     */
    <P extends IMVPPresenter> String getSinglePresenterId(Class<P> presenterClazz);

    /**
     *
     * @param presenterClazz The presenter Class
     * @param <P> The type of the presenter {@link IMVPPresenter}
     * @return the presenter IDs for this class if exists at least one, otherwise return empty array
     */
    <P extends IMVPPresenter> String[] getAllPresenterId(Class<P> presenterClazz);

    /**
     * @return all stored presenters, for debug reason
     */
    <P extends IMVPPresenter> List<P> dump();

    /**
     * Clears the Presenter cache
     */
    void clearCache();

    /**
     * Interface definition for a callback to be invoked when cleaning the cache is completed.
     */
    interface OnClearCacheListener {
        /**
         * Through MVPPresenterManager.clearCacheAsync this is called on the executor's thread, not
         * necessarily the main thread.
         */
        void onClearCacheCompleted();
    }
}
