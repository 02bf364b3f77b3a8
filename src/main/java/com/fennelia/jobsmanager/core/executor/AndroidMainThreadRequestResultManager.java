package com.fennelia.jobsmanager.core.executor;

import android.os.Handler;
import android.os.Looper;

/**
 * Delivers request results and errors on the Android main thread.
 */
public class AndroidMainThreadRequestResultManager implements IRequestResultThreadManager {

    private final Handler mMainThreadHandler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable runnable) {
        mMainThreadHandler.post(runnable);
    }
}
