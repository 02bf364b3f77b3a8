/*
 * Full-screen detail page for one video, driven by its presenter, that also plays a preroll ad
 * through the interactive media ads SDK. The presenter pushes data with fillVideoDetail and asks
 * for the ad with createAdv. The ads request answers asynchronously: the loaded ads manager is
 * initialized, its LOADED event tells the presenter the ad is ready, and showAdv makes the
 * container visible and starts the ad. When the ad ends or fails, the ad container is hidden and
 * the presenter is told the ad is over. The mIsAdDisplayed flag, set by the pause and resume
 * requests, decides whether lifecycle pauses go to the ads manager or the content player, and it
 * suppresses progress reports while an ad plays.
 */
package com.obvara.android.apps.view.video;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvara.android.apps.R;
import com.obvara.android.apps.model.modelview.news.VideoModelView;
import com.obvara.android.apps.model.provider.AnalyticsProvider;
import com.obvara.android.apps.presenter.IVideoDetailPresenter;
import com.obvara.android.apps.presenter.VideoDetailPresenter;
import com.obvara.android.apps.util.AdvUtils;
import com.obvara.android.apps.util.ImageCache;
import com.obvara.android.apps.util.Logger;
import com.obvara.android.apps.util.Utils;
import com.obvara.android.apps.view.AMVPBasePresenterActivity;
import com.obvara.android.apps.view.media.IVideoDetailView;
import com.obvara.android.apps.view.widget.SampleVideoPlayer;
import com.google.ads.interactivemedia.v3.api.AdDisplayContainer;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent;
import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;
import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;
import com.fennelia.android.mvp.presenter.annotation.MVPPresenterBinder;

@MVPPresenterBinder(
        lifecycle = 0,
        presenter = VideoDetailPresenter.class
)
public class VideoDetailActivity extends AMVPBasePresenterActivity<IVideoDetailPresenter> implements IVideoDetailView, AdErrorEvent.AdErrorListener, AdEvent.AdEventListener {

    /**
     * Log tag for ad errors.
     */
    private static final String TAG_ADV = "ADV_PREROLL";

    private View mProgressContainer;
    private ImageView mVideoImage;
    private TextView mTextTitle;
    private TextView mTextCaption;
    private TextView mTextCopyright;
    private TextView mTextDate;
    private View mPlayVideoContainer;
    /**
     * Current video; null clears the page. It also supplies the content URL for the ad tag and the
     * data for tracking.
     */
    private VideoModelView mVideoModelView;
    private View mIconClose;
    private View mVideoDetailContainer;
    private ViewGroup mContainerAdv;

    /**
     * True between CONTENT_PAUSE_REQUESTED and CONTENT_RESUME_REQUESTED, that is, while an ad is
     * playing.
     */
    private boolean mIsAdDisplayed;
    private AdsLoader mAdsLoader;
    private AdsManager mAdsManager;
    private ImaSdkFactory mSdkFactory;
    private SampleVideoPlayer mSampleVideoPlayerView;


    /**
     * Builds the ad tag URL from the home preroll unit id and the video URL, which requires
     * mVideoModelView to be set, so createAdv must follow fillVideoDetail.
     */
    private String getUrlPreroll() {

        return AdvUtils.getVideoPrerollIUrl(AdvUtils.getAdvUnitId(null, AdvUtils.EnumSourceAdv.HOME, AdvUtils.EnumTypeAdv.PREROLL_VIDEO), mVideoModelView.getUrlVideo());
    }

    @Override
    public void createAdv() {
        mSampleVideoPlayerView = new SampleVideoPlayer(this);

        mSdkFactory = ImaSdkFactory.getInstance();
        ImaSdkSettings settings = new ImaSdkSettings();
        // Sets the language code the SDK uses for its ad interface.
        settings.setLanguage("it");
        mAdsLoader = mSdkFactory.createAdsLoader(this, settings);
        mAdsLoader.addAdErrorListener(this);

        mAdsLoader.addAdsLoadedListener(new AdsLoader.AdsLoadedListener() {
            @Override
            public void onAdsManagerLoaded(AdsManagerLoadedEvent adsManagerLoadedEvent) {
                // The manager arrives asynchronously and stays null until this callback; init()
                // starts loading the ad, which later sends LOADED to onAdEvent.
                mAdsManager = adsManagerLoadedEvent.getAdsManager();
                mAdsManager.addAdErrorListener(VideoDetailActivity.this);
                mAdsManager.addAdEventListener(VideoDetailActivity.this);
                mAdsManager.init();
            }
        });

        mSampleVideoPlayerView.addVideoCompletedListener(new SampleVideoPlayer.OnVideoCompletedListener() {
            @Override
            public void onVideoCompleted() {
                if (mAdsLoader != null) {
                    // Tells the loader the content has finished, so ads scheduled after the
                    // content can play.
                    mAdsLoader.contentComplete();
                }
            }
        });

        requestAds();
    }

