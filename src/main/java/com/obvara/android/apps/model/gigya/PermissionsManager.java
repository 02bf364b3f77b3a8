/*
 * Runtime permission requests made through the Dexter library from an activity. The overloads all
 * funnel into the String-based askForPermission. That method decides whether a denial dialog is
 * shown, then starts the check on Dexter. The caller gets results through a
 * SimplePermissionListener subclass, either alone or combined with the dialog listener.
 */
package com.obvara.android.apps.model.gigya;

import android.app.Activity;
import android.text.TextUtils;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.BasePermissionListener;
import com.karumi.dexter.listener.single.CompositePermissionListener;
import com.karumi.dexter.listener.single.DialogOnDeniedPermissionListener;
import com.karumi.dexter.listener.single.PermissionListener;

public class PermissionsManager {

    /**
     * Private constructor, since every member is static.
     */
    private PermissionsManager() {
    }

    /**
     * Passes null for both title and message, so the emptiness check below picks the no-dialog
     * branch.
     */
    public static void askForPermissionNoDialog(Activity parent, String permission, SimplePermissionListener listener) {
        askForPermission(parent, permission, null, null, listener);
    }

    /**
     * Turns the string resource IDs into text with the activity before handing off.
     */
    public static void askForPermission(Activity parent, String permission, int titleDialog, int messageDialog, SimplePermissionListener simplePermissionListener) {
        askForPermission(parent, permission, parent.getString(titleDialog), parent.getString(messageDialog), simplePermissionListener);
    }

    public static void askForPermission(Activity parent, String permission, String title, String message, SimplePermissionListener simplePermissionListener) {
        PermissionListener permissionListener;
        // The dialog is skipped only when both texts are empty. If just one is given, a dialog is
        // still built and the missing part is left empty.
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(message)) {
            permissionListener = simplePermissionListener;
        } else {
            DialogOnDeniedPermissionListener dialogOnDeniedPermissionListener = DialogOnDeniedPermissionListener.Builder.withContext(parent)
                    .withTitle(title)
                    .withMessage(message)
                    .withButtonText(android.R.string.ok)
                    .build();
            // The composite sends each result to both listeners, so the caller's callbacks still
            // run when the dialog appears.
            permissionListener = new CompositePermissionListener(dialogOnDeniedPermissionListener, simplePermissionListener);
        }
        // Begins the asynchronous check. Results arrive later through permissionListener.
        Dexter.withActivity(parent)
                .withPermission(permission)
                .withListener(permissionListener)
                .check();
    }

    /**
     * Base class for caller listeners. Subclasses override the grant and deny callbacks they need.
     */
    public abstract static class SimplePermissionListener extends BasePermissionListener {

        public SimplePermissionListener() {
        }

        @Override
        public void onPermissionRationaleShouldBeShown(PermissionRequest permission, final PermissionToken token) {
            // Skips the rationale step and continues at once. If the token were never continued,
            // the request would not go on.
            token.continuePermissionRequest();
        }
    }
}
