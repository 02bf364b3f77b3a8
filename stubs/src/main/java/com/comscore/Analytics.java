// Stands in for comScore's Analytics: records the labels of each view event in the log.
package com.comscore;

import android.util.Log;

import java.util.Map;

public class Analytics {

    public static void notifyViewEvent(Map<String, String> labels) {
        Log.i("comScore", "view " + labels);
    }
}
