/*
 * Shows both teams' lineups for one match: each starting eleven is laid out on a pitch as rows of
 * inflated player avatars, and substitutes, unavailable, banned and cautioned players fill eight
 * RecyclerViews, one per team per list. onViewCreated binds every view, fills the two role-to-row
 * maps and calls updateUI with the MatchDetailModelView from the arguments, if there is one.
 * updateUI creates the adapters once, sets names, formations and logos, asks MatchDetailHelper to
 * order each lineup for its formation, and hands the result to drawSchema. drawSchema splits the
 * ordered players by the formation's numbers and passes each slice to finalizeSchema, which builds
 * the avatars. setData clears the rows before redrawing, because drawing only appends.
 */
package com.obvara.android.apps.view.match;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvara.android.apps.R;
import com.obvara.android.apps.model.modelview.MatchDetailModelView;
import com.obvara.android.apps.model.modelview.MatchLineUpPlayerModelView;
import com.obvara.android.apps.util.ImageCache;
import com.obvara.android.apps.util.Utils;
import com.obvara.android.apps.view.adapter.MatchLineUpSubstitutionAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;

public class MatchLineupFragment extends Fragment {

    public static final String TAG = "MatchLineupFragment";

    /**
     * Bundle key under which newInstance stores the Parcelable match data that onViewCreated reads
     * back.
     */
    private static final String ARGS_MATCH_DETAIL = "MatchLineupFragment.ARGS_MATCH_DETAIL";

    private TextView home_team_name;
    private TextView away_team_name;
    private TextView away_team_schema;
    private TextView home_team_schema;

    private TextView home_team_name_sub;
    private TextView away_team_name_sub;
    private ImageView home_team_name_sub_logo;
    private ImageView away_team_name_sub_logo;

    private RecyclerView homeSubstitution;
    private RecyclerView awaySubstitution;
    private RecyclerView homeUnavailable;
    private RecyclerView awayUnavailable;
    private RecyclerView homeBanned;
    private RecyclerView awayBanned;
    private RecyclerView homeCautioned;
    private RecyclerView awayCautioned;

    /**
     * Section titles that updateUI shows or hides together with their two RecyclerViews.
     */
    private View subLabel;
    private View unavailableLabele;
    private View bannedLabel;
    private View cautionedLabel;

    /**
     * Pitch rows, one LinearLayout per role per team; finalizeSchema reaches them through
     * homeTeamMap and awayTeamMap rather than through these fields.
     */
    private LinearLayout home_goal_keeper;
    private LinearLayout away_goal_keeper;

    private LinearLayout home_defensers;
    private LinearLayout away_defensers;

    private LinearLayout home_mid_defensers;
    private LinearLayout away_mid_defensers;

    private LinearLayout home_high_mid_defensers;
    private LinearLayout away_high_mid_defensers;

    private LinearLayout home_mid_strikers;
    private LinearLayout away_mid_strikers;

    private LinearLayout home_high_strikers;
    private LinearLayout away_high_strikers;

    /**
     * Created once, by the first updateUI call with valid data, and after that only given new
     * lists through setModel; they stay null before that call.
     */
    private MatchLineUpSubstitutionAdapter homeSubAdapter;
    private MatchLineUpSubstitutionAdapter awaySubAdapter;

    private MatchLineUpSubstitutionAdapter homeUnaAdapter;
    private MatchLineUpSubstitutionAdapter awayUnaAdapter;

    private MatchLineUpSubstitutionAdapter awayBannedAdapter;
    private MatchLineUpSubstitutionAdapter homeBannedAdapter;

    private MatchLineUpSubstitutionAdapter homeCautionedAdapter;
    private MatchLineUpSubstitutionAdapter awayCautionedAdapter;

    /**
     * Role-to-row lookup per team, filled with all six roles in onViewCreated; both maps must hold
     * the same keys, because cleanPreviousLayouts iterates the home keys and looks each one up in
     * the away map as well.
     */
    private HashMap<ROLES, LinearLayout> homeTeamMap = new HashMap<>();
    private HashMap<ROLES, LinearLayout> awayTeamMap = new HashMap<>();

    /**
     * Pitch rows in the order drawSchema fills them: GK always takes the first player, then DF
     * through HA take one formation number each, from left to right.
     */
    public enum ROLES {
        GK,  // Giocatori in porta
        DF,  // Difensori
        MDF, // Medi Difensori
        HMD, // Medio-alti difensori
        MA,  // Medi Attaccanti
        HA   // Alti attaccanti
    }

