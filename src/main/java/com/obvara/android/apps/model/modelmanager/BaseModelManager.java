/*
 * Base for the model managers. Each instance tags its jobs with a random ID, so destroy() can
 * cancel all of that instance's pending requests on the shared jobs manager in one call. It also
 * gives logging helpers, a check for multi-response entries, and the success/fail callback
 * interface that subclasses report through.
 */
package com.obvara.android.apps.model.modelmanager;

import com.obvara.android.apps.BaseApplication;
import com.obvara.android.apps.util.Logger;
import com.fennelia.jobsmanager.interfaces.response.IMultiResponse;

import java.util.UUID;

public class BaseModelManager {

    private static final String TAG = BaseModelManager.class.getCanonicalName();

    /**
     * Created once per instance. Subclasses pass it to execute(), and destroy() uses it to cancel
     * those jobs.
     */
    protected String mJobsManagerID = UUID.randomUUID().toString();
    /**
     * Set to true only by destroy(). It is never cleared here.
     */
    protected boolean mJobsManagerRequestCancelled;

    public void destroy() {
        BaseApplication.PRIMARY_JOBS_MANAGER.cancelAllRequest(mJobsManagerID);
        mJobsManagerRequestCancelled = true;
    }

    protected void logGenericError(Throwable throwable) {
        Logger.d(throwable);
    }

    protected void logGenericError(String errorMessage) {
        Logger.d(errorMessage);
    }

    /**
     * Controlla la presence dei dati nell'entry e che non sia con indicazione di errore
     *
     * @return true se l'entry manca o e' in errore
     */
    protected boolean checkResponseEntryInError(IMultiResponse.IMultiResponseEntry responseEntry, boolean doLog) {
        // Starts as true, so only an entry that is present and not failed returns false.
        boolean hasError = true;
        if (responseEntry == null) {
            if (doLog) {
                Logger.d(TAG, "MultiResponse is NULL");
            }
        } else if (responseEntry.isFailed()) {
            if (doLog) {
                Logger.d(responseEntry.getError());
            }
        } else {
            hasError = false;
        }

        return hasError;
    }

    /**
     * Result interface used by subclasses. onFail may get null when no Throwable exists.
     */
    public interface GenericModelManagerCallback<T> {

        void onSuccess(T object);

        void onFail(Throwable throwable);
    }

}
