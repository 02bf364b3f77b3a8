/*
 * Maps a category path to an extra section label, returning an empty string for every other path.
 */
package com.obvara.android.apps.view.mynews;

public class MyNewsHelper {

    public static String getAdditionalLabelFromSubCategory(String categoryName) {
        String additionalLabel = "";
        // Switching on a String dereferences it, so a null categoryName throws
        // NullPointerException rather than yielding "".
        switch (categoryName) {
            case "/calcio/serie-a":
                additionalLabel = "SQUADRE SERIE A";
                break;
        }
        return additionalLabel;
    }
}
