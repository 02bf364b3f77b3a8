/*
 * Binds a NewsModelView onto a NewsView widget and routes its clicks to an INewsViewListener;
 * subclasses inflate their own layouts and call fillNewsInformation once for each NewsView they
 * hold. A subclass records a placeholder drawable through setImagePlaceholder in its constructor,
 * and each later fill resets the image to it before requesting the remote image.
 * fillNewsInformation copies text, colors and icons first, then hands off to dispatchListener,
 * which picks the click callback from the item's launch type.
 */
package com.obvara.android.apps.view.adapter.news.viewholder;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obvara.android.apps.model.modelview.news.BookModelView;
import com.obvara.android.apps.model.modelview.news.NewsModelView;
import com.obvara.android.apps.util.ImageCache;
import com.obvara.android.apps.util.Utils;
import com.obvara.android.apps.view.widget.NewsView;

public abstract class NewsViewHolder extends RecyclerView.ViewHolder{

    /**
     * Drawable shown in the image view before each load; it stays null unless a subclass sets it,
     * and while it is null the reset is skipped.
     */
    private Drawable mPlaceholder;

    public NewsViewHolder(View itemView) {
        super(itemView);
    }

    protected void setImagePlaceholder(Drawable placeholder){
        mPlaceholder = placeholder;
    }

    protected void fillNewsInformation(NewsView newsView, final NewsModelView newsModelView, final INewsViewListener listener){
        // Does nothing when either the widget or the model is null, so a caller can pass an absent
        // item without checking first.
        if(newsView == null || newsModelView == null){
            return;
        }
        // Resetting first means a recycled view starts from the placeholder rather than from the
        // image it showed for its previous item.
        if(mPlaceholder != null){
            newsView.getNewsImageView().setImageDrawable(mPlaceholder);
        }
        ImageCache.loadImage(newsView.getNewsImageView(), newsModelView.getImageUrl());
        newsView.setTitle(newsModelView.getTitle(), newsModelView.getTitleColor());
        newsView.setSubtitle(newsModelView.getDateFormatted(), newsModelView.getTitleColor());
        newsView.setNewsType(newsModelView.getEnumLaunchNewsType());

        newsView.setIconShareType(newsModelView.getEnumIconShare());

        newsView.setBottomColor(newsModelView.getBottomColor());
        newsView.setStrillo(newsModelView.getStrillo(), newsModelView.getCategoryColor());
        if (Utils.isNotEmpty(newsModelView.getTab())){
            newsView.setCategory(newsModelView.getTab());
            newsView.setCategoryVisibility(View.VISIBLE);
        }
        else{
            // INVISIBLE rather than GONE keeps the category's space in the layout, so items with
            // and without a tab line up the same way.
            newsView.setCategoryVisibility(View.INVISIBLE);
        }
        dispatchListener(newsView, newsModelView, listener);
    }

    private void dispatchListener(NewsView newsView, final NewsModelView newsModelView, final INewsViewListener listener){
        // With no listener, neither the card nor the share icon gets a click handler from this
        // bind.
        if(listener == null){
            return;
        }
        // VIDEO and PHOTO get their own callbacks, NEWS and GENERIC share onNewsClick, and any
        // other type clears the card's click handler so a recycled view does not keep an earlier
        // item's action.
        switch (newsModelView.getEnumLaunchNewsType()){

            case VIDEO:
                newsView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onVideoClick(newsModelView);
                    }
                });
                break;

            case PHOTO:
                newsView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onPhotoClick(newsModelView);
                    }
                });
                break;

            case NEWS:
            case GENERIC:
                newsView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onNewsClick(newsModelView);
                    }
                });
                break;
            default:
                newsView.setOnClickListener(null);
                break;
        }
        // The share icon is wired whatever the launch type, including types that left the card
        // itself unclickable.
        newsView.getIconShareView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onShareIconClick(newsModelView);
            }
        });
    }

    public interface INewsViewListener{
        void onVideoClick(NewsModelView newsModelView);
        void onPhotoClick(NewsModelView newsModelView);
        void onBookClick(BookModelView bookModelView);
        void onNewsClick(NewsModelView newsModelView);
        void onShareIconClick(NewsModelView newsModelView);
    }
}
