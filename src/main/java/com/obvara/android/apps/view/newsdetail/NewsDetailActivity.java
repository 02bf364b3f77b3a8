/*
 * Shows one news page in a WebView, with a banner ad above and below it and buttons to close,
 * comment, refresh and share. The presenter named in the annotation drives the screen through the
 * view interface. It supplies the page URL, the comment count and the ad unit ids, and it receives
 * the button taps and each link the page tries to open. The ad views and the WebView are created
 * in onCreate and are resumed, paused and destroyed with the activity, so the other methods rely
 * on onCreate having run first.
 */
package com.obvara.android.apps.view.newsdetail;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvara.android.apps.R;
import com.obvara.android.apps.model.modelview.news.AdvModelView;
import com.obvara.android.apps.model.provider.AnalyticsProvider;
import com.obvara.android.apps.presenter.INewsDetailPresenter;
import com.obvara.android.apps.presenter.NewsDetailPresenter;
import com.obvara.android.apps.util.AdvUtils;
import com.obvara.android.apps.view.AMVPBasePresenterActivity;
import com.obvara.android.apps.view.CommentActivity;
import com.obvara.android.apps.view.login.LoginActivity;
import com.obvara.android.apps.view.toolbar.CDSToolbar;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.fennelia.android.mvp.presenter.annotation.MVPPresenterBinder;

@MVPPresenterBinder(
        presenter = NewsDetailPresenter.class,
        lifecycle = 0
)
public class NewsDetailActivity extends AMVPBasePresenterActivity<INewsDetailPresenter> implements INewsDetailView {

    private ImageView closeButton;
    private View mCommentBtn;
    private TextView notificationNumber;
    private View alarmIcon;
    private CDSToolbar mToolbar;
    private View mProgressContainer;
    private FloatingActionButton sharingButton;
    private ImageView refreshButton;
    private NestedScrollView nestedScrollView;

    /**
     * Each ad slot pairs a layout container with an AdView built in code and added to it; the
     * AdView stays hidden until an ad has actually loaded into it.
     */
    private FrameLayout mAdContainerTop;
    private AdView mAdBannerTop;

    private FrameLayout mAdContainerBottom;
    private AdView mAdBannerBottom;

    private WebView mWebview;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        mProgressContainer = findViewById(R.id.loading_container);

