/*
 * Holder for one store product card: loads the product image, renders the HTML title and shows the
 * price in the given color with a euro sign in front, trimmed to at most two decimals.
 */
package com.obvara.android.apps.view.adapter.news.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvara.android.apps.R;
import com.obvara.android.apps.model.modelview.news.StoreItemModelView;
import com.obvara.android.apps.util.ImageCache;
import com.obvara.android.apps.util.Utils;

public class StoreItemViewHolder extends RecyclerView.ViewHolder {

    private ImageView mImage;
    private TextView mTextTitle;
    private TextView mTextPrice;

    public StoreItemViewHolder(ViewGroup parent, Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.item_store_item, parent, false));
        mImage = (ImageView) itemView.findViewById(R.id.store_item_img);
        mTextTitle = (TextView) itemView.findViewById(R.id.store_item_title);
        mTextPrice = (TextView) itemView.findViewById(R.id.store_item_price);
    }

    public void onBind(final StoreItemModelView itemModelView, int color){
        ImageCache.loadImage(mImage, itemModelView.getImageUrl());
        mTextTitle.setText(Utils.getHtmlSpannedFromString(itemModelView.getTitle()));
        String price;
        // An empty price clears the text rather than showing a bare euro sign.
        if (Utils.isNotEmpty(itemModelView.getPrice())){
            price = itemModelView.getPrice();
            // Any runtime exception during trimming is swallowed, and price is then displayed with
            // whatever value it held at that point.
            try {
                // keep at most two decimals
                final int dotPos = itemModelView.getPrice().indexOf(".");
                if (dotPos != -1) {
                    // Keeps the dot and up to two digits after it: for "12.3456" dotPos is 2 and
                    // end is min(5, 7) = 5, giving "12" + ".34"; for "12.5" end is min(5, 4) = 4,
                    // giving "12.5" unchanged.
                    final int end = Math.min(dotPos + 3, itemModelView.getPrice().length());
                    price = itemModelView.getPrice().substring(0, dotPos);
                    price = price.concat(itemModelView.getPrice().substring(dotPos, end));
                }
            }
            catch (RuntimeException ignored){
            }
            mTextPrice.setText("€".concat(price));
        } else {
            mTextPrice.setText("");
        }
        mTextPrice.setTextColor(color);
    }
}
