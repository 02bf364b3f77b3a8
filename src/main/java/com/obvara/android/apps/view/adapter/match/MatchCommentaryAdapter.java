/*
 * Shows a match's commentary in a RecyclerView, mixing commentary events with three kinds of ad
 * rows. setData takes the event list from the commentary model and refreshes everything. Each
 * item's view type picks the holder class in onCreateViewHolder. onBindViewHolder then casts both
 * the holder and the item to the matching pair, so each item's type value must agree with its
 * model class. Until data is set, or when the list is empty, the adapter reports no rows.
 */
package com.obvara.android.apps.view.adapter.match;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.obvara.android.apps.model.modelview.match.MatchCommentaryAdvModelView;
import com.obvara.android.apps.model.modelview.match.MatchCommentaryEventModelView;
import com.obvara.android.apps.model.modelview.match.MatchCommentaryItemListModelView;
import com.obvara.android.apps.model.modelview.match.MatchCommentaryModelView;
import com.obvara.android.apps.util.Utils;
import com.obvara.android.apps.view.adapter.news.viewholder.AdvBannerViewHolder;
import com.obvara.android.apps.view.adapter.news.viewholder.AdvBigNativeExpressViewHolder;
import com.obvara.android.apps.view.adapter.news.viewholder.AdvNativeExpressViewHolder;

import java.util.ArrayList;

public class MatchCommentaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Stays null until setData is called. getItemCount and getItem treat null and empty alike.
     */
    private ArrayList<MatchCommentaryItemListModelView> mList;
    private Context mContext;

    public MatchCommentaryAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(MatchCommentaryModelView data) {
        mList = data.getEvents();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // A view type outside the four handled cases leaves this null.
        RecyclerView.ViewHolder holder = null;

        // 200: commentary event, 201: banner, 202: native express, 203: big native express
        switch (viewType) {
            case MatchCommentaryItemListModelView.TYPE_COMMENTARY_EVENT:
                holder = new CommentaryViewHolder(parent, mContext);
                break;
            case MatchCommentaryItemListModelView.TYPE_ADV_BANNER:
                holder = new AdvBannerViewHolder(parent, mContext);
                break;
            case MatchCommentaryItemListModelView.TYPE_ADV_NATIVE:
                holder = new AdvNativeExpressViewHolder(parent, mContext);
                break;
            case MatchCommentaryItemListModelView.TYPE_ADV_NATIVE_BIG:
                holder = new AdvBigNativeExpressViewHolder(parent, mContext);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder was created from this same type value, so each case's cast matches the holder
        // that onCreateViewHolder built.
        final int type = getItemViewType(position);
        MatchCommentaryItemListModelView item = getItem(position);
        if (item != null) {
            switch (type) {
                case MatchCommentaryItemListModelView.TYPE_COMMENTARY_EVENT:
                    ((CommentaryViewHolder) holder).onBind((MatchCommentaryEventModelView) item);
                    break;
                case MatchCommentaryItemListModelView.TYPE_ADV_BANNER:
                    ((AdvBannerViewHolder) holder).onBind((MatchCommentaryAdvModelView) item);
                    break;
                case MatchCommentaryItemListModelView.TYPE_ADV_NATIVE:
                    ((AdvNativeExpressViewHolder) holder).onBind((MatchCommentaryAdvModelView) item);
                    break;
                case MatchCommentaryItemListModelView.TYPE_ADV_NATIVE_BIG:
                    ((AdvBigNativeExpressViewHolder) holder).onBind((MatchCommentaryAdvModelView) item);
                    break;
            }
        }
    }

    private MatchCommentaryItemListModelView getItem(int position) {
        // Guards only against a null or empty list. Within a filled list, the position is taken to
        // be inside its bounds.
        if (Utils.isNotEmpty(mList)) {
            return mList.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        if (Utils.isNotEmpty(mList)) {
            return mList.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Unlike getItem, this does not check for a null list. It relies on getItemCount returning
        // 0 in that case, so that no position is ever requested.
        return mList.get(position).getViewType();
    }
}