        // The close button ends the activity without asking the presenter.
        closeButton =(ImageView) findViewById(R.id.match_detail_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        nestedScrollView = (NestedScrollView) findViewById(R.id.nested);
        notificationNumber = (TextView) findViewById(R.id.match_notification_number_id);
        mCommentBtn = findViewById(R.id.comment_btn);
        mCommentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Comments open with the topic fixed to news and the id taken from the presenter's
                // view model, so the model must hold the news id before this button is tapped.
                Intent intent = new Intent(getApplicationContext(), CommentActivity.class);
                intent.putExtra("ARG_TOPIC", "news");
                intent.putExtra("ARG_IDNEWS", getPresenter().getViewModel().getNewsId());
                startActivity(intent);
            }
        });
        alarmIcon = findViewById(R.id.match_detail_alarm_ico);
        // INVISIBLE rather than GONE keeps the icon's space in the layout while hiding it.
        alarmIcon.setVisibility(View.INVISIBLE);
        mWebview = (WebView) findViewById(R.id.news_detail_webview);
        sharingButton = (FloatingActionButton) findViewById(R.id.news_detail_sharing_button);
        refreshButton = (ImageView) findViewById(R.id.news_detail_fab_refresh);
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refresh goes through the presenter, which decides what to reload, instead of
                // touching the WebView directly.
                getPresenter().onReloadUrl();
            }
        });
        // Sharing stays hidden until the first page starts loading, when
        // InternalWebViewClient.onPageStarted shows it.
        sharingButton.setVisibility(View.INVISIBLE);
        sharingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPresenter().onShareButtonClick();
            }
        });
        // Every link the page tries to follow is sent to the presenter by InternalWebViewClient
        // instead of loading in place; JavaScript is enabled so page scripts run.
        mWebview.setWebViewClient(new InternalWebViewClient());
        mWebview.getSettings().setJavaScriptEnabled(true);

        mAdContainerTop = (FrameLayout) findViewById(R.id.ad_top);
        // The banner gets a fixed BANNER size but no unit id here; loadAdvertising uses that
        // still-empty id as the sign that the slot has not been filled yet.
        mAdBannerTop = new AdView(this);
        mAdBannerTop.setAdSize(AdSize.BANNER);
        mAdContainerTop.addView(mAdBannerTop);
        // GONE keeps the slot collapsed until onAdLoaded makes it visible, so a failed request
        // leaves no empty gap.
        mAdBannerTop.setVisibility(View.GONE);

        mAdContainerBottom = (FrameLayout) findViewById(R.id.ad_bottom);
        mAdBannerBottom = new AdView(this);
        mAdBannerBottom.setAdSize(AdSize.BANNER);
        mAdContainerBottom.addView(mAdBannerBottom);
        mAdBannerBottom.setVisibility(View.GONE);

        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
            ViewCompat.setElevation(sharingButton, 100f);
        }
    }

    @Override
    public void setCommentNumber(String number) {
        // String.valueOf turns a null number into the text "null" rather than an empty label.
        notificationNumber.setText(String.valueOf(number));
    }

    /**
     * Each slot is filled at most once, because AdView allows its unit id to be set only once. A
     * slot whose banner id is still empty takes a non-empty id from the model, gets a listener
     * that reveals it on load, and then requests an ad. On a second call the id is already set, so
     * that slot is skipped. While a slot is unset, top and bottom are dereferenced, so they must
     * not be null.
     */
    @Override
    public void loadAdvertising(AdvModelView top, AdvModelView bottom) {

        // check and load ad top
        if (TextUtils.isEmpty(mAdBannerTop.getAdUnitId()) && !TextUtils.isEmpty(top.getAdUnitId())) {
            mAdBannerTop.setAdUnitId(top.getAdUnitId());
            mAdBannerTop.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // The banner is shown only when an ad really arrives.
                    mAdBannerTop.setVisibility(View.VISIBLE);
                }
            });
            if (mAdBannerTop.getAdUnitId() != null) {
                mAdBannerTop.loadAd(AdvUtils.getAdRequest());
            }
        }

        // check and load ad bottom
        if (TextUtils.isEmpty(mAdBannerBottom.getAdUnitId()) && !TextUtils.isEmpty(bottom.getAdUnitId())) {
            // The bottom slot follows the same once-only rule as the top one, independently of it.
            mAdBannerBottom.setAdUnitId(bottom.getAdUnitId());
            mAdBannerBottom.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    mAdBannerBottom.setVisibility(View.VISIBLE);
                }
            });
            if (mAdBannerBottom.getAdUnitId() != null) {
                mAdBannerBottom.loadAd(AdvUtils.getAdRequest());
            }
        }
    }

    @Override
    public void loadUrl(String url) {
        mWebview.loadUrl(url);
    }

    @Override
    public void reloadUrl(String url) {
        // The current load is stopped and the view scrolls to the top. about:blank then replaces
        // the current content before the target url is requested again.
        mWebview.stopLoading();
        nestedScrollView.smoothScrollTo(0,0);
        mWebview.loadUrl("about:blank");
        mWebview.loadUrl(url);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both banners resume and pause with the activity, and they pause before super.onPause.
        mAdBannerTop.resume();
        mAdBannerBottom.resume();
        // Each of the three analytics values falls back to null when the presenter or its view
        // model is absent, so tracking is still sent instead of throwing.
        AnalyticsProvider.trackNewsDetail(this, getPresenter() != null && getPresenter().getViewModel() != null ? getPresenter().getViewModel().getCategoryLabelPath() : null,
                getPresenter() != null && getPresenter().getViewModel() != null ? getPresenter().getViewModel().getNewsId() : null,
                getPresenter() != null && getPresenter().getViewModel() != null ? getPresenter().getViewModel().getTitle() : null);
    }

    @Override
    protected void onPause() {
        mAdBannerTop.pause();
        mAdBannerBottom.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The banners and the WebView are released before super.onDestroy, while the views are
        // still attached.
        mAdBannerTop.destroy();
        mAdBannerBottom.destroy();
        mWebview.stopLoading();
        mWebview.destroy();
        super.onDestroy();
    }

    private void showProgress() {
        mProgressContainer.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        mProgressContainer.setVisibility(View.GONE);
    }

    @Override
    public void openSharingView(String url) {
        // Shares the url as plain text through a system chooser titled with title_share.
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, url);
        startActivity(Intent.createChooser(sharingIntent, getString(R.string.title_share)));
    }

    @Override
    public void openLoginView() {
        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
        startActivity(intent);
    }

    /**
     * Passes navigation to the presenter. Both overloads report the url and return true, which
     * tells the WebView not to load it itself. The request-based overload serves API 24 and later,
     * and the string overload serves older devices.
     */
    private class InternalWebViewClient extends WebViewClient {

        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            getPresenter().onWebviewUrlIntercepted(request.getUrl().toString());
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            getPresenter().onWebviewUrlIntercepted(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            // Once shown, the sharing button stays visible for later loads as well.
            sharingButton.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }
}
