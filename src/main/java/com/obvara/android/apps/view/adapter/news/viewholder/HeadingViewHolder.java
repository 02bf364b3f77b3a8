/*
 * Binds a section heading row. It has a title tinted with the category colour and an optional
 * see-more label in the same colour, which reports taps to the listener along with the heading
 * model. Each text is hidden when it is empty. The row background comes from the model unless that
 * value is -1, in which case the white colour resource is used. Visibility is set in both branches
 * of each check, because a recycled holder may still show the previous row's state.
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

/**
 * A ViewHolder that holds a Heading Text and a "detail" label.
 */
public class HeadingViewHolder extends RecyclerView.ViewHolder {

    private TextView mTextTitle;
    private TextView mTextSeeMore;

    public HeadingViewHolder(ViewGroup parent, Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.item_news_heading, parent, false));

        mTextTitle = (TextView) itemView.findViewById(R.id.news_heading_title);
        mTextSeeMore = (TextView) itemView.findViewById(R.id.news_heading_detail);
    }

    public void onBind(final HeadingNewsModelView news, final IHeadingViewListener listener) {
        if (Utils.isNotEmpty(news.getTitle())) {
            mTextTitle.setVisibility(View.VISIBLE);
            mTextTitle.setText(news.getTitle());
            mTextTitle.setTextColor(news.getCategoryColor());
        } else {
            mTextTitle.setVisibility(View.GONE);
        }

        if (Utils.isNotEmpty(news.getSeeMore())) {
            mTextSeeMore.setVisibility(View.VISIBLE);
            mTextSeeMore.setText(news.getSeeMore());
            mTextSeeMore.setTextColor(news.getCategoryColor());
            if (listener != null) {
                // The click handler captures this bind's heading, so a tap reports the row that is
                // currently bound.
                mTextSeeMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onSeeMoreClick(news);
                    }
                });
            }
        } else {
            mTextSeeMore.setVisibility(View.GONE);
            // Clearing the handler stops a hidden label from still reporting an earlier row's
            // heading.
            mTextSeeMore.setOnClickListener(null);
        }

        // The value -1 selects the white resource instead of a model colour, and a background is
        // set in both branches so a recycled row never keeps an earlier colour.
        if (news.getBackgroundColor() != -1) {
            itemView.setBackgroundColor(news.getBackgroundColor());
        } else {
            itemView.setBackgroundResource(R.color.white);
        }
    }

    /**
     * A listener that will be called when click on a heading viewholder
     */
    public interface IHeadingViewListener {
        /**
         * This receives the heading model that was bound when its see-more label was tapped.
         */
        void onSeeMoreClick(HeadingNewsModelView news);
    }
}
