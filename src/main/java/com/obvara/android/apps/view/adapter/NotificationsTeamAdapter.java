/*
 * Shows teams grouped by competition as an expandable list, with a notification switch on each
 * team. Each competition is wrapped in a TeamGroupWrapper, which holds its expanded flag.
 * Positions are flat: each header is followed by its teams when expanded, and every lookup walks
 * the wrappers in order to map a position back to a group or a team. Header taps expand or
 * collapse the group and notify the affected rows. Switch taps pass the team and its requested
 * state to the listener.
 */
package com.obvara.android.apps.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvara.android.apps.R;
import com.obvara.android.apps.model.modelview.NotificationsCompetitionModelView;
import com.obvara.android.apps.model.modelview.NotificationsTeamModelView;
import com.obvara.android.apps.util.ImageCache;

import java.util.ArrayList;
import java.util.List;

public class NotificationsTeamAdapter extends RecyclerView.Adapter<NotificationsTeamAdapter.BindableViewHolder> {

    /**
     * Wrappers in input order; setModel replaces the whole list.
     */
    private List<TeamGroupWrapper> mModel;
    private Context mContext;
    private OnItemTeamClickListener mListener;
    private static final int TYPE_PARENT            = 0;
    private static final int TYPE_CHILD             = 1;

    /**
     * setModel runs before attach, so the first count already sees the wrapped groups; a null list
     * yields no rows.
     */
    public NotificationsTeamAdapter(Context context, @NonNull ArrayList<NotificationsCompetitionModelView> list, OnItemTeamClickListener listener) {
        this.mListener = listener;
        this.mContext = context;
        setModel(list);
    }

    // Only the first group starts expanded.
    private ArrayList<TeamGroupWrapper> wrapList(List<NotificationsCompetitionModelView> data) {
        ArrayList<TeamGroupWrapper> tmp = new ArrayList<>();
        if (data != null) {
            int i = 0;
            for (NotificationsCompetitionModelView childList : data) {
                if(i == 0) {
                    tmp.add(new TeamGroupWrapper(childList, true));
                    i++;
                }else{
                    tmp.add(new TeamGroupWrapper(childList, false));
                }
            }
        }
        return tmp;
    }

    @Override
    public int getItemCount() {
        // Example: the first group expanded with 3 teams and two collapsed groups give 1+3+1+1 = 6
        // rows.
        if (mModel == null) return 0;

        int tmp = 0;
        for (TeamGroupWrapper wrapperTest : mModel) {
            tmp++;
            if (wrapperTest.isExpanded() && wrapperTest.getList() != null) {
                tmp += wrapperTest.getList().size();
            }
        }
        return tmp;
    }

