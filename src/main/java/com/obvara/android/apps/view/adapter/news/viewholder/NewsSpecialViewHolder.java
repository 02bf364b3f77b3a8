/*
 * Binds the header of a special news section. Both the title and the see-more text are tinted with
 * the heading's category colour, and a see-more tap reports the heading to a
 * HeadingViewHolder.IHeadingViewListener. Unlike HeadingViewHolder, neither text is hidden when it
 * is empty, and the row background is left as the layout sets it.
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

public class NewsSpecialViewHolder extends RecyclerView.ViewHolder {

    private TextView mTextTitle;
    private TextView mTextSeeMore;

    public NewsSpecialViewHolder(ViewGroup parent, Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.item_news_special_header, parent, false));

        mTextTitle = (TextView) itemView.findViewById(R.id.item_news_special_title);
        mTextSeeMore = (TextView) itemView.findViewById(R.id.item_news_special_detail);
    }

    public void onBind(final HeadingNewsModelView news, final HeadingViewHolder.IHeadingViewListener listener) {
        mTextTitle.setText(news.getTitle());
        mTextSeeMore.setText(news.getSeeMore());
        mTextTitle.setTextColor(news.getCategoryColor());
        mTextSeeMore.setTextColor(news.getCategoryColor());

        if (listener != null) {
            // The handler keeps this bind's heading, so a tap reports the section the row
            // currently shows. A null listener leaves whatever handler the label already had in
            // place.
            mTextSeeMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onSeeMoreClick(news);
                }
            });
        }

    }
}
