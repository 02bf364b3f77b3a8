/*
 * Feeds a RecyclerView news feed from a flat list of NewsItemListModelView rows, where each row
 * reports its own view type. getItemViewType reads that type, onCreateViewHolder picks the holder
 * class for it, and onBindViewHolder casts both the holder and the row to the matching concrete
 * types and gives the holder a listener. Clicks come back through anonymous listeners, or through
 * the adapter itself acting as INewsViewListener, and are forwarded to the presenter; the archive
 * button is the exception and goes to the fragment's listener. The list is held by reference, and
 * append removes an archive row that is not last, then notifies the RecyclerView.
 */
package com.obvara.android.apps.view.adapter.news;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.obvara.android.apps.R;
import com.obvara.android.apps.model.modelview.news.AdvModelView;
import com.obvara.android.apps.model.modelview.news.ArchiveModelView;
import com.obvara.android.apps.model.modelview.news.BookModelView;
import com.obvara.android.apps.model.modelview.news.HeadingNewsModelView;
import com.obvara.android.apps.model.modelview.news.HorizontalNewsModelView;
import com.obvara.android.apps.model.modelview.news.LineupModelView;
import com.obvara.android.apps.model.modelview.news.LiveTransferMarketModelView;
import com.obvara.android.apps.model.modelview.news.NewsItemListModelView;
import com.obvara.android.apps.model.modelview.news.NewsModelView;
import com.obvara.android.apps.model.modelview.news.NewspaperModelView;
import com.obvara.android.apps.model.modelview.news.PairNewsModelView;
import com.obvara.android.apps.model.modelview.news.ResultsStandingButtonModelView;
import com.obvara.android.apps.model.modelview.news.StoreItemModelView;
import com.obvara.android.apps.presenter.INewsPresenter;
import com.obvara.android.apps.util.Utils;
import com.obvara.android.apps.view.adapter.news.viewholder.AdvBannerViewHolder;
import com.obvara.android.apps.view.adapter.news.viewholder.AdvBigNativeExpressViewHolder;
import com.obvara.android.apps.view.adapter.news.viewholder.AdvNativeExpressViewHolder;
import com.obvara.android.apps.view.adapter.news.viewholder.BigNewsViewHolder;
import com.obvara.android.apps.view.adapter.news.viewholder.HeadingViewHolder;
import com.obvara.android.apps.view.adapter.news.viewholder.HorizontalListViewHolder;
import com.obvara.android.apps.view.adapter.news.viewholder.LineupViewHolder;
import com.obvara.android.apps.view.adapter.news.viewholder.LiveTransferMarketNewsViewHolder;
import com.obvara.android.apps.view.adapter.news.viewholder.MyNewsButtonViewHolder;
import com.obvara.android.apps.view.adapter.news.viewholder.NewsArchiveButtonViewHolder;
import com.obvara.android.apps.view.adapter.news.viewholder.NewsBoxItemViewHolder;
import com.obvara.android.apps.view.adapter.news.viewholder.NewsPhotoVideoHeaderViewHolder;
import com.obvara.android.apps.view.adapter.news.viewholder.NewsPhotoVideoSingleItemViewHolder;
import com.obvara.android.apps.view.adapter.news.viewholder.NewsSpecialItemViewHolder;
import com.obvara.android.apps.view.adapter.news.viewholder.NewsSpecialViewHolder;
import com.obvara.android.apps.view.adapter.news.viewholder.NewsViewHolder;
import com.obvara.android.apps.view.adapter.news.viewholder.NewspaperViewHolder;
import com.obvara.android.apps.view.adapter.news.viewholder.PairNewsViewHolder;
import com.obvara.android.apps.view.adapter.news.viewholder.ResultsStandingButtonViewHolder;
import com.obvara.android.apps.view.adapter.news.viewholder.SmallLandscapeNewsViewHolder;
import com.obvara.android.apps.view.adapter.news.viewholder.StoreViewHolder;
import com.obvara.android.apps.view.news.NewsFragment;

import java.util.List;

/**
 * Implements INewsViewListener so it can pass itself as the click listener to seven holders: big,
 * small landscape, pair, special item, horizontal list, photo/video single item and box; each
 * callback just forwards the row to the presenter.
 */
