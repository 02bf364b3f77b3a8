/*
 * Shows a gallery as full-screen pages in a ViewPager, with two ad banners and a header that has
 * arrow, close and full-screen buttons. The presenter bound by the annotation drives the screen
 * through IGalleryDetailView: when it delivers the detail, a new GalleryAdapter fills the pager.
 * Page selections go back to the presenter, and setCurrentPageIndicator updates the header
 * counter. Both banners are built hidden in onCreate and follow the activity's resume, pause and
 * destroy. Each page fragment reports its scroll offset through IGalleryItemView, and the top
 * banner's Y follows that offset.
 */
package com.obvara.android.apps.view.media;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.obvara.android.apps.R;
import com.obvara.android.apps.model.modelview.GalleryDetailModelView;
import com.obvara.android.apps.model.modelview.news.AdvModelView;
import com.obvara.android.apps.model.provider.AnalyticsProvider;
import com.obvara.android.apps.presenter.GalleryDetailPresenter;
import com.obvara.android.apps.presenter.IGalleryDetailPresenter;
import com.obvara.android.apps.util.AdvUtils;
import com.obvara.android.apps.util.Logger;
import com.obvara.android.apps.view.AMVPBasePresenterActivity;
import com.obvara.android.apps.view.adapter.GalleryAdapter;
import com.obvara.android.apps.view.widget.GalleryHeaderLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.fennelia.android.mvp.presenter.annotation.MVPPresenterBinder;

