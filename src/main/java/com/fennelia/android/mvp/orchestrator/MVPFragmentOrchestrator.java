/*
 * Creates fragments that carry a presenter id, and adds, replaces or removes fragments in the
 * support FragmentManager of the activity hosting a given view. newFragmentInstance sets the
 * arguments bundle before the fragment is placed into a container. Each transaction is committed
 * straight away, and add or replace can go onto the back stack under the same tag.
 */
package com.fennelia.android.mvp.orchestrator;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.fennelia.android.mvp.view.IMVPView;

public final class MVPFragmentOrchestrator {

    /**
     * Reflection needs a public no-argument constructor. If instantiation fails, the stack trace
     * is printed and null is returned, so callers must check for null before adding.
     */
    public static <F extends Fragment> F newFragmentInstance(Class<F> fragment, String presenterId) {
        try {
            F fragmentInstance = fragment.newInstance();
            fragmentInstance.setArguments(MVPOrchestratorUtils.newBundle(presenterId));
            return fragmentInstance;
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void addFragment(Fragment fragment, IMVPView currentView, int containerId, boolean addToBackStack, String tag) {
        FragmentTransaction fragmentTransaction = MVPOrchestratorUtils.getAndroidActivity(currentView).getSupportFragmentManager().beginTransaction().add(containerId, fragment, tag);
        // The tag doubles as the back-stack entry name, so popping the back stack by that name
        // undoes this add.
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(tag);
        }
        fragmentTransaction.commit();
    }

    public static void replaceFragment(Fragment fragment, IMVPView currentView, int containerId, boolean addToBackStack, String tag) {
        FragmentTransaction fragmentTransaction = MVPOrchestratorUtils.getAndroidActivity(currentView).getSupportFragmentManager().beginTransaction().replace(containerId, fragment, tag);
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(tag);
        }
        fragmentTransaction.commit();
    }

    public static void removeFragment(IMVPView currentView, Fragment fragment) {
        MVPOrchestratorUtils.getAndroidActivity(currentView).getSupportFragmentManager().beginTransaction().remove(fragment).commit();
    }

}
