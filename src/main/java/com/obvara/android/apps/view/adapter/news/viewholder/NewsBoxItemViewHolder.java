/*
 * Binds one news item to the boxed news row. After the base class fills the shared fields, the
 * share icon type, title, date subtitle and bottom colour are all taken from the model's own
 * values. The category is styled with white and the item's category colour.
 */
package com.obvara.android.apps.view.adapter.news.viewholder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.obvara.android.apps.R;
import com.obvara.android.apps.model.modelview.news.NewsModelView;
import com.obvara.android.apps.view.widget.NewsView;

public class NewsBoxItemViewHolder extends NewsViewHolder  {

    private Context mContext;
    private NewsView mNewsView;

    public NewsBoxItemViewHolder(ViewGroup parent, Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.item_news_box, parent, false));

        mContext = context;

        mNewsView = (NewsView) itemView.findViewById(R.id.item_news);
        setImagePlaceholder(mNewsView.getNewsImageView().getDrawable());
    }

    public void onBind(NewsModelView news, INewsViewListener listener) {

        fillNewsInformation(mNewsView, news, listener);

        // These setters run after fillNewsInformation, so the values below are what the row
        // finally shows.
        mNewsView.setCategoryStyle(ContextCompat.getColor(mContext, R.color.white), news.getCategoryColor());
        mNewsView.setIconShareType(news.getEnumIconShare());
        // The date subtitle uses the title colour as well, so the title and date always share one
        // colour in this row.
        mNewsView.setTitle(news.getTitle(), news.getTitleColor());
        mNewsView.setSubtitle(news.getDateFormatted(), news.getTitleColor());
        mNewsView.setBottomColor(news.getBottomColor());

    }
}