    @Override
    public BindableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any other type, such as the -1 that getItemViewType returns past the last row, throws
        // instead of building a holder.
        if (viewType == TYPE_CHILD) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.notifications_team_item, parent, false);
            return new TeamViewHolder(view);
        } else if (viewType == TYPE_PARENT) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.notifications_team_header_item, parent, false);
            return new TeamGroupViewHolder(view);
        } else {
            throw new IllegalArgumentException("Bad wiew type " + viewType);
        }
    }

    @Override
    public void onBindViewHolder(BindableViewHolder holder, int position) {
        holder.onBind(position);
    }

    @Override
    public int getItemViewType(int position) {
        int currentId = 0;
        for (TeamGroupWrapper wrapper : mModel) {
            if (currentId == position) return TYPE_PARENT;
            if (wrapper.isExpanded() && wrapper.getList() != null) {
                for (NotificationsTeamModelView teamModelView : wrapper.getList()) {
                    currentId++;
                    if (currentId == position) return TYPE_CHILD;
                }
            }
            currentId++;
        }
        return -1;
    }

    /**
     * Rebuilding resets expansion, so after each call only the first group is open again; no
     * notify is sent here.
     */
    public void setModel(ArrayList<NotificationsCompetitionModelView> data) {
        mModel = wrapList(data);
    }

    /**
     * Header positions and positions past the end give null; TeamViewHolder checks for that before
     * binding.
     */
    private NotificationsTeamModelView getObject(int inPosition) {
        int currentId = 0;
        for (TeamGroupWrapper wrapper : mModel) {
            if (wrapper.isExpanded() && wrapper.getList() != null) {
                for (NotificationsTeamModelView teamModelView : wrapper.getList()) {
                    currentId++;
                    if (currentId == inPosition) return teamModelView;
                }
            }
            currentId++;
        }
        return null;
    }

    /**
     * Skips an expanded group's teams in one step, so a team position gives null.
     */
    private TeamGroupWrapper getGroupObject(int inPosition) {
        int currentId = 0;
        for (TeamGroupWrapper wrapper : mModel) {
            if (currentId == inPosition) return wrapper;
            if (wrapper.isExpanded() && wrapper.getList() != null) {
                currentId += wrapper.getList().size();
            }
            currentId++;
        }
        return null;
    }

    /**
     * active is the state the user asked for, read after the switch has flipped.
     */
    public interface OnItemTeamClickListener {
        void onClick(NotificationsTeamModelView item, boolean active);
    }

    /*INNER CLASS CUSTOM GROUPVIEWHOLDER*/

    public abstract class BindableViewHolder extends RecyclerView.ViewHolder {
        public BindableViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void onBind(int position);
    }

    public class TeamViewHolder extends BindableViewHolder {

        private ImageView mImage;
        private TextView mText;
        private SwitchCompat mSwitch;

        public TeamViewHolder(@NonNull View itemView) {
            super(itemView);
            mImage = (ImageView) itemView.findViewById(R.id.notifications_team_item_img);
            mText = (TextView) itemView.findViewById(R.id.notifications_team_item_title);
            mSwitch = (SwitchCompat) itemView.findViewById(R.id.notifications_team_item_switch);
        }

        @Override
        public void onBind(int position) {
            // A null result leaves the row as it was last bound, old listener included.
            final NotificationsTeamModelView team = getObject(position);
            if(team != null) {
                ImageCache.loadImage(mImage, team.getTeamImg());
                mText.setText(team.getTeamName());
                mSwitch.setChecked(team.isNotificationActive());
                // SwitchCompat flips before this listener runs, so isChecked is the requested
                // state; toggle() then turns the switch back, and it shows the old state until the
                // data changes and the row is rebound.
                mSwitch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mListener.onClick(team, mSwitch.isChecked());
                        mSwitch.toggle();
                    }
                });
            }
        }
    }

    public class TeamGroupViewHolder extends BindableViewHolder {

        private TextView mGroupName;
        private ImageView mArrowExpandImageView;

        public TeamGroupViewHolder(@NonNull View itemView) {
            super(itemView);
            mGroupName = (TextView) itemView.findViewById(R.id.notifications_team_header_item_text);
            mArrowExpandImageView = (ImageView) itemView.findViewById(R.id.notifications_team_header_item_arrow);
        }

        public void onBind(final int position) {
            // Bound only when the position maps to a header; otherwise the views keep their
            // previous content.
            final TeamGroupWrapper group = getGroupObject(position);
            if(group != null) {
                mGroupName.setText(group.getName());
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (group.getList() != null) {
                            if (group.isExpanded()) {
                                group.setExpanded(false);
                                // The group's teams occupy position+1 through position+size.
                                notifyItemRangeRemoved(position + 1, group.getList().size());
                            } else {
                                group.setExpanded(true);
                                notifyItemRangeInserted(position + 1, group.getList().size());
                            }
                            // Rebinds this header and all rows below it, since the holders look up
                            // their data by position and the positions have shifted.
                            notifyItemRangeChanged(position, getItemCount() - position);
                        }
                    }

                });
                mArrowExpandImageView.setImageResource(group.isExpanded() ? R.drawable.accordion_up : R.drawable.accordion_down);
            }
        }
    }

    /**
     * Keeps the expanded flag apart from the wrapped competition; name and team list are read live
     * from that competition.
     */
    public class TeamGroupWrapper {
        private NotificationsCompetitionModelView mWrap;
        private boolean mIsExpanded;

        public TeamGroupWrapper(@NonNull NotificationsCompetitionModelView wrap, boolean isExpanded) {
            mWrap = wrap;
            mIsExpanded = isExpanded;
        }

        /**
         * A null team list makes the group a header that cannot be opened: the click handler
         * ignores it and the counts add no rows for it.
         */
        public ArrayList<NotificationsTeamModelView> getList() {
            return mWrap.getTeamList();
        }

        public boolean isExpanded() {
            return mIsExpanded;
        }

        public String getName() {
            return mWrap.getCategoryName();
        }

        public void setExpanded(boolean value) {
            mIsExpanded = value;
        }
    }
}
