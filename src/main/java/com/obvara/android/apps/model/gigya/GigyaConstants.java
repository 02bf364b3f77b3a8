/*
 * Shared string and number constants: key and ID names, login provider names, and error codes with
 * a fallback message. Nested classes group provider names and error values. No logic runs here.
 */
package com.obvara.android.apps.model.gigya;

public class GigyaConstants {

    public static final String STREAM_ID = "streamID";
    public static final String CATEGORY_ID = "categoryID";
    public static final String TOPIC_NEWS = "news";
    public static final String CATEGORY_ID_SPORT = "sports";

    public static final String STREAM_INFO_KEY = "streamInfo";
    public static final String USER_KEY_PROFILE = "profile";
    public static final String USER_KEY_NICKNAME = "nickname";
    public static final String USER_KEY_PHOTO_URL = "photoURL";
    public static final String USER_KEY_THUMBNAIL_URL = "thumbnailURL";
    public static final String APPROVED_COMMENT_COUNT_KEY = "approvedCommentCount";

    /**
     * Provider name strings, kept separate from the key constants above.
     */
    public static class Provider {
        public static final String FACEBOOK = "facebook";
        public static final String TWITTER = "twitter";
        public static final String GOOGLE_PLUS = "googleplus";
        public static final String DEFAULT = "provider";
    }

    /**
     * Error codes as ints, with one default message string.
     */
    public static class Error {
        /**
         * Zero marks the no-error case. The other two codes are given as they stand.
         */
        public static final int NO_ERROR = 0;
        public static final int NO_CONNECTION = -5;
        public static final int ERROR_ACCOUNT_PENDING = 206001;

        /**
         * Fallback error text, written in Italian.
         */
        public static final String GENERIC_MESSAGE = "Errore generico";
    }
}
