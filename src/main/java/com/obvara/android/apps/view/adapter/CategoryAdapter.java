/*
 * Lists sport categories by name and lets callers reorder them. onItemMove reorders the backing
 * list in place and reports the move, and each row reads its name from that list at bind time. The
 * list is the one passed to the constructor, so the caller sees the new order.
 */
package com.obvara.android.apps.view.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvara.android.apps.R;
import com.obvara.android.apps.model.modelview.SportCategoryModelView;

import java.util.Collections;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
    private List<SportCategoryModelView> mData;
    private Context mContext;

    public CategoryAdapter(List<SportCategoryModelView> data, Context context) {
        mData = data;
        mContext = context;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.my_news_order_item, parent, false);

        CategoryViewHolder holder = new CategoryViewHolder(itemLayoutView);
        return holder;
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        holder.onBindHolder(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Moves the item at fromPosition to toPosition by swapping neighbours one step at a time,
     * which shifts the items in between by one. For example, [a,b,c,d] moved from 0 to 2 becomes
     * [b,a,c,d], then [b,c,a,d]. Returns true in every case.
     */
    public boolean onItemMove(int fromPosition, int toPosition) {

        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(mData, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(mData, i, i - 1);
            }
        }

        // One notifyItemMoved after all the swaps matches the single net move, which lets
        // RecyclerView animate it.
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        private TextView mCategoryName;

        public CategoryViewHolder(View itemView) {
            super(itemView);

            mCategoryName = (TextView) itemView.findViewById(R.id.categoryName);
        }

        public void onBindHolder(final int position) {
            final SportCategoryModelView model = mData.get(position);
            mCategoryName.setText(model.getName());
        }


        /**
         * Colours the name in the brand colour when selected and in black otherwise, using the
         * adapter's context rather than the item view's.
         */
        public void setSelected(boolean isItemSelected) {
            final int color = isItemSelected
                    ? ContextCompat.getColor(mContext, R.color.brandColor)
                    : ContextCompat.getColor(mContext, R.color.black);
            mCategoryName.setTextColor(color);
        }

    }

}
