package com.fennelia.android.mvp.presenter;

import android.os.Bundle;
import android.os.PersistableBundle;

import com.fennelia.android.mvp.android.IAndroidContext;
import com.fennelia.android.mvp.presenter.annotation.MVPPresenterBinder;
import com.fennelia.android.mvp.view.IMVPView;
import com.fennelia.android.mvp.view.viewmodel.IMVPViewModel;

/**
 * Presenter contract. It extends IAndroidContext so a presenter can hold a Context independent of
 * any view. A presenter can outlive several views: getView() is null between onViewDestroyed or
 * onViewDismissed and the next onViewCreated or onViewReady. The id given to setId must be the one
 * it is registered under in MVPPresenterManager, because saving and restoring state carries only
 * that id, and removal looks it up. onViewDestroyed removes the presenter only for
 * REMOVE_WHEN_VIEW_TRASHED together with persistentUntilAppRestart; any other combination keeps it
 * alive for the next view. Implementations should save and restore under PRESENTER_ID so launch
 * arguments from the orchestrators and restored state resolve to the same presenter.
 */
public interface IMVPPresenter<VM extends IMVPViewModel, V extends IMVPView> extends IAndroidContext {

    /**
     * Called right after the presenter has been created.
     */
    void onCreate();

    /**
     * Called when the presenter is destroyed.
     */
    void onDestroy();

    /**
     * @return the view model
     */
    VM getViewModel();

    /**
     * Set the view model for the {@link IMVPPresenter}
     *
     * @param viewModel The view model {@link IMVPViewModel} for this associated {@link IMVPView}
     */
    void setViewModel(VM viewModel);

    /**
     * set the presenter ID
     *
     * @param id The presenter id
     */
    void setId(String id);

    /**
     * @return the presenter ID
     */
    String getId();

    /**
     * @return the view {@link V}. It only exists while a {@link IMVPView} is attached,
     * otherwise return null. This method shouldn't be called from the constructor.
     */
    V getView();

    /**
     * Restores the {@link IMVPPresenter} from the underline {@link Bundle} or the {@link PersistableBundle}
     *
     * @param inState The instance state
     */
    void onRestoreInstanceState(Bundle inState);

    /**
     * Restores the {@link IMVPPresenter} from the underline {@link Bundle} or the {@link PersistableBundle}
     *
     * @param inState          The instance state
     * @param persistentState  the persistent state
     */
    void onRestoreInstanceState(Bundle inState, PersistableBundle persistentState);

    /**
     * Saves the {@link IMVPPresenter} in the underline {@link Bundle}
     *
     * @param outState The out state
     */
    void onSaveInstanceState(Bundle outState);

    /**
     * Saves the {@link IMVPPresenter} in the underline {@link Bundle} or the {@link PersistableBundle}
     *
     * @param outState           The out state
     * @param persistentOutState the persistent out state
     */
    void onSaveInstanceState(Bundle outState, PersistableBundle persistentOutState);

    /**
     * Indicates that the associated {@link IMVPView} is shown and the {@link #getView()} {@link V}
     * is visible for the user.
     *
     * @param view The {@link V} view
     */
    void onViewReady(V view);

    /**
     * Indicates that the {@link V} view is being created.
     *
     * @param view The {@link V} view
     */
    void onViewCreated(V view);

    /**
     * Indicates that main the associated {@link IMVPPresenter#getView()}  has been created and
     * that the {@link VM} is attached to it.
     *
     * @param view              The attached {@link V}
     * @param isViewRecreated   <em>true</em> if the associated {@link IMVPPresenter#getView()} previously
     *                          existed and it was be recreated or <em>false</em> if the
     *                          {@link IMVPPresenter#getView()} was created for the first time.
     */
    void onMainViewCreated(V view, boolean isViewRecreated);

    /**
     * Indicates that the associated {@link IMVPView} is about to be destroyed and the {@link #getView()}
     * is about to be detached. The {@link IMVPPresenter} stays functional though it is not connected
     * to any {@link IMVPView}
     *
     * @param persistentUntilAppRestart Together with the lifecycle policy, decides whether the presenter is removed
     * @param lifecyclePolicy           The {@link MVPPresenterBinder.LifecyclePolicy} of the view
     */
    void onViewDestroyed(boolean persistentUntilAppRestart, @MVPPresenterBinder.LifecyclePolicy int lifecyclePolicy);

    /**
     * Indicates that the view is not visible to the user anymore.
     */
    void onViewDismissed();

}
