/*
 * Feeds a horizontal RecyclerView with news items and book items from a list fixed at
 * construction. Each item's view type selects one of the two inner holders. The news holder fills
 * a NewsView through the inherited fillNewsInformation and then restyles its category. The book
 * holder sets the title, loads the cover through ImageCache and forwards clicks to the shared
 * listener. Both holders are inner, non-static classes, so they read and overwrite the adapter's
 * mContext.
 */
package com.obvara.android.apps.view.adapter.news;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvara.android.apps.R;
import com.obvara.android.apps.model.modelview.news.BookModelView;
import com.obvara.android.apps.model.modelview.news.NewsItemListModelView;
import com.obvara.android.apps.model.modelview.news.NewsModelView;
import com.obvara.android.apps.util.ImageCache;
import com.obvara.android.apps.util.Utils;
import com.obvara.android.apps.view.adapter.news.viewholder.NewsViewHolder;
import com.obvara.android.apps.view.widget.NewsView;

import java.util.List;

public class HorizontalNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<NewsItemListModelView> mNewsModelViews;
    private NewsViewHolder.INewsViewListener mListener;


    public HorizontalNewsAdapter(Context context, List<NewsItemListModelView> newsList, NewsViewHolder.INewsViewListener listener) {
        mNewsModelViews = newsList;
        mContext = context;
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 108: news item, 119: book item
        switch (viewType) {
            case NewsItemListModelView.TYPE_NEWS_HORIZONTAL_LIST_ITEM:
                return new HorizontalListItemViewHolder(parent, mContext);
            case NewsItemListModelView.TYPE_BOOKS_LIST_ITEM:
                return new HorizontalListBookViewHolder(parent, mContext);
        }
        // Any other view type, including the -1 from getItemViewType, yields no holder.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final int type = getItemViewType(position);
        NewsItemListModelView item = getItem(position);
        if (item != null) {
            switch (type) {
                case NewsItemListModelView.TYPE_NEWS_HORIZONTAL_LIST_ITEM:
                    ((HorizontalListItemViewHolder) holder).onBind((NewsModelView) item, mListener);
                    break;
                case NewsItemListModelView.TYPE_BOOKS_LIST_ITEM:
                    ((HorizontalListBookViewHolder) holder).onBind((BookModelView) item, mListener);
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return Utils.isNotEmpty(mNewsModelViews) ? mNewsModelViews.size() : 0;
    }

    private NewsItemListModelView getItem(int position) {
        if (Utils.isNotEmpty(mNewsModelViews)) {
            // Used by getItemViewType as well as by binding. A null or empty list returns null
            // here instead of throwing.
            return mNewsModelViews.get(position);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        NewsItemListModelView item = getItem(position);
        if (item != null) {
            return item.getViewType();
        }
        // -1 is returned only when the list is null or empty, and no create case matches it.
        return -1;
    }

    protected class HorizontalListItemViewHolder extends NewsViewHolder {

        private NewsView mNewsView;

        public HorizontalListItemViewHolder(ViewGroup parent, Context context) {
            super(LayoutInflater.from(context).inflate(R.layout.item_news_horizontal_list_item, parent, false));
            // Writes the adapter's own field rather than a holder field. onBind then resolves the
            // white colour through that context.
            HorizontalNewsAdapter.this.mContext = context;
            mNewsView = (NewsView) itemView.findViewById(R.id.news_view);
        }

        public void onBind(final NewsModelView newsModelView, final INewsViewListener listener) {
            fillNewsInformation(mNewsView, newsModelView, listener);
            // Passes the resolved white colour and the model's category colour. This runs after
            // fillNewsInformation, so it is the last style applied to the category.
            mNewsView.setCategoryStyle(ContextCompat.getColor(HorizontalNewsAdapter.this.mContext, R.color.white), newsModelView.getCategoryColor());
        }
    }

    protected class HorizontalListBookViewHolder extends RecyclerView.ViewHolder {

        private TextView mTextTitle;
        private ImageView mImage;

        public HorizontalListBookViewHolder(ViewGroup parent, Context context) {
            super(LayoutInflater.from(context).inflate(R.layout.item_book_horizontal_list_item, parent, false));
            // Refers to the same adapter-level mContext, reached through the inner class.
            mContext = context;
            mImage = (ImageView) itemView.findViewById(R.id.item_book_image);
            mTextTitle = (TextView) itemView.findViewById(R.id.item_book_title);
        }

        public void onBind(final BookModelView bookModelView, final NewsViewHolder.INewsViewListener listener) {
            mTextTitle.setText(bookModelView.getTitle());

            ImageCache.loadImage(mImage, bookModelView.getImageUrl());

            // When the listener is null, no click handler is installed on the row.
            if (listener != null) {
                // A new handler is set on each bind, replacing the earlier one, so a click always
                // reports the book bound last.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onBookClick(bookModelView);
                    }
                });
            }
        }
    }
}
