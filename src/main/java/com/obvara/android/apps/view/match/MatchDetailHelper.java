/*
 * Stateless static helpers for the match screens: one maps a commentary event type to a pair of
 * color resources, the other reorders a lineup into a per-formation sequence. The ordering method
 * calls the lookup method once for each index in the formation's sequence. Neither method keeps
 * state between calls.
 */
package com.obvara.android.apps.view.match;

import com.obvara.android.apps.R;
import com.obvara.android.apps.model.modelview.MatchLineUpPlayerModelView;
import com.obvara.android.apps.model.modelview.match.MatchCommentaryColors;
import com.obvara.android.apps.model.modelview.match.MatchCommentaryEventModelView;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class MatchDetailHelper {

    /**
     * Get background/textcolor for commentary item with given {@link com.obvara.android.apps.model.modelview.match.MatchCommentaryEventModelView.MatchEventType}.
     * @param type Type of event.
     * @return Colors used in item.
     */
    public static MatchCommentaryColors commentaryTextOrBackgroundColorFromEvent(MatchCommentaryEventModelView.MatchEventType type) {
        // The enum switch throws a NullPointerException if type is null, so callers must pass a
        // type.
        switch (type) {
            case GENERIC:
                // GENERIC, BREAK, PENALTY, SUBSTITUTION and ENDED share this same light pair; only
                // GOAL and EXPULSION differ.
                return new MatchCommentaryColors(R.color.commentary_light_background, R.color.warm_grey_two);
            case BREAK:
                return new MatchCommentaryColors(R.color.commentary_light_background, R.color.warm_grey_two);
            case GOAL:
                return new MatchCommentaryColors(R.color.match_commentary_light_green, R.color.white);
            case PENALTY:
                return new MatchCommentaryColors(R.color.commentary_light_background, R.color.warm_grey_two);
            case EXPULSION:
                return new MatchCommentaryColors(R.color.dark_commentary_background, R.color.white);
            case SUBSTITUTION:
                return new MatchCommentaryColors(R.color.commentary_light_background, R.color.warm_grey_two);
            case ENDED:
                return new MatchCommentaryColors(R.color.commentary_light_background, R.color.warm_grey_two);
            default:
                // Types not listed above get null rather than a default pair, so callers must
                // handle a null result.
                return null;
        }
    }

    /**
     * @param players List of {@link com.obvara.android.apps.model.modelview.MatchLineUpPlayerModelView} object from which to get
     *                the ordered list with positionIntoField.
     * @param formation Formazione.
     * @return {@link ArrayList<MatchLineUpPlayerModelView>} ordinato secondo la formazione.
     */
    public static ArrayList<MatchLineUpPlayerModelView> getOrderedPlayersByPositionInField(ArrayList<MatchLineUpPlayerModelView> players, String formation) {
        // Filled in the formation's order and returned only if it ends up with exactly eleven
        // players.
        ArrayList<MatchLineUpPlayerModelView> orderedPlayers = new ArrayList<>();
        String tokenIndices = "";
        // Maps each known formation to a dash-separated sequence of positionIntoField values.
        // Every sequence holds the eleven values 1 to 11, each once. A formation not listed leaves
        // the sequence empty, and the method then returns the input list unchanged.
        switch (formation) {
            case "4-4-2":
                tokenIndices = "1-2-5-6-3-7-4-8-11-10-9";
                // For "4-4-2" the output starts with the player at position 1, then positions 2,
                // 5, 6 and 3, and so on, ending with positions 10 and 9.
                break;
            case "4-1-2-1-2":
                tokenIndices = "1-2-5-6-3-4-7-11-8-10-9";
                break;
            case "4-3-3":
                tokenIndices = "1-2-5-6-3-7-4-8-10-9-11";
                break;
            case "4-5-1":
                tokenIndices = "1-2-5-6-3-7-4-10-8-11-9";
                break;
            case "4-4-1-1":
                tokenIndices = "1-2-5-6-3-7-4-8-11-10-9";
                break;
            case "4-1-4-1":
                tokenIndices = "1-2-5-6-3-4-7-8-10-11-9";
                break;
            case "4-2-3-1":
                tokenIndices = "1-2-5-6-3-8-4-7-10-11-9";
                break;
            case "4-3-2-1":
                tokenIndices = "1-2-5-6-3-8-4-7-10-11-9";
                break;
            case "5-3-2":
                tokenIndices = "1-2-6-5-4-3-7-8-11-10-9";
                break;
            case "5-4-1":
                tokenIndices = "1-2-6-5-4-3-7-8-10-11-9";
                break;
            case "3-5-2":
                tokenIndices = "1-6-5-4-2-7-11-8-3-10-9";
                break;
            case "3-4-3":
                tokenIndices = "1-6-5-4-2-7-8-3-10-9-11";
                break;
            case "4-2-2-2":
                tokenIndices = "1-2-5-6-3-4-8-7-11-10-9";
                break;
            case "3-5-1-1":
                tokenIndices = "1-6-5-4-2-7-11-8-3-10-9";
                break;
            case "3-4-2-1":
                tokenIndices = "1-6-5-4-2-7-8-3-10-11-9";
                break;
            case "3-4-1-2":
                tokenIndices = "1-6-5-4-2-7-8-3-9-10-11";
                break;
            case "3-1-2-1-3":
                tokenIndices = "1-6-5-4-8-2-3-7-10-9-11";
                break;
            case "4-1-3-2":
                tokenIndices = "1-2-5-6-3-4-7-8-11-9-10";
                break;
            case "4-2-4-0":
                tokenIndices = "1-2-5-6-3-4-8-7-9-10-11";
                break;
            case "4-3-1-2":
                tokenIndices = "1-2-5-6-3-7-4-11-8-9-10";
                break;
            case "3-2-4-1":
                tokenIndices = "1-6-5-4-2-3-10-7-8-11-9";
                break;
            case "3-3-3-1":
                tokenIndices = "1-6-5-4-2-8-3-10-7-11-9";
                break;
        }

        // Pick players in the order given by the formation
        StringTokenizer tokenizer = new StringTokenizer(tokenIndices, "-");
        while (tokenizer.hasMoreTokens()) {
            // Each token is a whole number taken directly from the fixed sequences above.
            int currentIndex = Integer.parseInt(tokenizer.nextToken());
            MatchLineUpPlayerModelView player = getPlayerFromListByPositionInField(players, currentIndex);
            // A position that no player holds is skipped. This makes the list shorter than eleven,
            // which triggers the fallback below.
            if (player != null) {
                orderedPlayers.add(player);
            }
        }

        // All-or-nothing: a partial reordering is never returned. If any position is missing, the
        // original list object itself is returned in its original order.
        return orderedPlayers.size() == 11 ? orderedPlayers : players;
    }

    /**
     * Extract from given {@code players} list the {@link com.obvara.android.apps.model.modelview.MatchLineUpPlayerModelView} that have given
     * {@code positionInField}.
     * @param players List of {@link com.obvara.android.apps.model.modelview.MatchLineUpPlayerModelView} to extract the item.
     * @param positionInField PositionIntoField that is assigned to {@link MatchLineUpPlayerModelView} objects.
     * @return {@link com.obvara.android.apps.model.modelview.MatchLineUpPlayerModelView} from given list, null if no player had the specified
     * {@code positionIntoField}.
     */
    public static MatchLineUpPlayerModelView getPlayerFromListByPositionInField(ArrayList<MatchLineUpPlayerModelView> players, int positionInField) {
        MatchLineUpPlayerModelView player = null;
        // Linear scan that returns the first player with a matching position. Later duplicates are
        // ignored, and null is returned when none matches.
        for (MatchLineUpPlayerModelView playerToCompare : players) {
            if (playerToCompare.getPositionIntoField() == positionInField) {
                player = playerToCompare;
                break;
            }
        }
        return player;
    }
}
