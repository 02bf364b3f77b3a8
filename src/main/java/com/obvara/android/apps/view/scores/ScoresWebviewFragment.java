/*
 * Shows a web page, whose URL comes from the fragment arguments, inside a nested scroll container.
 * onViewCreated reads the URL and starts loading it. The pager can ask the page to reload through
 * refresh or to scroll to the top through scrollToTheTop. Links the user follows are loaded in the
 * same WebView by the inner client, not handed to another app.
 */
package com.obvara.android.apps.view.scores;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.obvara.android.apps.R;
import com.obvara.android.apps.view.adapter.ScoresPagerAdapter;

public class ScoresWebviewFragment extends Fragment implements ScoresFootballResultsFragment.Refreshable, ScoresPagerAdapter.ScrollMeToTop
{
    public static final String INPUT_URL = "INPUT_URL";

    private WebView mWebview;
    private NestedScrollView mNestedScrollContainer;

    /**
     * Read from the arguments in onViewCreated; refresh reloads this same address.
     */
    private String url;

    public ScoresWebviewFragment(){}

    public static ScoresWebviewFragment newInstance(String url)
    {
        Bundle args = new Bundle();
        ScoresWebviewFragment fragment = new ScoresWebviewFragment();
        args.putString(INPUT_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_result_webview, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        url = getArguments().getString(INPUT_URL);
        mWebview = (WebView) view.findViewById(R.id.result_webview);
        mNestedScrollContainer = (NestedScrollView) view.findViewById(R.id.scoll_container);
        // With no URL argument nothing is loaded, and the view stays blank.
        if(url != null) mWebview.loadUrl(url);

        WebSettings webSettings = mWebview.getSettings();

        // Without a custom client, link clicks would be offered to outside apps; this one keeps
        // navigation inside the WebView.
        mWebview.setWebViewClient(new WebViewClient());
        webSettings.setJavaScriptEnabled(true);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void refresh()
    {
        // Needs onViewCreated to have run, since mWebview is assigned there.
        mWebview.loadUrl(url);
    }

    @Override
    public void scrollToTheTop()
    {
        // The Handler is bound to the calling thread's looper, and the 50 ms delay lets pending
        // layout settle before scrolling; the null check covers a call made before the view
        // exists.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(mNestedScrollContainer != null) {
                    mNestedScrollContainer.scrollTo(0, 0);
                }
            }
        }, 50);

    }

    private class WebViewClient extends android.webkit.WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true after loading the URL here tells the WebView the navigation was
            // handled, so it does not start its own load as well.
            view.loadUrl(url);
            return true;
        }
    }
}
