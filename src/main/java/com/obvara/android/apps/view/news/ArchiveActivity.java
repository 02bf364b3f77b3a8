/*
 * Hosts one NewsFragment that lists archived news, photo or video items for a single category,
 * chosen by intent extras. onCreate reads the label, category id and archive type and sets up the
 * toolbar, then loadFragment asks ExternalPresenterManager for a presenter id that matches the
 * type and passes that id to a new fragment. The fragment calls back through the listener
 * interfaces to show or hide the progress container and the next-page button. Each request for
 * another page goes to the fragment's loadMoreNews and is reported to AnalyticsProvider with the
 * category id and a running page number.
 */
package com.obvara.android.apps.view.news;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.obvara.android.apps.R;
import com.obvara.android.apps.model.provider.AnalyticsProvider;
import com.obvara.android.apps.presenter.ExternalPresenterManager;
import com.obvara.android.apps.view.dialog.AlertRetryDialog;
import com.obvara.android.apps.view.toolbar.CDSToolbar;

public class ArchiveActivity extends AppCompatActivity implements
        NewsFragment.AsyncJobListener, NewsFragment.PaginatedView, NewsFragment.OnNewsArchiveClickListener, AlertRetryDialog.IAlertRetryView {

    public static final String EXTRA_CATEGORY_ID = "ArchiveActivity.EXTRA_CATEGORY_ID";
    public static final String EXTRA_CATEGORY_LABEL = "ArchiveActivity.EXTRA_CATEGORY_LABEL";
    public static final String EXTRA_TYPE_ARCHIVE = "ArchiveActivity.EXTRA_TYPE_ARCHIVE";

    public static final int TYPE_ARCHIVE_NEWS = 0;
    public static final int TYPE_ARCHIVE_PHOTO = 1;
    public static final int TYPE_ARCHIVE_VIDEO = 2;

    private CDSToolbar mToolbar;
    // Strings vars
    private String mCategoryId;
    // Flags
    private int mArchiveType = TYPE_ARCHIVE_NEWS;

    // Views
    private View mProgress;
    private View mNextPage;

    // References
    private NewsFragment newsFrgRef;
    /**
     * Starts at 1 because onResume reports page "1". Each load-more request pre-increments it, so
     * the first extra page is reported as "2", the next as "3", and so on.
     */
    private int pageCounterForTracking = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_archive);
        // Set Toolbar
        mToolbar = (CDSToolbar) findViewById(R.id.toolbar);

        // The title is the template string, a space, then the category label. If the label extra
        // is absent, string concatenation appends "null".
        String title = getString(R.string.archive_title_template)
                + " "
                + getIntent().getStringExtra(EXTRA_CATEGORY_LABEL);
        mToolbar.init(ContextCompat.getDrawable(this, R.drawable.left_arrow),
                null, title, null);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mToolbar.setToolbarTitleFont(R.font.gibson_regular);
        //Retrieve data from intent
        mCategoryId = getIntent().getStringExtra(EXTRA_CATEGORY_ID);
        // When the intent carries no type, the archive falls back to TYPE_ARCHIVE_NEWS.
        mArchiveType = getIntent().getIntExtra(EXTRA_TYPE_ARCHIVE,
                TYPE_ARCHIVE_NEWS);
        // Init views
        mProgress = findViewById(R.id.loading_container);
        mNextPage = findViewById(R.id.archive_button);
        // onMoreClick is assigned by a field initializer, so it is already set when onCreate runs.
        mNextPage.setOnClickListener(onMoreClick);
        // Create news fragment
        loadFragment();
    }

    private void loadFragment() {
        String presenterId = null;
        // A type value outside the three constants matches no case, so presenterId stays null and
        // the fragment receives a null id.
        switch (mArchiveType) {
            case TYPE_ARCHIVE_NEWS:
                presenterId = ExternalPresenterManager.createArchiveNewsPresenter(mCategoryId);
                break;
            case TYPE_ARCHIVE_PHOTO:
                presenterId = ExternalPresenterManager.createArchivePhotoPresenter(mCategoryId);
                break;
            case TYPE_ARCHIVE_VIDEO:
                presenterId = ExternalPresenterManager.createArchiveVideoPresenter(mCategoryId);
                break;
        }
        newsFrgRef = NewsFragment.newInstance(presenterId);
        // Uses replace, so any fragment already in the container is swapped out rather than
        // stacked.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, newsFrgRef).commit();
    }

    /**
     * *********** {@link NewsFragment} callbacks *************
     */

    @Override
    public void asyncJobStarted() {
        // Called when the fragment reports that an archive load has started.
        mProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void asyncJobFinished() {
        mProgress.setVisibility(View.GONE);
    }

    @Override
    public void enablePagiation(boolean enable) {
        // Reached through NewsFragment.enablePagination, which forwards the presenter's decision
        // to show or hide the next-page button.
        if (enable)
            mNextPage.setVisibility(View.VISIBLE);
        else
            mNextPage.setVisibility(View.GONE);
    }

    /**
     * OnClickListeners
     */
    private View.OnClickListener onMoreClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The null check skips the click if the fragment has not been created yet; in that
            // case no load starts and nothing is tracked.
            if (newsFrgRef != null) {
                newsFrgRef.loadMoreNews();
                //track archive page number
                AnalyticsProvider.trackArchive(ArchiveActivity.this, mCategoryId, Integer.toString(++pageCounterForTracking));
            }
        }
    };

    @Override
    protected void onResume() {
        // Runs on every resume, so page "1" is reported again each time the screen comes back to
        // the foreground.
        super.onResume();
        //track archive first page
        AnalyticsProvider.trackArchive(this, mCategoryId, "1");
    }

    @Override
    public void onArchiveButtonClick() {
        // Reached when the archive button inside the list is pressed: the adapter calls the
        // fragment's wrapper, which calls this host through mCallback.
        if (newsFrgRef != null) {
            newsFrgRef.loadMoreNews();
            //track archive navigation
            AnalyticsProvider.trackArchive(ArchiveActivity.this, mCategoryId, Integer.toString(++pageCounterForTracking));
        }
    }

    @Override
    public void onCloseButtonClick() {

    }

    @Override
    public void onRetryButtonClick() {
        // A retry reloads through the same archive path but does not advance the tracking counter.
        if (newsFrgRef != null) {
            newsFrgRef.loadMoreNews();
        }
    }

}
