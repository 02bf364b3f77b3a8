/*
 * Queues named Runnables while the view is not alive and posts them to a Handler on the given
 * Looper later. addEvent posts at once only when the view is alive and no event with that name is
 * waiting. Otherwise it stores the event, and dispatchEvents later posts everything queued in
 * insertion order and then empties the queue. The caller flips the alive flag through
 * setViewAlive.
 */
package com.fennelia.android.mvp.view;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class MVPViewPresenterCommunicator {

	private final Handler mMainHandler;
	private boolean isViewAlive = false;
	private LinkedHashMap<String, Runnable> mViewEvents;


	public MVPViewPresenterCommunicator(Looper looper) {
		clearEvents();
		setViewAlive(false);
		mMainHandler = new Handler(looper);
	}


	public void setViewAlive(boolean isViewAlive) {
		this.isViewAlive = isViewAlive;
	}

	public void addEvent(String eventName, Runnable event) {
		// If an event with this name is still queued, the new runnable replaces it in its old
		// LinkedHashMap position instead of running ahead of earlier events.
		if (isViewAlive && !mViewEvents.containsKey(eventName)) {
			mMainHandler.post(event);
		} else {
			mViewEvents.put(eventName, event);
		}
	}

	public void removeViewEvent(String eventName) {
		if (mViewEvents.containsKey(eventName)) {
			mViewEvents.remove(eventName);
		}
	}

	public boolean hasEvents() {
		return mViewEvents.size() > 0;
	}

	/**
	 * Keeps only the named event. For example, a queue {a, b, c} with "b" becomes {b}, and an
	 * unknown name empties the queue.
	 */
	public void removeOtherEvents(String eventName) {
		Runnable r = null;
		if (mViewEvents.containsKey(eventName)) {
			r = mViewEvents.get(eventName);
		}

		clearEvents();

		if (r != null) {
			mViewEvents.put(eventName, r);
		}
	}

	public void clearEvents() {
		mViewEvents = null;
		mViewEvents = new LinkedHashMap<>();
	}

	public List<Runnable> getRunnableEvents() {
		// Returns null rather than an empty list when nothing is queued.
		List<Runnable> events = null;
		if (mViewEvents.keySet() != null && mViewEvents.keySet()
				.size() > 0) {
			events = new ArrayList<>();
			for (String key : mViewEvents.keySet()) {
				events.add(mViewEvents.get(key));
			}
		}
		return events;
	}

	public void dispatchEvents() {
		if (hasEvents()) {
			List<Runnable> eventQueue = getRunnableEvents();
			// Posting does not check isViewAlive, so the events run on the Looper whatever the
			// flag says.
			for (Runnable event : eventQueue) {
				mMainHandler.post(event);
			}

			clearEvents();
		}
	}

}
