/*
 * Static wrapper over SharedPreferences: every method opens the preferences file named by key in
 * mode 0 (private) through BaseApplication.CONTEXT and reads or writes the entry named break_.
 * Writes use commit, so they finish on the calling thread before returning.
 */
package com.obvara.android.apps.util;

import android.content.SharedPreferences;

import com.obvara.android.apps.BaseApplication;

import java.util.Set;

public class StoreManager
{

    public static String getString(String key, String break_)
    {
        SharedPreferences mPreferences =BaseApplication.CONTEXT.getSharedPreferences(key, 0);
        String objDateId = mPreferences.getString(break_, null);

        // Returns null, not an empty string, when Utils.isNotEmpty rejects the stored value.
        return Utils.isNotEmpty(objDateId) ? objDateId : null;
    }

    public static void putString(String key, String break_, String value)
    {
        SharedPreferences mPreferences = BaseApplication.CONTEXT.getSharedPreferences(key, 0);
        mPreferences.edit().putString(break_, value).commit();
    }

    public static void removeString(String key, String break_)
    {
        SharedPreferences mPreferences = BaseApplication.CONTEXT.getSharedPreferences(key, 0);
        mPreferences.edit().remove(break_).commit();
    }

    public static void putStringSet(String key, String break_, Set<String> value)
    {
        SharedPreferences mPreferences = BaseApplication.CONTEXT.getSharedPreferences(key, 0);
        mPreferences.edit().putStringSet(break_, value).commit();

    }

    public static Set<String> getStringSet(String key, String break_)
    {
        SharedPreferences mPreferences = BaseApplication.CONTEXT.getSharedPreferences(key, 0);
        Set<String> value = mPreferences.getStringSet(break_, null);

        // Same rule as getString: a value rejected by Utils.isNotEmpty comes back as null.
        return Utils.isNotEmpty(value) ? value : null;
    }

    public static void putLong(String key, String break_, long value)
    {
        SharedPreferences mPreferences = BaseApplication.CONTEXT.getSharedPreferences(key, 0);
        mPreferences.edit().putLong(break_, value).commit();
    }

    public static long getLong(String key, String break_)
    {
        SharedPreferences mPreferences = BaseApplication.CONTEXT.getSharedPreferences(key, 0);
        // -1 means nothing is stored, so a stored -1 cannot be told apart from a missing entry.
        return mPreferences.getLong(break_, -1);
    }

    public static void putBoolean(String key, String break_, boolean value)
    {
        SharedPreferences mPreferences = BaseApplication.CONTEXT.getSharedPreferences(key, 0);
        mPreferences.edit().putBoolean(break_, value).commit();
    }

    public static boolean getBoolean(String key, String break_, boolean default_value)
    {
        SharedPreferences mPreferences = BaseApplication.CONTEXT.getSharedPreferences(key, 0);
        // The caller supplies the value returned when the entry is absent.
        return mPreferences.getBoolean(break_, default_value);
    }

}
