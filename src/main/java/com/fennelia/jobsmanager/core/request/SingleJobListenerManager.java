package com.fennelia.jobsmanager.core.request;

import com.fennelia.jobsmanager.interfaces.IJobRequestExecutionContext;
import com.fennelia.jobsmanager.interfaces.request.IJobExecutionListener;
import com.fennelia.jobsmanager.interfaces.response.JobExecutionError;

import java.lang.reflect.Constructor;
import java.util.LinkedList;
import java.util.List;

/**
 * Package-scoped utility used to deliver Response and Errors to the listeners registered for a Request
 */
class SingleJobListenerManager<O> {
    private List<IJobExecutionListener<O>> mListenerList;

    public SingleJobListenerManager() {
        mListenerList = new LinkedList<>();
    }

    /**
     * Adds another listener for the request execution
     * @param listener
     */
    public void addListener(IJobExecutionListener<O> listener) {
        mListenerList.add(listener);
    }

    /**
     * Delivers the response of the request to all the listeners
     * @param response
     */
    public void deliverResponse(O response) {
        for (IJobExecutionListener<O> listener : mListenerList) {
            listener.onSuccess(response);
        }
    }

    /**
     * Delivers the error of the request to all the listeners
     * @param error
     */
    public void deliverError(JobExecutionError error) {
        for (IJobExecutionListener<O> listener : mListenerList) {
            listener.onError(error);
        }
    }

    /**
     * <p>The execution context for a request can change.</p>
     * <p>If a listener must be aware of the new execution context, then it must return true from
     * refreshOnContextUpdated and be recreated through its declared constructor,
     * otherwise the same listener instance is kept. Listeners that cannot be recreated are dropped.</p>
     * <p>Important: the constructor must have a single parameter with the same type as the
     * updated execution context.</p>
     *
     * @param updatedExecutionContext the updated version of the execution context
     */
    public void onExecutionContextUpdated(IJobRequestExecutionContext updatedExecutionContext) {
        // The list is copied first because the live list is rebuilt during the loop. Listener
        // order is kept.
        List<IJobExecutionListener<O>> oldListenerList = new LinkedList<>(mListenerList);
        mListenerList.clear();

        for (IJobExecutionListener listener : oldListenerList) {

            if (listener.refreshOnContextUpdated()) { // se il listener va rinfrescato provo a recuperarlo
                IJobExecutionListener<O> newListener = recreateListener(updatedExecutionContext, listener);

                if (newListener != null) {
                    mListenerList.add(newListener);
                }
            } else { // altrimenti lo ripasso uguale per usarlo
                mListenerList.add(listener);
            }
        }
    }

    private IJobExecutionListener<O> recreateListener(IJobRequestExecutionContext updatedExecutionContext,
                                                       IJobExecutionListener listener) {
        try {
            // The constructor must take exactly the runtime class of the context; one declared
            // with a supertype or an interface doesn't match. Inner and anonymous classes declared
            // in an instance context take the enclosing instance as an extra parameter, so they
            // don't match either.
            Constructor<?> c = listener.getClass()
                    .getDeclaredConstructor(updatedExecutionContext.getClass());
            // Lets a private constructor be used.
            c.setAccessible(true);

            return (IJobExecutionListener<O>) c.newInstance(updatedExecutionContext);
        } catch (Throwable t) {
            // the listener cannot be rebuilt for the new context
        }

        // Null tells the caller to drop this listener.
        return null;
    }
}
