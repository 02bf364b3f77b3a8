/*
 * Binds one news item to the special-section row. The base class fills the shared fields, then the
 * bottom area is set to white and the category is styled with white and the model's category
 * colour.
 */
package com.obvara.android.apps.view.adapter.news.viewholder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.obvara.android.apps.R;
import com.obvara.android.apps.model.modelview.news.NewsModelView;
import com.obvara.android.apps.view.widget.NewsView;

/**
 * A ViewHolder that holds an image with a text on the top of it.
 */
public class NewsSpecialItemViewHolder extends NewsViewHolder {

    private Context mContext;
    private NewsView mNewsView;

    public NewsSpecialItemViewHolder(ViewGroup parent, Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.item_news_special_detail, parent, false));

        mContext = context;

        mNewsView = (NewsView) itemView.findViewById(R.id.item_news_special);
        setImagePlaceholder(mNewsView.getNewsImageView().getDrawable());
    }

    public void onBind(NewsModelView news, INewsViewListener listener) {
        fillNewsInformation(mNewsView, news, listener);

        // The bottom colour is fixed rather than read from the model, so every special item has
        // the same white bottom whatever its data. It is set after the base fill, so it takes
        // precedence over anything that fill applied.
        mNewsView.setBottomColor(ContextCompat.getColor(mContext, R.color.white));
        mNewsView.setCategoryStyle(ContextCompat.getColor(mContext, R.color.white), news.getCategoryColor());
    }
}