public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements NewsViewHolder.INewsViewListener {

    /**
     * Kept as the caller's own list, not a copy, so changes the caller makes show on the next
     * notify, and the removal done in append also changes the caller's list.
     */
    private List<NewsItemListModelView> mNewsItemListModelViews;
    /**
     * Receives every click coming from the rows except the archive button.
     */
    private INewsPresenter mNewsPresenter;
    private Context mContext;
    /**
     * Handed unchanged to the archive button holder in onBindViewHolder, so archive clicks go to
     * the fragment and never reach the presenter.
     */
    private NewsFragment.OnNewsArchiveClickListener mNewsArchiveButtonlistener;

    public NewsAdapter(Context context, INewsPresenter newsPresenter, List<NewsItemListModelView> list, NewsFragment.OnNewsArchiveClickListener newsArchiveButtonlistener) {
        this.mNewsItemListModelViews = list;
        this.mContext = context;
        this.mNewsPresenter = newsPresenter;
        this.mNewsArchiveButtonlistener = newsArchiveButtonlistener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any viewType without a case, including the -1 that getItemViewType
        // returns when there is no row.
        RecyclerView.ViewHolder viewHolder = null;
        // The viewType here is whatever getItemViewType returned, which is the row's own
        // getViewType, so each holder class lines up with the row type that onBindViewHolder casts
        // to later.
        switch (viewType) {
            case NewsItemListModelView.TYPE_MYNEWS_BUTTON:
                viewHolder = new MyNewsButtonViewHolder(parent, mContext);
                break;
            case NewsItemListModelView.TYPE_LINEUP:
                viewHolder = new LineupViewHolder(parent, mContext);
                break;
            case NewsItemListModelView.TYPE_NEWS_BIG:
                viewHolder = new BigNewsViewHolder(parent, mContext);
                break;
            case NewsItemListModelView.TYPE_NEWS_PAIR:
                viewHolder = new PairNewsViewHolder(parent, mContext);
                break;
            case NewsItemListModelView.TYPE_NEWS_HEADING:
                viewHolder = new HeadingViewHolder(parent, mContext);
                break;
            case NewsItemListModelView.TYPE_NEWS_HORIZONTAL_LIST:
                viewHolder = new HorizontalListViewHolder(parent, mContext);
                break;
            case NewsItemListModelView.TYPE_NEWS_SMALL_LANDSCAPE:
                viewHolder = new SmallLandscapeNewsViewHolder(parent, mContext);
                break;
            case NewsItemListModelView.TYPE_RESULTS_STANDING_BUTTON:
                viewHolder = new ResultsStandingButtonViewHolder(parent, mContext);
                break;
            case NewsItemListModelView.TYPE_NEWS_SPECIAL_HEADER:
                viewHolder = new NewsSpecialViewHolder(parent, mContext);
                break;
            case NewsItemListModelView.TYPE_NEWS_SPECIAL_ITEM_LIST:
                viewHolder = new NewsSpecialItemViewHolder(parent, mContext);
                break;
            case NewsItemListModelView.TYPE_NEWS_PHOTOVIDEO_AREA_HEADER:
                viewHolder = new NewsPhotoVideoHeaderViewHolder(parent, mContext);
                break;
            case NewsItemListModelView.TYPE_NEWS_PHOTOVIDEO_AREA_SINGLE_ITEM:
                viewHolder = new NewsPhotoVideoSingleItemViewHolder(parent, mContext);
                break;
            case NewsItemListModelView.TYPE_NEWS_BOX:
                viewHolder = new NewsBoxItemViewHolder(parent, mContext);
                break;
            case NewsItemListModelView.TYPE_ADV_BANNER:
                viewHolder = new AdvBannerViewHolder(parent, mContext);
                break;
            case NewsItemListModelView.TYPE_ADV_NATIVE:
                viewHolder = new AdvNativeExpressViewHolder(parent, mContext);
                break;
            case NewsItemListModelView.TYPE_ADV_NATIVE_BIG:
                viewHolder = new AdvBigNativeExpressViewHolder(parent, mContext);
                break;
            case NewsItemListModelView.TYPE_NEWSPAPER:
                viewHolder = new NewspaperViewHolder(parent, mContext);
                break;
            case NewsItemListModelView.TYPE_ARCHIVE:
                viewHolder = new NewsArchiveButtonViewHolder(parent, mContext);
                break;
            case NewsItemListModelView.TYPE_STORE:
                viewHolder = new StoreViewHolder(parent, mContext);
                break;
            case NewsItemListModelView.TYPE_LIVE_TRANSFER_MARKET:
                viewHolder = new LiveTransferMarketNewsViewHolder(parent, mContext);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Reads the type again for this position instead of asking the holder, so the switch below
        // matches the holder that onCreateViewHolder built for that same type.
        int viewType = getItemViewType(position);
        NewsItemListModelView newsItemListModelView = getItem(position);
        // getItem gives null when Utils.isNotEmpty rejects the list; in that case nothing is bound
        // and the holder keeps whatever it showed before.
        if (newsItemListModelView == null)
            return;
        switch (viewType) {
            // For 102 and 120 the model's content is not used. The item only has to be
            // non-null to reach this point.
            case NewsItemListModelView.TYPE_MYNEWS_BUTTON:
                ((MyNewsButtonViewHolder) holder).onBind(new MyNewsButtonViewHolder.IMyNewsListener() {
                    @Override
                    public void onMyNewsButtonClick() {
                        mNewsPresenter.onMyNewsButtonClick();
                    }
                });
                break;
            case NewsItemListModelView.TYPE_LINEUP:
                // Declared final so the anonymous listener below can capture it; the id and title
                // are read when the button is clicked, not when the row is bound.
                final LineupModelView lineupModelView = (LineupModelView) newsItemListModelView;
                ((LineupViewHolder) holder).onBind(new LineupViewHolder.ILineUpListener() {
                    @Override
                    public void onLineUpButtonClick() {
                        // The presenter takes the lineup id as a String, so the id is converted
                        // here, at click time.
                        mNewsPresenter.onLineupButtonClick(String.valueOf(lineupModelView.getId()), lineupModelView.getTitle());
                    }
                });
                break;
            case NewsItemListModelView.TYPE_NEWS_BIG:
                ((BigNewsViewHolder) holder).onBind((NewsModelView) newsItemListModelView, this);
                break;
            case NewsItemListModelView.TYPE_NEWS_SMALL_LANDSCAPE:
                ((SmallLandscapeNewsViewHolder) holder).onBind((NewsModelView) newsItemListModelView, this);
                break;
            case NewsItemListModelView.TYPE_NEWS_PAIR:
                ((PairNewsViewHolder) holder).onBind((PairNewsModelView) newsItemListModelView, this);
                break;
            case NewsItemListModelView.TYPE_NEWS_HEADING:
                ((HeadingViewHolder) holder).onBind((HeadingNewsModelView) newsItemListModelView, new HeadingViewHolder.IHeadingViewListener() {
                    @Override
                    public void onSeeMoreClick(HeadingNewsModelView view) {
                        mNewsPresenter.onHeadingSeeMoreClick(view);
                    }
                });
                break;
            case NewsItemListModelView.TYPE_NEWS_SPECIAL_ITEM_LIST:
                ((NewsSpecialItemViewHolder) holder).onBind((NewsModelView) newsItemListModelView, this);
                break;
            case NewsItemListModelView.TYPE_NEWS_HORIZONTAL_LIST:
                ((HorizontalListViewHolder) holder).onBind((HorizontalNewsModelView) newsItemListModelView, this);
                break;
            case NewsItemListModelView.TYPE_NEWS_SPECIAL_HEADER:
                ((NewsSpecialViewHolder) holder).onBind((HeadingNewsModelView) newsItemListModelView, new HeadingViewHolder.IHeadingViewListener() {
                    @Override
                    public void onSeeMoreClick(HeadingNewsModelView view) {
                        mNewsPresenter.onHeadingSeeMoreClick(view);
                    }
                });
                break;
            case NewsItemListModelView.TYPE_NEWS_PHOTOVIDEO_AREA_HEADER:
                ((NewsPhotoVideoHeaderViewHolder) holder).onBind((HeadingNewsModelView) newsItemListModelView);
                break;
            case NewsItemListModelView.TYPE_NEWS_PHOTOVIDEO_AREA_SINGLE_ITEM:
                ((NewsPhotoVideoSingleItemViewHolder) holder).onBind((NewsModelView) newsItemListModelView, this);
                break;
            case NewsItemListModelView.TYPE_RESULTS_STANDING_BUTTON:
                ((ResultsStandingButtonViewHolder) holder).onBind((ResultsStandingButtonModelView) newsItemListModelView, new ResultsStandingButtonViewHolder.IResultStandingListener() {
                    @Override
                    public void onResultButtonClick(ResultsStandingButtonModelView view) {
                        mNewsPresenter.onResultsButtonClick(view);
                    }

                    @Override
                    public void onStandingButtonClick(ResultsStandingButtonModelView view) {
                        mNewsPresenter.onStandingButtonClick(view);
                    }
                });
                break;
            case NewsItemListModelView.TYPE_NEWS_BOX:
                ((NewsBoxItemViewHolder) holder).onBind((NewsModelView) newsItemListModelView, this);
                break;
            case NewsItemListModelView.TYPE_ADV_BANNER:
                ((AdvBannerViewHolder) holder).onBind((AdvModelView) newsItemListModelView);
                break;
            case NewsItemListModelView.TYPE_ADV_NATIVE:
                ((AdvNativeExpressViewHolder) holder).onBind((AdvModelView) newsItemListModelView);
                break;
            case NewsItemListModelView.TYPE_ADV_NATIVE_BIG:
                ((AdvBigNativeExpressViewHolder) holder).onBind((AdvModelView) newsItemListModelView);
                break;
            case NewsItemListModelView.TYPE_NEWSPAPER:
                ((NewspaperViewHolder) holder).onBind((NewspaperModelView) newsItemListModelView, new NewspaperViewHolder.INewspaperViewListener() {
                    @Override
                    public void onNewspaperClick(NewspaperModelView view) {
                        mNewsPresenter.onNewspaperClick(view);
                    }
                });
                break;
            case NewsItemListModelView.TYPE_ARCHIVE:
                ((NewsArchiveButtonViewHolder) holder).onBind(mNewsArchiveButtonlistener);
                break;
            case NewsItemListModelView.TYPE_STORE:
                ((StoreViewHolder) holder).onBind((HorizontalNewsModelView) newsItemListModelView, ContextCompat.getColor(mContext, R.color.store_color), new StoreViewHolder.IStoreListener() {
                    @Override
                    public void onStoreClick(StoreItemModelView view) {
                        mNewsPresenter.onStoreClick(view);
                    }

                    @Override
                    public void onStoreSeeAllClick(String trackerValue) {
                        mNewsPresenter.onStoreSeeAllClick(trackerValue);
                    }
                });
                break;
            case NewsItemListModelView.TYPE_LIVE_TRANSFER_MARKET:
                ((LiveTransferMarketNewsViewHolder) holder).onBind((LiveTransferMarketModelView) newsItemListModelView, new LiveTransferMarketNewsViewHolder.ILiveTransferMarketCallback() {
                    @Override
                    public void onItemClick(LiveTransferMarketModelView liveTransferMarketModelView) {
                        mNewsPresenter.onTransferMarketClick(liveTransferMarketModelView);
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Reports zero rows whenever Utils.isNotEmpty rejects the list, which keeps RecyclerView
        // from asking for positions that getItem cannot serve.
        return Utils.isNotEmpty(mNewsItemListModelViews) ? mNewsItemListModelViews.size() : 0;
    }


    /**
     * Returns null only when Utils.isNotEmpty rejects the list; for a non-empty list, a position
     * outside its range throws from List.get instead of returning null.
     */
    private NewsItemListModelView getItem(int position) {
        if (Utils.isNotEmpty(mNewsItemListModelViews))
            return mNewsItemListModelViews.get(position);
        return null;
    }

    /**
     * Uses -1 as the type when there is no row; onCreateViewHolder has no case for -1 and returns
     * a null holder for it.
     */
    @Override
    public int getItemViewType(int position) {
        NewsItemListModelView newsItemListModelView = getItem(position);
        if (newsItemListModelView != null) {
            return newsItemListModelView.getViewType();
        }
        return -1;
    }

    /**
     * This and the four callbacks after it pass the clicked row straight to the matching presenter
     * method and add nothing of their own.
     */
    @Override
    public void onShareIconClick(NewsModelView newsModelView) {
        mNewsPresenter.onShareIconClick(newsModelView);
    }

    @Override
    public void onNewsClick(NewsModelView newsModelView) {
        mNewsPresenter.onNewsClick(newsModelView);
    }

    @Override
    public void onVideoClick(NewsModelView newsModelView) {
        mNewsPresenter.onVideoClick(newsModelView);
    }

    @Override
    public void onPhotoClick(NewsModelView newsModelView) {
        mNewsPresenter.onPhotoClick(newsModelView);
    }

    @Override
    public void onBookClick(BookModelView newsModelView) {
        mNewsPresenter.onBookClick(newsModelView);
    }

    /**
     * Despite the parameter, only items.size() is used here: the method removes an archive row
     * that is not last and then notifies, with the notify range sized from the given items.
     */
    public void append(List<NewsItemListModelView> items) {
        // Taken before the archive row is removed, so it still counts that row when it is used to
        // place the inserted range below.
        int prevLength = getItemCount();
        int index = 0;
        boolean archiveFound = false;
        // Finds the first ArchiveModelView that is not the last row and stops there; an archive
        // row in last place is skipped and the scan goes on.
        for (NewsItemListModelView newsItem : mNewsItemListModelViews) {
            // With rows [news, archive, news] the archive sits at index 1, not the last index 2,
            // so it is marked for removal; with [news, news, archive] it is at index 2, equal to
            // size - 1, so it stays.
            if (newsItem instanceof ArchiveModelView && index != mNewsItemListModelViews.size() - 1) {
                //archive found and it's not the last item, should be removed
                archiveFound = true;
                break;
            }
            index++;
        }
        if (archiveFound) {
            // The removal happens only after the loop has broken out, because removing from the
            // list while the for-each iterator is still running would throw
            // ConcurrentModificationException.
            mNewsItemListModelViews.remove(index);
        }
        // notifyDataSetChanged makes RecyclerView rebind every row, which covers the removed
        // archive row as well.
        notifyDataSetChanged();
        // The inserted range starts one before the old count: with prevLength 10 and 5 items,
        // positions 9 through 13 are reported as inserted.
        notifyItemRangeInserted(prevLength - 1, items.size());
    }
}
