/*
 * Static helpers shared across the app: emptiness checks for arrays, strings, collections and
 * maps, parsing of news date strings into epoch milliseconds, HTML to Spanned conversion, URL
 * checking and opening, small string transformations, and a restart that relaunches the splash
 * screen and ends the process. The methods keep no state, and the few calls between them go to the
 * isNotEmpty overloads and isValidUrl.
 */
package com.obvara.android.apps.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

import com.obvara.android.apps.R;
import com.obvara.android.apps.view.dialog.NewsPaperMultipleChoiceDialog;
import com.obvara.android.apps.view.splash.SplashScreenActivity;

import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {


    //***************************** VERIFICHE E COMPARAZIONI *****************************
    public static boolean isNotEmpty(Object[] list) {
        return (list != null && list.length > 0);
    }

    public static boolean isNotEmpty(String param){
        // TextUtils.isEmpty treats both null and "" as empty, so a string of spaces counts as not
        // empty.
        return !TextUtils.isEmpty(param);
    }


    public static boolean isNotEmpty(Collection<?> list) {
        return (list != null && list.size() > 0);
    }

    public static boolean isNotEmpty(Map map) {
        return (map != null && map.size() > 0);
    }


    public static boolean isNumericString(String string) {
        // TextUtils.isDigitsOnly tests each character with Character.isDigit, so an empty string
        // counts as numeric.
        return TextUtils.isDigitsOnly(string);
    }

    /**
     * Gets the timestamp from a news date in String format, or -1 if it can't be parsed
     */
    public static long getTimestampFromNewsDate(String dateInput) {
        long timestamp = -1l;

        try {
            if (isNotEmpty(dateInput)) {
                Date date = null;
                String pattern;
                // Input with a 'T' separator is read as yyyy-MM-dd'T'HH:mm:ss, anything else with
                // a space between date and time; both are parsed in the device's default time
                // zone, and parsing stops at the end of the pattern, so trailing text such as
                // fractional seconds is ignored.
                if (dateInput.contains("T")) {
                    pattern = "yyyy-MM-dd'T'HH:mm:ss";
                } else {
                    pattern = "yyyy-MM-dd HH:mm:ss";
                }
                SimpleDateFormat formatter = new SimpleDateFormat(pattern);
                date = formatter.parse(dateInput);

                if(date!=null){
                    timestamp = date.getTime();
                }
            }
        } catch (ParseException e) {
            // Unparseable input is only logged, and the method returns -1.
            Logger.d(e);
        }
        return timestamp;
    }

    @SuppressWarnings("deprecation")
    public static Spanned getHtmlSpannedFromString(String htmlString) {
        if (htmlString != null) {
            // The flags overload exists from API 24; older releases use the deprecated
            // one-argument form, hence the suppression.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return Html.fromHtml(htmlString,Html.FROM_HTML_MODE_COMPACT);
            } else {
                return Html.fromHtml(htmlString);
            }

        }
        // Null input gives null rather than an empty Spanned.
        return null;
    }


    //***************************** VERIFICHE E COMPARAZIONI *****************************
    public static boolean isValidUrl(String url) {
        boolean valid = true;
        try {
            URL base = new URL(url);
            base.toURI();
        } catch (Throwable t) {
            Logger.w("Couldn't create an Uri from url: "+url);
            valid = false;
        }
        return valid;
    }

    public static void openGenericUrl(Context context, String url) {

        if (Utils.isNotEmpty(url) && isValidUrl(url)) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            // The system picks the handler for this ACTION_VIEW Intent from the URL's scheme.
            i.setData(Uri.parse(url));
            context.startActivity(i);
        }

    }

    public static void openNewsPaperMultipleChoiceDialog(Activity activity, String url) {

        // Shows a dialog with a title and two buttons, store and web, carrying the url; it is
        // added through the activity's fragment manager under the dialog's TAG.
        new NewsPaperMultipleChoiceDialog.Builder()
                .setTitle(activity.getString(R.string.news_paper_title))
                .addButton(activity.getString(R.string.news_paper_store_label))
                .addButton(activity.getString(R.string.news_paper_web_label))
                .setUrl(url)
                .build()
                .show(activity.getFragmentManager(), NewsPaperMultipleChoiceDialog.TAG);

    }

    public static String getTextFromTextView(TextView textView) {
        // Returns an empty string rather than null when the view or its text is missing.
        return textView != null && textView.getText() != null ? textView.getText().toString() : "";
    }

    public static String getBaseUrlFromFullUrl(String fullUrl) {
        String baseUrl = null;
        if (Utils.isNotEmpty(fullUrl)) {
            Pattern pattern = Pattern.compile("^.+?[^\\/:](?=[?\\/]|$)");
            Matcher matcher = pattern.matcher(fullUrl);
            if (matcher.find()) {
                baseUrl = matcher.group();
            }
        }
        // Null when the input is empty or nothing matches.
        return baseUrl;
    }

    public static String arrayToString(String[] array, int limit){
        String result = "";

        if(Utils.isNotEmpty(array)){
            // Only the first limit elements are joined, with '/' between them; for {"a","b","c"}
            // and limit 2 the result is "a/b". A null or empty array gives "".
            String[] arrayTmp = Arrays.copyOfRange(array, 0, limit);

            for(String str : arrayTmp){
                if(result.length() > 0){
                    result = result.concat("/").concat(str);
                }else{
                    result = str;
                }
            }
        }

        return result;
    }

    public static void restartApp(Activity activity){

        Logger.d("missing resource - exit the app");

        // NEW_TASK with CLEAR_TASK starts the splash screen as the root of a fresh task,
        // discarding every activity of the old one.
        Intent i = new Intent(activity, SplashScreenActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(i);

        // Immediately destroy this process
        System.exit(0);
    }

    /**
     * Replaces HTML line breaks with spaces
     */
    public static String removeBreakingLines(String stringToParse){

        // Each tag is replaced in its lowercase and fully uppercase spellings, so both <br /> and
        // <BR /> become a single space.
        String[] breakingLinesToRemove = new String[]{
                "<br />", "<br/>", "<br>"
        };

        // A null input is returned unchanged.
        if(stringToParse  != null){
            for(String breakingLine : breakingLinesToRemove){
                if(stringToParse.contains(breakingLine))
                    stringToParse = stringToParse.replace(breakingLine," ");

                if(stringToParse.contains(breakingLine.toUpperCase()))
                    stringToParse = stringToParse.replace(breakingLine.toUpperCase()," ");
            }
        }

        return stringToParse;
    }
}
