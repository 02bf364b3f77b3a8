/*
 * Holder for a newspaper cover tile: the constructor inflates the layout and finds its image once,
 * and onBind loads the cover image and, when a listener is given, makes the whole tile report
 * clicks with the bound model.
 */
package com.obvara.android.apps.view.adapter.news.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obvara.android.apps.R;
import com.obvara.android.apps.model.modelview.news.NewspaperModelView;
import com.obvara.android.apps.util.ImageCache;

public class NewspaperViewHolder extends RecyclerView.ViewHolder{

    private Context mContext;
    private ImageView mImage;

    public NewspaperViewHolder(ViewGroup parent, Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.item_news_newspaper, parent, false));
        mContext = context;
        mImage = (ImageView) itemView.findViewById(R.id.news_newspaper_image);
    }

    public void onBind(final NewspaperModelView newspaperModelView, final INewspaperViewListener listener){
        ImageCache.loadImage(mImage, newspaperModelView.getImageUrl());
        // A null listener leaves the tile's click handler as it was; the model is captured at each
        // bind, so a click reports the item from the most recent bind that had a listener.
        if (listener != null){
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onNewspaperClick(newspaperModelView);
                }
            });
        }
    }

    public interface INewspaperViewListener{
        void onNewspaperClick(NewspaperModelView newspaperModelView);
    }
}
