/*
 * Lists the substitute players for one side of a match lineup, one row per
 * MatchLineUpPlayerModelView. The Side given at construction sets each row's direction:
 * left-to-right for home, right-to-left for away. Each bind fills in name and number and shows the
 * goal count only when it is positive. It then picks a booking-card drawable. A player with
 * substitute text gets a semibold font and a visible substitution label; otherwise the font is
 * light. setModel swaps in a new list and refreshes every row.
 */
package com.obvara.android.apps.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvara.android.apps.R;
import com.obvara.android.apps.model.modelview.MatchLineUpPlayerModelView;
import com.obvara.android.apps.util.TypefaceUtils;

import java.util.ArrayList;

/**
 * Substitution players adapter for match lineup.
 */

public class MatchLineUpSubstitutionAdapter extends RecyclerView.Adapter<MatchLineUpSubstitutionAdapter.SubstitutionViewHolder> {

    public enum Side {
        HOME,
        AWAY
    }

    /**
     * Stays null when the constructor receives null. getItemCount then returns 0, so onBindHolder
     * never reads it.
     */
    private ArrayList<MatchLineUpPlayerModelView> mModel;
    private Side mSide;

    /**
     * A null list is ignored, which leaves mModel null and the list empty.
     */
    public MatchLineUpSubstitutionAdapter(ArrayList<MatchLineUpPlayerModelView> mModel, Side side) {
        if (mModel != null) {
            this.mModel = mModel;
        }
        this.mSide = side;
    }

    /**
     * A null argument keeps the current list but still triggers a full refresh.
     */
    public void setModel(ArrayList<MatchLineUpPlayerModelView> mModel) {
        if (mModel != null) {
            this.mModel = mModel;
        }
        notifyDataSetChanged();
    }

    @Override
    public SubstitutionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.match_substitute_item, parent, false);
        return new SubstitutionViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SubstitutionViewHolder holder, int position) {
        holder.onBindHolder(position);
    }

    @Override
    public int getItemCount() {
        return mModel == null ? 0 : mModel.size();
    }

    public class SubstitutionViewHolder extends RecyclerView.ViewHolder {

        private TextView mPlayerName, mPlayerNum, mGoals, mSubstitute;
        private ImageView mCards;

        public SubstitutionViewHolder(View itemView) {
            super(itemView);
            mPlayerName = itemView.findViewById(R.id.match_substitute_item_playername);
            mPlayerNum = itemView.findViewById(R.id.match_substitute_item_number);
            mGoals = itemView.findViewById(R.id.match_substitute_item_goal);
            mCards = itemView.findViewById(R.id.match_substitute_item_card);
            mSubstitute = itemView.findViewById(R.id.match_substitute_item_substitution);
        }

        public void onBindHolder(int position) {
            MatchLineUpPlayerModelView current = mModel.get(position);

            // mSide must not be null, because equals is called on it. Since the direction is set
            // on every bind, a recycled row always gets the direction of this adapter's side.
            if (mSide.equals(Side.HOME)) {
                itemView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            } else if (mSide.equals(Side.AWAY)) {
                itemView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            }

            mPlayerName.setText(current.getName());
            mPlayerNum.setText(current.getNumber());

            // Each visibility change here has an opposite branch, so a recycled row from a scorer
            // never shows a stale goal count.
            if (current.getGoals() > 0) {
                mGoals.setText(String.valueOf(current.getGoals()));
                mGoals.setVisibility(View.VISIBLE);
            } else {
                mGoals.setVisibility(View.GONE);
            }

            // YELLOW, RED and DOUBLE_YELLOW each map to a drawable. Any other card value hides the
            // image and clears it with resource 0, and no card at all just hides it.
            if (current.getBookingCard() != null) {
                mCards.setVisibility(View.VISIBLE);
                switch (current.getBookingCard()) {
                    case YELLOW:
                        mCards.setImageResource(R.drawable.ammonizione);
                        break;
                    case RED:
                        mCards.setImageResource(R.drawable.espulsione);
                        break;
                    case DOUBLE_YELLOW:
                        mCards.setImageResource(R.drawable.doppia_ammonizione);
                        break;
                    default:
                        mCards.setVisibility(View.GONE);
                        mCards.setImageResource(0);
                        break;
                }
            } else {
                mCards.setVisibility(View.GONE);
            }

            // Both branches set the font on the name and number, so a recycled row never keeps the
            // other weight.
            if (current.getSubsitute() != null) {
                mPlayerName.setTypeface(TypefaceUtils.getTypeface(mPlayerName.getContext(),
                        R.font.gibson_semibold));
                mPlayerNum.setTypeface(TypefaceUtils.getTypeface(mPlayerNum.getContext(),
                        R.font.gibson_semibold));
                mSubstitute.setVisibility(View.VISIBLE);
                mSubstitute.setText(current.getSubsitute());
            } else {
                mPlayerName.setTypeface(TypefaceUtils.getTypeface(mPlayerName.getContext(),
                        R.font.gibson_light));
                mPlayerNum.setTypeface(TypefaceUtils.getTypeface(mPlayerNum.getContext(),
                        R.font.gibson_light));
                mSubstitute.setVisibility(View.GONE);
            }
        }
    }
}
