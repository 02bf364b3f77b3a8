/*
 * A fragment that renders news items in a vertical RecyclerView and implements INewsView for the
 * presenter bound by the MVPPresenterBinder annotation. newInstance stores the presenter id under
 * the "presenterId" argument. When the activity is created, the host must implement
 * OnNewsArchiveClickListener; AsyncJobListener and PaginatedView are optional, and the fragment
 * forwards load progress, pagination state and archive-button clicks to them. The index of the
 * first visible item is stored in the presenter's view model, so a rebuilt list scrolls back to
 * it. Navigation methods start other activities and pass presenter ids as extras.
 */
package com.obvara.android.apps.view.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvara.android.apps.R;
import com.obvara.android.apps.model.exception.IllegalAttachedActivity;
import com.obvara.android.apps.model.modelview.news.NewsItemListModelView;
import com.obvara.android.apps.presenter.INewsPresenter;
import com.obvara.android.apps.presenter.NewsPresenter;
import com.obvara.android.apps.util.Utils;
import com.obvara.android.apps.view.adapter.news.NewsAdapter;
import com.obvara.android.apps.view.dialog.AlertDialog;
import com.obvara.android.apps.view.dialog.AlertRetryDialog;
import com.obvara.android.apps.view.expectedlineups.ExpectedLineupsActivity;
import com.obvara.android.apps.view.login.LoginActivity;
import com.obvara.android.apps.view.media.GalleryDetailActivity;
import com.obvara.android.apps.view.mynews.MyNewsActivity;
import com.obvara.android.apps.view.mynews.MyNewsConfActivity;
import com.obvara.android.apps.view.newsdetail.NewsDetailActivity;
import com.obvara.android.apps.view.scores.ScoresActivity;
import com.obvara.android.apps.view.video.VideoDetailActivity;
import com.fennelia.android.mvp.presenter.annotation.MVPPresenterBinder;
import com.fennelia.android.mvp.view.fragment.AMVPPresenterFragment;

import java.util.List;

