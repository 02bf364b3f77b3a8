/*
 * Shows a horizontal list of store items, all styled with one shared colour. Each bound row gets a
 * click handler that passes its item to StoreItemListener. setStoreItemList swaps the list without
 * notifying the RecyclerView, so the caller must trigger a refresh for the change to appear.
 */
package com.obvara.android.apps.view.adapter.news;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.obvara.android.apps.model.modelview.news.StoreItemModelView;
import com.obvara.android.apps.util.Utils;
import com.obvara.android.apps.view.adapter.news.viewholder.StoreItemViewHolder;

import java.util.List;

public class HorizontalStoreItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<StoreItemModelView> mStoreItemList;
    private int mColor;
    private StoreItemListener mListener;

    public HorizontalStoreItemsAdapter(Context context, List<StoreItemModelView> itemList, int color, StoreItemListener listener) {
        mStoreItemList = itemList;
        mColor = color;
        mContext = context;
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StoreItemViewHolder(parent, mContext);
    }

    public void setStoreItemList(List<StoreItemModelView> storeItemList) {
        // No notifyDataSetChanged is called here, so the displayed rows and the count stay stale
        // until the caller notifies.
        mStoreItemList = storeItemList;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final StoreItemModelView item = getItem(position);
        if (item != null) {
            // The handler is replaced on each bind, so a recycled row reports the item it
            // currently shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.onStoreItemClick(item);
                }
            });
            ((StoreItemViewHolder) holder).onBind(item, mColor);
        }
    }

    @Override
    public int getItemCount() {
        return Utils.isNotEmpty(mStoreItemList) ? mStoreItemList.size() : 0;
    }

    private StoreItemModelView getItem(int position) {
        if (Utils.isNotEmpty(mStoreItemList)) {
            return mStoreItemList.get(position);
        }
        return null;
    }

    public interface StoreItemListener {
        void onStoreItemClick(StoreItemModelView storeItemModelView);
    }
}
