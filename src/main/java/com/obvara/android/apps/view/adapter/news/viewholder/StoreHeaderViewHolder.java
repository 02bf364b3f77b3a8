/*
 * Holder for one store category tab; onBind sets the title from HTML-formatted text and colors the
 * tab according to whether it is the selected one.
 */
package com.obvara.android.apps.view.adapter.news.viewholder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvara.android.apps.R;
import com.obvara.android.apps.model.modelview.news.StoreHeaderModelView;
import com.obvara.android.apps.util.Utils;

public class StoreHeaderViewHolder extends RecyclerView.ViewHolder {

    private TextView mTextTitle;
    private Context mContext;

    public StoreHeaderViewHolder(ViewGroup parent, Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.item_store_header, parent, false));
        mContext = context;
        mTextTitle = (TextView) itemView.findViewById(R.id.store_header_title);
    }

    /**
     * Selected tabs show white text on a card filled with color; unselected ones show color as the
     * text color on a transparent card. The casts require the inflated layout's root view to be a
     * CardView.
     */
    public void onBind(final StoreHeaderModelView headerModelView, int color, boolean isSelected){
        mTextTitle.setText(Utils.getHtmlSpannedFromString(headerModelView.getTitle()));
        if (isSelected){
            mTextTitle.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            ((CardView) itemView).setCardBackgroundColor(color);
        }
        else {
            mTextTitle.setTextColor(color);
            ((CardView) itemView).setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent));
        }
    }
}
