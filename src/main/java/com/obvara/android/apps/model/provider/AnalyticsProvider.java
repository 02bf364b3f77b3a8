/*
 * Sends screen views to Firebase Analytics and comScore. Each public track method picks a path
 * pattern and hands it, with its arguments, to trackView. trackView skips the view when any
 * argument is null. Otherwise it fills the pattern, normalises the resulting name and reports that
 * same name to both services.
 */
package com.obvara.android.apps.model.provider;

import android.app.Activity;
import android.os.Bundle;

import com.comscore.Analytics;
import com.obvara.android.apps.util.Logger;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Locale;

public class AnalyticsProvider {

  /**
   * Path patterns use positional %1$s, %2$s and %3$s slots, which trackView fills in argument
   * order.
   */
  private final static String VIEW_HOME = "/home";
  private final static String VIEW_MYNEWS = "/mynews";
  private final static String VIEW_NOTIFICATION = "/notifiche";
  private final static String VIEW_LOGIN = "/login";
  private final static String VIEW_NEWS = "/rubrica/%1$s";
  private final static String VIEW_ARCHIVE = "/archivio/%1$s/%2$s";
  private final static String VIEW_PHOTO = "/foto";
  private final static String VIEW_PHOTO_CAT = "/foto/%1$s";
  private final static String VIEW_VIDEO = "/video";
  private final static String VIEW_VIDEO_CAT = "/video/%1$s";
  private final static String VIEW_PHOTO_VIDEO_ARCHIVE = "/archivio/%1$s/%2$s";
  private final static String VIEW_LIVE = "/live";
  private final static String VIEW_SCORES = "/risultati";
  private final static String VIEW_SCORES_STANDINGS = "/classifica e risultati/%1$s";
  private final static String VIEW_MATCH_DETAIL = "/live/%1$s/%2$s";
  private final static String VIEW_NEWS_DETAIL = "/news/%1$s/%2$s/%3$s";
  private final static String VIEW_PHOTO_DETAIL = "/foto/%1$s/%2$s/%3$s";
  private final static String VIEW_VIDEO_DETAIL = "/video/%1$s/%2$s/%3$s";


  public static void trackHome(Activity activity) {
    trackView(activity, VIEW_HOME);
  }

  public static void trackMyNews(Activity activity) {
    trackView(activity, VIEW_MYNEWS);
  }

  public static void trackNotificationSettings(Activity activity) {
    trackView(activity, VIEW_NOTIFICATION);
  }

  public static void trackLogin(Activity activity) {
    trackView(activity, VIEW_LOGIN);
  }

  public static void trackNews(Activity activity, String category) {
    trackView(activity, VIEW_NEWS, category);
  }

  public static void trackArchive(Activity activity,  String year, String month) {
    trackView(activity, VIEW_ARCHIVE, year, month);
  }

  public static void trackPhoto(Activity activity, String category) {
    // A category equal to "/foto" is logged and dropped instead of becoming a second-level path.
    // Any other value, including one with slashes, is formatted into "/foto/%1$s".
    if (VIEW_PHOTO.equals(category)) {
      Logger.d("FA", "Ignoring redundant " + category);
    } else {
      trackView(activity, VIEW_PHOTO_CAT, category);
    }
  }

  public static void trackPhoto(Activity activity) {
    trackView(activity, VIEW_PHOTO);
  }

  public static void trackVideo(Activity activity, String category) {
    if (VIEW_VIDEO.equals(category)) {
      Logger.d("FA", "Ignoring redundant " + category);
    } else {
      trackView(activity, VIEW_VIDEO_CAT, category);
    }
  }

  public static void trackVideo(Activity activity) {
    trackView(activity, VIEW_VIDEO);
  }

  /**
   * Uses the same pattern as trackArchive, but here month fills the first slot and year the
   * second.
   */
  public static void trackPhotoVideoArchive(Activity activity, String month, String year) {
    trackView(activity, VIEW_PHOTO_VIDEO_ARCHIVE, month, year);
  }

