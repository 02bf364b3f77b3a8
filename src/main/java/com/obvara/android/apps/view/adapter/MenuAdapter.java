/*
 * Shows a menu list in which one item is highlighted as selected. mSelectedPosition starts at 0
 * and changes when a row's button is tapped or when setCurrentSection finds an item of the given
 * type. Each bind compares its position with mSelectedPosition. The selected row gets the item's
 * color with white semibold text, and every other row gets white with black regular text. Taps are
 * reported through OnItemMenuClickListener, and an item with a positive match number shows a badge
 * with that count.
 */
package com.obvara.android.apps.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvara.android.apps.R;
import com.obvara.android.apps.model.modelview.MenuItemModelView;
import com.obvara.android.apps.util.TypefaceUtils;
import com.obvara.android.apps.util.Utils;

import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ItemViewHolder> {

    public interface OnItemMenuClickListener {
        void onClick(MenuItemModelView item);
    }

    private List<MenuItemModelView> mData;
    private OnItemMenuClickListener mListener;
    /**
     * Index into mData of the highlighted row. It starts at 0, so the first item is selected until
     * a tap or setCurrentSection changes it.
     */
    private int mSelectedPosition;
    private Context mContext;

    public MenuAdapter(List<MenuItemModelView> data, OnItemMenuClickListener listener, Context context) {
        mData = data;
        mContext = context;
        mSelectedPosition = 0;
        mListener = listener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View viewHolder = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.menu_item, parent, false);
        return new ItemViewHolder(viewHolder);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.onBindHolder(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        private View mStartLine;
        private View mItemBtn;
        private TextView mName;
        private TextView mBadge;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mStartLine = itemView.findViewById(R.id.menu_item_start_line);
            mItemBtn = itemView.findViewById(R.id.menu_item_button);
            mName = (TextView) itemView.findViewById(R.id.menu_item_name);
            mBadge = (TextView) itemView.findViewById(R.id.menu_item_badge);
        }

        public void onBindHolder(final int position) {
            if (Utils.isNotEmpty(mData)) {
                final MenuItemModelView menuItemModelView = mData.get(position);
                mStartLine.setBackgroundColor(menuItemModelView.getColor());
                mName.setText(menuItemModelView.getName());

                mItemBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap records the bind-time position and notifies the listener but does
                        // not refresh the list. The highlight moves on screen only when rows are
                        // rebound, for example through setCurrentSection.
                        mSelectedPosition = position;
                        mListener.onClick(menuItemModelView);
                    }
                });
                // Both branches set the background, text color and font, so a recycled row never
                // keeps the previous highlight.
                if (position == mSelectedPosition) {
                    setSelected(true, menuItemModelView.getColor());
                } else {
                    setSelected(false, 0);
                }

                // A count of zero or less hides the badge. Hiding it explicitly also stops a
                // recycled row from showing an old count.
                if (menuItemModelView.getMatchNumber() > 0) {
                    mBadge.setVisibility(View.VISIBLE);
                    mBadge.setText(String.valueOf(menuItemModelView.getMatchNumber()));
                } else {
                    mBadge.setVisibility(View.GONE);
                }
            }
        }

        /**
         * color is used only in the selected branch. The unselected branch always paints white,
         * which is why the caller passes 0.
         */
        public void setSelected(boolean isSelected, int color) {
            if (isSelected) {
                mItemBtn.setBackgroundColor(color);
                mName.setTextColor(Color.WHITE);
                mName.setTypeface(TypefaceUtils.getTypeface(mContext, R.font.gibson_semibold));
            } else {
                mItemBtn.setBackgroundColor(Color.WHITE);
                mName.setTextColor(Color.BLACK);
                mName.setTypeface(TypefaceUtils.getTypeface(mContext, R.font.gibson_regular));
            }
        }
    }

    /**
     * Compares type with each item's type ignoring case, so "news" matches "NEWS", and selects the
     * first match before refreshing. An empty type, or no matching item, leaves the selection and
     * the list unchanged.
     */
    public void setCurrentSection(@NonNull String type) {
        if (Utils.isNotEmpty(type)) {
            for (MenuItemModelView item : mData) {
                if (type.equalsIgnoreCase(item.getType())) {
                    mSelectedPosition = mData.indexOf(item);
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }
}
