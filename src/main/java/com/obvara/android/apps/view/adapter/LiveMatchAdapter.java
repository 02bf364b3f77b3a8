/*
 * Shows live-match entries in a RecyclerView, and each entry's own type decides whether it is
 * drawn as a header row or as a match row. getItemViewType reads getLiveMatchType from the item at
 * that position. onCreateViewHolder uses that type and the light or dark style set at construction
 * to pick a layout and holder. onBindViewHolder casts the holder back to that subclass, which
 * fills its views from the shared mData list. Clicks go to the one OnLiveMatchClickListener: a
 * match row passes its item, and a header row calls onLiveButtonClicked.
 */
package com.obvara.android.apps.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvara.android.apps.R;
import com.obvara.android.apps.model.modelview.LiveMatchModelView;
import com.obvara.android.apps.util.Utils;

import java.util.ArrayList;

public class LiveMatchAdapter extends RecyclerView.Adapter<LiveMatchAdapter.ItemViewHolder> {

    /**
     * These are the style values for mStyle. Only LAYOUT_LIGHT selects the light layouts; any
     * other value, not just LAYOUT_DARK, falls through to the dark ones in onCreateViewHolder.
     */
    public static final int LAYOUT_LIGHT = 0;
    public static final int LAYOUT_DARK = 1;

    private Context mContext;
    private OnLiveMatchClickListener mListener;
    /**
     * The constructor stores the caller's list object, and every count, type and bind reads it
     * directly. A null list fails at the first getItemCount.
     */
    private ArrayList<LiveMatchModelView> mData;
    private int mStyle = LAYOUT_LIGHT;

    public LiveMatchAdapter(ArrayList<LiveMatchModelView> data, OnLiveMatchClickListener listener, Context context) {
        mData = data;
        mListener = listener;
        mContext = context;
    }

    /**
     * Same as the three-argument constructor, except that it replaces the default light style with
     * the given one.
     */
    public LiveMatchAdapter(ArrayList<LiveMatchModelView> data, OnLiveMatchClickListener listener, int style, Context context) {
        this(data, listener, context);
        mStyle = style;
    }

    /**
     * Match rows call onLiveMatchClicked with the item bound to them, and header rows call
     * onLiveButtonClicked.
     */
    public interface OnLiveMatchClickListener {
        void onLiveMatchClicked(LiveMatchModelView liveMatch);

        void onLiveButtonClicked();
    }

    @Override
    public int getItemViewType(int position) {
        // This value drives both the layout chosen in onCreateViewHolder and the cast in
        // onBindViewHolder. A value of 1 means header, and any other value means match row.
        return mData.get(position).getLiveMatchType();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // view type 1 is the header, every other type is a match row
        switch (viewType) {
            case 1:
                // With mStyle set to LAYOUT_DARK, or to any other non-zero value, this branch is
                // skipped and the dark header is inflated.
                if (mStyle == LAYOUT_LIGHT) {
                    View viewHeaderHolder = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.live_match_header_light, parent, false);
                    return new HeaderViewHolder(viewHeaderHolder);
                }
                View viewHeaderHolder2 = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.live_match_header_dark, parent, false);
                return new HeaderViewHolder(viewHeaderHolder2);
            default:
                if (mStyle == LAYOUT_LIGHT) {
                    View viewGameHolder = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.live_match_item_light, parent, false);
                    return new MatchViewHolder(viewGameHolder);
                }
                View viewGameHolder2 = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.live_match_item_dark, parent, false);
                return new MatchViewHolder(viewGameHolder2);
        }
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {

        // Uses the same test as onCreateViewHolder, so each cast matches the kind of holder
        // RecyclerView created for this position's view type.
        if (getItemViewType(position) != 1) {
            ((MatchViewHolder) holder).onBindHolder(position);
        } else {
            ((HeaderViewHolder) holder).onBindHolder(position);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    protected class MatchViewHolder extends ItemViewHolder {

        private TextView mTimeTV, mHomeTeamTV, mGuestTeamTV, mScoreTV;

        public MatchViewHolder(View itemView) {
            super(itemView);
            mTimeTV = (TextView) itemView.findViewById(R.id.live_match_item_time);
            mHomeTeamTV = (TextView) itemView.findViewById(R.id.live_match_item_home_team);
            mScoreTV = (TextView) itemView.findViewById(R.id.live_match_item_score);
            mGuestTeamTV = (TextView) itemView.findViewById(R.id.live_match_item_guest_team);
        }

        public void onBindHolder(int position) {
            // The item is captured when the row is bound. The click listener is replaced on every
            // bind, so a recycled row reports its current item, not an earlier one.
            final LiveMatchModelView data = mData.get(position);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onLiveMatchClicked(data);
                }
            });

            // "INT" and "FP" are shown as they are, and any other minute gets an apostrophe, so
            // "45" becomes "45'". When Utils.isNotEmpty rejects the minute, the text is cleared so
            // a recycled row keeps no old value.
            if (Utils.isNotEmpty(data.getMinute())) {
                if (data.getMinute().equals("INT") || data.getMinute().equals("FP")) {
                    mTimeTV.setText(data.getMinute());
                } else {
                    String minuteText = data.getMinute().concat("'");
                    mTimeTV.setText(minuteText);
                }
            } else {
                mTimeTV.setText("");
            }

            mHomeTeamTV.setText(data.getHomeTeamName());

            // A missing score becomes an empty string. A match with no scores shows just "-", and
            // home "2" with away "1" shows "2-1".
            String homeScore = Utils.isNotEmpty(data.getHomeScore()) ? data.getHomeScore() : "";
            String awayScore = Utils.isNotEmpty(data.getAwayScore()) ? data.getAwayScore() : "";

            mScoreTV.setText(homeScore.concat("-").concat(awayScore));
            mGuestTeamTV.setText(data.getAwayTeamName());
        }
    }

    protected class HeaderViewHolder extends ItemViewHolder {

        private TextView mMatchNumber;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            mMatchNumber = (TextView) itemView.findViewById(R.id.live_match_header_number);
        }

        public void onBindHolder(int position) {

            // A positive getMatches count is shown as a number. Zero or a negative count shows the
            // default string resource instead.
            if (mData.get(position).getMatches() > 0) {
                mMatchNumber.setText(String.valueOf(mData.get(position).getMatches()));
            } else {
                mMatchNumber.setText(mContext.getString(R.string.live_match_header_live_default));
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onLiveButtonClicked();
                }
            });
        }
    }

    /**
     * A common base, so the adapter can be typed to one holder class while onCreateViewHolder
     * returns either of two subclasses.
     */
    protected class ItemViewHolder extends RecyclerView.ViewHolder {

        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
