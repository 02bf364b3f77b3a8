/*
 * Turns one match header from the scores feed into a single match detail model. The model holds
 * both teams' line-ups, scorers, formations and score text, a commentary list with an optional ad
 * row, and a match status. getLiveMatchDetail makes several passes over the header. The lineups
 * are indexed first, then the events fill maps of substitutions, goals and cards, and a second
 * lineup pass reads those maps to build each player row. The lineups must be indexed before the
 * events, because an own goal is detected from the scorer's lineup side.
 */
package com.obvara.android.apps.model;

import com.obvara.android.apps.model.modelview.MatchDetailModelView;
import com.obvara.android.apps.model.modelview.MatchLineUpModelView;
import com.obvara.android.apps.model.modelview.MatchLineUpPlayerModelView;
import com.obvara.android.apps.model.modelview.MatchScorer;
import com.obvara.android.apps.model.modelview.match.MatchCommentaryAdvModelView;
import com.obvara.android.apps.model.modelview.match.MatchCommentaryEventModelView;
import com.obvara.android.apps.model.modelview.match.MatchCommentaryItemListModelView;
import com.obvara.android.apps.model.modelview.match.MatchCommentaryModelView;
import com.obvara.android.apps.model.network.NetworkProvider;
import com.obvara.android.apps.model.network.scores.Commentary;
import com.obvara.android.apps.model.network.scores.Goal;
import com.obvara.android.apps.model.network.scores.MatchDetailHeader;
import com.obvara.android.apps.model.network.scores.MatchEvent;
import com.obvara.android.apps.model.network.scores.MatchPlayer;
import com.obvara.android.apps.model.network.scores.RefereeDecision;
import com.obvara.android.apps.model.network.scores.Substitution;
import com.obvara.android.apps.model.network.scores.Summary;
import com.obvara.android.apps.model.network.scores.TeamLineup;
import com.obvara.android.apps.util.AdvUtils;
import com.obvara.android.apps.view.match.MatchDetailHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Has no state of its own; each call builds its result only from local lists and maps.
 */
public class LiveMatchDetailParser {

    /**
     * Period format strings compared exactly, case included, against the first match's period
     * format when the status is chosen.
     */
    public static final String FORMAT_PREMATCH = "PreMatch";
    public static final String FORMAT_FIRST_HALF = "FirstHalf";
    public static final String FORMAT_ABANDONED = "Abandoned";
    public static final String FORMAT_FULL_TIME = "FullTime";
    public static final String FORMAT_SECOND_HALF = "SecondHalf";
    public static final String FORMAT_FULL_TIME_90 = "FullTime90";
    public static final String FORMAT_FULL_TIME_PENS = "FullTimePens";
    public static final String FORMAT_SHOOT_OUT = "ShootOut";
    public static final String FORMAT_HALFTIME = "HalfTime";
    public static final String FORMAT_EXTRA_HALF = "ExtraHalfTime";
    public static final String FORMAT_EXTRA_SECOND_HALF = "ExtraSecondHalf";
    public static final String FORMAT_EXTRA_FIRST_HALF = "ExtraFirstHalf";


