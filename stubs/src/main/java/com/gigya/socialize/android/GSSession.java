// Stands in for the Gigya SDK's GSSession: valid while it is the session of the signed-in user.
package com.gigya.socialize.android;

public class GSSession {

    public boolean isValid() {
        return GSAPI.getInstance().getSession() == this;
    }
}
