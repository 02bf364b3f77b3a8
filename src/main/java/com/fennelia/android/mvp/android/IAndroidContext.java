/*
 * Exposes a getter and setter for an object's Android Context.
 */
package com.fennelia.android.mvp.android;

import android.content.Context;

public interface IAndroidContext {
    Context getAndroidContext();
    void setAndroidContext(Context context);
}
