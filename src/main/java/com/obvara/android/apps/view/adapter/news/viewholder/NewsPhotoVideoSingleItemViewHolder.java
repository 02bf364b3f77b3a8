/*
 * Binds one news item to a single photo or video row with a fixed look. After the base fill, the
 * share icon, title and date are white and the bottom area is black, whatever colours the model
 * carries. Only the category style takes the model's category colour.
 */
package com.obvara.android.apps.view.adapter.news.viewholder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.obvara.android.apps.R;
import com.obvara.android.apps.model.modelview.news.NewsModelView;
import com.obvara.android.apps.view.widget.NewsView;

public class NewsPhotoVideoSingleItemViewHolder extends NewsViewHolder {

    private Context mContext;
    private NewsView mNewsView;

    public NewsPhotoVideoSingleItemViewHolder(ViewGroup parent, Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.item_news_photovideo_single_item, parent, false));

        mContext = context;

        mNewsView = (NewsView) itemView.findViewById(R.id.item_news);
        setImagePlaceholder(mNewsView.getNewsImageView().getDrawable());
    }

    public void onBind(NewsModelView news, INewsViewListener listener) {
        fillNewsInformation(mNewsView, news, listener);

        mNewsView.setCategoryStyle(ContextCompat.getColor(mContext, R.color.white), news.getCategoryColor());
        // Fixed values here replace the share icon type, title colour and bottom colour that the
        // boxed news row reads from the model. As a result, every item in this row looks the same
        // apart from its content and category colour.
        mNewsView.setIconShareType(NewsView.EnumIconShare.WHITE);
        mNewsView.setTitle(news.getTitle(), ContextCompat.getColor(mContext, R.color.white));
        mNewsView.setSubtitle(news.getDateFormatted(), ContextCompat.getColor(mContext, R.color.white));
        mNewsView.setBottomColor(ContextCompat.getColor(mContext, R.color.black));

    }
}
