/*
 * Shows team groups as collapsible headers, with their teams as checkable rows beneath, in one
 * flat RecyclerView list. Each group is wrapped with its own expanded flag. Every position lookup
 * (item count, view type, and the team or group at a position) walks the wrappers in order,
 * counting one row per header plus its team count when it is expanded. Tapping a header flips the
 * flag and reports the rows inserted or removed. Tapping a team toggles its checked flag on the
 * model and tells the listener.
 */
package com.obvara.android.apps.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvara.android.apps.R;
import com.obvara.android.apps.model.modelview.FavouriteTeamGroupModelView;
import com.obvara.android.apps.model.modelview.FavouriteTeamModelView;
import com.obvara.android.apps.util.ImageCache;

import java.util.ArrayList;
import java.util.List;

public class FavouriteTeamAdapter extends RecyclerView.Adapter<FavouriteTeamAdapter.BindableViewHolder> {
    private static final int TYPE_PARENT = 0;
    private static final int TYPE_CHILD = 1;

    private LayoutInflater mInflater;
    private List<TeamGroupWrapper> mModel;
    private final OnFavouriteTeamClickListener mClickListener;

    /**
     * All groups start in the state given by expanded; the list must be non-null because wrapList
     * iterates over it.
     */
    public FavouriteTeamAdapter(Context context, @NonNull List<FavouriteTeamGroupModelView> model,
                                boolean expanded, OnFavouriteTeamClickListener clickListener) {
        mInflater = LayoutInflater.from(context);
        mClickListener = clickListener;
        setModel(model, expanded);
    }

    /**
     * Each group gets a fresh wrapper, so calling setModel again resets every expanded flag to the
     * given value.
     */
    private List<TeamGroupWrapper> wrapList(List<FavouriteTeamGroupModelView> list, boolean isExpanded) {
        List<TeamGroupWrapper> result = new ArrayList<>();
        for (FavouriteTeamGroupModelView item : list)
            result.add(new TeamGroupWrapper(item, isExpanded));
        return result;
    }

    @Override
    public int getItemCount() {
        // For example, group A expanded with 2 teams and group B collapsed with 3 give 1 + 2 + 1 =
        // 4 rows.
        if (mModel == null)
            return 0;
        int count = 0;
        for (TeamGroupWrapper wrapper : mModel) {
            ++count;
            // A group whose item list is null counts as a header only, even when it is marked
            // expanded.
            if (wrapper.isExpanded() && wrapper.getList() != null) {
                count += wrapper.getList().size();
            }
        }
        return count;
    }