    private void requestAds() {
        // Ads render inside mContainerAdv, which stays hidden until showAdv.
        AdDisplayContainer adContainer = mSdkFactory.createAdDisplayContainer();
        adContainer.setAdContainer(mContainerAdv);

        AdsRequest request = mSdkFactory.createAdsRequest();
        request.setAdTagUrl(getUrlPreroll());
        request.setAdDisplayContainer(adContainer);

        request.setContentProgressProvider(new ContentProgressProvider() {
            @Override
            public VideoProgressUpdate getContentProgress() {
                // Reports not-ready while an ad plays or before the player knows its duration. For
                // example, a duration of 0 gives VIDEO_TIME_NOT_READY, while position 5000 of
                // duration 60000 is reported as that progress.
                if (mIsAdDisplayed || mSampleVideoPlayerView == null || mSampleVideoPlayerView.getDuration() <= 0) {
                    return VideoProgressUpdate.VIDEO_TIME_NOT_READY;
                }
                return new VideoProgressUpdate(mSampleVideoPlayerView.getCurrentPosition(),
                        mSampleVideoPlayerView.getDuration());
            }
        });

        mAdsLoader.requestAds(request);

    }

    @Override
    public void fillVideoDetail(VideoModelView videoModelView) {
        // Stores the model, then refreshes every field; null resets the page.
        this.mVideoModelView = videoModelView;
        populateData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hides the status bar so the page is full screen.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_video_detail);
        mProgressContainer = findViewById(R.id.loading_container);
        mVideoImage = (ImageView) findViewById(R.id.video_detail_picture);
        mTextTitle = (TextView) findViewById(R.id.video_detail_title);
        mTextCopyright = (TextView) findViewById(R.id.video_detail_copyright);
        mTextCaption = (TextView) findViewById(R.id.video_detail_caption);
        mTextDate = (TextView) findViewById(R.id.video_detail_date_time);
        mPlayVideoContainer = findViewById(R.id.video_detail_play_frame);
        mIconClose = findViewById(R.id.video_detail_close);
        mIconClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().onCloseViewIconClick();
            }
        });
        mVideoDetailContainer = findViewById(R.id.video_detail_container);
        // The detail stays hidden until populateData receives a non-null model.
        mVideoDetailContainer.setVisibility(View.GONE);

        mContainerAdv = (ViewGroup) findViewById(R.id.container_adv_preroll);

    }

    @Override
    public void showAdv() {
        if(mContainerAdv != null) {
            mContainerAdv.setVisibility(View.VISIBLE);
            // Expects the ads manager to have loaded already; the presenter learns of this through
            // onAdvVideoReady.
            mAdsManager.start();
        }
    }

    private void populateData() {

        // A null model blanks every view, drops the play listener and hides the detail.
        if (mVideoModelView == null) {

            mVideoImage.setImageDrawable(null);
            mTextTitle.setText(null);
            mTextCopyright.setText(null);
            mTextCaption.setText(null);
            mTextDate.setText(null);
            mPlayVideoContainer.setOnClickListener(null);
            mVideoDetailContainer.setVisibility(View.GONE);

        } else {


            ImageCache.loadImage(mVideoImage, mVideoModelView.getUrlImage());
            mTextTitle.setText(Utils.getHtmlSpannedFromString(mVideoModelView.getTitle()));
            mTextCaption.setText(Utils.getHtmlSpannedFromString(mVideoModelView.getCaption()));
            mTextCopyright.setText(mVideoModelView.getCopyright());
            mTextDate.setText(mVideoModelView.getDate());

            mPlayVideoContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getPresenter().onPlayVideoIconClick();
                }
            });
            mVideoDetailContainer.setVisibility(View.VISIBLE);

            // The play frame is shown only when the video URL is non-empty, and the listener is
            // set either way.
            if (!Utils.isNotEmpty(mVideoModelView.getUrlVideo())) {
                mPlayVideoContainer.setVisibility(View.GONE);
            } else {
                mPlayVideoContainer.setVisibility(View.VISIBLE);
            }

        }
    }


    @Override
    protected void onResume() {
        // Resumes the ad only if one was playing when the activity paused.
        if (mAdsManager != null && mIsAdDisplayed) {
            mAdsManager.resume();
        }
        super.onResume();
        trackView();
    }

    @Override
    public void onPause() {
        // Pauses whichever is active: the ad while it plays, otherwise the content player.
        if (mAdsManager != null && mIsAdDisplayed) {
            mAdsManager.pause();
        } else if (mSampleVideoPlayerView != null) {
            mSampleVideoPlayerView.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (mAdsManager != null) {
            // Releases the ads manager; nulling it keeps the lifecycle methods from using it
            // again.
            mAdsManager.destroy();
            mAdsManager = null;
        }
        super.onDestroy();
    }

    @Override
    public void finishView() {
        this.finish();
    }

    @Override
    public void openVideo(String type, String url) {

        // Both the URL and the MIME type must be non-empty, otherwise nothing happens.
        if (Utils.isNotEmpty(url) && Utils.isNotEmpty(type)) {
            try {

                Uri videoUri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, videoUri);
                intent.setDataAndType(videoUri, type);

                startActivity(intent);
            } catch (Exception e) {
                Logger.d("CANNOT OPEN VIDEO WITH URI: " + url);
                Logger.d("throwing the following exception:");
                Logger.d(e);
            }
        }

    }

    @Override
    public void showProgress() {
        mProgressContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        mProgressContainer.setVisibility(View.GONE);
    }

    @Override
    public void trackView() {
        if (mVideoModelView != null) {
            // The category label path is passed as null when the video has no category.
            AnalyticsProvider.trackVideoDetail(this, mVideoModelView.getCategoryModelView() != null ? mVideoModelView.getCategoryModelView().getLabelPath() : null, mVideoModelView.getId(), mVideoModelView.getTitle());
        }
    }


    /**
     * Shared end-of-ad path for errors and content resume; it hides the ad container and notifies
     * the presenter, and does nothing when the container view is missing.
     */
    private void onVideoAdvLeft() {

        if (mContainerAdv != null) {

            mContainerAdv.setVisibility(View.GONE);
            if (getPresenter() != null) {
                getPresenter().onAdvVideoLeft();
            }
        }
    }

    private void onVideoAdvLoaded() {
        if (getPresenter() != null) {
            getPresenter().onAdvVideoReady();
        }
    }


    @Override
    public void onAdError(AdErrorEvent adErrorEvent) {
        // Logs the error message, or a fixed label when the event carries no error, then leaves
        // the ad so the page carries on.
        Logger.d(TAG_ADV, adErrorEvent.getError() != null ? adErrorEvent.getError().getMessage() : "adErrorEvent");
        onVideoAdvLeft();
    }

    @Override
    public void onAdEvent(AdEvent adEvent) {

        switch (adEvent.getType()) {
            case LOADED:
                onVideoAdvLoaded();
                break;
            case CONTENT_PAUSE_REQUESTED:
                // AdEventType.CONTENT_PAUSE_REQUESTED is fired immediately before a video
                // ad is played.
                mIsAdDisplayed = true;
                // Pauses the content so it does not play under the ad.
                mSampleVideoPlayerView.pause();
                break;
            case CONTENT_RESUME_REQUESTED:
                // AdEventType.CONTENT_RESUME_REQUESTED is fired when the ad is completed
                // and you should start playing your content.
                mIsAdDisplayed = false;
                onVideoAdvLeft();
                break;
            case ALL_ADS_COMPLETED:
                // After all ads finish, the manager is destroyed and nulled, so later onPause
                // calls fall through to the content player.
                if (mAdsManager != null) {
                    mAdsManager.destroy();
                    mAdsManager = null;
                }
                break;
        }

    }
}
