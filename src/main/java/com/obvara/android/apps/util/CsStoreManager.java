/*
 * Persists user preferences through StoreManager under keys built from the class name plus a
 * suffix. Most values live in the KEY_SHARED_PREFERENCES store. Notification subscriptions use a
 * separate store, keyed by sport name, that holds the endpoint strings. Favourite sports and teams
 * are string sets updated by reading, copying, modifying and writing back. The category order is
 * saved as a set of "position#id" strings, which getCategoriesOrderd parses back into a sorted
 * list.
 */
package com.obvara.android.apps.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.StringTokenizer;

public class CsStoreManager {

    /**
     * Serves as the store name passed to StoreManager and as the prefix of every key below.
     */
    private static final String KEY_SHARED_PREFERENCES = "com.obvara.android.apps.util.CsStoreManager";
    /**
     * Names the store for per-sport notification entries, kept apart from the main store.
     */
    private static final String KEY_SHARED_PREFERENCES_NOTIFICATION = KEY_SHARED_PREFERENCES
            .concat("NOTIFICATION");
    private static final String KEY_FAVOURITE_SPORTS = KEY_SHARED_PREFERENCES
            .concat("KEY_FAVOURITE_SPORTS");
    private static final String KEY_FAVOURITE_FOOTBALL_TEAMS = KEY_SHARED_PREFERENCES
            .concat("KEY_FAVOURITE_FOOTBALL_TEAMS");
    private static final String KEY_FAVOURITE_CATEGORY_ORDER = KEY_SHARED_PREFERENCES
            .concat("KEY_FAVOURITE_CATEGORY_ORDER");
    private static final String KEY_MENU_TIMESTAMP = KEY_SHARED_PREFERENCES
            .concat("KEY_MENU_TIMESTAMP");
    private static final String KEY_FIRST_LAUNCH = KEY_SHARED_PREFERENCES
            .concat("KEY_FIRST_LAUNCH");
    private static final String KEY_ARN_ENDPOINT = KEY_SHARED_PREFERENCES
            .concat("KEY_ARN_ENDPOINT");
    private static final String KEY_TUTORIAL_SHOWN = KEY_SHARED_PREFERENCES
            .concat("KEY_TUTORIAL_SHOWN");

    public static Set<String> getFavouriteFootballTeams() {
        return getStringSetByPreferenceId(KEY_FAVOURITE_FOOTBALL_TEAMS);
    }

    public static Set<String> getFavouriteSports() {
        return getStringSetByPreferenceId(KEY_FAVOURITE_SPORTS);
    }


    @Nullable
    public static String getSubscriptionNotification(String sport) {
        return StoreManager.getString(KEY_SHARED_PREFERENCES_NOTIFICATION, sport);
    }

    public static void setSubscriptionNotification(String sport, String endPointArn) {
        StoreManager.putString(KEY_SHARED_PREFERENCES_NOTIFICATION, sport, endPointArn);
    }

    public static void removeSubscriptionNotification(String sport) {
        StoreManager.removeString(KEY_SHARED_PREFERENCES_NOTIFICATION, sport);
    }

    /**
     * Returns a set only when Utils.isNotEmpty accepts it and null otherwise, so callers of the
     * favourite getters must check for null rather than for an empty set.
     */
    private static Set<String> getStringSetByPreferenceId(
            String preferenceID) {
        Set<String> set = StoreManager.getStringSet(KEY_SHARED_PREFERENCES,
                preferenceID);
        if (Utils.isNotEmpty(set)) {
            return set;
        } else {
            return null;
        }
    }

    public static void addNewFavouriteSport(String favouriteSport) {
        addNewItemInPreferenceIdStringSet(favouriteSport, KEY_FAVOURITE_SPORTS);
    }

    public static void addFavouriteFootballTeam(String favouriteFootballTeam) {
        addNewItemInPreferenceIdStringSet(favouriteFootballTeam,
                KEY_FAVOURITE_FOOTBALL_TEAMS);
    }

    public static void removeFavouriteSport(String favouriteSport) {
        removeItemInPreferenceIdStringSet(favouriteSport, KEY_FAVOURITE_SPORTS);

    }

    public static void removeFavouriteFootballTeam(String favouriteFootballTeam) {
        removeItemInPreferenceIdStringSet(favouriteFootballTeam,
                KEY_FAVOURITE_FOOTBALL_TEAMS);
    }

    /**
     * Adding an item that is already present writes nothing. When no set is stored yet, a new
     * one-item set is written.
     */
    private static void addNewItemInPreferenceIdStringSet(String favouriteItem,
                                                          String preferenceId) {
        Set<String> set = StoreManager.getStringSet(KEY_SHARED_PREFERENCES,
                preferenceId);
        if (set != null) {
            if (!set.contains(favouriteItem)) {
                // A copy: SharedPreferences does not write back the instance it handed out
                set = new HashSet<>(set);
                set.add(favouriteItem);
                StoreManager.putStringSet(KEY_SHARED_PREFERENCES, preferenceId,
                        set);
            }
        } else {
            set = new HashSet<>();
            set.add(favouriteItem);
            StoreManager.putStringSet(KEY_SHARED_PREFERENCES, preferenceId, set);
        }
    }

