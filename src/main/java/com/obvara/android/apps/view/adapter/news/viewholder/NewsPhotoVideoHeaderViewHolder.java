/*
 * Binds the header of the photo and video area, setting a title and a see-more label from a
 * heading model. Unlike the other heading rows, it sets no colours and attaches no click handling.
 */
package com.obvara.android.apps.view.adapter.news.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvara.android.apps.R;
import com.obvara.android.apps.model.modelview.news.HeadingNewsModelView;
import com.obvara.android.apps.util.Utils;

public class NewsPhotoVideoHeaderViewHolder extends RecyclerView.ViewHolder {


    private TextView mTextTitle;
    private TextView mTextSeeMore;

    public NewsPhotoVideoHeaderViewHolder(ViewGroup parent, Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.item_news_photovideo_area_header, parent, false));

        mTextTitle = (TextView) itemView.findViewById(R.id.item_news_photovideo_title);
        mTextSeeMore = (TextView) itemView.findViewById(R.id.item_news_photovideo_detail);
    }

    public void onBind(HeadingNewsModelView newsPhotoVideoHeader) {
        mTextTitle.setText(newsPhotoVideoHeader.getTitle());
        mTextSeeMore.setText(newsPhotoVideoHeader.getSeeMore());

        // Using INVISIBLE rather than GONE keeps the label's space, so the header lays out the
        // same with or without see-more text. Both states are set because holders are recycled.
        if (! Utils.isNotEmpty(newsPhotoVideoHeader.getSeeMore())) {
            mTextSeeMore.setVisibility(View.INVISIBLE);
        } else {
            mTextSeeMore.setVisibility(View.VISIBLE);
        }
    }

}
