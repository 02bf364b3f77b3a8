/*
 * Keeps presenters in memory in a HashMap keyed by id, so the order of iteration is unspecified.
 * Lookups by class match only the exact runtime class.
 */
package com.fennelia.android.mvp.presenter.cache.impl;

import com.fennelia.android.mvp.presenter.IMVPPresenter;
import com.fennelia.android.mvp.presenter.cache.IMVPPresenterCache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MVPPresenterMemoryCache implements IMVPPresenterCache {

	private Map<Object, IMVPPresenter> mCache = new HashMap<>();

	@Override
	public void clearCache() {
		// Presenters are destroyed in unspecified map order, and then every entry is dropped.
		ArrayList<IMVPPresenter> clonedCache = new ArrayList<>(mCache.values());
		for (IMVPPresenter presenter : clonedCache) {
			presenter.onDestroy();
		}

		mCache.clear();
	}

	@SuppressWarnings("unchecked")
	@Override
	public <P extends IMVPPresenter> List<P> dump() {
		// Always returns a new list, never null. An empty cache gives an empty list, and the
		// elements are not checked against P.
		return new ArrayList<P>((Collection<P>) mCache.values());
	}

	@SuppressWarnings("unchecked")
	@Override
	public <P extends IMVPPresenter> P getPresenter(String presenterId) {
		return (P) (mCache.get(presenterId));
	}

	@Override
	public <P extends IMVPPresenter> String[] getAllPresenterId(Class<P> presenterClass) {
		List<String> presenterIds = new ArrayList<>();
		ArrayList<IMVPPresenter> clonedCache = new ArrayList<>(mCache.values());
		for (IMVPPresenter presenter : clonedCache) {
			// An exact class match, so a subclass of presenterClass is not counted. If nothing
			// matches, the result is an empty array.
			if (presenter.getClass() == presenterClass) {
				presenterIds.add(presenter.getId());
			}
		}
		return presenterIds.toArray(new String[presenterIds.size()]);
	}

	@Override
	public <P extends IMVPPresenter> String getSinglePresenterId(Class<P> presenterClass) {
		ArrayList<IMVPPresenter> clonedCache = new ArrayList<>(mCache.values());
		for (IMVPPresenter presenter : clonedCache) {
			// When several presenters share the class, which id comes back depends on HashMap
			// order.
			if (presenter.getClass() == presenterClass) {
				return presenter.getId();
			}
		}
		return null;
	}

	@Override
	public <P extends IMVPPresenter> void setPresenter(String presenterId, P presenterImpl) {
		// A second put with the same id replaces the earlier presenter without calling its
		// onDestroy.
		mCache.put(presenterId, presenterImpl);
	}

	@Override
	public boolean containsPresenter(String presenterId) {
		return mCache.containsKey(presenterId);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <P extends IMVPPresenter> P removePresenter(String presenterId) {
		return (P) (mCache.remove(presenterId));
	}

}
