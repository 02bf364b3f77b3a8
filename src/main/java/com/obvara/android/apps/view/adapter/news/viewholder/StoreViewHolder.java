/*
 * Holder for the store section: two horizontal lists, a row of category headers above a row of
 * products. onBind builds fresh adapters and layout managers for both; the product list starts
 * with the first header's items, and a header click swaps the products adapter's list in place, so
 * switching category never leaves this holder. Product taps and the see-all action are passed on
 * to IStoreListener.
 */
package com.obvara.android.apps.view.adapter.news.viewholder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.obvara.android.apps.R;
import com.obvara.android.apps.model.modelview.news.HorizontalNewsModelView;
import com.obvara.android.apps.model.modelview.news.StoreHeaderModelView;
import com.obvara.android.apps.model.modelview.news.StoreItemModelView;
import com.obvara.android.apps.view.adapter.news.HorizontalStoreHeaderAdapter;
import com.obvara.android.apps.view.adapter.news.HorizontalStoreItemsAdapter;

public class StoreViewHolder extends RecyclerView.ViewHolder {

    private Context mContext;
    private HorizontalStoreHeaderAdapter mAdapterHeader;
    private HorizontalStoreItemsAdapter mAdapterItems;
    private RecyclerView mRecyclerViewHeader;
    private RecyclerView mRecyclerViewItems;

    public StoreViewHolder(ViewGroup parent, Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.store_layout, parent, false));
        mContext = context;
        mRecyclerViewHeader = (RecyclerView)itemView.findViewById(R.id.recycler_store_header);
        mRecyclerViewItems = (RecyclerView)itemView.findViewById(R.id.recycler_store_list);
    }

    /**
     * Requires the model's first entry to be a StoreHeaderModelView, since it is cast without a
     * check; an empty list or an entry of another type throws during bind.
     */
    public void onBind(final HorizontalNewsModelView modelView, int categoryColor, final IStoreListener listener){
        //-- init list items
        mAdapterItems = new HorizontalStoreItemsAdapter(mContext, ((StoreHeaderModelView) modelView.getNewsModelViews().get(0)).getItems(), categoryColor, new HorizontalStoreItemsAdapter.StoreItemListener() {
            @Override
            public void onStoreItemClick(final StoreItemModelView modelView) {
                // listener is used without a check, so it must be non-null whenever a product can
                // be tapped.
                listener.onStoreClick(modelView);
            }
        });
        // Each list needs its own LinearLayoutManager, since a layout manager can be attached to
        // only one RecyclerView at a time.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerViewItems.setLayoutManager(layoutManager);
        mRecyclerViewItems.setAdapter(mAdapterItems);
        //-- init list header
        mAdapterHeader = new HorizontalStoreHeaderAdapter(mContext, modelView.getNewsModelViews(), categoryColor, new HorizontalStoreHeaderAdapter.StoreHeaderListener() {
            @Override
            public void onStoreHeaderClick(StoreHeaderModelView modelView) {
                // Reuses the products adapter created above rather than building a new one, then
                // notifies it so the row redraws with the selected category's items.
                mAdapterItems.setStoreItemList(modelView.getItems());
                mAdapterItems.notifyDataSetChanged();
            }

            @Override
            public void onSeeAllClicked(String url) {
                listener.onStoreSeeAllClick(url);
            }
        });
        LinearLayoutManager layoutManagerHeader = new LinearLayoutManager(mContext);
        layoutManagerHeader.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerViewHeader.setLayoutManager(layoutManagerHeader);
        mRecyclerViewHeader.setAdapter(mAdapterHeader);
    }

    public interface IStoreListener{
        void onStoreClick(StoreItemModelView modelView);
        void onStoreSeeAllClick(String url);
    }
}
