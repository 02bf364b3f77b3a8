/*
 * A base activity bound to a presenter held by MVPPresenterManager and found by its id. In
 * onCreate it reads the id from saved state, or from the intent extra "presenterId". If the
 * MVPPresenterBinder annotation names a concrete presenter class and no id is found, it asks the
 * manager to create one. When the annotation gives IMVPPresenter.class, an id must be supplied.
 * Each lifecycle callback fetches the presenter again by id and forwards to it. The id is written
 * to outState so a recreated activity binds the same presenter.
 */
package com.fennelia.android.mvp.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.fennelia.android.mvp.presenter.IMVPPresenter;
import com.fennelia.android.mvp.presenter.MVPPresenterManager;
import com.fennelia.android.mvp.presenter.annotation.MVPPresenterBinder;
import com.fennelia.android.mvp.view.IMVPView;

public abstract class AMVPPresenterActivity<P extends IMVPPresenter> extends AppCompatActivity implements IMVPView<P> {

	/**
	 * Only the id is kept, and the presenter is fetched from the manager in each callback.
	 */
	private String mPresenterId;

	/**
	 * Set true when state is saved and reset in onStart. onDestroy passes its negation, so a
	 * destroy that follows a save is reported as not final.
	 */
	private boolean mSavedInstanceState;

	/**
	 * Saved state takes precedence, so on recreation the intent extra is ignored.
	 */
	private String retrievePresenterId(Bundle savedInstanceState) {
		String presenterId = null;
		if (savedInstanceState != null) {
			presenterId = savedInstanceState.getString("presenterId");
		} else {
			Intent i = getIntent();
			if (i != null) {
				presenterId = i.getStringExtra("presenterId");
			}
		}

		return presenterId;
	}

	private void bindPresenter(@Nullable Bundle savedInstanceState) {
		// The annotation is required. Without it the activity cannot start.
		if (getClass().getAnnotation(MVPPresenterBinder.class) == null) {
			throw new IllegalStateException(
					"Activity " + getClass().getName() + " missing presenter binder annotation. Use " + MVPPresenterBinder.class
							.getName());
		}

		// IMVPPresenter.class as the presenter value means manual binding, in which the starter
		// must put the id into the intent.
		if (getClass().getAnnotation(MVPPresenterBinder.class)
				.presenter() == IMVPPresenter.class) {
			mPresenterId = retrievePresenterId(savedInstanceState);
			if (mPresenterId == null) {
				throw new IllegalStateException(
						"Cannot retrieve PresenterID for view " + getClass().getName() + " when in manual binding mode");
			}
		} else {
			if (getClass().getAnnotation(MVPPresenterBinder.class)
					.presenter() != IMVPPresenter.class) {
				mPresenterId = retrievePresenterId(savedInstanceState);
				if (mPresenterId == null) {
					// No id yet, so the manager creates a presenter of the annotated class and its
					// id is kept.
					mPresenterId = MVPPresenterManager.getInstance()
							.createPresenter(
							getClass().getAnnotation(MVPPresenterBinder.class)
									.presenter());
				}
				if (mPresenterId == null) {
					throw new IllegalStateException(
							"Cannot retrieve PresenterID for view " + getClass().getName() + " when in manual binding mode");
				}
			}
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public P getPresenter() {
		return (P) MVPPresenterManager.getInstance()
				.getPresenter(mPresenterId);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bindPresenter(savedInstanceState);

		// Null when the manager no longer knows the id, and then the callbacks are skipped. State
		// is restored before onViewCreated, so the presenter has it when it first sees the view.
		P presenter = getPresenter();
		if (presenter != null) {
			presenter.onRestoreInstanceState(savedInstanceState);
			presenter.onViewCreated(this);
		}
	}


	@Override
	protected void onPostCreate(@Nullable Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		P presenter = getPresenter();
		if (presenter != null) {
			// True only on a first creation and false when recreated from saved state.
			presenter.onMainViewCreated(this, savedInstanceState == null);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
		super.onCreate(savedInstanceState, persistentState);

		P presenter = getPresenter();
		if (presenter != null) {
			presenter.onRestoreInstanceState(savedInstanceState, persistentState);
		}

	}

	@Override
	protected void onDestroy() {
		P presenter = getPresenter();
		if (presenter != null) {
			// The lifecycle value from the annotation is passed through with the final-destroy
			// flag.
			presenter.onViewDestroyed(!mSavedInstanceState, getClass().getAnnotation(MVPPresenterBinder.class)
					.lifecycle());
		}

		super.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
		mSavedInstanceState = true;
		P presenter = getPresenter();
		if (presenter != null) {
			presenter.onSaveInstanceState(outState, outPersistentState);
		}

		super.onSaveInstanceState(outState, outPersistentState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		mSavedInstanceState = true;
		P presenter = getPresenter();
		if (presenter != null) {
			presenter.onSaveInstanceState(outState);
		}
		// The id is stored so that retrievePresenterId finds the same presenter after recreation.
		outState.putString("presenterId", mPresenterId);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Cleared so that a destroy without a newer save counts as final.
		mSavedInstanceState = false;
		P presenter = getPresenter();
		if (presenter != null) {
			presenter.onViewReady(this);
		}
	}

	@Override
	protected void onStop() {
		P presenter = getPresenter();
		if (presenter != null) {
			presenter.onViewDismissed();
		}
		super.onStop();
	}

	@Override
	public Activity getAndroidComponent() {
		return this;
	}

}
