package com.fennelia.android.mvp.presenter;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.PersistableBundle;

import com.fennelia.android.mvp.presenter.annotation.MVPPresenterBinder;
import com.fennelia.android.mvp.view.IMVPView;
import com.fennelia.android.mvp.view.MVPViewPresenterCommunicator;
import com.fennelia.android.mvp.view.viewmodel.IMVPViewModel;

/**
 * Base presenter. It holds the view only between the attach and detach callbacks and queues view
 * events while no view is ready.
 */
public abstract class AMVPPresenter<VM extends IMVPViewModel, V extends IMVPView> implements IMVPPresenter<VM, V> {

    public static final String PRESENTER_ID = "presenterId";
    private Context mAndroidContext;
    private VM mViewModel;
    private V mView;
    private String mId;
    /**
     * Set to null once this presenter is removed in onViewDestroyed. After that, view events are
     * dropped.
     */
    private MVPViewPresenterCommunicator mViewPresenterCommunicator = new MVPViewPresenterCommunicator(Looper.getMainLooper());

    /**
     * Called right after the presenter has been created.
     */
    @Override
    public void onCreate() {

    }

    /**
     * Called when the presenter is destroyed.
     */
    @Override
    public void onDestroy() {

    }

    /**
     * Adds a {@link Runnable} event to the view-presenter communicator, which runs on the main looper
     *
     * @param id    The identifier of the event
     * @param event The {@link Runnable} to be added
     */
    public void addViewEvent(String id, Runnable event) {
        // Null after removal, so the event is dropped.
        if (mViewPresenterCommunicator != null) {
            mViewPresenterCommunicator.addEvent(id, event);
        }
    }

    /**
     * Removes the {@link Runnable} with the connected identifier, if it exists
     *
     * @param id The identifier of the {@link Runnable}
     */
    public void removeViewEvent(String id) {
        if (mViewPresenterCommunicator != null) {
            mViewPresenterCommunicator.removeViewEvent(id);
        }
    }

    /**
     * @return the view model
     */
    @Override
    public VM getViewModel() {
        return mViewModel;
    }

    /**
     * Set the view model for the {@link IMVPPresenter}
     *
     * @param viewModel The view model {@link IMVPViewModel} for this associated {@link IMVPView}
     */
    @Override
    public void setViewModel(VM viewModel) {
        mViewModel = viewModel;
    }

    /**
     * @return the android {@link Context} set through {@link #setAndroidContext(Context)}
     */
    @Override
    public Context getAndroidContext() {
        return mAndroidContext;
    }

    /**
     * @return the presenter ID
     */
    public String getId() {
        return mId;
    }

    /**
     * Sets the presenter ID.
     *
     * @param id The presenter ID.
     */
    public void setId(String id) {
        mId = id;
    }

    /**
     * @return the view {@link V}. It only exists while a {@link IMVPView} is attached,
     * otherwise return null. This method shouldn't be called from the constructor.
     */
    @Override
    public V getView() {
        return mView;
    }

    /**
     * Restores the {@link IMVPPresenter} from the underline {@link Bundle} or the {@link PersistableBundle}
     *
     * @param inState The instance state
     */
    @Override
    public void onRestoreInstanceState(Bundle inState) {
        if (inState != null) {
            // Only the id is restored. If the key is missing, the id becomes null.
            setId(inState.getString(PRESENTER_ID));
        }
    }

    /**
     * Restores the {@link IMVPPresenter} from the underline {@link Bundle} or the {@link PersistableBundle}
     *
     * @param inState          The instance state
     * @param persistentState  The persistent state, ignored no-op since only the id is restored
     */
    @Override
    public void onRestoreInstanceState(Bundle inState, PersistableBundle persistentState) {
        if (inState != null) {
            setId(inState.getString(PRESENTER_ID));
        }
    }

    /**
     * Saves the {@link IMVPPresenter} in the underline {@link Bundle} or the {@link PersistableBundle}
     *
     * @param outState The out state
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // outState must not be null. This is the key newBundle also uses, so launch arguments and
        // saved state restore the same way.
        outState.putString(PRESENTER_ID, getId());
    }

    /**
     * Saves the {@link IMVPPresenter} in the underline {@link Bundle} or the {@link PersistableBundle}
     *
     * @param outState           The out state
     * @param persistentOutState the persistent out state, ignored no-op since only the id is saved
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle persistentOutState) {
        outState.putString(PRESENTER_ID, getId());
    }

    /**
     * Indicates that the associated {@link IMVPView} is shown and the {@link #getView()} {@link V}
     * is visible for the user. Pending view events are dispatched.
     *
     * @param view The {@link V} view
     */
    @Override
    public void onViewReady(V view) {
        // Order matters. The view is attached and marked alive before pending events run, so
        // events that call getView() see it.
        mView = view;
        mViewPresenterCommunicator.setViewAlive(true);
        mViewPresenterCommunicator.dispatchEvents();
    }

    /**
     * Indicates that the {@link V} view is being created.
     *
     * @param view The {@link V} view
     */
    @Override
    public void onViewCreated(V view) {
        // Attaches the view without marking it alive, so events stay queued until onViewReady.
        mView = view;
    }

    /**
     * Indicates that main the associated {@link IMVPPresenter#getView()}  has been created and
     * that the {@link VM} is attached to it.
     *
     * @param view              The attached {@link V}
     * @param isViewRecreated   <em>true</em> if the associated {@link IMVPPresenter#getView()} previously
     *                          existed and it was be recreated or <em>false</em> if the
     *                          {@link IMVPPresenter#getView()} was created for the first time.
     */
    @Override
    public void onMainViewCreated(V view, boolean isViewRecreated) {

    }

    /**
     * Indicates that the associated {@link IMVPView} is about to be destroyed and the {@link #getView()}
     * is detached. The {@link IMVPPresenter} stays functional though it is not connected to any {@link IMVPView}
     *
     * @param persistentUntilAppRestart When true and the lifecycle policy is
     *                                  {@link MVPPresenterBinder.LifecyclePolicy#REMOVE_WHEN_VIEW_TRASHED},
     *                                  the pending events are cleared and the presenter is removed.
     * @param lifecyclePolicy           The {@link MVPPresenterBinder.LifecyclePolicy} of the view
     */
    @Override
    public void onViewDestroyed(boolean persistentUntilAppRestart, int lifecyclePolicy) {
        mView = null;
        // Removal needs both conditions. Otherwise the presenter stays registered with its pending
        // events for the next view.
        if (persistentUntilAppRestart && lifecyclePolicy == MVPPresenterBinder.LifecyclePolicy.REMOVE_WHEN_VIEW_TRASHED) {
            // Pending events are cleared before the communicator is dropped. After that,
            // addViewEvent and removeViewEvent do nothing.
            mViewPresenterCommunicator.clearEvents();
            mViewPresenterCommunicator = null;
            // getId() must still be the id the manager registered this presenter under.
            MVPPresenterManager.getInstance().removePresenter(getId());
        }
    }

    /**
     * Indicates that the view is not visible to the user anymore.
     */
    public void onViewDismissed() {
        // Unlike onViewDestroyed, this keeps the presenter registered. It only marks the view as
        // not alive, so later events wait for the next onViewReady.
        mView = null;
        mViewPresenterCommunicator.setViewAlive(false);
    }

    /**
     * Sets the Android {@link Context} of the presenter.
     *
     * @param context The Android {@link Context}
     */
    @Override
    public void setAndroidContext(Context context) {
        mAndroidContext = context;
    }

}
