// Stands in for the Gigya SDK's GSLoginUIListener: told what happens in the provider chooser.
package com.gigya.socialize.android.event;

import com.gigya.socialize.GSObject;
import com.gigya.socialize.GSResponse;

public interface GSLoginUIListener {

    void onLoad(Object context);

    void onLogin(String provider, GSObject user, Object context);

    void onError(GSResponse response, Object context);

    void onClose(boolean canceled, Object context);
}
