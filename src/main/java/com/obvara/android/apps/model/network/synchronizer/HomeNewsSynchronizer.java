/*
 * Keeps a static, app-wide cache of the home news and refreshes it on a countdown.
 * startHomeNewsExecutor loads once and starts a Timer that ticks every second. Each tick
 * decrements a shared counter and reloads when it reaches zero, and every load resets the counter
 * from ConfigProvider. A successful load replaces the cache and posts a sticky
 * UpdateHomeNewsEvent; a failure posts a plain ConnectionErrorEvent. shutdown destroys the manager
 * and cancels the timer.
 */
package com.obvara.android.apps.model.network.synchronizer;

import com.obvara.android.apps.BaseApplication;
import com.obvara.android.apps.model.eventbus.ConnectionErrorEvent;
import com.obvara.android.apps.model.eventbus.UpdateHomeNewsEvent;
import com.obvara.android.apps.model.modelmanager.BaseModelManager;
import com.obvara.android.apps.model.modelmanager.NewsModelManager;
import com.obvara.android.apps.model.modelview.news.HomeNewsModelView;
import com.obvara.android.apps.model.modelview.news.NewsItemListModelView;
import com.obvara.android.apps.model.provider.ConfigProvider;
import com.obvara.android.apps.util.Logger;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;

public class HomeNewsSynchronizer {

  private static Timer mTimer;

  private static NewsModelManager mNewsModelManager;

  private static HomeNewsModelView mHomeNews;

  /**
   * Starts true and turns false on the first successful load; nothing sets it back, not even
   * shutdown.
   */
  private static boolean firstLoad = true;

  private static AtomicInteger atomicInteger;


  public static List<NewsItemListModelView> getNewses() {
    return mHomeNews != null ? mHomeNews.getNewsItemListModelViews() : null;
  }

  private static void initCounter() {
    atomicInteger = new AtomicInteger(ConfigProvider.getTimerNewsHomeSeconds());
  }

  public static void startHomeNewsExecutor() {
    if (mNewsModelManager == null) {
      mNewsModelManager = new NewsModelManager();
    }
    // Must come before the timer so that atomicInteger exists before the first tick decrements it.
    loadHomeNews();


    // Initialize the Timer
    mTimer = new Timer();

    mTimer.scheduleAtFixedRate(
        new TimerTask() { // Counts down once per second and reloads when the counter runs out
          @Override
          public void run() {
            if (atomicInteger.decrementAndGet() <= 0) {
              loadHomeNews();
            }
          }
        }, 0,
        1000); // No initial delay, period in milliseconds


  }

  public static void shutdown() {
    if (mNewsModelManager != null) {
      mNewsModelManager.destroy();
      mNewsModelManager = null;
    }
    if (mTimer != null) {
      mTimer.cancel();
      mTimer = null;
    }
  }

  public static void loadHomeNews() {
    initCounter();
    // Recreates the manager when it is missing, so a load also works after shutdown or when called
    // without startHomeNewsExecutor.
    if (mNewsModelManager == null) {
      mNewsModelManager = new NewsModelManager();
    }
    mNewsModelManager.loadHomeNews(new
        BaseModelManager.GenericModelManagerCallback<HomeNewsModelView>() {
          @Override
          public void onSuccess(HomeNewsModelView homeNews) {
            firstLoad = false;
            mHomeNews = homeNews;

            UpdateHomeNewsEvent event = new UpdateHomeNewsEvent(mHomeNews);
            // Sticky, so a Home created after the load still gets it when it registers
            EventBus.getDefault().postSticky(event);
          }

          @Override
          public void onFail(Throwable cause) {
            // A failed load leaves mHomeNews as it was, so getNewses keeps returning the previous
            // news, or null if none has loaded yet.
            ConnectionErrorEvent event = new ConnectionErrorEvent();
            EventBus.getDefault().post(event);
            Logger.d(cause);
          }
        }, BaseApplication.CONTEXT);
  }


  public static boolean isFirstLoad() {
    return firstLoad;
  }
}