    /**
     * The header's lineup, event, summary and comment lists are each optional: a null list leaves
     * the matching names, rows or commentary empty. A null header or a null competition still
     * returns the default model, and the work already done is discarded.
     */
    public static MatchDetailModelView getLiveMatchDetail(MatchDetailHeader header) {

        ArrayList<MatchLineUpPlayerModelView> homePlayers = new ArrayList<>();
        ArrayList<MatchLineUpPlayerModelView> homeSubstitutes = new ArrayList<>();

        ArrayList<MatchLineUpPlayerModelView> awayPlayers = new ArrayList<>();
        ArrayList<MatchLineUpPlayerModelView> awaySubstitutes = new ArrayList<>();

        ArrayList<MatchScorer> homeScorers = new ArrayList<>();
        ArrayList<MatchScorer> awayScorers = new ArrayList<>();

        // Copy of the feed's comments, kept only to count the early comments that decide where the
        // ad goes.
        ArrayList<Commentary> comments = new ArrayList<>();

        MatchCommentaryModelView matchCommentaryModelView = new MatchCommentaryModelView();
        // Default-constructed model, returned when the header or its competition is missing.
        MatchDetailModelView errData = new MatchDetailModelView();
        // Rows for the commentary list: one event row per comment in feed order, plus at most one
        // ad row.
        ArrayList<MatchCommentaryItemListModelView> adsList = new ArrayList<>();
        matchCommentaryModelView.setEvents(adsList);

        if (header == null) {
            return errData;
        }

        String homeTeamName = "";
        String homeTeamRef = "";
        String homeTeamFormationSchema = "";

        String awayTeamName = "";
        String awayTeamRef = "";
        String awayTeamFormationSchema = "";

        String sHomeTeamScore = "";
        String sAwayTeamScore = "";

        // A schema stored as bare digits becomes dash-separated. For "442" the loop builds
        // "4-4-2-" and the substring drops the trailing dash, giving "4-4-2". The emptiness check
        // also keeps substring from getting an end index of -1.
        if (header.getHomeTeamFormationSchema() != null && !header.getHomeTeamFormationSchema().isEmpty()) {
            String schema = header.getHomeTeamFormationSchema();
            for (int i = 0; i < schema.length(); i++) {
                homeTeamFormationSchema = homeTeamFormationSchema + schema.charAt(i) + "-";
            }
            homeTeamFormationSchema = homeTeamFormationSchema.substring(0, homeTeamFormationSchema.length() - 1);
        }
        // Same expansion for the away team's schema.
        if (header.getAwayTeamFormationSchema() != null && !header.getAwayTeamFormationSchema().isEmpty()) {
            String schema = header.getAwayTeamFormationSchema();
            for (int i = 0; i < schema.length(); i++) {
                awayTeamFormationSchema = awayTeamFormationSchema + schema.charAt(i) + "-";
            }
            awayTeamFormationSchema = awayTeamFormationSchema.substring(0, awayTeamFormationSchema.length() - 1);
        }


        // Lookup maps filled from the lineups and events and read when the player rows are built:
        // names, who replaced a player, whom a player replaced, goal counts per player, and the
        // latest card.
        HashMap<String, String> playerNames = new HashMap<>();
        HashMap<String, String> playersIn = new HashMap<>();
        HashMap<String, String> playersOut = new HashMap<>();
        HashMap<String, Integer> scores = new HashMap<>();
        HashMap<String, MatchLineUpPlayerModelView.BookingCardType> bookings = new HashMap<>();

        // Player id to "Home" or "Away", used only to spot own goals.
        HashMap<String, String> idToSide = new HashMap<>();

        //popolo idToSide
        if (header.getTeamLineups() != null) {
            for (TeamLineup team : header.getTeamLineups()) {
                // Any side other than exactly "Home" is recorded as "Away" here, while the
                // row-building pass further down keeps only lineups whose side is exactly "Away".
                if (team.getSide().equals("Home")) {
                    for (MatchPlayer i : team.getBenchedPlayers()) {
                        idToSide.put(i.getPlayerId(), "Home");
                    }
                    for (MatchPlayer i : team.getStartPlayers()) {
                        idToSide.put(i.getPlayerId(), "Home");
                    }
                } else {
                    for (MatchPlayer i : team.getBenchedPlayers()) {
                        idToSide.put(i.getPlayerId(), "Away");
                    }
                    for (MatchPlayer i : team.getStartPlayers()) {
                        idToSide.put(i.getPlayerId(), "Away");
                    }
                }
            }
        }

        if (header.getTeamLineups() != null) {
            for (TeamLineup team : header.getTeamLineups()) {
                //popolo i nomi dei giocatori
                for (MatchPlayer i : team.getBenchedPlayers()) {
                    // A benched entry never replaces a name already present, but starters always
                    // overwrite. So when one id is listed both ways, the starter's name wins
                    // whatever the lineup order.
                    if (!playerNames.containsKey(i.getPlayerId())) {
                        playerNames.put(i.getPlayerId(), i.getKnownName());
                    }
                }
                for (MatchPlayer i : team.getStartPlayers()) {
                    playerNames.put(i.getPlayerId(), i.getKnownName());
                }
            }
        }

        if (header.getEvents() != null) {
            for (MatchEvent ev : header.getEvents()) {
                if (ev.getSubstitutions() != null) {
                    for (Substitution subst : ev.getSubstitutions()) {
                        // playersIn maps the player taken off to the one who came on, and
                        // playersOut maps the reverse. These keys are player refs, but the row
                        // pass looks them up by player id, so a lookup finds them only when both
                        // carry the same value. A player replaced twice keeps only the last entry.
                        playersIn.put(subst.getPlayerOff().getPlayerRef(), subst.getPlayerOn().getPlayerRef());
                        playersOut.put(subst.getPlayerOn().getPlayerRef(), subst.getPlayerOff().getPlayerRef());
                    }
                }
                if (ev.getGoals() != null) {
                    for (Goal goal : ev.getGoals()) {
                        // The event's side decides which team's scorer list gets the goal. If the
                        // scorer's lineup side is known and differs, the goal is flagged as an own
                        // goal. For example, a goal in a Home event by a player indexed as Away
                        // goes into homeScorers with the own-goal flag set. A scorer missing from
                        // idToSide is never flagged.
                        if (ev.getSide().equals("Home")) {
                            final MatchScorer matchScorer = new MatchScorer(goal.getTime(), goal.getPlayerName());
                            if (idToSide.get(goal.getPlayerRef()) != null && !idToSide.get(goal.getPlayerRef()).equals("Home")) {
                                matchScorer.setOwnGoal(true);
                            }
                            homeScorers.add(matchScorer);
                        } else {
                            final MatchScorer matchScorer = new MatchScorer(goal.getTime(), goal.getPlayerName());
                            if (idToSide.get(goal.getPlayerRef()) != null && !idToSide.get(goal.getPlayerRef()).equals("Away")) {
                                matchScorer.setOwnGoal(true);
                            }
                            awayScorers.add(matchScorer);
                        }
                        // Counts goals per scorer ref, own goals included; two goals by one player
                        // show 2 on that player's row.
                        if (!scores.containsKey(goal.getPlayerRef())) {
                            scores.put(goal.getPlayerRef(), 1);
                        } else {
                            scores.put(goal.getPlayerRef(), scores.get(goal.getPlayerRef()) + 1);
                        }
                    }
                }

                if (ev.getRefereeDecisions() != null) {
                    for (RefereeDecision dec : ev.getRefereeDecisions()) {
                        // Cards overwrite per player, so only the last decision in event order
                        // survives. A Yellow followed by a Red with card type SecondYellow leaves
                        // DOUBLE_YELLOW. Card values other than Yellow and Red are ignored.
                        if (dec.getCard().equals("Yellow")) {
                            bookings.put(dec.getPlayerRef(), MatchLineUpPlayerModelView.BookingCardType.YELLOW);
                        } else if (dec.getCard().equals("Red")) {
                            if (dec.getCardType().equals("SecondYellow")) {
                                bookings.put(dec.getPlayerRef(), MatchLineUpPlayerModelView.BookingCardType.DOUBLE_YELLOW);
                            } else {
                                bookings.put(dec.getPlayerRef(), MatchLineUpPlayerModelView.BookingCardType.RED);
                            }
                        }
                    }
                }
            }
        }

        // Second lineup pass, run after every map is filled, that turns each player into a row. A
        // starter's replacement name comes from playersIn and a bench player's from playersOut;
        // with no entry the name is null. Goals default to 0 and cards to null. Only place 1 in
        // the field is marked as goalkeeper, and every other place gets a null position.
        if (header.getTeamLineups() != null) {
            for (TeamLineup team : header.getTeamLineups()) {
                if (team.getSide().equals("Home")) {
                    for (MatchPlayer i : team.getStartPlayers()) {
                        MatchLineUpPlayerModelView player =
                                new MatchLineUpPlayerModelView(i.getPlayerId(), i.getJersey(), i.getKnownName(),
                                        playersIn.containsKey(i.getPlayerId()) ? playerNames.get(playersIn.get(i.getPlayerId())) : null,
                                        scores.containsKey(i.getPlayerId()) ? scores.get(i.getPlayerId()) : 0,
                                        bookings.containsKey(i.getPlayerId()) ? bookings.get(i.getPlayerId()) : null,
                                        (i.getPlaceInField() == 1) ? MatchLineUpPlayerModelView.Position.GOALKEEPER : null, i.getPlaceInField());
                        homePlayers.add(player);
                    }
                    for (MatchPlayer i : team.getBenchedPlayers()) {
                        MatchLineUpPlayerModelView player =
                                new MatchLineUpPlayerModelView(i.getPlayerId(), i.getJersey(), i.getKnownName(),
                                        playersOut.containsKey(i.getPlayerId()) ? playerNames.get(playersOut.get(i.getPlayerId())) : null,
                                        scores.containsKey(i.getPlayerId()) ? scores.get(i.getPlayerId()) : 0,
                                        bookings.containsKey(i.getPlayerId()) ? bookings.get(i.getPlayerId()) : null,
                                        (i.getPlaceInField() == 1) ? MatchLineUpPlayerModelView.Position.GOALKEEPER : null, i.getPlaceInField());
                        homeSubstitutes.add(player);
                    }
                } else {
                    // Lineups whose side is neither Home nor Away add no rows.
                    if (team.getSide().equals("Away")) {
                        for (MatchPlayer i : team.getStartPlayers()) {
                            MatchLineUpPlayerModelView player =
                                    new MatchLineUpPlayerModelView(i.getPlayerId(), i.getJersey(), i.getKnownName(),
                                            playersIn.containsKey(i.getPlayerId()) ? (playerNames.get(playersIn.get(i.getPlayerId()))) : null,
                                            scores.containsKey(i.getPlayerId()) ? scores.get(i.getPlayerId()) : 0,
                                            bookings.containsKey(i.getPlayerId()) ? bookings.get(i.getPlayerId()) : null,
                                            (i.getPlaceInField() == 1) ? MatchLineUpPlayerModelView.Position.GOALKEEPER : null, i.getPlaceInField());
                            awayPlayers.add(player);
                        }
                        for (MatchPlayer i : team.getBenchedPlayers()) {
                            MatchLineUpPlayerModelView player =
                                    new MatchLineUpPlayerModelView(i.getPlayerId(), i.getJersey(), i.getKnownName(),
                                            playersOut.containsKey(i.getPlayerId()) ? (playerNames.get(playersOut.get(i.getPlayerId()))) : null,
                                            scores.containsKey(i.getPlayerId()) ? scores.get(i.getPlayerId()) : 0,
                                            bookings.containsKey(i.getPlayerId()) ? bookings.get(i.getPlayerId()) : null, (i.getPlaceInField() == 1) ? MatchLineUpPlayerModelView.Position.GOALKEEPER : null, i.getPlaceInField());
                            awaySubstitutes.add(player);
                        }
                    }
                }
            }
        }

        // Any side other than Home writes the away fields, and a later summary for the same side
        // overwrites an earlier one.
        if (header.getSummaryList() != null) {
            for (Summary summary : header.getSummaryList()) {
                if (summary.getSide().equals("Home")) {
                    homeTeamName = summary.getName();
                    homeTeamRef = summary.getTeamRef();
                    sHomeTeamScore = summary.getScore();
                } else {
                    awayTeamName = summary.getName();
                    awayTeamRef = summary.getTeamRef();
                    sAwayTeamScore = summary.getScore();
                }
            }
        }

        // The logo URL is built from the team ref, which stays empty when no summary supplied it.
        MatchLineUpModelView homeFormation = new MatchLineUpModelView(MatchLineUpModelView.Side.HOME,
                homeTeamName,
                homeTeamRef,
                NetworkProvider.getUrlLogoTeamSmall(homeTeamRef),
                homeTeamFormationSchema,
                homeScorers,
                homePlayers,
                homeSubstitutes,
                null,
                null,
                null, sHomeTeamScore);

        MatchLineUpModelView awayFormation = new MatchLineUpModelView(MatchLineUpModelView.Side.AWAY,
                awayTeamName,
                awayTeamRef,
                NetworkProvider.getUrlLogoTeamSmall(awayTeamRef),
                awayTeamFormationSchema,
                awayScorers,
                awayPlayers,
                awaySubstitutes,
                null,
                null,
                null, sAwayTeamScore);

        // Each comment is kept in the comments copy for ad placement and converted, in feed order,
        // into an event row in adsList.
        if (header.getComments() != null) {
            for (Commentary comment : header.getComments()) {
                comments.add(comment);
                MatchCommentaryEventModelView.MatchEventType eventType = null;
                // Types are compared exactly except for goal, which matches any type that contains
                // "goal"; a type matching none of the tests becomes GENERIC.
                if (comment.getType().equals("half time")) {
                    eventType = MatchCommentaryEventModelView.MatchEventType.BREAK;
                } else if (comment.getType().equals("yellow card")) {
                    eventType = MatchCommentaryEventModelView.MatchEventType.PENALTY;
                } else if (comment.getType().equals("secondyellow card")) {
                    eventType = MatchCommentaryEventModelView.MatchEventType.DOUBLEPENALITY;
                } else if (comment.getType().contains("goal")) {
                    eventType = MatchCommentaryEventModelView.MatchEventType.GOAL;
                } else if (comment.getType().equals("substitution")) {
                    eventType = MatchCommentaryEventModelView.MatchEventType.SUBSTITUTION;
                } else if (comment.getType().equals("full time")) {
                    eventType = MatchCommentaryEventModelView.MatchEventType.ENDED;
                } else if (comment.getType().equals("red card")) {
                    eventType = MatchCommentaryEventModelView.MatchEventType.EXPULSION;
                } else if (comment.getType().equals("kick off")) {
                    eventType = MatchCommentaryEventModelView.MatchEventType.STARTED;
                } else {
                    eventType = MatchCommentaryEventModelView.MatchEventType.GENERIC;
                }

                final String commentTitle = comment.getComment();
                // -1 means no minute. The minute is parsed only when its text is non-empty, and a
                // non-numeric minute throws NumberFormatException.
                int minute = -1;
                if (comment.getMinute() != null && !comment.getMinute().equals("")) {
                    minute = Integer.valueOf(comment.getMinute());
                }

                adsList.add(new MatchCommentaryEventModelView(eventType, MatchDetailHelper.commentaryTextOrBackgroundColorFromEvent(eventType), commentTitle, minute));
            }
        }

        // Only the copy is reversed; adsList keeps feed order. The count below therefore walks the
        // feed from its last entry backwards and gives the number of trailing rows that must stay
        // after the ad.
        Collections.reverse(comments);

        // Count the comments up to minute 5, so the ad is placed after them
        int nCommentsToSkip = 0;
        for (Commentary comment : comments) {
            // Null, empty or "0" minutes count as early. The walk stops at the first comment past minute
            // 4, counting it only if it is exactly 5. For example, minutes 0, 2, 5, 5, 7 give 3:
            // only the first minute-5 comment is counted.
            if (comment.getMinute() == null || comment.getMinute().isEmpty() || comment.getMinute().equals("0") || Integer.valueOf(comment.getMinute()) < 5) {
                nCommentsToSkip++;
            } else {
                if (Integer.valueOf(comment.getMinute()) == 5) {
                    nCommentsToSkip++;
                }
                break;
            }
        }

        // The ad is added only when the match clock reads 5 or more and at least one early comment
        // was counted. It goes in front of the counted trailing rows: with 10 rows and
        // nCommentsToSkip 3 it is inserted at index 7, leaving those 3 rows after it. A
        // non-numeric match time throws NumberFormatException.
        if (header.getMatchTime() != null && (Integer.valueOf(header.getMatchTime()) >= 5) && nCommentsToSkip != 0) {

            // The ad row requests the medium match ad unit in a 300x250 slot.
            MatchCommentaryAdvModelView item = new MatchCommentaryAdvModelView();
            item.setAdUnitId(AdvUtils.getAdvUnitId(null, AdvUtils.EnumSourceAdv.MATCH, AdvUtils.EnumTypeAdv.MEDIUM));
            item.setAdSize("300x250");
            adsList.add(adsList.size() - nCommentsToSkip, item);
        }

        // The status comes from the first match's period format in two steps: the format string
        // picks a numeric code, then the code picks a MatchStatus. A format not listed keeps code
        // -1, which matches no case and leaves the status null.
        if (header.getCompetition() != null && header.getCompetition().getMatches().get(0) != null) {
            int status = -1;
            switch (header.getCompetition().getMatches().get(0).getPeriodFormat().getFormat()) {
                case FORMAT_PREMATCH: {
                    status = 0;
                    break;
                }
                case FORMAT_FULL_TIME: {
                    status = 1;
                    break;
                }
                case FORMAT_ABANDONED: {
                    status = 2;
                    break;
                }
                case FORMAT_FIRST_HALF: {
                    status = 3;
                    break;
                }
                case FORMAT_SECOND_HALF: {
                    status = 4;
                    break;
                }
                case FORMAT_EXTRA_FIRST_HALF: {
                    status = 5;
                    break;
                }
                case FORMAT_EXTRA_SECOND_HALF: {
                    status = 6;
                    break;
                }
                case FORMAT_FULL_TIME_90: {
                    status = 7;
                    break;
                }
                case FORMAT_FULL_TIME_PENS: {
                    status = 8;
                    break;
                }
                case FORMAT_SHOOT_OUT: {
                    status = 9;
                    break;
                }
                case FORMAT_HALFTIME: {
                    status = 10;
                    break;
                }
                case FORMAT_EXTRA_HALF: {
                    status = 11;
                    break;
                }
            }
            MatchDetailModelView.MatchStatus eStatus = null;
            // Several codes share one status: codes 3 to 8 all give LIVE, 9 gives PENALTY, and 10
            // and 11 give HALF_TIME.
            switch (status) {
                case 1: {
                    eStatus = MatchDetailModelView.MatchStatus.FULL;
                    break;
                }
                case 0: {
                    eStatus = MatchDetailModelView.MatchStatus.PREMATCH;
                    break;
                }
                case 2: {
                    eStatus = MatchDetailModelView.MatchStatus.HALF_TIME;
                    break;
                }
                case 3:
                case 4:
                case 5:
                case 6: {
                    eStatus = MatchDetailModelView.MatchStatus.LIVE;
                    break;
                }
                case 7:
                case 8: {
                    eStatus = MatchDetailModelView.MatchStatus.LIVE;
                    break;
                }
                case 9: {
                    eStatus = MatchDetailModelView.MatchStatus.PENALTY;
                    break;
                }
                case 10:
                case 11: {
                    eStatus = MatchDetailModelView.MatchStatus.HALF_TIME;
                    break;
                }
            }

            // Match id, date and start time come from the first match only. The start time is
            // turned into text by concatenation, and the match time is passed through as the
            // header gives it.
            MatchDetailModelView model =
                    new MatchDetailModelView(eStatus,
                            header.getCompetition().getMatches().get(0).getId(),
                            header.getCompetition().getCompetitionId(),
                            header.getCompetition().getMatches().get(0).getFormattedDate(),
                            header.getCompetition().getMatches().get(0).getStartTime() + "",
                            header.getMatchTime(),
                            homeFormation,
                            awayFormation,
                            matchCommentaryModelView);
            return model;
        } else {
            return errData;
        }
    }
}
