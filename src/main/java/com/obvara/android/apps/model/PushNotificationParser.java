/*
 * Turns a flat map of string fields from a push notification into a PushNotificationModelView. The
 * type and sound names are mapped onto enum values and raw resource ids, while the other fields
 * are copied as they are. The title falls back to the "default" entry when the map has none.
 * Absent keys simply read as null from the map.
 */
package com.obvara.android.apps.model;

import com.obvara.android.apps.R;
import com.obvara.android.apps.model.modelview.PushNotificationModelView;

import java.util.Map;

public class PushNotificationParser {
    /**
     * Keys read from the incoming map; each lookup of a missing key yields null, which the setters
     * then receive.
     */
    private static final String FIELD_TYPE_KEY = "type";
    private static final String FIELD_COMPETITION_KEY = "idCompetition";
    private static final String FIELD_SEASON_KEY = "idSeason";
    private static final String FIELD_ID_KEY = "id";
    private static final String FIELD_TITLE_KEY = "title";
    private static final String FIELD_SOUND_KEY = "sound";
    private static final String FIELD_DEFAULT_KEY = "default";
    private static final String FIELD_IMAGE_KEY = "image";

    public static PushNotificationModelView parseMap(Map<String,String> data) {
        // The type is resolved first because the constructor requires it; a missing or
        // unrecognised value becomes UNDEFINED.
        final PushNotificationModelView pushNotificationModelView = new PushNotificationModelView(extractType(data.get(FIELD_TYPE_KEY)));
        pushNotificationModelView.setSeasonId(data.get(FIELD_SEASON_KEY));
        pushNotificationModelView.setCompetitionId(data.get(FIELD_COMPETITION_KEY));
        pushNotificationModelView.setId(data.get(FIELD_ID_KEY));
        pushNotificationModelView.setTitle(data.get(FIELD_TITLE_KEY));
        // The raw sound name is kept alongside the resolved resource id set just below.
        pushNotificationModelView.setSound(data.get(FIELD_SOUND_KEY));
        pushNotificationModelView.setImageUrl(data.get(FIELD_IMAGE_KEY));
        // For example "goal" resolves to R.raw.goal, while any name outside the four known ones,
        // or no name, gives 0.
        int resSound = exctractSound(data.get(FIELD_SOUND_KEY));
        pushNotificationModelView.setSoundResId(resSound);
        // Only when no title was sent is the "default" entry used; if that is absent too the title
        // stays null.
        if(pushNotificationModelView.getTitle() == null) {
            pushNotificationModelView.setTitle(data.get(FIELD_DEFAULT_KEY));
        }
        return pushNotificationModelView;
    }

    private static PushNotificationModelView.Type extractType(String type) {
        // Switching on a null String throws NullPointerException, so null is handled before the
        // switch.
        if(type == null) return PushNotificationModelView.Type.UNDEFINED;
        switch (type) {
            case "match":
                return PushNotificationModelView.Type.MATCH;
            case "news":
                return PushNotificationModelView.Type.NEWS;
            case "formazioni":
                return PushNotificationModelView.Type.FORMAZIONI;
            case "foto":
                return PushNotificationModelView.Type.FOTO;
            case "video":
                return PushNotificationModelView.Type.VIDEO;
            default:
                return PushNotificationModelView.Type.UNDEFINED;
        }
    }

    private static int exctractSound(String soundString) {
        // Same null guard as extractType; 0 is the value used for "no matching sound".
        if(soundString == null) return 0;
        switch (soundString) {
            case "kick_off":
                return R.raw.kick_off;
            case "goal":
                return R.raw.goal;
            case "half_time":
                return R.raw.half_time;
            case "match_end":
                return R.raw.match_end;
            default:
                return 0;
        }
    }
}
