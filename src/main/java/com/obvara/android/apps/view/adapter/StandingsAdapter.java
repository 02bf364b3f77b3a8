/*
 * Flattens a list of standings groups into header rows and team rows for a RecyclerView. Each
 * group becomes one header row with its group name, followed by one row per team. setModel
 * rebuilds this list, and setStandings also redraws it. Both holders extend BindableViewHolder, so
 * onBindViewHolder calls onBind without casting, and each holder reads its row back from mModel by
 * position.
 */
package com.obvara.android.apps.view.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvara.android.apps.R;
import com.obvara.android.apps.model.modelview.StandingTeamModelView;
import com.obvara.android.apps.model.modelview.StandingsModelView;
import com.obvara.android.apps.util.ImageCache;

import java.util.ArrayList;

public class StandingsAdapter extends RecyclerView.Adapter<StandingsAdapter.BindableViewHolder> {

    /**
     * Row type codes stored in each wrapper and returned by getItemViewType.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_TEAM = 1;

    private ArrayList<StandingsWrapper> mModel;
    private final LayoutInflater mInflater;

    /**
     * The standings list itself is iterated directly, so it must be present; null entries inside
     * it are allowed.
     */
    public StandingsAdapter(Context context, @NonNull ArrayList<StandingsModelView> standings) {
        mInflater = LayoutInflater.from(context);
        setModel(standings);
    }

    public void setStandings(ArrayList<StandingsModelView> standings, String competitionName) {
        setModel(standings);
        notifyDataSetChanged();
    }

    @Override
    public BindableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            View v = mInflater.inflate(R.layout.scores_standing_header, parent, false);
            return new StandingsHeaderViewHolder(v);
        } else if (viewType == TYPE_TEAM) {
            View v = mInflater.inflate(R.layout.scores_standing_team, parent, false);
            return new StandingsTeamViewHolder(v);
        }
        // Only the two type codes are ever stored in rows, so any other value is rejected here.
        throw new IllegalArgumentException("Bad wiew type " + viewType);
    }

    @Override
    public void onBindViewHolder(BindableViewHolder holder, int position) {
        holder.onBind(position);
    }

    @Override
    public int getItemViewType(int position) {
        return mModel.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return mModel == null ? 0 : mModel.size();
    }

    public void setModel (ArrayList<StandingsModelView> model) {
        wrapAndSetModel(model);
    }

    /**
     * A null group still adds a header row with a null name, which the header holder hides. For
     * example, groups [A with 3 teams, null] give 5 rows: header A, three team rows, then an empty
     * header. A group with null teams adds only its header.
     */
    private void wrapAndSetModel(ArrayList<StandingsModelView> standings) {

        mModel = new ArrayList<>();
        for (StandingsModelView standing : standings) {
            mModel.add(new StandingsWrapper(TYPE_HEADER, standing != null ? standing.getGroupName() : null, null));
            if (standing != null && standing.getTeams() != null) {
                for (StandingTeamModelView team : standing.getTeams()) {
                    mModel.add(new StandingsWrapper(TYPE_TEAM, standing.getGroupName(), team));
                }
            }
        }
    }

    /**
     * Common base, so onBindViewHolder can pass the position to either holder without knowing
     * which class it is.
     */
    public abstract class BindableViewHolder extends RecyclerView.ViewHolder {

        public BindableViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void onBind(int position);
    }

    private class StandingsHeaderViewHolder extends BindableViewHolder {

        private final TextView mGroup;

        public StandingsHeaderViewHolder(View v) {
            super(v);
            mGroup = (TextView) v.findViewById(R.id.scores_standings_group);
        }

        @Override
        public void onBind(int position) {
            String groupName = mModel.get(position).getGroupName();
            // A null name hides the header with GONE so it takes no space. The text is cleared in
            // case the holder was recycled from a named group.
            if (groupName == null) {
                mGroup.setVisibility(View.GONE);
                mGroup.setText("");
            } else {
                mGroup.setText(groupName);
                mGroup.setVisibility(View.VISIBLE);
            }
        }
    }

    private class StandingsTeamViewHolder extends BindableViewHolder {

        private TextView mPosition;
        private TextView mTeamName;
        private TextView mPlayed;
        private TextView mPoints;
        private ImageView mLogo;
        /**
         * Captured before any bind changes it, so teams without a colour get the layout's own
         * colours back after a recycled holder showed a custom one.
         */
        private final ColorStateList mDefaultTeamNameColors;

        public StandingsTeamViewHolder(View v) {
            super(v);
            mPosition = (TextView) v.findViewById(R.id.scores_standings_team_position);
            mTeamName = (TextView) v.findViewById(R.id.scores_standings_team_name);
            mPlayed = (TextView) v.findViewById(R.id.scores_standings_team_played);
            mPoints = (TextView) v.findViewById(R.id.scores_standings_team_points);
            mLogo = (ImageView) v.findViewById(R.id.scores_standings_team_logo);
            mDefaultTeamNameColors = mTeamName.getTextColors();
        }

        @Override
        public void onBind(int position) {
            StandingTeamModelView team = mModel.get(position).getTeam();
            if (team != null) {
                mPosition.setText(team.getPosition());
                // The colour string goes through Color.parseColor, which accepts forms such as
                // #RRGGBB and throws IllegalArgumentException for strings it cannot parse.
                if(team.getColor() != null)
                    mTeamName.setTextColor(Color.parseColor(team.getColor()));
                else
                    mTeamName.setTextColor(mDefaultTeamNameColors);
                mTeamName.setText(team.getTeamName());
                mPlayed.setText(team.getPlayed());
                mPoints.setText(team.getPoints());
                ImageCache.loadImage(mLogo, team.getTeamLogoUrl());
            } else {
                mPosition.setText("");
                mTeamName.setText("");
                mPlayed.setText("");
                mPoints.setText("");
                mLogo.setImageResource(0);
            }
        }
    }

    /**
     * One row: header rows carry only a group name, and team rows carry the group name and the
     * team.
     */
    private class StandingsWrapper {
        private int type;
        private String groupName;
        private StandingTeamModelView team;

        public StandingsWrapper(int type, String groupName, StandingTeamModelView team) {
            this.type = type;
            this.groupName = groupName;
            this.team = team;
        }

        public int getType() {
            return type;
        }

        public String getGroupName() {
            return groupName;
        }

        public StandingTeamModelView getTeam() {
            return team;
        }
    }
}
