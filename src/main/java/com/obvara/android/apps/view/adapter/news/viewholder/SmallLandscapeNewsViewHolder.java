/*
 * Holder for a single small landscape news card; it takes the layout's initial image as
 * placeholder, fills the card through NewsViewHolder and then styles the category.
 */
package com.obvara.android.apps.view.adapter.news.viewholder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.obvara.android.apps.R;
import com.obvara.android.apps.model.modelview.news.NewsModelView;
import com.obvara.android.apps.view.widget.NewsView;

public class SmallLandscapeNewsViewHolder extends NewsViewHolder {

    private Context mContext;
    private NewsView mNewsView;

    public SmallLandscapeNewsViewHolder(ViewGroup parent, Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.item_news_small_landscape, parent, false));
        mContext = context;
        mNewsView = (NewsView) itemView.findViewById(R.id.news_view);
        setImagePlaceholder(mNewsView.getNewsImageView().getDrawable());
    }

    public void onBind(final NewsModelView newsModelView, final INewsViewListener listener){
        fillNewsInformation(mNewsView, newsModelView, listener);
        // Reverses the pair row's styling: the category color goes first and a transparent color
        // second, where the pair row passes white first and the category color second.
        mNewsView.setCategoryStyle(newsModelView.getCategoryColor(), ContextCompat.getColor(mContext, android.R.color.transparent));
    }


}
