/*
 * Creates and tracks presenters. addPresenterImpl gives each presenter a random UUID id, stores it
 * in the cache under that id and returns the id, so a view can fetch the presenter later with
 * getPresenterById. Every lookup by id attaches the stored context to the presenter it returns.
 * removePresenter destroys the presenter and detaches that context. The cache must be set, usually
 * through Builder, before any other call, because each method uses mPresenterCache without a null
 * check.
 */
package com.fennelia.android.mvp.presenter.cache.factory;

import android.content.Context;
import android.util.Log;

import com.fennelia.android.mvp.presenter.IMVPPresenter;
import com.fennelia.android.mvp.presenter.cache.IMVPPresenterCache;

import java.util.List;
import java.util.UUID;

public class MVPPresenterFactory {

	private Context mAndroidContext;
	private IMVPPresenterCache mPresenterCache;

	public void clearCache() {
		mPresenterCache.clearCache();
	}

	public <P extends IMVPPresenter> void dumpPresenterCacheToLog() {
		Log.d("PRESENTER CACHE", "------------------------------ PRESENTER CACHE ------------------------------");
		// The empty message is logged only when dump returns null. A cache that returns an empty
		// list logs just the two rule lines.
		List<P> presenterList = mPresenterCache.dump();
		if (presenterList != null) {
			for (P p : presenterList) {
				Log.d("PRESENTER CACHE", "\t" + p.toString());
			}
		} else {
			Log.d("PRESENTER CACHE", "\tPRESENTER CACHE IS EMPTY");
		}
		Log.d("PRESENTER CACHE", "------------------------------ PRESENTER CACHE ------------------------------");
	}

	public <P extends IMVPPresenter> String addPresenterImpl(P presenterImpl) {
		// The id is set on the presenter before it is stored, because lookups by class read the id
		// back through presenter.getId().
		String presenterId = generatePresenterId();
		presenterImpl.setId(presenterId);
		mPresenterCache.setPresenter(presenterId, presenterImpl);
		return presenterId;
	}

	public <P extends IMVPPresenter> String getSinglePresenterId(Class<P> presenterClass) {
		return mPresenterCache.getSinglePresenterId(presenterClass);
	}

	public <P extends IMVPPresenter> String[] getAllPresenterId(Class<P> presenterClass) {
		return mPresenterCache.getAllPresenterId(presenterClass);
	}

	/**
	 * Protected, so a subclass can change how ids are made. By default each id is a random UUID in
	 * its 36-character string form.
	 */
	protected String generatePresenterId() {
		return UUID.randomUUID()
				.toString();
	}

	@SuppressWarnings("unchecked")
	public <P extends IMVPPresenter> P getPresenterById(String presenterId) {
		// The context is attached again on every lookup. An unknown id yields null. The cast is
		// unchecked, so a wrong P fails only where the caller uses the result.
		IMVPPresenter presenterImpl = mPresenterCache.getPresenter(presenterId);
		if (presenterImpl != null) {
			presenterImpl.setAndroidContext(mAndroidContext);
		}
		return (P) (presenterImpl);
	}

	public <P extends IMVPPresenter> void removePresenter(String presenterId) {
		// A removed presenter is destroyed, as clearCache does, and its context is detached so it
		// no longer holds it.
		IMVPPresenter temp = mPresenterCache.removePresenter(presenterId);
		if (temp != null) {
			temp.onDestroy();
			temp.setAndroidContext(null);
		}
	}

	protected Context getAndroidContext() {
		return mAndroidContext;
	}

	public void setAndroidContext(Context context) {
		mAndroidContext = context;
	}

	protected IMVPPresenterCache getPresenterCache() {
		return mPresenterCache;
	}

	public void setPresenterCache(IMVPPresenterCache presenterCache) {
		mPresenterCache = presenterCache;
	}

	/**
	 * build returns the same instance each time, so a setter called after build still changes the
	 * factory that was already handed out.
	 */
	public static class Builder {
		private final MVPPresenterFactory mPresenterFactory;

		public Builder() {
			mPresenterFactory = new MVPPresenterFactory();
		}

		public MVPPresenterFactory build() {
			return mPresenterFactory;
		}

		/**
		 * Only the application context is stored, so cached presenters never keep the passed
		 * component itself. A null context throws NullPointerException here.
		 */
		public Builder setAndroidContext(Context context) {
			mPresenterFactory.setAndroidContext(context.getApplicationContext());
			return this;
		}

		public Builder setCache(IMVPPresenterCache presenterCache) {
			mPresenterFactory.setPresenterCache(presenterCache);
			return this;
		}
	}

}
