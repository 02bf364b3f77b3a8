/*
 * Shows favourite sports or teams as tiles, each with a background image, a heart icon and a
 * tinted overlay, and toggles selection on tap. The selected flag lives on the model objects.
 * onBind draws from that flag, while a click flips it, redraws the same row directly and then
 * passes the row's position to the optional listener. The list can be swapped with
 * setFavouriteSportOrTeamModelViewList, which redraws every row.
 */
package com.obvara.android.apps.view.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvara.android.apps.R;
import com.obvara.android.apps.model.modelview.FavouriteSportOrTeamModelView;
import com.obvara.android.apps.util.ImageCache;

import java.util.List;

public class FavouriteSportAdapter extends RecyclerView.Adapter<FavouriteSportAdapter.FavouriteSportHolder> {

    private Context mContext;
    private List<FavouriteSportOrTeamModelView> favouriteSportOrTeamModelViewList;
    private OnFavouriteSportClickListener onFavouriteSportClickListener;

    /**
     * Without a listener, clicks still toggle selection, but no one is told.
     */
    public FavouriteSportAdapter(List<FavouriteSportOrTeamModelView> list, Context context) {
        mContext = context;
        favouriteSportOrTeamModelViewList = list;
    }

    public FavouriteSportAdapter(List<FavouriteSportOrTeamModelView> list,
                                 Context context,
                                 OnFavouriteSportClickListener onFavouriteSportClickListener) {
        mContext = context;
        favouriteSportOrTeamModelViewList = list;
        this.onFavouriteSportClickListener = onFavouriteSportClickListener;
    }

    /**
     * The new list replaces the old reference, and notifyDataSetChanged rebinds all rows because
     * no item-level changes are computed.
     */
    public void setFavouriteSportOrTeamModelViewList(List<FavouriteSportOrTeamModelView> list) {
        this.favouriteSportOrTeamModelViewList = list;
        notifyDataSetChanged();
    }

    @Override
    public FavouriteSportHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayout = LayoutInflater.from(mContext).inflate(R.layout.mynews_favourite_sport_item, parent, false);
        FavouriteSportHolder holder = new FavouriteSportHolder(itemLayout);
        return holder;
    }

    @Override
    public void onBindViewHolder(FavouriteSportHolder holder, int position) {
        holder.onBind(position);
    }

    @Override
    public int getItemCount() {
        return favouriteSportOrTeamModelViewList.size();
    }


    class FavouriteSportHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView mTextView;
        private View mLayout;
        private ImageView mImageView;
        private ImageView mBackground;

        public FavouriteSportHolder(View itemView) {
            super(itemView);

            mTextView = (TextView) itemView.findViewById(R.id.mynews_favourite_sport_text);
            mLayout = itemView.findViewById(R.id.mynews_favourite_sport_overlay_layout);
            mImageView = (ImageView) itemView.findViewById(R.id.mynews_favourite_sport_selection_img);
            mBackground = (ImageView) itemView.findViewById(R.id.mynews_favourite_sport_layout);

            itemView.setOnClickListener(this);
        }

        public void onBind(int position) {

            FavouriteSportOrTeamModelView model = favouriteSportOrTeamModelViewList.get(position);
            mTextView.setText(model.getText());
            // A filled heart with the highlight overlay marks a selected item; the outline heart
            // with the black50 overlay marks an unselected one.
            mImageView.setImageDrawable(ContextCompat.getDrawable(mContext, model.isSelected() ? R.drawable.love_filled_white : R.drawable.love));
            mLayout.setBackgroundColor(ContextCompat.getColor(mContext, model.isSelected() ? R.color.fav_sport_highliting : R.color.black50));
            // The background is loaded on every bind, so a recycled tile gets the image for its
            // new item.
            ImageCache.loadImage(mBackground, model.getBackgroundUrl());
        }

        @Override
        public void onClick(View view) {
            int itemPosition = getAdapterPosition();
            // A click can arrive while the row has no adapter position, for example during
            // removal; it is ignored then.
            if (itemPosition == RecyclerView.NO_POSITION) {
                return;
            }

            FavouriteSportOrTeamModelView favouriteSportOrTeamModelView = favouriteSportOrTeamModelViewList.get(itemPosition);
            // The flag lives on the model, so it survives recycling, and the next onBind draws the
            // same state.
            favouriteSportOrTeamModelView.setSelected(!favouriteSportOrTeamModelView.isSelected());

            // The row is updated in place instead of through notifyItemChanged, repeating onBind's
            // drawing rules for the toggled flag.
            mImageView.setImageDrawable(ContextCompat.getDrawable(mContext, favouriteSportOrTeamModelView.isSelected() ? R.drawable.love_filled_white : R.drawable.love));
            mLayout.setBackgroundColor(ContextCompat.getColor(mContext, favouriteSportOrTeamModelView.isSelected() ? R.color.fav_sport_highliting : R.color.black50));

            if (onFavouriteSportClickListener != null) {
                // The listener receives the position the click resolved to, after the toggle has
                // already taken effect.
                onFavouriteSportClickListener.onFavouriteSportClicked(itemPosition);
            }
        }
    }

    public interface OnFavouriteSportClickListener {
        void onFavouriteSportClicked(int position);
    }
}
