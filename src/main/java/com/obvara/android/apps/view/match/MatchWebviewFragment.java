/*
 * Shows a single WebView that loads the URL passed to newInstance under the INPUT_URL argument,
 * with JavaScript enabled. The inner WebViewClient loads every link the page follows in the same
 * WebView and returns true, so navigation stays inside the fragment.
 */
package com.obvara.android.apps.view.match;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.obvara.android.apps.R;

public class MatchWebviewFragment extends Fragment {

    public static final String INPUT_URL = "INPUT_URL";

    private WebView mWebview;
    private String url;
    /**
     * Shadows the framework class of the same name, so the setWebViewClient call below uses this
     * inner one.
     */
    private class WebViewClient extends android.webkit.WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
    public static MatchWebviewFragment newInstance(String url) {
        Bundle args = new Bundle();
        MatchWebviewFragment fragment = new MatchWebviewFragment();
        args.putString(INPUT_URL, url);
        fragment.setArguments(args);
        return fragment;}

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_commentary_webview, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        url = getArguments().getString(INPUT_URL);
        mWebview = (WebView) view.findViewById(R.id.result_webview);
        // A null URL leaves the WebView empty; the client and settings below are still applied.
        if (url != null) {
            mWebview.loadUrl(url);
        }

        WebSettings webSettings = mWebview.getSettings();
        mWebview.setWebViewClient(new WebViewClient());

        // this will enable the javascript settings
        webSettings.setJavaScriptEnabled(true);

    }
}
