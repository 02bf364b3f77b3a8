/*
 * Launches a FragmentActivity from whichever activity hosts the given view, resolved through
 * MVPOrchestratorUtils.getAndroidActivity. Each method builds an explicit Intent and attaches
 * extras, either a bundle holding only the presenter id or a Bundle the caller supplies. It then
 * starts the Intent plainly or for a result.
 */
package com.fennelia.android.mvp.orchestrator;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.fennelia.android.mvp.view.IMVPView;

public final class MVPActivityOrchestrator {

    /**
     * The extras carry just the id, under the "presenterId" key that newBundle writes.
     */
    public static void startActivity(IMVPView currentView, Class<? extends FragmentActivity> activity, String presenterId) {
        Intent intent = new Intent(MVPOrchestratorUtils.getAndroidActivity(currentView), activity);
        intent.putExtras(MVPOrchestratorUtils.newBundle(presenterId));
        MVPOrchestratorUtils.getAndroidActivity(currentView).startActivity(intent);
    }

    /**
     * The caller's Bundle becomes the Intent's extras as given, so it must itself hold any
     * presenter id the target needs.
     */
    public static void startActivity(IMVPView currentView, Class<? extends FragmentActivity> activity, Bundle bundle) {
        Intent intent = new Intent(MVPOrchestratorUtils.getAndroidActivity(currentView), activity);
        intent.putExtras(bundle);
        MVPOrchestratorUtils.getAndroidActivity(currentView).startActivity(intent);
    }


    public static void startActivityForResult(IMVPView currentView, Class<? extends FragmentActivity> activity, String presenterId, int requestCode) {
        Intent intent = new Intent(MVPOrchestratorUtils.getAndroidActivity(currentView), activity);
        intent.putExtras(MVPOrchestratorUtils.newBundle(presenterId));
        MVPOrchestratorUtils.getAndroidActivity(currentView).startActivityForResult(intent, requestCode);
    }


    /**
     * Because it takes a requestCode, this startActivity overload goes through
     * startActivityForResult, so the host activity is sent the result for that code.
     */
    public static void startActivity(IMVPView currentView, Class<? extends FragmentActivity> activity, Bundle bundle, int requestCode) {
        Intent intent = new Intent(MVPOrchestratorUtils.getAndroidActivity(currentView), activity);
        intent.putExtras(bundle);
        MVPOrchestratorUtils.getAndroidActivity(currentView).startActivityForResult(intent, requestCode);
    }

}
