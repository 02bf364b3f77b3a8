/*
 * Shows one match: a header with team names, logos, scores, status and scorers, and a tabbed pager
 * underneath. onViewCreated reads a MatchDetailModelView from the arguments, binds the header and
 * builds a MatchPagerAdapter for the ViewPager and TabLayout. Button clicks go to the host
 * activity, which must implement OnMatchDetailButtonsClickListener; onActivityCreated enforces
 * this. The host then drives later state through the public methods: updateUi,
 * initUiWithEarlierData, toogleNotificationIco, progress and empty-layout toggles, and the
 * notification dialog. Most of those methods dereference views found in onViewCreated, so they
 * must only be called once the view exists.
 */
package com.obvara.android.apps.view.match;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvara.android.apps.R;
import com.obvara.android.apps.model.exception.IllegalAttachedActivity;
import com.obvara.android.apps.model.modelview.MatchDetailModelView;
import com.obvara.android.apps.model.modelview.MatchScorer;
import com.obvara.android.apps.model.modelview.NotificationsTeamModelView;
import com.obvara.android.apps.util.ImageCache;
import com.obvara.android.apps.util.Utils;
import com.obvara.android.apps.view.CommentActivity;
import com.obvara.android.apps.view.adapter.MatchPagerAdapter;

import java.util.ArrayList;

/**
 * Match detail fragment.
 */
public class MatchDetailFragment extends Fragment implements ViewPager.OnPageChangeListener {

    /** Fragment TAG */
    public static String TAG = "MatchDetailFragment";

    /** Arguments key. */
    public static String ARGS_MATCH_DATA = "ARGS_MATCH_DATA";

    /** Views. */
    private ImageView homeTeamLogo;

    private TextView homeTeamName;

    private ImageView awayTeamLogo;

    private TextView awayTeamName;

    private TextView homeTeamScore;

    private TextView awayTeamScore;

    private TextView liveScore;

    private CardView cardViewInner;

    private View progressContainer;

    private LinearLayout leftLinearLayout;

    private LinearLayout rightLinearLayout;

    private View emptyLayout;

    private TabLayout mTabLayout;

    private ViewPager mViewPager;

    private FloatingActionButton floatingActionShareButton;

    private ImageView refreshButton;

    private TextView matchTitle;

    private ImageView closeButton;

    /**
     * Holds the last dialog built by showNotificationDialog, so that closeNotificationDialog can
     * dismiss it later from outside the dialog's own buttons.
     */
    private AlertDialog dialog;

    /** Buttons for notification. */
    private TextView notificationNumber;

    private ImageView alarmIcon;

    /**
     * Set either from the arguments in onViewCreated or by initUiWithEarlierData. The alarm icon
     * only forwards clicks when at least one of the two labels is non-null.
     */
    private String homeTeamNameLabel;

    private String awayTeamNameLabel;

    /**
     * Shown only when the argument data carries a match id, because its click handler reads that
     * id.
     */
    private View mCommentBtn;

    /** Tab adapter. */
    private MatchPagerAdapter mTabAdapter;

    /** Calling listener. */
    private OnTabAdapterCreatedListener listener;

    /**
     * Calling activity listener for buttons click.
     */
    private OnMatchDetailButtonsClickListener mCallback;

    /**
     * The bundle has no match data, so onViewCreated gets null. It then skips header binding,
     * hides the comment button and hands null to the tab adapter; the host is expected to fill the
     * header later through initUiWithEarlierData or updateUi.
     */
    public static MatchDetailFragment newInstance() {
        Bundle bundleToMatchFragment = new Bundle();
        MatchDetailFragment fragment = new MatchDetailFragment();
        fragment.setArguments(bundleToMatchFragment);
        return fragment;
    }

