/*
 * Shows a two-level expandable list of sport groups and their competitions in one flat
 * RecyclerView. Each group from the input list is wrapped in a CompetitionGroupWrapper, which
 * holds that group's expanded flag. Every adapter position is mapped back to a header or a child
 * by walking the wrappers in order, counting each header as one row and adding an expanded group's
 * competitions after it. Tapping a header flips its flag and notifies the row ranges that appear
 * or disappear. Tapping a competition row passes its model to the click listener.
 */
package com.obvara.android.apps.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvara.android.apps.R;
import com.obvara.android.apps.model.modelview.MenuScoreResultCompetitionModelView;
import com.obvara.android.apps.model.modelview.MenuScoreResultModelView;
import com.obvara.android.apps.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class MenuScoresCompetitionSelectionAdapter extends RecyclerView.Adapter<MenuScoresCompetitionSelectionAdapter.BindableViewHolder>{

    /**
     * View types returned by getItemViewType: 0 for group headers and 1 for competition rows; -1
     * comes back for a position past the last row.
     */
    private static final int  TYPE_PARENT           = 0;
    private static final int  TYPE_CHILD            = 1;

    /**
     * Matched exactly, including case, against the group's icon name in getSportIconResource.
     */
    private static final String KEY_ICON_BASKET = "basket";
    private static final String KEY_ICON_F1 = "f1";
    private static final String KEY_ICON_FOOTBALL = "calcio";
    private static final String KEY_ICON_MOTO = "moto";
    private static final String KEY_ICON_RUGBY = "rugby";
    private static final String KEY_ICON_TENNIS = "tennis";
    private static final String KEY_ICON_VOLLEY = "volley";

    private LayoutInflater mInflater;

    /**
     * One wrapper per group, in input order; the expanded state lives here, not in the views, so
     * it survives recycling.
     */
    private List<CompetitionGroupWrapper> mModel;
    private final OnCompetitionClickListener mClickListener;

    /**
     * data must not be null because wrapList iterates it directly; setModel runs before any notify
     * call, so the list is in place before the RecyclerView first asks for a count.
     */
    public MenuScoresCompetitionSelectionAdapter(Context context, @NonNull List<MenuScoreResultModelView> data, boolean initState, OnCompetitionClickListener onCompetitionClickListener){
        mInflater = LayoutInflater.from(context);
        mClickListener = onCompetitionClickListener;
        setModel(data,initState);
    }

    /**
     * Each group's starting expanded state is read from the group's own isExpanded().
     */
    private List<CompetitionGroupWrapper> wrapList(List<MenuScoreResultModelView> data, boolean initState){
        ArrayList<CompetitionGroupWrapper> tmp = new ArrayList<CompetitionGroupWrapper>();
        for(MenuScoreResultModelView childList : data){
                tmp.add(new CompetitionGroupWrapper(childList, childList.isExpanded()));
        }
        return tmp;
    }

    /**
     * Counts one row per group plus the competitions of each expanded group whose list is not
     * null; e.g. an expanded group with 2 competitions and a collapsed group with 3 give 1+2+1 =
     * 4, and a null model gives 0.
     */
    @Override
    public int getItemCount() {
        if(mModel == null) return 0;
        int tmp = 0;
        for(CompetitionGroupWrapper wrapperTest : mModel){
            tmp++;
            if(wrapperTest.isExpanded() && wrapperTest.getList() != null){
                tmp+= wrapperTest.getList().size();
            }
        }
        return tmp;
    }

    @Override
    public BindableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BindableViewHolder toReturn = null;
        if(viewType == TYPE_CHILD){
            View view = mInflater.inflate(R.layout.menu_scores_competition_selection_item,parent, false);
            toReturn = new CompetitionViewHolder(view);
        }
        if(viewType == TYPE_PARENT){
            View view = mInflater.inflate(R.layout.menu_scores_competition_selection_group_item,parent, false);
            toReturn = new CompetitionGroupViewHolder(view);
        }
        return toReturn;
    }

    /**
     * The holder finds its own data from the flat position, so no item is looked up here.
     */
    @Override
    public void onBindViewHolder(BindableViewHolder holder, int position) {
        if(holder != null) holder.onBind(position);
    }

    // Positions are flattened: each group header is followed by its children when expanded.
    @Override
    public int getItemViewType(int position) {
        // Example: a group A that is expanded with 2 children, then a group B: A's header is 0,
        // its children are 1 and 2, the trailing increment makes 3, and B matches as a parent at
        // 3.
        int currentId = 0;
        for(CompetitionGroupWrapper wrapper : mModel){
            if (currentId == position) return TYPE_PARENT;
            if(wrapper.isExpanded() && wrapper.getList() != null ){
                for(MenuScoreResultCompetitionModelView competitionModelView : wrapper.getList()){
                    currentId++;
                    if(currentId == position) return TYPE_CHILD;
                }
            }
            currentId++;
        }
        return -1;
    }

    /**
     * Rebuilding the wrappers resets every group's expanded state to the flags in data, and no
     * notify is sent here, so a caller changing data after attach must notify the adapter itself.
     */
    public void setModel(List<MenuScoreResultModelView> data, boolean initState){
        mModel = wrapList(data,initState);
    }

    /**
     * Uses the same walk as getItemViewType but never checks headers, so a header position or a
     * position past the end yields null.
     */
    private MenuScoreResultCompetitionModelView getObject(int inPosition){
        int currentId = 0;
        for(CompetitionGroupWrapper wrapper : mModel){
            if(wrapper.isExpanded() && wrapper.getList() != null ){
                for(MenuScoreResultCompetitionModelView competitionModelView : wrapper.getList()){
                    currentId++;
                    if(currentId == inPosition) return competitionModelView;
                }
            }
            currentId++;
        }
        return null;
    }

    /**
     * Jumps over an expanded group's children in a single step; e.g. with A expanded (2 children),
     * position 3 gives B and positions 1 or 2 give null.
     */
    private CompetitionGroupWrapper getGroupObject(int inPosition){
        int currentId = 0;
        for(CompetitionGroupWrapper wrapper : mModel){
            if (currentId == inPosition) return wrapper;
            if(wrapper.isExpanded() && wrapper.getList() != null ){
                currentId += wrapper.getList().size();
            }
            currentId++;
        }
        return null;
    }

    /**
     * Keys that fail Utils.isNotEmpty, or that match none of the seven constants, get the
     * placeholder drawable.
     */
    private int getSportIconResource(String keyIcon){
        if (Utils.isNotEmpty(keyIcon)) {
            switch (keyIcon) {
                case KEY_ICON_FOOTBALL:
                    return R.drawable.football;
                case KEY_ICON_BASKET:
                    return R.drawable.basket;
                case KEY_ICON_F1:
                    return R.drawable.formula1;
                case KEY_ICON_VOLLEY:
                    return R.drawable.volleyball;
                case KEY_ICON_TENNIS:
                    return R.drawable.tennis;
                case KEY_ICON_MOTO:
                    return R.drawable.moto;
                case KEY_ICON_RUGBY:
                    return R.drawable.rugby;
            }
        }
        return R.drawable.team_placeholder;
    }

    /**
     * Treats position as an index into the group list and returns that wrapper's hashCode; when
     * position is at or past the group count, the superclass result is used.
     */
    @Override
    public long getItemId(int position) {
        if(mModel != null && mModel.size() > position)
        return mModel.get(position).hashCode();
        else return super.getItemId(position);
    }

    /**
     * onCompetitionClicked gets a competition row's model; onCompetitionCategoryClick gets the
     * group's index in the wrapper list, not its adapter position.
     */
    public interface OnCompetitionClickListener{
        public void onCompetitionClicked(MenuScoreResultCompetitionModelView data);
        public void onCompetitionCategoryClick(int pos);
    }


    /*INNER CLASS CUSTOM GROUPVIEWHOLDER*/

    public abstract class BindableViewHolder extends  RecyclerView.ViewHolder{
        public BindableViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * position is the flat adapter position, covering headers and children alike.
         */
        public abstract void onBind(int position);
    }

    public class CompetitionViewHolder extends  BindableViewHolder{

        private TextView mCompetition;

        public CompetitionViewHolder(@NonNull View itemView) {
            super(itemView);
            mCompetition = (TextView) itemView.findViewById(R.id.menu_scores_competition_selection_name);
        }

        @Override
        public void onBind(int position) {
            // Only TYPE_CHILD positions reach this holder, which is what keeps getObject from
            // returning null here.
            final MenuScoreResultCompetitionModelView competitionModelView = getObject(position);
            mCompetition.setText(competitionModelView.getLabel());
            // The listener is set again on every bind so that a recycled holder reports the item
            // it now shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mClickListener.onCompetitionClicked(competitionModelView);
                }
            });
        }
    }

    public class CompetitionGroupViewHolder extends  BindableViewHolder{

        private TextView  mGroupName;
        private ImageView mArrowExpandImageView;
        private ImageView mGroupIcon;

        public CompetitionGroupViewHolder(@NonNull View itemView) {
            super(itemView);
            mGroupName = (TextView) itemView.findViewById(R.id.menu_scores_competition_selection_group_name);
            mArrowExpandImageView = (ImageView) itemView.findViewById(R.id.menu_scores_competition_selection_arrow);
            mGroupIcon = (ImageView) itemView.findViewById(R.id.menu_scores_competition_selection_group_icon);
        }

        public void onBind(final int position){
            final CompetitionGroupWrapper group = getGroupObject(position);
            mGroupName.setText(group.getName());
            mGroupIcon.setImageResource(getSportIconResource(group.getIcon()));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Found by identity in the wrapper list, so this is the group index reported
                    // to the listener.
                    int groupPos = mModel.indexOf(group);
                    if (group.getList() != null) {
                        if (group.isExpanded()) {
                            group.expanded(false);
                            // A group's children sit directly after its header, at position+1
                            // through position+size.
                            notifyItemRangeRemoved(position + 1, group.getList().size());
                        } else {
                            group.expanded(true);
                            notifyItemRangeInserted(position + 1, group.getList().size());
                        }

                        // Rebinds this header and every row below it, because positions have
                        // shifted and each holder reads its data from its position at bind time.
                        notifyItemRangeChanged(position, getItemCount() - position);
                        mClickListener.onCompetitionCategoryClick(groupPos);
                    }
                }
            });
            // The arrow matches the state at bind time; after a click the range change above
            // rebinds this header so the arrow flips.
            mArrowExpandImageView.setImageResource(group.isExpanded() ? R.drawable.accordion_up : R.drawable.accordion_down);
        }
    }

    /**
     * The expanded flag is kept apart from the wrapped item; name, icon and child list are read
     * live from that item.
     */
    public class CompetitionGroupWrapper {
        private MenuScoreResultModelView mWrap;
        private boolean mIsExpanded;

        public CompetitionGroupWrapper(@NonNull MenuScoreResultModelView wrap, boolean isExpanded) {
            mWrap = wrap;
            mIsExpanded = isExpanded;
        }

        public List<MenuScoreResultCompetitionModelView> getList() {
            return mWrap.getCompetitions();
        }

        public boolean isExpanded() {
            return mIsExpanded;
        }

        public String getName() {
            return mWrap.getSportLabel();
        }

        public void expanded(boolean value) {
            mIsExpanded = value;
        }

        public String getIcon() {
            return mWrap.getIconName();
        }
    }
}
