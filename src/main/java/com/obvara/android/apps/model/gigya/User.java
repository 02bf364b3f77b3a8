package com.obvara.android.apps.model.gigya;

import com.obvara.android.apps.util.Utils;

/**
 * The logged-in user as read from the Gigya profile: nickname, photo URL and thumbnail URL. The
 * URLs are "" when the profile has none.
 */
public class User {

    private String nickname;
    private String photoUrl;
    private String thumbUrl;

    public User(String nickname, String photoUrl, String thumbUrl) {
        this.nickname = nickname;
        this.photoUrl = photoUrl;
        this.thumbUrl = thumbUrl;
    }

    public String getDisplayName() {
        return nickname;
    }

    /**
     * The photo URL, or the thumbnail URL when the profile has no photo.
     */
    public String getImageUrl() {
        return Utils.isNotEmpty(photoUrl) ? photoUrl : thumbUrl;
    }
}