  public static void trackLive(Activity activity) {
    trackView(activity, VIEW_LIVE);
  }

  public static void trackScores(Activity activity) {
    trackView(activity, VIEW_SCORES);
  }

  public static void trackScoresStandings(Activity activity, String competition) {
    trackView(activity, VIEW_SCORES_STANDINGS, competition);
  }

  /**
   * This overload reports a match-detail view, "/live/<matchId>/<matchSlug>", not a standings
   * view.
   */
  public static void trackScoresStandings(Activity activity, String matchId, String matchSlug) {
    trackView(activity, VIEW_MATCH_DETAIL, matchId, matchSlug);
  }

  public static void trackNewsDetail(Activity activity, String category, String year, String month) {
    trackView(activity, VIEW_NEWS_DETAIL, category, year, month);
  }

  public static void trackPhotoDetail(Activity activity, String photoId, String category, String month) {
    trackView(activity, VIEW_PHOTO_DETAIL, photoId, category, month);
  }

  public static void trackVideoDetail(Activity activity, String videoId, String category, String month) {
    trackView(activity, VIEW_VIDEO_DETAIL, videoId, category, month);
  }

  /**
   * Builds a list of the null positions. For parameters ("a", null, null), params becomes " #1
   * #2", giving "Ignoring Name trace, parameter #1 #2 null".
   */
  private static void logSkippedTrace(String traceName, String... parameters) {
    String params = "";
    int index = 0;
    for (String parameter : parameters) {
      if (parameter == null)
        params += " #" + index;
      index++;
    }
    Logger.d("FA", "Ignoring " + traceName + " trace, parameter" + params + " null");
  }

  /**
   * Returns true at the first null. With no parameters it returns false, so parameterless views
   * always reach the sending branch.
   */
  private static boolean anyNull(String... parameters) {
    for (String parameter : parameters)
      if (parameter == null)
        return true;
    return false;
  }

  private static void trackView(Activity activity, String key, String... parameters) {
    // The skip log names the activity's local class, not the view key.
    if (anyNull(parameters)) {
      if (Logger.isLoggingEnabled())
        logSkippedTrace(activity.getLocalClassName(), parameters);
    } else {
      Bundle bundle = new Bundle();
      String viewName= null;

      viewName = key;
      // Views without parameters use the key as it is, so a parameterless key is never run through
      // String.format.
      if (parameters != null && parameters.length > 0)
        viewName = String.format(Locale.ITALY, key, (Object[]) parameters);

      // Collapse repeated slashes, cap the length at 36 and drop a trailing slash
      viewName = viewName.replaceAll("/{2,}", "/");
      // For example, "/classifica e risultati/%1$s" with a 20-character competition gives 44
      // characters, which are cut to the first 36. Truncation runs before the trailing-slash
      // removal, so a cut that ends on a slash still loses it.
      viewName = viewName.length() > 36 ? viewName.substring(0, 36) : viewName;
      // At most one slash can trail here because repeats were already collapsed. For category
      // "/calcio/", "/rubrica//calcio/" becomes "/rubrica/calcio/" and then "/rubrica/calcio".
      viewName = viewName.replaceAll("/$", "");

      bundle.putString("view_name", viewName);
      Logger.d("FA", "Sending " + viewName);
      // The processed name goes to Firebase twice, first as the current screen and then as the
      // view_name parameter of a ga_view event, and finally to comScore as ns_category.
      FirebaseAnalytics.getInstance(activity)
          .setCurrentScreen(activity, viewName, null);

      FirebaseAnalytics.getInstance(activity)
          .logEvent("ga_view", bundle);

      //COMSCORE
      HashMap<String, String> labels =
          new HashMap<String, String>();
      labels.put("ns_category", viewName);
      Analytics.notifyViewEvent(labels);
    }
  }



}