    /**
     * The match data goes into the arguments as a Parcelable, so it comes back through
     * getArguments when the fragment is recreated.
     */
    public static MatchLineupFragment newInstance(MatchDetailModelView matchDetailModelView) {
        Bundle args = new Bundle();
        MatchLineupFragment fragment = new MatchLineupFragment();
        args.putParcelable(ARGS_MATCH_DETAIL, matchDetailModelView);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the fragment with an empty arguments bundle, so onViewCreated reads null, updateUI
     * returns at once, and nothing is drawn until setData supplies a match.
     */
    public static MatchLineupFragment newInstance() {
        Bundle args = new Bundle();
        MatchLineupFragment fragment = new MatchLineupFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_lineup, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Null when the fragment came from the no-argument newInstance; updateUI then returns
        // without drawing.
        MatchDetailModelView matchDetailModelView = getArguments().getParcelable(ARGS_MATCH_DETAIL);
        final NestedScrollView nestedScrollView = (NestedScrollView) view.findViewById(R.id.nested_scroll);
        away_team_name = (TextView) view.findViewById(R.id.away_team_name);
        subLabel = view.findViewById(R.id.match_subs_title);
        unavailableLabele = view.findViewById(R.id.match_unavailable_title);
        bannedLabel = view.findViewById(R.id.match_banned_title);
        cautionedLabel = view.findViewById(R.id.match_cautioned_title);
        home_team_name = (TextView) view.findViewById(R.id.home_team_name);
        away_team_schema = (TextView) view.findViewById(R.id.away_team_schema);
        home_team_schema = (TextView) view.findViewById(R.id.home_team_schema);
        /* Home */
        this.home_goal_keeper = (LinearLayout) view.findViewById(R.id.home_goal_keeper);
        // Each row is bound and registered under its role in the same step, so the map and the
        // field always name the same view.
        homeTeamMap.put(ROLES.GK, this.home_goal_keeper);
        this.home_defensers = (LinearLayout) view.findViewById(R.id.home_defensers);
        homeTeamMap.put(ROLES.DF, this.home_defensers);
        this.home_mid_defensers = (LinearLayout) view.findViewById(R.id.home_mid_defensers);
        homeTeamMap.put(ROLES.MDF, this.home_mid_defensers);
        this.home_high_mid_defensers = (LinearLayout) view.findViewById(R.id.home_high_mid_defensers);
        homeTeamMap.put(ROLES.HMD, this.home_high_mid_defensers);
        this.home_mid_strikers = (LinearLayout) view.findViewById(R.id.home_mid_strikers);
        homeTeamMap.put(ROLES.MA, this.home_mid_strikers);
        this.home_high_strikers = (LinearLayout) view.findViewById(R.id.home_high_strikers);
        homeTeamMap.put(ROLES.HA, this.home_high_strikers);
        /* Away */
        this.away_goal_keeper = (LinearLayout) view.findViewById(R.id.away_goal_keeper);
        awayTeamMap.put(ROLES.GK, this.away_goal_keeper);
        this.away_defensers = (LinearLayout) view.findViewById(R.id.away_defensers);
        awayTeamMap.put(ROLES.DF, this.away_defensers);
        this.away_mid_defensers = (LinearLayout) view.findViewById(R.id.away_mid_defensers);
        awayTeamMap.put(ROLES.MDF, this.away_mid_defensers);
        this.away_high_mid_defensers = (LinearLayout) view.findViewById(R.id.away_high_mid_defensers);
        awayTeamMap.put(ROLES.HMD, this.away_high_mid_defensers);
        this.away_mid_strikers = (LinearLayout) view.findViewById(R.id.away_mid_strikers);
        awayTeamMap.put(ROLES.MA, this.away_mid_strikers);
        this.away_high_strikers = (LinearLayout) view.findViewById(R.id.away_high_strikers);
        awayTeamMap.put(ROLES.HA, this.away_high_strikers);
        // Subs...
        this.home_team_name_sub = (TextView) view.findViewById(R.id.home_team_name_sub);
        this.away_team_name_sub = (TextView) view.findViewById(R.id.away_team_name_sub);
        this.home_team_name_sub_logo = (ImageView) view.findViewById(R.id.home_team_name_sub_logo);
        this.away_team_name_sub_logo = (ImageView) view.findViewById(R.id.away_team_name_sub_logo);
        this.homeSubstitution = (RecyclerView) view.findViewById(R.id.home_team_subs);
        this.awaySubstitution = (RecyclerView) view.findViewById(R.id.away_team_subs);
        this.homeUnavailable = (RecyclerView) view.findViewById(R.id.home_team_unav);
        this.awayUnavailable = (RecyclerView) view.findViewById(R.id.away_team_unav);
        this.homeBanned = (RecyclerView) view.findViewById(R.id.home_banned_players);
        this.awayBanned = (RecyclerView) view.findViewById(R.id.away_banned_players);
        this.homeCautioned = (RecyclerView) view.findViewById(R.id.home_cautioned_players);
        this.awayCautioned = (RecyclerView) view.findViewById(R.id.away_cautioned_players);
        // These lists sit inside the NestedScrollView, so their own nested scrolling is switched
        // off and the outer view scrolls the whole page.
        homeSubstitution.setNestedScrollingEnabled(false);
        awaySubstitution.setNestedScrollingEnabled(false);
        homeUnavailable.setNestedScrollingEnabled(false);
        awayUnavailable.setNestedScrollingEnabled(false);
        homeBanned.setNestedScrollingEnabled(false);
        awayBanned.setNestedScrollingEnabled(false);
        homeCautioned.setNestedScrollingEnabled(false);
        awayCautioned.setNestedScrollingEnabled(false);
        // Runs only after every view and both maps are bound, since updateUI and drawSchema use
        // them.
        updateUI(matchDetailModelView);
        nestedScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent m) {
                // On each press and each release the scroll view is flung with zero velocity; all
                // other actions pass through untouched.
                final int action = m.getActionMasked();
                switch (action) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_DOWN:
                        nestedScrollView.fling(0);
                        break;
                    default:
                        break;
                }
                // the listener doesn't consume the event, so that standard behavior occurs too.
                return false;
            }
        });
    }

    /**
     * Builds the eight adapters from the first valid match, each with its team's list and its
     * side, and gives every RecyclerView a vertical LinearLayoutManager. The adapter on
     * homeSubstitution is what updateUI checks to know this has already run.
     */
    private void initAdapters(MatchDetailModelView matchDetailModelView) {
        this.homeSubAdapter = new MatchLineUpSubstitutionAdapter(matchDetailModelView.getHomeTeam().getSubstitution(), MatchLineUpSubstitutionAdapter.Side.HOME);
        this.awaySubAdapter = new MatchLineUpSubstitutionAdapter(matchDetailModelView.getAwayTeam().getSubstitution(), MatchLineUpSubstitutionAdapter.Side.AWAY);
        this.homeSubstitution.setLayoutManager(new LinearLayoutManager(getContext()));
        this.awaySubstitution.setLayoutManager(new LinearLayoutManager(getContext()));
        this.homeSubstitution.setAdapter(homeSubAdapter);
        this.awaySubstitution.setAdapter(awaySubAdapter);
        //unv
        this.homeUnaAdapter = new MatchLineUpSubstitutionAdapter(matchDetailModelView.getHomeTeam().getUnavailable(), MatchLineUpSubstitutionAdapter.Side.HOME);
        this.awayUnaAdapter = new MatchLineUpSubstitutionAdapter(matchDetailModelView.getAwayTeam().getUnavailable(), MatchLineUpSubstitutionAdapter.Side.AWAY);
        this.homeUnavailable.setLayoutManager(new LinearLayoutManager(getContext()));
        this.awayUnavailable.setLayoutManager(new LinearLayoutManager(getContext()));
        this.homeUnavailable.setAdapter(homeUnaAdapter);
        this.awayUnavailable.setAdapter(awayUnaAdapter);
        // banned
        this.homeBannedAdapter = new MatchLineUpSubstitutionAdapter(matchDetailModelView.getHomeTeam().getBanned(), MatchLineUpSubstitutionAdapter.Side.HOME);
        this.awayBannedAdapter = new MatchLineUpSubstitutionAdapter(matchDetailModelView.getAwayTeam().getBanned(), MatchLineUpSubstitutionAdapter.Side.AWAY);
        this.homeBanned.setLayoutManager(new LinearLayoutManager(getContext()));
        this.awayBanned.setLayoutManager(new LinearLayoutManager(getContext()));
        this.homeBanned.setAdapter(homeBannedAdapter);
        this.awayBanned.setAdapter(awayBannedAdapter);

        // cautioned
        this.homeCautionedAdapter = new MatchLineUpSubstitutionAdapter(matchDetailModelView.getHomeTeam().getCautioned(), MatchLineUpSubstitutionAdapter.Side.HOME);
        this.awayCautionedAdapter = new MatchLineUpSubstitutionAdapter(matchDetailModelView.getAwayTeam().getCautioned(), MatchLineUpSubstitutionAdapter.Side.AWAY);
        this.homeCautioned.setLayoutManager(new LinearLayoutManager(getContext()));
        this.awayCautioned.setLayoutManager(new LinearLayoutManager(getContext()));
        this.homeCautioned.setAdapter(homeCautionedAdapter);
        this.awayCautioned.setAdapter(awayCautionedAdapter);
    }

    /**
     * Entry point for new data once the view exists: it clears every pitch row first, because
     * finalizeSchema only appends avatars and a second draw would otherwise show each player
     * twice.
     */
    public void setData(MatchDetailModelView matchDetailModelView) {
        cleanPreviousLayouts();
        updateUI(matchDetailModelView);
    }

    /**
     * Empties all twelve pitch rows by iterating the home roles and clearing the matching away row
     * as well; the rows keep whatever visibility they had.
     */
    public void cleanPreviousLayouts() {
        for (ROLES role : homeTeamMap.keySet()) {
            awayTeamMap.get(role).removeAllViews();
            homeTeamMap.get(role).removeAllViews();
        }
    }

    public void updateUI(MatchDetailModelView matchDetailModelView) {
        // If the match or either team is missing, nothing in the views is changed here.
        if ((matchDetailModelView == null) || (matchDetailModelView.getAwayTeam() == null) || (matchDetailModelView.getHomeTeam() == null)) {
            return;
        }
        // A fragment built without data gets its adapters with the first data
        if (homeSubstitution.getAdapter() == null) {
            initAdapters(matchDetailModelView);
        }
        // Team names appear twice, in the pitch header and above the lists; the formation text
        // shown is the same string that drawSchema parses.
        this.home_team_name_sub.setText(matchDetailModelView.getHomeTeam().getTeamName());
        this.away_team_name_sub.setText(matchDetailModelView.getAwayTeam().getTeamName());
        this.home_team_name.setText(matchDetailModelView.getHomeTeam().getTeamName());
        this.away_team_name.setText(matchDetailModelView.getAwayTeam().getTeamName());
        this.home_team_schema.setText(matchDetailModelView.getHomeTeam().getTeamSchema());
        this.away_team_schema.setText(matchDetailModelView.getAwayTeam().getTeamSchema());
        ImageCache.loadImage(home_team_name_sub_logo, matchDetailModelView.getHomeTeam().getTeamLogoUrl());
        ImageCache.loadImage(away_team_name_sub_logo, matchDetailModelView.getAwayTeam().getTeamLogoUrl());
        ArrayList<MatchLineUpPlayerModelView> players;
        players = matchDetailModelView.getHomeTeam().getLineup();
        final String schemaH = matchDetailModelView.getHomeTeam().getTeamSchema();
        final String schemaA = matchDetailModelView.getAwayTeam().getTeamSchema();
        // drawSchema takes index 0 of this ordered list as the goalkeeper and the following
        // players row by row, so this order decides who lands in which row.
        ArrayList<MatchLineUpPlayerModelView> orderedHomePlayers = MatchDetailHelper.getOrderedPlayersByPositionInField(players, schemaH);
        players = matchDetailModelView.getAwayTeam().getLineup();

        ArrayList<MatchLineUpPlayerModelView> orderedAwayPlayers = MatchDetailHelper.getOrderedPlayersByPositionInField(players, schemaA);
        drawSchema(true, schemaH, orderedHomePlayers);
        drawSchema(false, schemaA, orderedAwayPlayers);

        // Adapters get the current lists on every call, so a later setData refreshes them too; the
        // banned and cautioned lists are handed over after the visibility checks.
        homeSubAdapter.setModel(matchDetailModelView.getHomeTeam().getSubstitution());
        awaySubAdapter.setModel(matchDetailModelView.getAwayTeam().getSubstitution());
        homeUnaAdapter.setModel(matchDetailModelView.getHomeTeam().getUnavailable());
        awayUnaAdapter.setModel(matchDetailModelView.getAwayTeam().getUnavailable());

        // A section is hidden only when both teams' lists are null; an empty but non-null list
        // keeps its title and both lists visible. The three checks below follow the same rule.
        if ((matchDetailModelView.getAwayTeam().getSubstitution() == null) && (matchDetailModelView.getHomeTeam().getSubstitution() == null)) {
            //gone
            subLabel.setVisibility(View.GONE);
            homeSubstitution.setVisibility(View.GONE);
            awaySubstitution.setVisibility(View.GONE);
        } else {
            //visible
            subLabel.setVisibility(View.VISIBLE);
            homeSubstitution.setVisibility(View.VISIBLE);
            awaySubstitution.setVisibility(View.VISIBLE);
        }
        if ((matchDetailModelView.getAwayTeam().getBanned() == null) && (matchDetailModelView.getHomeTeam().getBanned() == null)) {
            //gone
            awayBanned.setVisibility(View.GONE);
            homeBanned.setVisibility(View.GONE);
            bannedLabel.setVisibility(View.GONE);
        } else {
            //visible
            bannedLabel.setVisibility(View.VISIBLE);
            awayBanned.setVisibility(View.VISIBLE);
            homeBanned.setVisibility(View.VISIBLE);
        }
        if ((matchDetailModelView.getAwayTeam().getCautioned() == null) && (matchDetailModelView.getHomeTeam().getCautioned() == null)) {
            //gone
            homeCautioned.setVisibility(View.GONE);
            awayCautioned.setVisibility(View.GONE);
            cautionedLabel.setVisibility(View.GONE);
        } else {
            //visible
            homeCautioned.setVisibility(View.VISIBLE);
            awayCautioned.setVisibility(View.VISIBLE);
            cautionedLabel.setVisibility(View.VISIBLE);
        }
        if ((matchDetailModelView.getAwayTeam().getUnavailable() == null) && (matchDetailModelView.getHomeTeam().getUnavailable() == null)) {
            //gone
            awayUnavailable.setVisibility(View.GONE);
            homeUnavailable.setVisibility(View.GONE);
            unavailableLabele.setVisibility(View.GONE);
        } else {
            //visible
            awayUnavailable.setVisibility(View.VISIBLE);
            homeUnavailable.setVisibility(View.VISIBLE);
            unavailableLabele.setVisibility(View.VISIBLE);
        }
        homeBannedAdapter.setModel(matchDetailModelView.getHomeTeam().getBanned());
        awayBannedAdapter.setModel(matchDetailModelView.getAwayTeam().getBanned());

        homeCautionedAdapter.setModel(matchDetailModelView.getHomeTeam().getCautioned());
        awayCautionedAdapter.setModel(matchDetailModelView.getAwayTeam().getCautioned());
    }

    /**
     * Splits the ordered lineup by the formation string and draws each slice in its row. Example
     * with schema 4-3-3 and eleven players: index 0 goes to GK, subList(1,5) to DF and from
     * becomes 5, subList(5,8) to MDF and from becomes 8, then subList(8,11) to HMD. MA and HA stay
     * empty because there are no more tokens.
     */
    private void drawSchema(boolean home, String schema, ArrayList<MatchLineUpPlayerModelView> orderedPlayers) {

        // An empty lineup draws nothing, not even a goalkeeper.
        if (orderedPlayers.size() == 0) {
            return;
        }
        orderedPlayers.get(0);
        // Tokens are split on '-'; at most five after the goalkeeper are read, and any further
        // tokens are ignored.
        StringTokenizer st = new StringTokenizer(schema, "-");
        // from is the index of the next undrawn player; to holds the current row's player count,
        // not an end index.
        int from;
        int to = 1;
        from = 1;
        // The first player always goes to the goalkeeper row, whatever the formation says.
        finalizeSchema(orderedPlayers.subList(0, 1),  ROLES.GK, home);
        if (st.hasMoreTokens()) {
            String t = st.nextToken();
            // A token that Utils.isNumericString rejects is still consumed but draws nothing, so
            // the next number lands in the next role: 4-x-3 puts four players in DF, none in MDF
            // and three in HMD.
            if (Utils.isNumericString(t)) {
                to = Integer.parseInt(t);
                // The numbers must not add up past the lineup size, because subList throws
                // IndexOutOfBoundsException when to+from exceeds the list size.
                List<MatchLineUpPlayerModelView> players = orderedPlayers.subList(from, to+from);
                // Advancing by the slice size keeps from pointing at the first player of the next
                // row.
                from += players.size();
                finalizeSchema(players, ROLES.DF, home);
            }
        }
        if (st.hasMoreTokens()) {
            String t = st.nextToken();
            if (Utils.isNumericString(t)) {
                to = Integer.parseInt(t);
                List<MatchLineUpPlayerModelView> players = orderedPlayers.subList(from, to+from);
                from += players.size();
                finalizeSchema(players, ROLES.MDF, home);
            }
        }
        if (st.hasMoreTokens()) {
            String t = st.nextToken();
            if (Utils.isNumericString(t)) {
                to = Integer.parseInt(t);
                List<MatchLineUpPlayerModelView> players = orderedPlayers.subList(from, to+from);
                from += players.size();
                finalizeSchema(players, ROLES.HMD, home);
            }
        }
        if (st.hasMoreTokens()) {
            String t = st.nextToken();
            if (Utils.isNumericString(t)) {
                to = Integer.parseInt(t);
                List<MatchLineUpPlayerModelView> players = orderedPlayers.subList(from, to+from);
                from += players.size();
                finalizeSchema(players, ROLES.MA, home);
            }
        }
        if (st.hasMoreTokens()) {
            String t = st.nextToken();
            if (Utils.isNumericString(t)) {
                to = Integer.parseInt(t);
                List<MatchLineUpPlayerModelView> players = orderedPlayers.subList(from, to+from);
                from += players.size();
                finalizeSchema(players, ROLES.HA, home);
            }
        }
    }

    /**
     * Inflates one avatar per player, appends it to the role's row for the given side and makes
     * that row visible. For the away side the slice is reversed first; because subList returns a
     * view, this also reverses that range of the caller's list in place.
     */
    private void finalizeSchema(List<MatchLineUpPlayerModelView> players, ROLES role, boolean home) {
        if (!home) {
            Collections.reverse(players);
        }
        for (MatchLineUpPlayerModelView player : players) {
            // draw player
            RelativeLayout avatar = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.match_player_avatar_layout, null, false);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            TextView textView = (TextView) avatar.findViewById(R.id.football_player_number);
            // Home outfield players get their number in black; home goalkeepers and all away
            // players keep the text color from the avatar layout.
            if (home && !role.equals(ROLES.GK)) {
                textView.setText(player.getNumber());
                textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
            } else {
                textView.setText(player.getNumber());
            }

            TextView playerName = (TextView) avatar.findViewById(R.id.football_player_name);
            ImageView substitution = (ImageView) avatar.findViewById(R.id.football_player_substitution);
            TextView goal = (TextView) avatar.findViewById(R.id.scored_goals);
            ImageView penality = (ImageView) avatar.findViewById(R.id.penality);
            ImageView shirt = (ImageView) avatar.findViewById(R.id.football_player_shirt);
            playerName.setText(player.getName());
            // INVISIBLE rather than GONE keeps the icon's space in the avatar, so layouts match
            // whether or not a substitute is set.
            substitution.setVisibility(player.getSubsitute() != null ? View.VISIBLE : View.INVISIBLE);

            // The goal count is shown only for more than zero goals; otherwise the view keeps the
            // visibility it has in the avatar layout.
            if (player.getGoals() > 0) {
                goal.setText(""+player.getGoals());
                goal.setVisibility(View.VISIBLE);
            }

            // A player with a non-null position gets t_shirt_goalkeeper; one with a null position
            // gets t_shirt_casa at home or t_shirt_trasferta away.
            if (home) {
                int shirtImage = R.drawable.t_shirt_goalkeeper;
                if (player.getPosition() == null) {
                    shirtImage = R.drawable.t_shirt_casa;
                }
                shirt.setImageDrawable(ContextCompat.getDrawable(getActivity(), shirtImage));
            } else {
                int shirtImage = R.drawable.t_shirt_goalkeeper;
                if (player.getPosition() == null) {
                    shirtImage = R.drawable.t_shirt_trasferta;
                }
                shirt.setImageDrawable(ContextCompat.getDrawable(getActivity(), shirtImage));
            }
            // A null card, or any value not listed, leaves the penalty image as inflated; YELLOW,
            // RED and DOUBLE_YELLOW each set their own drawable.
            if (player.getBookingCard() != null) {
                switch (player.getBookingCard()) {
                    case YELLOW:
                        penality.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ammonizione));
                        break;
                    case RED:
                        penality.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.espulsione));
                        break;
                    case DOUBLE_YELLOW:
                        penality.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.doppia_ammonizione));
                        break;
                }
            }
            // ROLES
            if (home) {
                // Rows are made visible only when a player is added, so a role with no players
                // keeps the visibility it had before.
                homeTeamMap.get(role).setVisibility(View.VISIBLE);
                homeTeamMap.get(role).addView(avatar, params);
            } else {
                awayTeamMap.get(role).setVisibility(View.VISIBLE);
                awayTeamMap.get(role).addView(avatar, params);}
            }
    }
}
