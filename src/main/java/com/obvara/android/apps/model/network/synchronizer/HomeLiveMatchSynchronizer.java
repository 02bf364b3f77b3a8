/*
 * Keeps a static, app-wide cache of live match views for the home screen and refreshes it on a
 * countdown. startLiveMatchExecutorServices creates the model manager, loads once and then ticks a
 * Timer every second. Each tick decrements a shared counter and reloads when it reaches zero, and
 * every load resets that counter. Each load result, or null on failure, is stored and posted as a
 * sticky UpdateHomeLiveMatchEvent. shutdown tears down the manager and the timer, but the match
 * ids stay set.
 */
package com.obvara.android.apps.model.network.synchronizer;

import com.obvara.android.apps.model.eventbus.UpdateHomeLiveMatchEvent;
import com.obvara.android.apps.model.modelmanager.BaseModelManager;
import com.obvara.android.apps.model.modelmanager.LiveModelManager;
import com.obvara.android.apps.model.modelview.LiveMatchModelView;
import com.obvara.android.apps.model.provider.ConfigProvider;
import com.obvara.android.apps.util.Logger;
import com.obvara.android.apps.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;

public class HomeLiveMatchSynchronizer {

  private static Timer mTimer;

  private static LiveModelManager mLiveMatchesModelManager;

  private static ArrayList<LiveMatchModelView> mMatches;

  /**
   * These ids are passed to the manager on each load. addMatchIds stores the caller's list
   * reference itself, so later changes to that list show up on the next reload.
   */
  private static List<String> mMatchIds;

  private static AtomicInteger atomicInteger;

  public static ArrayList<LiveMatchModelView> getMatches() {
    return mMatches != null ? mMatches : null;
  }

  private static void initCounter() {
    atomicInteger = new AtomicInteger(ConfigProvider.getTimerLiveSeconds());
  }

  public static void addMatchIds(List<String> matchIds) {
    mMatchIds = matchIds;
    loadLiveMatches();
  }

  public static void startLiveMatchExecutorServices() {
    if (mLiveMatchesModelManager == null) {
      mLiveMatchesModelManager = new LiveModelManager();
    }
    // Runs before the timer is created so that initCounter has set atomicInteger before the first
    // tick decrements it.
    loadLiveMatches();


    // Initialize the Timer
    mTimer = new Timer();

    mTimer.scheduleAtFixedRate(
        new TimerTask() { // Counts down once per second and reloads when the counter runs out
          @Override
          public void run() {
            // With a configured value of 30, the load resets the counter to 30 and the tick at 0
            // ms brings it to 29. The tick about 29 s later reaches 0 and reloads, so reloads come
            // roughly every 30 seconds.
            if (atomicInteger.decrementAndGet() <= 0) {
              loadLiveMatches();
            }
          }
        }, 0,
        1000); // No initial delay, period in milliseconds


  }

  public static void shutdown() {
    if (mLiveMatchesModelManager != null) {
      mLiveMatchesModelManager.destroy();
      mLiveMatchesModelManager = null;
    }
    if (mTimer != null) {
      mTimer.cancel();
      mTimer = null;
    }
  }

  public static void loadLiveMatches() {
    //Reset the countdown to the configured seconds
    initCounter();
    // The counter is reset even when there are no ids, so with an empty or null list the timer
    // just counts down and resets again without loading anything.
    if (Utils.isNotEmpty(mMatchIds)) {
      mLiveMatchesModelManager
          .loadHomeLiveMatches(mMatchIds, new
              BaseModelManager.GenericModelManagerCallback<ArrayList<LiveMatchModelView>>() {
                @Override
                public void onSuccess(ArrayList<LiveMatchModelView> matches) {
                  postEvent(matches);
                }

                @Override
                public void onFail(Throwable cause) {
                  // Failure sets the cache to null and posts that, so getMatches and sticky
                  // subscribers see no matches rather than the previous ones.
                  postEvent(null);
                  Logger.d(cause);
                }
              });
    }
  }


  private static void postEvent(ArrayList<LiveMatchModelView> mMatches) {
    HomeLiveMatchSynchronizer.mMatches = mMatches;

    UpdateHomeLiveMatchEvent event = new UpdateHomeLiveMatchEvent(HomeLiveMatchSynchronizer
        .mMatches);
    // Sticky, so a Home or menu created after the load still gets it when it registers
    EventBus.getDefault().postSticky(event);


  }


}
