/*
 * Holds the app's font resource ids and two text helpers: one loads a Typeface from a font
 * resource, the other joins two strings with a space and colors each part differently.
 */
package com.obvara.android.apps.util;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.res.ResourcesCompat;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.obvara.android.apps.R;

public class TypefaceUtils {

    public static final int GIBSON_REGULAR = R.font.gibson_regular;
    public static final int GIBSON_LIGHT = R.font.gibson_light;
    public static final int GIBSON_LIGHT_ITALIC = R.font.gibson_light_italic;
    public static final int GIBSON_SEMIBOLD = R.font.gibson_semibold;
    public static final int GIBSON_ITALIC = R.font.gibson_italic;
    public static final int GIBSON_SEMIBOLD_ITALIC = R.font.gibson_semibold_italic;
    public static final int GIBSON_BOLD = R.font.gibson_bold;
    public static final int GIBSON_BOLD_ITALIC = R.font.gibson_bold_italic;

    public static Typeface getTypeface(Context ctx, int resourceId) {
        // ResourcesCompat.getFont resolves the font resource, so this works on API levels older
        // than native font resource support.
        return ResourcesCompat.getFont(ctx, resourceId);
    }


    /**
     * Both texts must be non-null; with "Foo" and "Bar" the text is "Foo Bar", the first color
     * spans 0 to 3 and the second 4 to 7, leaving the space at index 3 uncolored.
     */
    public static SpannableStringBuilder getDoubleColorText(String firstText, String secondText, final int firstColor, final int secondColor) {

        String text = firstText.concat(" ").concat(secondText);
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        // text starts with firstText, so indexOf here yields 0.
        spannable.setSpan(new ForegroundColorSpan(firstColor), text.indexOf(firstText), firstText.length(), 0);
        // The second text always starts right after the first text and the separating space
        spannable.setSpan(new ForegroundColorSpan(secondColor), firstText.length() + 1, text.length(), 0);
        return spannable;
    }


}
