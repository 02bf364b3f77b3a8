/*
 * On every resume, activities built on this base check the config held by ConfigProvider and the
 * menu held by MenuProvider, and call Utils.restartApp if either is null.
 */
package com.obvara.android.apps.view;

import com.obvara.android.apps.model.provider.ConfigProvider;
import com.obvara.android.apps.model.provider.MenuProvider;
import com.obvara.android.apps.util.Utils;
import com.fennelia.android.mvp.presenter.IMVPPresenter;
import com.fennelia.android.mvp.view.activity.AMVPPresenterActivity;

public class AMVPBasePresenterActivity<P extends IMVPPresenter> extends AMVPPresenterActivity<P> {

    @Override
    protected void onResume() {
        super.onResume();
        if (emptyProviders()) {
            Utils.restartApp(this);
        }
    }

    private boolean emptyProviders() {
        // Both values must be non-null; a single missing one is enough to trigger the restart.
        return ConfigProvider.getConfig() == null
                || MenuProvider.getMenu() == null;
    }
}
