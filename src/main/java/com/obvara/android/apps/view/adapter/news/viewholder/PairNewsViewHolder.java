/*
 * Holder for a row showing two news items side by side, each filled through the shared
 * fillNewsInformation path of NewsViewHolder.
 */
package com.obvara.android.apps.view.adapter.news.viewholder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.obvara.android.apps.R;
import com.obvara.android.apps.model.modelview.news.PairNewsModelView;
import com.obvara.android.apps.view.widget.NewsView;

public class PairNewsViewHolder extends NewsViewHolder {

    private Context mContext;
    private NewsView mNewsView1;
    private NewsView mNewsView2;

    public PairNewsViewHolder(ViewGroup parent, Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.item_news_pair, parent, false));
        mContext = context;
        mNewsView1 = (NewsView) itemView.findViewById(R.id.news_view_pair_1);
        mNewsView2 = (NewsView) itemView.findViewById(R.id.news_view_pair_2);
        // Only the first view's initial drawable is taken as the placeholder, and on every bind it
        // is applied to both views.
        setImagePlaceholder(mNewsView1.getNewsImageView().getDrawable());
    }

    public void onBind(final PairNewsModelView pairNewsModelView, final INewsViewListener listener){
        fillNewsInformation(mNewsView1, pairNewsModelView.getFirst(), listener);
        // Runs after the fill and reads getFirst() directly, so the pair model must hold a
        // non-null first item; the category is styled with white as the first color and the item's
        // category color as the second.
        mNewsView1.setCategoryStyle(ContextCompat.getColor(mContext, R.color.white), pairNewsModelView.getFirst().getCategoryColor());

        fillNewsInformation(mNewsView2, pairNewsModelView.getSecond(), listener);
        // The same rule holds for the second item: getSecond() must be non-null here even though
        // the fill above tolerates a null model.
        mNewsView2.setCategoryStyle(ContextCompat.getColor(mContext, R.color.white), pairNewsModelView.getSecond().getCategoryColor());
    }
}
