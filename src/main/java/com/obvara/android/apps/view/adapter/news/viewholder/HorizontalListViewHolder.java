/*
 * Hosts a horizontally scrolling list inside a single news row. Each bind builds a new
 * HorizontalNewsAdapter from the row model's news items and the item listener. It attaches that
 * adapter with a horizontal linear layout manager and paints both the inner list and the row with
 * the model's background colour.
 */
package com.obvara.android.apps.view.adapter.news.viewholder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.obvara.android.apps.R;
import com.obvara.android.apps.model.modelview.news.HorizontalNewsModelView;
import com.obvara.android.apps.view.adapter.news.HorizontalNewsAdapter;

/**
 * A ViewHolder that holds a horizontal list of feed
 */
public class HorizontalListViewHolder extends RecyclerView.ViewHolder {

    private Context mContext;
    private RecyclerView mRecyclerView;
    private HorizontalNewsAdapter mAdapter;

    public HorizontalListViewHolder(ViewGroup parent, Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.item_news_horizontal_list, parent, false));

        mContext = context;

        mRecyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_horizontal_news);
    }

    public void onBind(HorizontalNewsModelView news, NewsViewHolder.INewsViewListener listener) {
        // A fresh adapter on every bind means the inner list shows exactly the bound model's
        // items, with nothing carried over from the row this holder showed before.
        mAdapter = new HorizontalNewsAdapter(mContext, news.getNewsModelViews(), listener);

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
        // The same colour goes on the inner list and on the row, so the two match where they meet.
        mRecyclerView.setBackgroundColor(news.getBackgroundColor());

        itemView.setBackgroundColor(news.getBackgroundColor());
    }
}
