/*
 * The contract a view fulfils: it exposes its presenter and its Android component.
 */
package com.fennelia.android.mvp.view;

import com.fennelia.android.mvp.presenter.IMVPPresenter;

public interface IMVPView<P extends IMVPPresenter> {

	public P getPresenter();

	public Object getAndroidComponent();

}
