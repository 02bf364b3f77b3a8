/*
 * Shows a horizontal row of store headers, with one header highlighted as selected. The
 * constructor casts every incoming item to StoreHeaderModelView, so an item of another type throws
 * ClassCastException, and it selects index 0 at the start. A click on any header except the last
 * one moves the selection, tells the listener and rebinds all rows. A click on the last header
 * sends its URL to the listener as the "see all" action.
 */
package com.obvara.android.apps.view.adapter.news;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.obvara.android.apps.model.modelview.news.NewsItemListModelView;
import com.obvara.android.apps.model.modelview.news.StoreHeaderModelView;
import com.obvara.android.apps.util.Utils;
import com.obvara.android.apps.view.adapter.news.viewholder.StoreHeaderViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HorizontalStoreHeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<StoreHeaderModelView> mStoreHeaderModelViews = new ArrayList<>();
    private int mColor;
    private StoreHeaderListener mListener;
    /**
     * Index of the highlighted header. It only changes on clicks, and never to the last index.
     */
    private int mSelected;

    public HorizontalStoreHeaderAdapter(Context context, List<NewsItemListModelView> storeHeaderList, int color, StoreHeaderListener listener) {
        for (NewsItemListModelView item : storeHeaderList) {
            mStoreHeaderModelViews.add((StoreHeaderModelView) item);
        }
        mColor = color;
        mContext = context;
        mListener = listener;
        mSelected = 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is only one view type, so every row uses the same holder.
        return new StoreHeaderViewHolder(parent, mContext);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        StoreHeaderModelView modelView = getItem(position);
        if (modelView != null) {
            // Copied into a final local so the anonymous click listener can capture it.
            final StoreHeaderModelView finalModelView = modelView;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The last header opens the "see all" page
                    if (position < mStoreHeaderModelViews.size() - 1) {
                        mSelected = position;
                        mListener.onStoreHeaderClick(finalModelView);
                        // A full refresh is needed so the previously selected row is rebound and
                        // loses its highlight.
                        notifyDataSetChanged();
                    } else if (position == mStoreHeaderModelViews.size() - 1) {
                        mListener.onSeeAllClicked(finalModelView.getUrl());
                    }
                }
            });
            ((StoreHeaderViewHolder) holder).onBind(finalModelView, mColor, position == mSelected);
        }
    }

    @Override
    public int getItemCount() {
        return Utils.isNotEmpty(mStoreHeaderModelViews) ? mStoreHeaderModelViews.size() : 0;
    }

    private StoreHeaderModelView getItem(int position) {
        if (Utils.isNotEmpty(mStoreHeaderModelViews)) {
            return mStoreHeaderModelViews.get(position);
        }
        return null;
    }

    public interface StoreHeaderListener {
        void onStoreHeaderClick(StoreHeaderModelView storeHeaderModelView);
        void onSeeAllClicked(String url);
    }
}