@MVPPresenterBinder(presenter = NewsPresenter.class)
public class NewsFragment extends AMVPPresenterFragment<INewsPresenter>
        implements INewsView, AlertRetryDialog.IAlertRetryView {
    @SuppressWarnings("unused")
    public static final String TAG = NewsFragment.class.getName();

    private RecyclerView mRecyclerNews;
    private NewsAdapter mNewsAdapter;
    private AsyncJobListener mAsyncJobListener;
    private OnSearchGoingOnListener onSearchGoingOnListener;
    private OnNewsArchiveClickListener mCallback;
    private View mMainContainer;
    private String mAlertMessage = null;
    /**
     * Holds the retry dialog most recently shown by showAlertDialogOnErrorConnection.
     */
    private AlertRetryDialog mAlertDialog;

    /**
     * onSearchStarted and onSearchEnded call this listener without a null check, so
     * setOnSearchGoingOnListener must be called before either of them.
     */
    public interface OnSearchGoingOnListener {
        void searchOnProgress();

        void searchIsDone();
    }

    /**
     * Optional host interface. enablePagination calls it only when the activity implements it.
     */
    public interface PaginatedView {
        void enablePagiation(boolean enable);
    }

    public interface AsyncJobListener {
        void asyncJobStarted();

        void asyncJobFinished();
    }

    /**
     * The id travels in the fragment arguments, which Android keeps when it recreates the
     * fragment.
     */
    public static NewsFragment newInstance(String presenterId) {
        Bundle arg = new Bundle();
        NewsFragment fragment = new NewsFragment();
        arg.putString("presenterId", presenterId);
        fragment.setArguments(arg);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_news, container, false);
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // Both views are cached for later list fills and for setDarkStyle.
        mMainContainer = v.findViewById(R.id.main_container);
        mRecyclerNews = (RecyclerView) v.findViewById(R.id.recycler_news);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Optional. If the host does not implement it, the start and end signals for archive
        // loading are dropped.
        if (getActivity() instanceof AsyncJobListener)
            mAsyncJobListener = AsyncJobListener.class.cast(getActivity());

        // Required. Any other host fails at once with IllegalAttachedActivity, which names the
        // host class, this fragment and the missing interface.
        if (getActivity() instanceof OnNewsArchiveClickListener) {
            mCallback = OnNewsArchiveClickListener.class.cast(getActivity());
        } else {
            throw new IllegalAttachedActivity(getActivity().getClass(),
                    getClass(), OnNewsArchiveClickListener.class);
        }
    }

    public void setOnSearchGoingOnListener(OnSearchGoingOnListener onSearchListener) {
        this.onSearchGoingOnListener = onSearchListener;
    }

    @Override
    public void fillNewsList(List<NewsItemListModelView> newsList) {
        // Every fill builds a new adapter. Archive-button clicks inside the list go through this
        // wrapper to the host's onArchiveButtonClick, and are ignored while mCallback is null.
        mNewsAdapter = new NewsAdapter(getContext(), getPresenter(), newsList,
                new OnNewsArchiveClickListener() {
                    @Override
                    public void onArchiveButtonClick() {
                        if (mCallback != null) {
                            mCallback.onArchiveButtonClick();
                        }
                    }
                });
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);

        // create and set the adapter
        mRecyclerNews.setLayoutManager(llm);
        mRecyclerNews.setAdapter(mNewsAdapter);
        // Whenever the scroll state changes, the first visible index is saved to the view model so
        // a later fill can restore it.
        mRecyclerNews.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int firstPos = ((LinearLayoutManager)mRecyclerNews.getLayoutManager()).findFirstVisibleItemPosition();
                getPresenter().getViewModel().setVerticalScrollPosition(firstPos);
            }
        });

        // Restores the saved scroll index. If a non-null list has fewer items than that index, it
        // resets to the top. For example, a saved 25 with a new 10-item list scrolls to 0.
        int position = getPresenter().getViewModel().getVerticalScrollPosition();
        if (newsList!=null && newsList.size()<position) position=0;
        llm.scrollToPosition(position);

    }

    @Override
    public void appendNewsList(List<NewsItemListModelView> newsList) {
        // With no adapter, or an empty one, appending behaves as a full fill. That fill also sets
        // the layout manager and restores the scroll position.
        if (mNewsAdapter == null || mNewsAdapter.getItemCount() == 0) {
            fillNewsList(newsList);
        } else {
            mNewsAdapter.append(newsList);
        }
    }

    @Override
    public void enablePagination(boolean enable) {
        // Does nothing when the host is not a PaginatedView.
        if (getActivity() instanceof PaginatedView) {
            PaginatedView.class.cast(getActivity()).enablePagiation(enable);
        }
    }

    @Override
    public void showScoresStandingsView(String presenterId) {
        Intent scoresIntent = new Intent(getActivity(), ScoresActivity.class);
        // Screens opened from here receive their presenter id under the same "presenterId" key.
        scoresIntent.putExtra("presenterId",
                presenterId);
        startActivity(scoresIntent);
    }

    @Override
    public void showLineup(String competitionId, String label) {
        Intent lineupIntent = new Intent(getActivity(), ExpectedLineupsActivity.class);
        lineupIntent.putExtra(ExpectedLineupsActivity.EXTRA_CATEGORY, competitionId);
        lineupIntent.putExtra(ExpectedLineupsActivity.EXTRA_CATEGORY_LABEL, label);
        startActivity(lineupIntent);

    }

    @Override
    public void showMyNews() {
        // Opens nothing itself; it reports the click to the presenter through onMyNewsClicked.
        getPresenter().onMyNewsClicked();
    }

    @Override
    public void showNewsDetail(String presenterId) {
        Intent intentDetail = new Intent(getActivity(), NewsDetailActivity.class);
        intentDetail.putExtra("presenterId", presenterId);
        startActivity(intentDetail);

    }

    @Override
    public void showPhoto(String presenterId) {
        Intent intentDetail = new Intent(getActivity(), GalleryDetailActivity.class);
        intentDetail.putExtra("presenterId", presenterId);
        startActivity(intentDetail);
    }

    @Override
    public void showVideo(String presenterId) {
        Intent intentDetail = new Intent(getActivity(), VideoDetailActivity.class);
        intentDetail.putExtra("presenterId", presenterId);
        startActivity(intentDetail);
    }

    @Override
    public void openMyNews(String presenterId) {
        Intent myNewsIntent = new Intent(getActivity(), MyNewsActivity.class);
        myNewsIntent.putExtra("presenterId",
                presenterId);
        startActivity(myNewsIntent);
    }

    @Override
    public void openMyNewsConfigView() {
        Intent myNewsConfigIntent = new Intent(getActivity(), MyNewsConfActivity.class);
        startActivity(myNewsConfigIntent);
    }

    @Override
    public void onSearchStarted() {
        onSearchGoingOnListener.searchOnProgress();
    }

    @Override
    public void onSearchEnded() {
        onSearchGoingOnListener.searchIsDone();
    }

    @Override
    public void onArchiveLoadStarted() {
        // The null check covers hosts that do not implement AsyncJobListener.
        if (mAsyncJobListener != null)
            mAsyncJobListener.asyncJobStarted();
    }

    @Override
    public void onArchiveLoadFinished() {
        if (mAsyncJobListener != null)
            mAsyncJobListener.asyncJobFinished();
    }

    /**
     * ArchiveActivity calls this for its next-page button, for archive-button clicks and for
     * retries; each call asks the presenter to load the archive.
     */
    public void loadMoreNews() {
        getPresenter().loadArchive();
    }

    public void loadMoreSearch() {
        getPresenter().loadNextBulkSearches();
    }

    @Override
    public void openGenericUrl(String link) {
        Utils.openGenericUrl(getActivity(), link);
    }

    @Override
    public void openLoginView() {
        // The intent is built with the application context rather than the activity.
        startActivity(new Intent(getActivity().getApplicationContext(), LoginActivity.class));

    }

    @Override
    public void openSharingView(String link) {
        // Sends the link as plain text through a system chooser titled with the share string.
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, link);
        startActivity(Intent.createChooser(sendIntent, getString(R.string.title_share)));
    }

    @Override
    public void setDarkStyle(boolean darkStyle) {
        int colorId;
        // Despite its name, colorId holds the resolved color value, not a resource id.
        if (darkStyle) colorId = ContextCompat.getColor(getContext(), R.color.black_three);
        else colorId = ContextCompat.getColor(getContext(), R.color.white);
        mMainContainer.setBackgroundColor(colorId);
    }

    @Override
    public void showAlertDialogOnErrorConnection() {
        // Each call creates and shows a new dialog under AlertDialog.TAG.
        mAlertDialog = AlertRetryDialog.newInstance(getString(R.string.error_connection));
        mAlertDialog.show(getFragmentManager(), AlertDialog.TAG);
    }

    @Override
    public void onRetryButtonClick() {
    }

    @Override
    public void onCloseButtonClick() {
    }


    /**
     * Implemented by the host activity. The adapter receives a wrapper that forwards to it.
     */
    public interface OnNewsArchiveClickListener {
        void onArchiveButtonClick();
    }
}
