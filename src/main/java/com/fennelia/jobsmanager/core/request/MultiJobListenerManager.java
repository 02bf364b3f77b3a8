/*
 * Keeps the listeners of a multi-job request and notifies them in order when it finishes. On a new
 * execution context, it replaces each listener that asks to be refreshed with a new instance built
 * for that context and keeps the others in place.
 */
package com.fennelia.jobsmanager.core.request;

import com.fennelia.jobsmanager.interfaces.IJobRequestExecutionContext;
import com.fennelia.jobsmanager.interfaces.request.IMultiJobExecutionListener;
import com.fennelia.jobsmanager.interfaces.response.IMultiResponse;

import java.lang.reflect.Constructor;
import java.util.LinkedList;
import java.util.List;

class MultiJobListenerManager {

    private List<IMultiJobExecutionListener> mListenerList;

    public MultiJobListenerManager() {
        mListenerList = new LinkedList<>();
    }

    public void addListener(final IMultiJobExecutionListener listener) {
        mListenerList.add(listener);
    }


    public void onExecutionFinished(IMultiResponse result) {
        for (final IMultiJobExecutionListener singleJobRequestListener : mListenerList) {
            singleJobRequestListener.onExecutionFinished(result);
        }
    }

    public void onExecutionContextUpdated(IJobRequestExecutionContext executionContext) {
        // Iterates over a copy, because the list is cleared and refilled. Listeners keep their
        // order, and one that cannot be recreated is dropped.
        final List<IMultiJobExecutionListener> listenerList = new LinkedList<>(mListenerList);
        mListenerList.clear();
        for (final IMultiJobExecutionListener singleJobRequestListener : listenerList) {
            if (singleJobRequestListener.refreshOnContextUpdated()) {
                final IMultiJobExecutionListener newListener = recreateListener(executionContext, singleJobRequestListener);
                if (newListener != null) {
                    mListenerList.add(newListener);
                }
            } else {
                mListenerList.add(singleJobRequestListener);
            }
        }
    }

    /**
     * Needs a constructor with one parameter of exactly the context's runtime class; it is found
     * even if private. Any other signature, or a constructor that throws, yields null.
     */
    private IMultiJobExecutionListener recreateListener(IJobRequestExecutionContext executionContext, IMultiJobExecutionListener listener) {
        try {
            final Constructor<?> declaredConstructor = listener.getClass().getDeclaredConstructor(executionContext.getClass());
            declaredConstructor.setAccessible(true);
            return (IMultiJobExecutionListener) declaredConstructor.newInstance(executionContext);
        } catch (final Throwable t) {
            return null;
        }
    }
}
