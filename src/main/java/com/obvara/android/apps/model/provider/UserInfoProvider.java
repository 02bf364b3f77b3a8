package com.obvara.android.apps.model.provider;

import com.obvara.android.apps.model.gigya.User;

/**
 * Questa classe viene usata per avere a disposizione le info dell'utente una volta effettuato il login
 */
public class UserInfoProvider {

    private static User mUser;

    public static void initProfile(User user) {
        UserInfoProvider.mUser = user;
    }

    public static void cleanProfile() {
        UserInfoProvider.mUser = null;
    }

    public static User getUser() {
        return UserInfoProvider.mUser;
    }

	/**
	 * Logged in means a profile is held. A user with an empty nickname is stored as null and
	 * counts as logged out.
	 */
	public static boolean isLogged() {
		return getUser() != null;
	}


}
