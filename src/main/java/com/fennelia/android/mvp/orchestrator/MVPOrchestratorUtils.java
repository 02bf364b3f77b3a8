/*
 * Helpers shared by the orchestrators, which resolve a view's hosting FragmentActivity and build
 * the presenter-id extras bundle.
 */
package com.fennelia.android.mvp.orchestrator;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;

import com.fennelia.android.mvp.view.IMVPView;

public final class MVPOrchestratorUtils {

    public static FragmentActivity getAndroidActivity(IMVPView currentView) {
        if (currentView.getAndroidComponent() instanceof AppCompatActivity) {
            return (AppCompatActivity) currentView.getAndroidComponent();
        }
        else {
            // Any component that is not an AppCompatActivity is cast to a support Fragment, so
            // other types throw ClassCastException. A detached fragment returns a null activity.
            Fragment f = (Fragment)currentView.getAndroidComponent();
            return f.getActivity();
        }

    }

    public static Bundle newBundle(String presenterId) {
        Bundle bundle = new Bundle();
        // This key equals AMVPPresenter.PRESENTER_ID.
        bundle.putString("presenterId", presenterId);
        return bundle;
    }
}
