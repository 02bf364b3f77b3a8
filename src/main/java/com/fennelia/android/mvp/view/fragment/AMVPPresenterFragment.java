/*
 * Base fragment that ties itself to a presenter held by MVPPresenterManager and keeps only that
 * presenter's string id. onCreate finds the id in saved state, the fragment arguments or the host
 * activity's intent extras. Failing that, it asks the manager to create a presenter of the type
 * named in the class's MVPPresenterBinder annotation. Each lifecycle callback looks the presenter
 * up again by id and forwards to it when one is returned, and the saved-state bundle carries the
 * id so a recreated fragment reattaches to the same presenter.
 */
package com.fennelia.android.mvp.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.fennelia.android.mvp.presenter.IMVPPresenter;
import com.fennelia.android.mvp.presenter.MVPPresenterManager;
import com.fennelia.android.mvp.presenter.annotation.MVPPresenterBinder;
import com.fennelia.android.mvp.view.IMVPView;

public abstract class AMVPPresenterFragment<P extends IMVPPresenter> extends Fragment implements IMVPView<P> {

    /**
     * Set by bindPresenter during onCreate, so any getPresenter call before that looks up a null
     * id.
     */
    private String mPresenterId;

    /**
     * True between onSaveInstanceState and the next onStart; onDestroy reads it to learn whether
     * state was saved before destruction.
     */
    private boolean mSavedInstanceState;

    /**
     * Searches the bundle, then the arguments, then the intent extras, always under the
     * "presenterId" key that onSaveInstanceState writes. A source that exists but lacks the key
     * still ends the search with null.
     */
    private String retrievePresenterId(@Nullable Bundle bundle){
        if(bundle != null){
            return bundle.getString("presenterId");
        }

        if(getArguments() != null){
            return getArguments().getString("presenterId");
        }

        if(getActivity().getIntent() != null && getActivity().getIntent().getExtras() != null){
            return getActivity().getIntent().getExtras().getString("presenterId");
        }

        return null;
    }

    @SuppressWarnings({"ConstantConditions"})
    private void bindPresenter(@Nullable Bundle bundle){
        // The annotation is required, and its default presenter value IMVPPresenter.class selects
        // the mode in which the id must already exist.
        if(getClass().getAnnotation(MVPPresenterBinder.class) == null){
            throw new IllegalStateException("Activity " +  getClass().getName() + " missing presenter binder annotation. Use "+MVPPresenterBinder.class.getName());
        }else{
            if(getClass().getAnnotation(MVPPresenterBinder.class).presenter()==IMVPPresenter.class){
                //Just corresponds to an interface so skip this binding and assume that the presenter is getting restored somehow
                mPresenterId = retrievePresenterId(bundle);
                if(mPresenterId != null){
                    //All good
                    return;
                }else{
                    throw new IllegalStateException("Cannot retrieve PresenterID for view " + getClass().getName() + " when in manual binding mode");
                }
            }else if(getClass().getAnnotation(MVPPresenterBinder.class).presenter()!= IMVPPresenter.class){
                //We have a non-empty annotation. Check if we have previously saved state
                mPresenterId = retrievePresenterId(bundle);
                // A missing stored id means a fresh view, so a new presenter of the annotated type
                // is created and its id kept.
                if(mPresenterId == null){
                    mPresenterId =  MVPPresenterManager.getInstance().createPresenter(getClass().getAnnotation(MVPPresenterBinder.class).presenter());
                }
                if(mPresenterId != null){
                    //All good
                    return;
                }else{
                    throw new IllegalStateException("Cannot retrieve PresenterID for view " + getClass().getName() + " when in manual binding mode");
                }
            }
        }
    }

    @SuppressWarnings({"unchecked", "ConstantConditions"})
    @Override
    public P getPresenter() {
        // Looked up on every call rather than cached, so the fragment sees whatever the manager
        // currently holds for the id.
        return (P) MVPPresenterManager.getInstance().getPresenter(mPresenterId);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        P presenter = getPresenter();
        if(presenter != null){
            // True only on first creation, false when rebuilt from saved state.
            presenter.onMainViewCreated(this, savedInstanceState == null);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come first so mPresenterId is set; restored state reaches the presenter
        // before onViewCreated.
        bindPresenter(savedInstanceState);
        P presenter = getPresenter();
        if(presenter != null){
            if(savedInstanceState != null){
                presenter.onRestoreInstanceState(savedInstanceState);
            }
            presenter.onViewCreated(this);
        }
    }

    @Override
    public void onDestroy() {
        P presenter = getPresenter();
        if(presenter != null){
            //The view is finishing for good unless its state was saved; the binder lifecycle is passed along
            presenter.onViewDestroyed(!mSavedInstanceState, getClass().getAnnotation(MVPPresenterBinder.class).lifecycle());
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        mSavedInstanceState = true;
        P presenter = getPresenter();
        if(presenter != null){
            //Save the presenter state
            presenter.onSaveInstanceState(outState);
        }
        //Also remember the presenter
        outState.putString("presenterId", mPresenterId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reaching onStart again means the fragment outlived the save, so a later destroy counts
        // as final.
        mSavedInstanceState = false;
        P presenter = getPresenter();
        if(presenter != null){
            presenter.onViewReady(this);
        }
    }

    @Override
    public void onStop() {
        P presenter = getPresenter();
        if(presenter != null){
            presenter.onViewDismissed();
        }
        super.onStop();
    }

    @SuppressWarnings("unchecked")
    @Override
    public Fragment getAndroidComponent() {
        return this;
    }
}
