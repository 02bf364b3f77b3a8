/*
 * Binds one news item to the large news row. The NewsViewHolder base fills the shared fields
 * through fillNewsInformation, then the category is styled with white and the item's category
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

public class BigNewsViewHolder extends NewsViewHolder {

    private Context mContext;
    private NewsView mNewsView;

    public BigNewsViewHolder(ViewGroup parent, Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.item_news_big, parent, false));

        mContext = context;

        mNewsView = (NewsView) itemView.findViewById(R.id.news_view_big);
        // Hands the base class the drawable that the layout puts in the image view, read here
        // before any bind can replace the image.
        setImagePlaceholder(mNewsView.getNewsImageView().getDrawable());
    }

    public void onBind(NewsModelView news, INewsViewListener listener) {
        fillNewsInformation(mNewsView, news, listener);

        // This is called after the base fill, so these colours take precedence over any category
        // styling that fill applies.
        mNewsView.setCategoryStyle(ContextCompat.getColor(mContext, R.color.white), news.getCategoryColor());
    }
}