    /**
     * The data is stored as a Parcelable under ARGS_MATCH_DATA and read back in onViewCreated, so
     * it survives fragment recreation along with the arguments.
     */
    public static MatchDetailFragment newInstance(MatchDetailModelView data) {
        Bundle bundleToMatchFragment = new Bundle();
        MatchDetailFragment fragment = new MatchDetailFragment();
        bundleToMatchFragment.putParcelable(ARGS_MATCH_DATA, data);
        fragment.setArguments(bundleToMatchFragment);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fails fast with IllegalAttachedActivity when the host does not implement the click
        // listener. This guarantees mCallback is set before any button can be clicked.
        if (!(getActivity() instanceof OnMatchDetailButtonsClickListener)) {
            throw new IllegalAttachedActivity(getActivity().getClass(), getClass(), OnMatchDetailButtonsClickListener.class);
        }
        mCallback = OnMatchDetailButtonsClickListener.class.cast(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_match_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Null when the fragment was built with the no-argument newInstance; every later use of
        // data is guarded for that case.
        final MatchDetailModelView data = (MatchDetailModelView) getArguments().getParcelable(ARGS_MATCH_DATA);

        emptyLayout = view.findViewById(R.id.empty_layout);
        leftLinearLayout = (LinearLayout) view.findViewById(R.id.left_layout_container);
        rightLinearLayout = (LinearLayout) view.findViewById(R.id.right_layout_container);

        homeTeamLogo = ImageView.class.cast(view.findViewById(R.id.match_header_left_team_logo));
        homeTeamName = TextView.class.cast(view.findViewById(R.id.match_header_left_team_name));

        awayTeamLogo = ImageView.class.cast(view.findViewById(R.id.match_header_right_team_logo));
        awayTeamName = TextView.class.cast(view.findViewById(R.id.match_header_right_team_name));

        homeTeamScore = TextView.class.cast(view.findViewById(R.id.match_home_team_score));
        awayTeamScore = TextView.class.cast(view.findViewById(R.id.match_away_team_score));
        liveScore = TextView.class.cast(view.findViewById(R.id.match_header_live_result_time));

        cardViewInner = (CardView) view.findViewById(R.id.card_view_inner);

        progressContainer = view.findViewById(R.id.loading_container);

        homeTeamName = TextView.class.cast(view.findViewById(R.id.match_header_left_team_name));
        awayTeamLogo = ImageView.class.cast(view.findViewById(R.id.match_header_right_team_logo));
        awayTeamName = TextView.class.cast(view.findViewById(R.id.match_header_right_team_name));
        homeTeamScore = TextView.class.cast(view.findViewById(R.id.match_home_team_score));
        awayTeamScore = TextView.class.cast(view.findViewById(R.id.match_away_team_score));
        liveScore = TextView.class.cast(view.findViewById(R.id.match_header_live_result_time));

        floatingActionShareButton = (FloatingActionButton) view.findViewById(R.id.match_detail_fab_share);
        // The share click checks mCallback for null before forwarding, so it does nothing if
        // pressed before onActivityCreated has run.
        floatingActionShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onShareButtonClick();
                }
            }
        });

        refreshButton = (ImageView) view.findViewById(R.id.match_detail_fab_refresh);
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onRefreshButtonClicked();
            }
        });

        matchTitle = (TextView) view.findViewById(R.id.match_detail_match_name);
        closeButton = (ImageView) view.findViewById(R.id.match_detail_close);
        notificationNumber = (TextView) view.findViewById(R.id.match_notification_number_id);
        mCommentBtn = view.findViewById(R.id.comment_btn);
        mCommentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the comment screen with a fixed topic "news" and this match's id as
                // ARG_IDNEWS. The id comes from the captured argument data; the button is made
                // visible only when that data and its id are non-null.
                Intent commentsIntent = new Intent(getContext(), CommentActivity.class);
                commentsIntent.putExtra("ARG_TOPIC", "news");
                commentsIntent.putExtra("ARG_IDNEWS", data.getMatchId());
                startActivity(commentsIntent);
            }
        });

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ViewCompat.setElevation(floatingActionShareButton, 100);
            ViewCompat.setElevation(refreshButton, 100);
        }

        alarmIcon = (ImageView) view.findViewById(R.id.match_detail_alarm_ico);
        alarmIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no known team names there is nothing to subscribe to, so the click is
                // ignored rather than sent to the host.
                if (homeTeamNameLabel != null || awayTeamNameLabel != null) {
                    mCallback.onNotificationIconClicked();
                }
            }
        });

        // The header is bound only when both teams are present. The title additionally needs both
        // names, while each name view falls back to an empty string when its own name is null.
        if (data != null && data.getHomeTeam() != null && data.getAwayTeam() != null) {
            if (data.getHomeTeam().getTeamName() != null && data.getAwayTeam().getTeamName() != null) {
                matchTitle.setText(data.getHomeTeam().getTeamName() + " - " + data.getAwayTeam().getTeamName());
            }

            homeTeamNameLabel = data.getHomeTeam().getTeamName();
            homeTeamName.setText(homeTeamNameLabel != null ? homeTeamNameLabel : "");
            homeTeamNameLabel = data.getHomeTeam().getTeamName();
            awayTeamNameLabel = data.getAwayTeam().getTeamName();
            awayTeamName.setText(awayTeamNameLabel != null ? awayTeamNameLabel : "");

            // Logos are loaded asynchronously through ImageCache from the URLs in the argument
            // data.
            ImageCache.loadImage(awayTeamLogo, data.getAwayTeam().getTeamLogoUrl());
            ImageCache.loadImage(homeTeamLogo, data.getHomeTeam().getTeamLogoUrl());

            // Fills the rest of the header (status, scorers and scores) from the same data.
            updateUi(data);
        }

        mTabLayout = TabLayout.class.cast(view.findViewById(R.id.match_tab_layout));
        mViewPager = ViewPager.class.cast(view.findViewById(R.id.match_view_pager));

        // Caching match tabs
        mViewPager.setOffscreenPageLimit(3);
        // Registered so the fragment receives page events; all three page callbacks below are
        // currently empty.
        mViewPager.addOnPageChangeListener(this);
        // The child fragment manager is used so the page fragments are nested in, and owned by,
        // this fragment rather than the activity.
        mTabAdapter = new MatchPagerAdapter(getChildFragmentManager(), getActivity());
        // May receive null when no argument data was given; the adapter is set before setAdapter
        // so the first layout already sees the data.
        mTabAdapter.setData(data);
        mViewPager.setAdapter(mTabAdapter);
        // Builds one tab per adapter page and keeps tab selection and swiping in sync.
        mTabLayout.setupWithViewPager(mViewPager);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing finishes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });

        // Hands the adapter to the listener if one is already set.
        if (listener != null) {
            listener.onTabAdapterCreated(mTabAdapter);
        }

        // These three calls set the initial icon state from whatever is known at creation.
        // initUiWithEarlierData sets the labels and recomputes the notification icon visibility.
        setNotificationIconVisibility(Utils.isNotEmpty(homeTeamNameLabel) || Utils.isNotEmpty(awayTeamNameLabel));
        setCommentIconVisibility(data != null && data.getMatchId() != null);
        // The alarm icon's drawable starts from the match's notification flag and is false when
        // there is no data; the host can change it later with toogleNotificationIco.
        toogleNotificationIco((data != null) && data.isNotificationActive());
    }

    /**
     * Swaps the pager for the empty placeholder and hides the refresh and share buttons. updateUi
     * restores the pager and hides the placeholder, but it does not bring the two buttons back.
     */
    public void setEmptyLayout() {
        emptyLayout.setVisibility(View.VISIBLE);
        mViewPager.setVisibility(View.GONE);
        refreshButton.setVisibility(View.GONE);
        floatingActionShareButton.hide();
    }

    /**
     * Overwrites the header names and labels with values known before the full detail arrives.
     * Null names are concatenated as-is, so a null home team with away "B" gives the title "null -
     * B". Logos load only when both URLs are non-null, so one missing URL leaves both logos
     * unchanged.
     */
    public void initUiWithEarlierData(String homeTeam, String awayTeam, String homeTeamLogoUrl, String awayTeamLogoUrl) {
        homeTeamName.setText(homeTeam);
        awayTeamName.setText(awayTeam);
        matchTitle.setText(homeTeam + " - " + awayTeam);
        homeTeamNameLabel = homeTeam;
        awayTeamNameLabel = awayTeam;
        setNotificationIconVisibility(Utils.isNotEmpty(homeTeamNameLabel) || Utils.isNotEmpty(awayTeamNameLabel));
        if (homeTeamLogoUrl != null && awayTeamLogoUrl != null) {
            ImageCache.loadImage(awayTeamLogo, awayTeamLogoUrl);
            ImageCache.loadImage(homeTeamLogo, homeTeamLogoUrl);
        }
    }

    /**
     * Picks between two drawables for the alarm icon. Visibility is handled separately by
     * setNotificationIconVisibility.
     */
    public void toogleNotificationIco(boolean isOn) {
        if (isOn) {
            alarmIcon.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.gestisci_notifiche));
        } else {
            alarmIcon.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.icon_notifica));
        }
    }

    @SuppressLint("SetTextI18n")
    public void updateUi(MatchDetailModelView matchDetail) {
        // Any update means data arrived, so the header card is shown and the empty placeholder is
        // replaced by the pager. The null checks cover calls made before those views exist.
        cardViewInner.setVisibility(View.VISIBLE);
        if (emptyLayout != null && mViewPager != null) {
            emptyLayout.setVisibility(View.GONE);
            mViewPager.setVisibility(View.VISIBLE);
        }

        // A null status leaves the status label exactly as the previous update left it.
        if (matchDetail.getStatus() != null) {
            liveScore.setVisibility(View.VISIBLE);
            switch (matchDetail.getStatus()) {
                case PREMATCH:
                    liveScore.setText(R.string.header_status_label_pre_match);
                    // PENALTY does not set a text color, so it keeps whatever color was applied
                    // last.
                    liveScore.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                    cardViewInner.setCardBackgroundColor(ContextCompat.getColor(getActivity(), R.color.cherry_red));
                    break;
                case LIVE:
                    // LIVE shows the live label, the start time and a minute mark. For example, a
                    // start time of 67 gives the live label followed by " 67'".
                    liveScore.setText(getString(R.string.match_detail_live_label) + " " + matchDetail.getStartTime() + "'");
                    liveScore.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                    cardViewInner.setCardBackgroundColor(ContextCompat.getColor(getActivity(), R.color.fav_sport_highliting));
                    break;
                case FULL:
                    liveScore.setText(R.string.header_status_label_ended);
                    liveScore.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                    cardViewInner.setCardBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black_four));
                    break;
                // Half time inverts the palette: a yellow-orange card with dark text instead of
                // white text on a colored card.
                case HALF_TIME:
                    liveScore.setText(R.string.header_status_label_break);
                    cardViewInner.setCardBackgroundColor(ContextCompat.getColor(getActivity(), R.color.yellow_orange));
                    liveScore.setTextColor(ContextCompat.getColor(getActivity(), R.color.black_four));
                    break;
                case PENALTY:
                    liveScore.setText(R.string.match_detail_penalty_label);
                    break;
                default:
                    // The next update with a known status makes liveScore visible again.
                    liveScore.setVisibility(View.INVISIBLE);
                    break;
            }
        }

        // The status label is hidden when its current text reads back as null, whichever branch
        // above ran.
        String liveScoreText = liveScore.getText() != null ? liveScore.getText().toString() : null;
        if (liveScoreText == null) {
            liveScore.setVisibility(View.INVISIBLE);
        }

        // Rows are cleared first so that repeated updates replace the scorer list instead of
        // appending to it.
        leftLinearLayout.removeAllViews();
        for (MatchScorer scorer : matchDetail.getHomeTeam().getScorers()) {
            // Each scorer gets a freshly inflated row. A null parent is passed because addView
            // attaches it on the next line.
            TextView teamScore = TextView.class.cast(LayoutInflater.from(getActivity()).inflate(R.layout.header_score_element, null, false));
            leftLinearLayout.addView(teamScore);
            TextView scoreName = (TextView) teamScore.findViewById(R.id.match_home_left_scores);
            // A scorer at minute 23 displays as "23' " plus the player name; an own goal gets the
            // "(a) " prefix, as in "(a) 23' " plus the name.
            if (scorer.isOwnGoal()) {
                scoreName.setText("(a) " + scorer.getMinute() + "' " + scorer.getPlayerName());
            } else {
                scoreName.setText(scorer.getMinute() + "' " + scorer.getPlayerName());
            }
        }

        rightLinearLayout.removeAllViews();

        for (MatchScorer scorer : matchDetail.getAwayTeam().getScorers()) {
            TextView teamScore = TextView.class.cast(LayoutInflater.from(getActivity()).inflate(R.layout.header_score_element, null, false));
            rightLinearLayout.addView(teamScore);
            // Away rows reuse the same row layout and inner id as the home rows; only the
            // container differs.
            TextView scoreName = (TextView) teamScore.findViewById(R.id.match_home_left_scores);
            if (scorer.isOwnGoal()) {
                scoreName.setText("(a) " + scorer.getMinute() + "' " + scorer.getPlayerName());
            } else {
                scoreName.setText(scorer.getMinute() + "' " + scorer.getPlayerName());
            }
        }
        // Scores are set last and taken as-is from each team, with no formatting.
        homeTeamScore.setText(matchDetail.getHomeTeam().getScore());
        awayTeamScore.setText(matchDetail.getAwayTeam().getScore());
    }

    public void showProgress() {
        // The null check makes calls before onViewCreated do nothing instead of failing; the same
        // holds for hideProgress.
        if (progressContainer != null) {
            progressContainer.setVisibility(View.VISIBLE);
        }
    }

    public void hideProgress() {
        if (progressContainer != null) {
            progressContainer.setVisibility(View.GONE);
        }
    }

    public void setOnTabCreatedListener(OnTabAdapterCreatedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        //Callback event method
    }

    @Override
    public void onPageSelected(int position) {
        //Callback event method
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        //Callback event method
    }

    /**
     * Writes the given count into the number badge next to the alarm icon; calls made before the
     * view exists are ignored.
     */
    public void setCommentNumber(String commentNumber) {
        if (notificationNumber != null) {
            notificationNumber.setText(commentNumber);
        }
    }

    /**
     * Dismisses the dialog kept from the last showNotificationDialog call, for example when the
     * host finishes a subscription request.
     */
    public void closeNotificationDialog() {
        dialog.dismiss();
    }

    @SuppressWarnings({"unchecked", "ConstantConditions"})
    public void showNotificationDialog(final NotificationsTeamModelView homeTeam, final NotificationsTeamModelView awayTeam) {
        boolean showHome = homeTeam != null;
        boolean showAway = awayTeam != null;

        // One row unless both teams are given. When only one team is present, its row always sits
        // at index 0.
        int teamNumber = 1;
        if (showHome && showAway) {
            teamNumber = 2;
        }

        final ArrayList<NotificationsTeamModelView> teamList = new ArrayList<>();

        int i = 0;
        CharSequence[] items = new CharSequence[teamNumber];
        boolean[] checked = new boolean[teamNumber];
        if (showHome) {
            items[i] = homeTeam.getTeamName();
            checked[i] = homeTeam.isNotificationActive();
            teamList.add(homeTeam);
            ++i;
        }

        if (showAway) {
            if (!showHome) {
                items[0] = awayTeam.getTeamName();
                checked[0] = awayTeam.isNotificationActive();
            } else {
                items[1] = awayTeam.getTeamName();
                checked[1] = awayTeam.isNotificationActive();
            }
            teamList.add(awayTeam);
        }

        // Clicked items from dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogCustom);
        // The dialog is not cancelable, so it closes only through the negative button (which also
        // notifies the host) or through closeNotificationDialog (which does not).
        builder.setCancelable(false);
        builder.setTitle(R.string.match_detail_notification_team_picker_label);
        builder.setMultiChoiceItems(items, checked, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                // Each toggle is forwarded immediately with its new checked state; the dialog does
                // not batch changes.
                mCallback.onNotificationTeamClicked(teamList.get(which), isChecked);
            }
        }).setNegativeButton(R.string.match_detail_close_default_value, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                mCallback.onNotificationDialogClosed();
            }
        });
        // The created dialog is kept so closeNotificationDialog can dismiss it later.
        dialog = builder.create();
        dialog.show();
    }

    /**
     * Toggle the notification icon to current state.
     * @param isVisible If notification icon should be displayed or not.
     */
    private void setNotificationIconVisibility(boolean isVisible) {
        if (isVisible) {
            alarmIcon.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden icon takes no space in the header.
            alarmIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Toggle the comment icon to current state.
     * @param isVisible If comment icon should be displayed or not.
     */
    private void setCommentIconVisibility(boolean isVisible) {
        if (isVisible) {
            mCommentBtn.setVisibility(View.VISIBLE);
        } else {
            mCommentBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Listener for the tab adapter.
     */
    public interface OnTabAdapterCreatedListener {
        /**
         * Called from onViewCreated, and only if a listener was set before the view was created.
         */
        void onTabAdapterCreated(MatchPagerAdapter tabAdapter);
    }

    /**
     * Implemented by the host activity; onActivityCreated throws if it is missing.
     */
    public interface OnMatchDetailButtonsClickListener {
        void onRefreshButtonClicked();

        void onShareButtonClick();

        void onNotificationIconClicked();

        /**
         * isChecked is the row's new state after the user's tap.
         */
        void onNotificationTeamClicked(NotificationsTeamModelView teamModelView, boolean isChecked);

        void onNotificationDialogClosed();
    }
}
