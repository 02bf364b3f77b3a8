// Stands in for the Gigya SDK's GSWebBridgeListener: told of logins made from a bridged WebView.
package com.gigya.socialize.android.event;

import android.webkit.WebView;

import com.gigya.socialize.GSObject;
import com.gigya.socialize.GSResponse;

public abstract class GSWebBridgeListener {

    public void onLoginResponse(WebView webView, GSResponse response) {
    }

    public abstract void onPluginEvent(WebView webView, GSObject event, String containerId);
}
