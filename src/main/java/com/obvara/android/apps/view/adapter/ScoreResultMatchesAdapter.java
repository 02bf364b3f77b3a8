/*
 * Turns lists of match groups into one ordered list of typed rows (date header, round header or
 * match) and shows them in a RecyclerView. Each public setter rebuilds the shared results list
 * through an extract method and then calls notifyDataSetChanged. getItemViewType reads a row's
 * stored type, onCreateViewHolder inflates the layout for that type, and onBindViewHolder hands
 * the position to the holder, which reads its row back from results. The isForLiveMatches flag
 * changes header text at build time and changes date and score display at bind time. Match clicks
 * go to an optional listener.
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
import com.obvara.android.apps.model.modelview.GenericRoundModelView;
import com.obvara.android.apps.model.modelview.LiveMatchesModelView;
import com.obvara.android.apps.model.modelview.MatchesWithExpectedLineupsModelView;
import com.obvara.android.apps.model.modelview.ResultsMatchesOnDateModelView;
import com.obvara.android.apps.model.modelview.SingleMatchModelView;
import com.obvara.android.apps.util.ImageCache;
import com.obvara.android.apps.view.live.LiveResultsFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ScoreResultMatchesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row type codes stored in each wrapper and returned by getItemViewType; onCreateViewHolder
     * maps each code to one layout and holder class.
     */
    private static final int TYPE_HEADER_DATE = 0;
    private static final int TYPE_HEADER_ROUND = 1;
    private static final int TYPE_MATCH = 2;
    /**
     * Pattern used to parse date headers outside live mode; STRING_FORMAT_FOR_LIST is the
     * day/month/year pattern they are shown in.
     */
    public static final String STRING_FORMAT = "yyyy-MM-dd";
    public static final String STRING_FORMAT_FOR_LIST = "dd/MM/yyyy";
    /**
     * Flattened rows in display order. Each extract method replaces this list with a new one
     * rather than editing it, and every holder's onBind and the click handler index into it by
     * adapter position.
     */
    private List<ScoreResultWrapper> results;
    private Context mContext;
    /**
     * Public and mutable. It is read in extractLiveData when rows are built and in the date and
     * match holders when rows are bound, so a change takes effect only at the next rebuild or
     * rebind.
     */
    public boolean isForLiveMatches;
    private LiveResultsFragment.OnMatchClickListener matchClickListener;

    /**
     * Leaves isForLiveMatches false, so headers show formatted dates and matches use the non-live
     * score display.
     */
    public ScoreResultMatchesAdapter(Context context) {
        mContext = context;
        results = new ArrayList<>();
    }

    public ScoreResultMatchesAdapter(Context context, boolean isForLiveMatches) {
        mContext = context;
        results = new ArrayList<>();
        this.isForLiveMatches = isForLiveMatches;
    }

    /**
     * Rebuilds all rows from the date groups and redraws the whole list; a null list leaves it
     * empty.
     */
    public void setMatches(ArrayList<ResultsMatchesOnDateModelView> matches){
        extractData(matches);
        notifyDataSetChanged();
    }

    /**
     * Rebuilds rows from live groups; their headers name the competition when isForLiveMatches is
     * set.
     */
    public void setLiveMatches(ArrayList<LiveMatchesModelView> matches) {
        extractLiveData(matches);
        notifyDataSetChanged();
    }

    public void setMatchesWithExpectedLineups(ArrayList<MatchesWithExpectedLineupsModelView> matches){
        extractMatchesWithLinepus(matches);
        notifyDataSetChanged();
    }


    /**
     * Returns null for any code other than the three row types, and only those three are ever
     * stored in rows.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v;

        switch (viewType){
            case TYPE_HEADER_DATE:
                v = LayoutInflater.from(mContext).inflate(R.layout.results_match_date, parent, false);
                return new DateViewHolder(v);

            case TYPE_HEADER_ROUND:
                v = LayoutInflater.from(mContext).inflate(R.layout.results_round_header_element, parent, false);
                return new RoundViewHolder(v);

            case TYPE_MATCH:
                v = LayoutInflater.from(mContext).inflate(R.layout.result_single_match_element, parent, false);
                return new MatchViewHolder(v);
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        // Dispatches on the holder class rather than the view type; each holder looks up its own
        // row from results by position.
        if(h instanceof DateViewHolder)
            ((DateViewHolder) h).onBind(position);
        else
            if(h instanceof MatchViewHolder)
                ((MatchViewHolder) h).onBind(position);
            else
                if(h instanceof RoundViewHolder)
                    ((RoundViewHolder) h).onBind(position);
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The stored type of each row decides which holder class RecyclerView creates or recycles
        // for that position.
        return results.get(position).getmType();
    }

    public void setOnMatchClickListener(LiveResultsFragment.OnMatchClickListener listener){
        this.matchClickListener = listener;
    }

    /**
     * One flattened row. date holds the header text for date headers and the match timing for
     * match rows, group holds the round name only for round headers, and match is set only for
     * match rows.
     */
    private class ScoreResultWrapper{
        private int mType;
        private String date;
        private String group;
        private SingleMatchModelView match;

        public ScoreResultWrapper(int type, String date, String group, SingleMatchModelView match){
            mType = type;
            this.date = date;
            this.group = group;
            this.match = match;
        }

        private ScoreResultWrapper(){}

        public int getmType() {
            return mType;
        }

        public String getDate() {
            return date;
        }

        public String getGroup() {
            return group;
        }

        public SingleMatchModelView getMatch() {
            return match;
        }

        public void setmType(int mType) {
            this.mType = mType;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setGroup(String group) {
            this.group = group;
        }
    }

    public class DateViewHolder extends RecyclerView.ViewHolder{

        private TextView mText;

        public DateViewHolder(View itemView) {
            super(itemView);
            mText = (TextView) itemView.findViewById(R.id.result_match_date);
        }

        /**
         * Outside live mode the stored yyyy-MM-dd string is parsed and shown as the upper-cased
         * Italian weekday, a space, then dd/MM/yyyy. In live mode the header text built by
         * extractLiveData is shown as is.
         */
        public void onBind(int position){
            // The Italian locale is fixed, so weekday names stay Italian whatever the device
            // locale is.
            SimpleDateFormat formatterResult = new SimpleDateFormat(STRING_FORMAT, Locale.ITALY);
            SimpleDateFormat formatterList = new SimpleDateFormat(STRING_FORMAT_FOR_LIST, Locale.ITALY);
            if(!isForLiveMatches) {
                try {
                    Date d = formatterResult.parse(results.get(position).getDate());
                    String s = formatterList.format(d);
                    // The default Calendar is used only to get the weekday of the parsed date;
                    // getDisplayName with LONG gives the full day name.
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(d);
                    String result = calendar
                            .getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.ITALY)
                            .toUpperCase() + " ";
                    mText.setText(result + s);
                } catch (ParseException e) {
                    // an unparseable date leaves the header text unchanged
                }
            } else{
                mText.setText(results.get(position).getDate());
            }
        }

    }

    /**
     * Match row that is also its own click listener, so it resolves the clicked match when the
     * click happens.
     */
    public class MatchViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView mLeftTeamName;
        private TextView mRightTeamName;
        private ImageView mMatchReminder;
        private ImageView mLeftTeamLogo;
        private ImageView mRightTeamLogo;
        private TextView mSpecificTime;
        private TextView mResultValue;
        private TextView mVersusView;

        public MatchViewHolder(View itemView) {
            super(itemView);

            mLeftTeamName = (TextView) itemView.findViewById(R.id.leftTeamName);
            mRightTeamName = (TextView) itemView.findViewById(R.id.rightTeamName);
            mMatchReminder = (ImageView) itemView.findViewById(R.id.results_match_reminder);
            mLeftTeamLogo = (ImageView) itemView.findViewById(R.id.leftTeamLogo);
            mRightTeamLogo = (ImageView) itemView.findViewById(R.id.rightTeamLogo);
            mSpecificTime = (TextView) itemView.findViewById(R.id.results_match_specific_time);
            mResultValue = (TextView) itemView.findViewById(R.id.customFontTextViewResultValue);
            mVersusView = (TextView) itemView.findViewById(R.id.customFontTextViewVersus);

            // Registered once per holder. The match is looked up at click time, so a recycled
            // holder never reports the match it showed before.
            itemView.setOnClickListener(this);
        }

        public void onBind(int position) {
            ScoreResultWrapper wrapped = results.get(position);
            SingleMatchModelView match = wrapped.getMatch();
            // Sets the default placeholder before loading the team logos
            mLeftTeamLogo.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.team_placeholder));
            mRightTeamLogo.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.team_placeholder));
            // The placeholders are set just above, so a recycled row starts from them rather than
            // from the previous match's logos.
            ImageCache.loadImage(mLeftTeamLogo, match.getLogoTeam1());
            ImageCache.loadImage(mRightTeamLogo, match.getLogoTeam2());
            mLeftTeamName.setText(match.getTeam1());
            mRightTeamName.setText(match.getTeam2());
            mSpecificTime.setText(match.getTiming());

            boolean hasReminder = wrapped.getMatch().isReminder();
            // INVISIBLE rather than GONE keeps the same row layout whether a reminder is shown or
            // not.
            mMatchReminder.setVisibility(hasReminder ? View.VISIBLE : View.INVISIBLE);

            // Live mode always shows the score in place of the versus label.
            if(isForLiveMatches) {
                mVersusView.setVisibility(View.INVISIBLE);
                mResultValue.setVisibility(View.VISIBLE);
                mResultValue.setText(match.getMatchResult());

                // A match that is neither over nor prematch is in progress, so its time is
                // highlighted. The colour is reset to black in every other case because a holder
                // may be reused from a highlighted row.
                if(!match.isOver() && !match.isPrematch()){
                    mSpecificTime.setTextColor(ContextCompat.getColor(mContext, R.color.fav_sport_highliting));
                } else{
                    mSpecificTime.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                }

                // For a finished match, a fixed string resource replaces the timing text set
                // above.
                if(match.isOver()){
                    mSpecificTime.setText(R.string.match_result_ended);
                }

            } else{
                // Outside live mode, a finished match shows its score. Otherwise a timing that
                // contains an apostrophe, such as 35', also shows the score, and any other timing
                // shows the versus label. Both views' visibility is set in every branch so
                // recycled rows keep no old state.
                if (match.isOver()) {
                    mVersusView.setVisibility(View.INVISIBLE);
                    mResultValue.setVisibility(View.VISIBLE);
                    mResultValue.setText(match.getMatchResult());

                } else{
                    if(!match.getTiming().contains("'")) {
                        mVersusView.setVisibility(View.VISIBLE);
                        mResultValue.setVisibility(View.INVISIBLE);
                    } else{
                        mResultValue.setText(match.getMatchResult());
                        mResultValue.setVisibility(View.VISIBLE);
                        mVersusView.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }

        @Override
        public void onClick(View v) {
            if (matchClickListener != null) {

                // NO_POSITION is returned when the holder has no current adapter position, for
                // example after notifyDataSetChanged and before the next layout. The click is
                // dropped in that case.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                SingleMatchModelView match = results.get(position).getMatch();
                // Only match rows carry a match; a row without one forwards nothing.
                if (match != null) {
                    matchClickListener.onMatchClicked(match.getMatchId(), match.getCompetitionId(),
                            match.getSeasonId(), match.getTeam1(), match.getTeam2(),
                            match.getLogoTeam1(), match.getLogoTeam2());
                }
            }
        }
    }

    /**
     * View Holder used for the headers
     */
    public class RoundViewHolder extends RecyclerView.ViewHolder{
        private TextView mText;

        public RoundViewHolder(View itemView) {
            super(itemView);

            mText = (TextView) itemView.findViewById(R.id.result_round_name);
        }

        /**
         * Shows the round name held in the row's group field. Round rows exist only for date
         * groups with a round count other than one.
         */
        public void onBind(int position){
            mText.setText(results.get(position).getGroup());
        }
    }

    /**
     * Each date group adds a date header and then its matches. With exactly one round, that
     * round's name is left out and the matches follow straight away; otherwise each round gets its
     * own header row. For example, one date with round A (2 matches) and round B (1 match) gives 6
     * rows: date, A, match, match, B, match. With only round A it gives 3 rows.
     */
    public void extractData(ArrayList<ResultsMatchesOnDateModelView> data){
        results = new ArrayList<>();
        // A null list leaves results empty, so getItemCount returns 0.
        if(data != null) {
            for(ResultsMatchesOnDateModelView item : data) {
                String date = item.getDate();
                results.add(new ScoreResultWrapper(TYPE_HEADER_DATE, date, null, null));

                List<GenericRoundModelView> rounds = item.getRounds();
                // A group with zero rounds goes to the else branch and adds only its date header.
                if(rounds.size() == 1){
                    List<SingleMatchModelView> grouped = rounds.get(0).getMatches();
                    for (SingleMatchModelView match : grouped)
                        results.add(new ScoreResultWrapper(TYPE_MATCH, match.getTiming(), null, match));

                } else {
                    for (GenericRoundModelView group : rounds) {
                        results.add(new ScoreResultWrapper(TYPE_HEADER_ROUND, null, group.getRoundName(), null));
                        List<SingleMatchModelView> grouped = group.getMatches();
                        for (SingleMatchModelView match : grouped)
                            results.add(new ScoreResultWrapper(TYPE_MATCH, match.getTiming(), null, match));
                    }
                }
            }
        }
    }

    /**
     * Same flattening as extractData, applied to groups of matches with expected lineups.
     */
    private void extractMatchesWithLinepus(ArrayList<MatchesWithExpectedLineupsModelView> data){
        results = new ArrayList<>();
        if(data != null) {
            for(MatchesWithExpectedLineupsModelView item : data) {
                String date = item.getDate();
                results.add(new ScoreResultWrapper(TYPE_HEADER_DATE, date, null, null));

                List<GenericRoundModelView> rounds = item.getRounds();
                if(rounds.size() == 1){
                    List<SingleMatchModelView> grouped = rounds.get(0).getMatches();
                    for (SingleMatchModelView match : grouped)
                        results.add(new ScoreResultWrapper(TYPE_MATCH, match.getTiming(), null, match));

                } else {
                    for (GenericRoundModelView group : rounds) {
                        results.add(new ScoreResultWrapper(TYPE_HEADER_ROUND, null, group.getRoundName(), null));
                        List<SingleMatchModelView> grouped = group.getMatches();
                        for (SingleMatchModelView match : grouped)
                            results.add(new ScoreResultWrapper(TYPE_MATCH, match.getTiming(), null, match));
                    }
                }
            }
        }
    }


    /**
     * Same flattening as extractData. isForLiveMatches is read here, at build time, to choose the
     * header text.
     */
    public void extractLiveData(ArrayList<LiveMatchesModelView> data) {
        results = new ArrayList<>();
        for (LiveMatchesModelView item : data) {
            String date = item.getDate();
            // In live mode the header names the competition instead of the date. With a round it
            // reads name - round. Otherwise it reads name - matchday, then a degree sign, a space
            // and the matchday label, e.g. Cup - 5° followed by that label.
            if (isForLiveMatches) {
                if (item.getRound() != null) {
                    date = item.getCompetitionName() + " - " + item.getRound();
                } else {
                    date = item.getCompetitionName() + " - " + item.getMatchDay() + "\u00b0 " +
                            mContext.getString(R.string.match_result_matchday);
                }
            }
            results.add(new ScoreResultWrapper(TYPE_HEADER_DATE, date, null, null));
            List<GenericRoundModelView> rounds = item.getRounds();
            if (rounds.size() == 1) {
                List<SingleMatchModelView> grouped = rounds.get(0).getMatches();
                for (SingleMatchModelView match : grouped)
                    results.add(new ScoreResultWrapper(TYPE_MATCH, match.getTiming(), null, match));

            } else {
                for (GenericRoundModelView group : rounds) {
                    results.add(new ScoreResultWrapper(TYPE_HEADER_ROUND, null, group.getRoundName(), null));
                    List<SingleMatchModelView> grouped = group.getMatches();
                    for (SingleMatchModelView match : grouped)
                        results.add(new ScoreResultWrapper(TYPE_MATCH, match.getTiming(), null, match));
                }
            }
        }
    }

}