    @Override
    public BindableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_CHILD) {
            return new TeamViewHolder(mInflater.inflate(R.layout.mynews_team_item, parent, false));
        } else if (viewType == TYPE_PARENT) {
            return new TeamGroupViewHolder(mInflater.inflate(R.layout.mynews_team_group_item, parent, false));
        } else
            throw new IllegalArgumentException("Bad wiew type " + viewType);
    }

    @Override
    public void onBindViewHolder(BindableViewHolder holder, int position) {
        holder.onBind(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Trace for A (expanded, 2 teams) then B: A is at 0, its teams at 1 and 2, and B at 3.
        int index = 0;
        for (TeamGroupWrapper wrapper : mModel) {
            if (index == position) {
                return TYPE_PARENT;
            }
            if (wrapper.isExpanded() && wrapper.getList() != null) {
                for (FavouriteTeamModelView object : wrapper.getList()) {
                    ++index;
                    if (index == position) {
                        return TYPE_CHILD;
                    }
                }
            }
            ++index;
        }
        // An index past the end yields -1, which makes onCreateViewHolder throw.
        return -1;
    }

    /**
     * No change is reported here, so the view shows the new model only after the adapter is
     * notified.
     */
    public void setModel(List<FavouriteTeamGroupModelView> model, boolean expanded) {
        mModel = wrapList(model, expanded);
    }

    public abstract class BindableViewHolder extends RecyclerView.ViewHolder {

        public BindableViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void onBind(int position);
    }

    public class TeamViewHolder extends BindableViewHolder {
        private CheckBox mTeam;
        private ImageView mLogo;
        private final View mViewClick;

        public TeamViewHolder(@NonNull View itemView) {
            super(itemView);
            mTeam = (CheckBox) itemView.findViewById(R.id.mynews_team_item_name);
            mViewClick = itemView.findViewById(R.id.mynews_teamitem_click);
            mLogo = (ImageView) itemView.findViewById(R.id.mynews_teamitem_logo);
        }

        @Override
        public void onBind(final int position) {
            // getObject returns null for a header position, so this holder may be bound only where
            // getItemViewType reports a child.
            final FavouriteTeamModelView object = getObject(position);
            mTeam.setText(object.getName());
            mTeam.setChecked(object.isChecked());
            // The model travels on the view's tag, so the listener reads the object bound when it
            // fires.
            mViewClick.setTag(object);
            mViewClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final FavouriteTeamModelView favouriteTeamModelView = FavouriteTeamModelView.class.cast(view.getTag());

                    // The checkbox is set to the inverse of the model, and its state is then
                    // written back, so view and model end up equal.
                    mTeam.setChecked(!favouriteTeamModelView.isChecked());

                    favouriteTeamModelView.setChecked(mTeam.isChecked());

                    if (mClickListener != null)
                        mClickListener.onFavouriteTeamUpdated(favouriteTeamModelView);

                }
            });

            ImageCache.loadImage(mLogo, object.getLogoUrl());
        }
    }

    /**
     * Uses the same walk as getItemViewType but compares only after stepping into a team. A header
     * index is therefore never matched, and a header position returns null.
     */
    private FavouriteTeamModelView getObject(int position) {
        int index = 0;
        for (TeamGroupWrapper wrapper : mModel) {
            if (wrapper.isExpanded() && wrapper.getList() != null) {
                for (FavouriteTeamModelView object : wrapper.getList()) {
                    ++index;
                    if (index == position) {
                        return object;
                    }
                }
            }
            ++index;
        }
        return null;
    }

    /**
     * Skips an expanded group's teams in one step. With A (expanded, 2 teams) then B, the index is
     * 0 for A, then 0 + 2 + 1 = 3 for B.
     */
    private TeamGroupWrapper getGroupObject(int position) {
        int index = 0;
        for (TeamGroupWrapper wrapper : mModel) {
            if (index == position) {
                return wrapper;
            }
            if (wrapper.isExpanded() && wrapper.getList() != null) {
                index += wrapper.getList().size();
            }
            ++index;
        }
        return null;
    }

    public class TeamGroupViewHolder extends BindableViewHolder {

        private ImageView mArrowExpandImageView;
        private TextView mGroupName;

        public TeamGroupViewHolder(@NonNull View itemView) {
            super(itemView);
            mGroupName = (TextView) itemView.findViewById(R.id.mynews_teamgroup_item_name);
            mArrowExpandImageView = (ImageView) itemView.findViewById(R.id.mynews_teamgroup_item_arrow);
        }

        @Override
        public void onBind(final int position) {

            // The header's position is fixed at bind time, and the click listener below relies on
            // it.
            final TeamGroupWrapper group = getGroupObject(position);
            mGroupName.setText(group.getName());
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A group without a list has nothing to show, so taps on it do nothing.
                    if (group.getList() != null) {
                        if (group.isExpanded()) {
                            group.expanded(false);
                            // The group's teams are removed or inserted directly below the header,
                            // and later rows shift by that count.
                            notifyItemRangeRemoved(position + 1, group.getList().size());
                        } else {
                            group.expanded(true);
                            notifyItemRangeInserted(position + 1, group.getList().size());
                        }
                        // Rebinding from the header to the end refreshes the arrow and lets every
                        // later row bind again with its shifted position.
                        notifyItemRangeChanged(position, getItemCount() - position);
                    }
                }
            });
            // An up arrow marks an open group and a down arrow a closed one.
            mArrowExpandImageView.setImageResource(
                    group.isExpanded() ? R.drawable.accordion_up : R.drawable.accordion_down);
        }
    }

    /**
     * Pairs a group model with its expand state, which lives only in the adapter and not on the
     * model.
     */
    public class TeamGroupWrapper {

        private FavouriteTeamGroupModelView mWrap;
        private boolean mIsExpanded;

        public TeamGroupWrapper(@NonNull FavouriteTeamGroupModelView wrap, boolean isExpanded) {
            mWrap = wrap;
            mIsExpanded = isExpanded;
        }

        public List<FavouriteTeamModelView> getList() {
            return mWrap.getItems();
        }

        public boolean isExpanded() {
            return mIsExpanded;
        }

        public String getName() {
            return mWrap.getName();
        }

        public void expanded(boolean isExpanded) {
            mIsExpanded = isExpanded;
        }
    }

    public interface OnFavouriteTeamClickListener {
        void onFavouriteTeamUpdated(FavouriteTeamModelView team);
    }
}