@MVPPresenterBinder(lifecycle = 0, presenter = GalleryDetailPresenter.class)
public class GalleryDetailActivity extends AMVPBasePresenterActivity<IGalleryDetailPresenter> implements IGalleryDetailView, GalleryItemFragment.IGalleryItemView
{
    private ViewPager mViewPager;
    private FrameLayout mContainerAdvTop;
    private FrameLayout mContainerAdvBottom;
    private AdView mAdBannerTop;
    private AdView mAdBannerBottom;
    /**
     * Resting Y of the top banner, read once from the top container's top padding. onItemScrolled
     * subtracts scroll offsets from it, and onItemItemChanged restores it.
     */
    private int mAdBannerTopY;
    private GalleryHeaderLayout mHeader;
    private View mProgressView;

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );

        // Hides the status bar for the whole activity.
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN );
        setContentView( R.layout.activity_gallery_detail );

        attachListeners();
        // Both banners must exist before onResume, which calls resume() on them without a null
        // check.
        inflateAdvViews();
    }

    private void attachListeners()
    {
        // These views are kept in fields because presenter callbacks and listeners use them later,
        // so this lookup must run before any of those can fire.
        mHeader = GalleryHeaderLayout.class.cast(findViewById( R.id.gallery_header));
        mViewPager = ViewPager.class.cast(findViewById( R.id.gallery_detail_viewPager ) );
        mProgressView = findViewById( R.id.loading_container );

        mViewPager.addOnPageChangeListener( onPageChanged );

        // arrowScroll moves the pager one page in the given focus direction, as a keyboard arrow
        // would. Any direction other than -1 or 1 is ignored.
        mHeader.setOnArrowClickListener( new GalleryHeaderLayout.OnArrowClickListener()
        {
            @Override
            public void onArrowClicked( int direction )
            {
                // -1 goes to the previous page, 1 to the next one
                if( direction == -1 )
                    mViewPager.arrowScroll( View.FOCUS_LEFT );

                if( direction == 1 )
                    mViewPager.arrowScroll( View.FOCUS_RIGHT );
            }
        } );

        mHeader.setOnCloseClickListener( new GalleryHeaderLayout.OnCloseClickListener()
        {
            @Override
            public void onClose()
            {
                GalleryDetailActivity.this.finish();
            }
        } );

        mHeader.setOnFullscreenClickListener( onFullScreen );
    }

    private void inflateAdvViews()
    {
        // top
        mContainerAdvTop = (FrameLayout) findViewById(R.id.container_adv_top);
        mAdBannerTopY = mContainerAdvTop.getPaddingTop();
        // The banner is created in code with the fixed BANNER size and no ad unit id.
        // loadAdvertising sets the id later, and an AdView needs its id before loadAd.
        mAdBannerTop = new AdView( this );
        mAdBannerTop.setAdSize( AdSize.BANNER );
        mContainerAdvTop.addView(mAdBannerTop);
        // The banner stays GONE until its listener sees an ad load, so no empty slot shows when no
        // ad arrives.
        mAdBannerTop.setVisibility( View.GONE );

        // bottom
        mContainerAdvBottom = (FrameLayout) findViewById(R.id.container_adv_bottom);
        mAdBannerBottom = new AdView( this );
        mAdBannerBottom.setAdSize( AdSize.BANNER );
        mContainerAdvBottom.addView(mAdBannerBottom);
        mAdBannerBottom.setVisibility( View.GONE );
    }

    private void populateData( GalleryDetailModelView detail )
    {
        // Each call replaces the pager's adapter, so the pages are rebuilt from the given detail.
        mViewPager.setAdapter( new GalleryAdapter( getSupportFragmentManager(), detail ) );
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // The AdViews follow the activity lifecycle. onPause and onDestroy call pause() and
        // destroy() before the super call.
        mAdBannerTop.resume();
        mAdBannerBottom.resume();

        // Runs on every resume, so coming back to this screen records another view.
        trackView();
    }

    @Override
    protected void onPause()
    {
        mAdBannerTop.pause();
        mAdBannerBottom.pause();

        super.onPause();
    }

    @Override
    protected void onDestroy()
    {
        mAdBannerTop.destroy();
        mAdBannerBottom.destroy();

        super.onDestroy();
    }


    @Override
    public void trackView()
    {
        // Nothing is recorded until the presenter exists and holds a view model.
        if( getPresenter() != null && getPresenter().getViewModel() != null )
        {
            AnalyticsProvider.trackPhotoDetail( this,
                    getPresenter().getViewModel().getCategoryLabelPath(),
                    getPresenter().getViewModel().getNewsId(),
                    getPresenter().getViewModel().getTitle() );
        }
    }

    @Override
    public void onDetailLoaded( GalleryDetailModelView detail )
    {
        populateData( detail );
    }

    @Override
    public void onDetailLoadFailed( Throwable e )
    {
        // Only logs the failure; this method leaves the pager and the progress view unchanged.
        Logger.d( e );
    }

    @Override
    public void setCurrentPageIndicator( int current, int total )
    {
        mHeader.setPage( current, total );
    }

    @Override
    public void showProgress() { mProgressView.setVisibility( View.VISIBLE ); }

    @Override
    public void hideProgress() { mProgressView.setVisibility( View.GONE ); }

    @Override
    public void loadAdvertising(AdvModelView top, AdvModelView bottom)
    {
        // top
        if( TextUtils.isEmpty( mAdBannerTop.getAdUnitId() ) && !TextUtils.isEmpty( top.getAdUnitId() ) )
        {
            mAdBannerTop.setAdUnitId(top.getAdUnitId() );

            // The banner becomes visible only after an ad has loaded. A failed load leaves it
            // GONE.
            mAdBannerTop.setAdListener( new AdListener()
            {
                @Override
                public void onAdLoaded()
                {
                    super.onAdLoaded();

                    mAdBannerTop.setVisibility( View.VISIBLE );
                }
            } );

            if ( top.getAdUnitId() != null )
                mAdBannerTop.loadAd(AdvUtils.getAdRequest() );
        }

        // bottom
        if( TextUtils.isEmpty( mAdBannerBottom.getAdUnitId() ) && !TextUtils.isEmpty( bottom.getAdUnitId() ) )
        {
            mAdBannerBottom.setAdUnitId(bottom.getAdUnitId());

            // Same flow as the top banner: made visible only once its ad has loaded.
            mAdBannerBottom.setAdListener( new AdListener()
            {
                @Override
                public void onAdLoaded()
                {
                    super.onAdLoaded();

                    mAdBannerBottom.setVisibility( View.VISIBLE );
                }
            } );

            if ( bottom.getAdUnitId() != null )
                mAdBannerBottom.loadAd(AdvUtils.getAdRequest() );
        }
    }

    /**
     * Only page selection matters here. The scroll callbacks are left empty.
     */
    private ViewPager.OnPageChangeListener onPageChanged = new ViewPager.OnPageChangeListener()
    {
        @Override
        public void onPageScrolled( int position, float positionOffset, int positionOffsetPixels )
        {

        }

        @Override
        public void onPageSelected( int position )
        {
           // Forwards the new position to the presenter. The activity keeps no page index of its
           // own.
           getPresenter().onPageSelected( position );
        }

        @Override
        public void onPageScrollStateChanged( int state )
        {

        }
    };

    @Override
    public void onItemScrolled( int y )
    {
        // Moves the banner up by the item's scroll offset so it leaves with the content. For
        // example, scrollY 120 gives Y of the stored padding minus 120.
        mAdBannerTop.setY( mAdBannerTopY - y );
    }

    @Override
    public void onItemItemChanged()
    {
        // Puts the banner back at its resting Y when a new page becomes visible. This matches the
        // leaving page being scrolled back to its top, where scrollY is 0.
        mAdBannerTop.setY( mAdBannerTopY );
    }

    private GalleryHeaderLayout.OnFullscreenClickListener onFullScreen = new GalleryHeaderLayout.OnFullscreenClickListener()
    {
        @Override
        public void onFullscreeen()
        {
            // Toggles between orientations: portrait requests landscape, and any other orientation
            // requests portrait. After the first tap the orientation stays locked, so rotating the
            // device no longer changes it.
            if( getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT )
            {
                // landscape
                setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE );
            }
            else
            {
                // portrait
                setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
            }
        }
    };
}
