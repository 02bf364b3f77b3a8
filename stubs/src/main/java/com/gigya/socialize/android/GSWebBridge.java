// Stands in for the Gigya SDK's GSWebBridge: pages load in the bridged WebView as they are; a link
// such as gsapi://accounts.login?loginID=..&password=.. is sent as that request instead, and its
// answer goes to the listener's onLoginResponse.
package com.gigya.socialize.android;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;

import com.gigya.socialize.GSObject;
import com.gigya.socialize.GSResponse;
import com.gigya.socialize.GSResponseListener;
import com.gigya.socialize.android.event.GSWebBridgeListener;

import java.util.Map;
import java.util.WeakHashMap;

public class GSWebBridge {

    private static final Map<WebView, GSWebBridgeListener> sAttached = new WeakHashMap<>();

    public static void attach(Activity activity, WebView webView, GSWebBridgeListener listener) {
        sAttached.put(webView, listener);
    }

    public static void detach(WebView webView) {
        sAttached.remove(webView);
    }

    public static boolean handleUrl(final WebView webView, String url) {
        final GSWebBridgeListener listener = sAttached.get(webView);
        Uri uri = Uri.parse(url);
        if (listener == null || !"gsapi".equals(uri.getScheme())) {
            return false;
        }
        GSObject params = new GSObject();
        for (String name : uri.getQueryParameterNames()) {
            params.put(name, uri.getQueryParameter(name));
        }
        GSAPI.getInstance().sendRequest(uri.getHost(), params, new GSResponseListener() {
            @Override
            public void onGSResponse(String method, GSResponse response, Object context) {
                listener.onLoginResponse(webView, response);
            }
        }, null);
        return true;
    }
}