    /**
     * The put runs on every call. When the item is absent or no set exists, the unchanged set, or
     * null, is written back. When the item is present, a copy without it is stored, for the same
     * reason as in addNewItemInPreferenceIdStringSet.
     */
    private static void removeItemInPreferenceIdStringSet(
            String favouriteItem, String preferenceId) {
        Set<String> set = StoreManager.getStringSet(KEY_SHARED_PREFERENCES,
                preferenceId);
        if (set != null && set.contains(favouriteItem)) {
            set = new HashSet<>(set);
            set.remove(favouriteItem);
        }
        StoreManager.putStringSet(KEY_SHARED_PREFERENCES, preferenceId, set);
    }

    /**
     * Entries must be "position#id" strings for getCategoriesOrderd to parse them. The set
     * replaces any previous order.
     */
    public static void saveCategoryOrder(Set<String> categoriesOrdered) {
        StoreManager.putStringSet(KEY_SHARED_PREFERENCES, KEY_FAVOURITE_CATEGORY_ORDER, categoriesOrdered);
    }

    public static Set<String> getCategoryOrder() {
        return StoreManager.getStringSet(KEY_SHARED_PREFERENCES, KEY_FAVOURITE_CATEGORY_ORDER);
    }

    public static void saveMenuTimestamp(long timestamp) {
        StoreManager.putLong(KEY_SHARED_PREFERENCES, KEY_MENU_TIMESTAMP, timestamp);
    }

    public static long getMenuTimestamp() {
        return StoreManager.getLong(KEY_SHARED_PREFERENCES, KEY_MENU_TIMESTAMP);
    }

    /**
     * Reads true until setFirstLaunchDone has stored false.
     */
    public static boolean isFirstLaunch() {
        return StoreManager.getBoolean(KEY_SHARED_PREFERENCES, KEY_FIRST_LAUNCH, true);
    }

    public static void setFirstLaunchDone() {
        StoreManager.putBoolean(KEY_SHARED_PREFERENCES, KEY_FIRST_LAUNCH, false);
    }

    /**
     * Returns null when no order is saved. Each entry is split on "#", the first token is parsed
     * as an int position and the second is kept as the id, and the ids are returned by ascending
     * position: {"2#news", "0#home", "1#video"} gives [home, video, news]. An entry without "#" or
     * with a non-numeric position throws. Tokens after the second are ignored, and entries sharing
     * a position keep the set's iteration order, since the sort is stable.
     */
    public static ArrayList<String> getCategoriesOrderd() {
        Set<String> input = getCategoryOrder();

        if (input == null)
            return null;

        ArrayList<String> output = new ArrayList<>();
        ArrayList<TempObject> tempList = new ArrayList<>();

        // Entries are stored as "position#id"
        for (String string : input) {
            StringTokenizer tokenizer = new StringTokenizer(string, "#");
            int position = Integer.parseInt(tokenizer.nextToken());
            String id = tokenizer.nextToken();
            tempList.add(new TempObject(id, position));
        }

        Collections.sort(tempList);

        for (TempObject object : tempList) {
            output.add(object.getId());
        }

        return output;
    }

    public static void setArnEndpoint(String arn) {
        StoreManager.putString(KEY_SHARED_PREFERENCES, KEY_ARN_ENDPOINT, arn);
    }

    /**
     * Stays false until setTutorialShown stores a value.
     */
    public static boolean  isTutorialShown() {
        return StoreManager.getBoolean(KEY_SHARED_PREFERENCES, KEY_TUTORIAL_SHOWN, false);
    }

    public static void setTutorialShown(boolean shown) {
        StoreManager.putBoolean(KEY_SHARED_PREFERENCES, KEY_TUTORIAL_SHOWN, shown);
    }

    public static String getArnEndpoint() {
        return StoreManager.getString(KEY_SHARED_PREFERENCES, KEY_ARN_ENDPOINT);
    }

    /**
     * Pairs an id with its parsed position so the list can be sorted. compareTo orders by
     * ascending position, computed by subtraction.
     */
    private static class TempObject implements Comparable<TempObject> {
        private String id;
        private Integer position;

        private TempObject(String id, Integer position) {
            this.id = id;
            this.position = position;
        }

        @Override
        public int compareTo(@NonNull TempObject tempObject) {
            return this.getPosition() - tempObject.getPosition();
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public Integer getPosition() {
            return position;
        }

        public void setPosition(Integer position) {
            this.position = position;
        }
    }
}
