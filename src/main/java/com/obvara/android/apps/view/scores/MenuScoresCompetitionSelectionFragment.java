/*
 * Shows the scores menu as a list of expandable competition categories and passes the chosen
 * competition up to the host activity. newInstance expands the first category and stores the list
 * in the fragment arguments. onCreateView reads the list back and feeds it to the adapter, which
 * reports category taps and competition taps to this fragment. A category tap toggles that
 * category's expanded flag and redraws the list. A competition tap goes straight to the activity
 * callback, which the activity must implement.
 */
package com.obvara.android.apps.view.scores;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvara.android.apps.R;
import com.obvara.android.apps.model.exception.IllegalAttachedActivity;
import com.obvara.android.apps.model.modelview.MenuScoreResultCompetitionModelView;
import com.obvara.android.apps.model.modelview.MenuScoreResultModelView;
import com.obvara.android.apps.util.Utils;
import com.obvara.android.apps.view.adapter.AnimatedLinearLayoutManager;
import com.obvara.android.apps.view.adapter.MenuScoresCompetitionSelectionAdapter;
import com.obvara.android.apps.view.toolbar.CDSToolbar;

import java.util.ArrayList;

public class MenuScoresCompetitionSelectionFragment extends Fragment implements MenuScoresCompetitionSelectionAdapter.OnCompetitionClickListener
{
    public static final String TAG = "MenuScoresCompetitionSelectionFragment";

    private static final String ARGS_COMPETITION = TAG + ".ARGS_COMPETITION";

    /**
     * Sets the first item's expanded flag on the caller's own objects before they are parceled, so
     * the menu opens with one category unfolded; an empty list is stored as it is.
     */
    public static MenuScoresCompetitionSelectionFragment newInstance(@NonNull ArrayList<MenuScoreResultModelView> competitionModelViews)
    {
        MenuScoresCompetitionSelectionFragment menuScoresCompetitionSelectionFragment = new MenuScoresCompetitionSelectionFragment();
        Bundle args = new Bundle();
        if(Utils.isNotEmpty(competitionModelViews))
        {
            competitionModelViews.get(0).setExpanded(true);
        }
        args.putParcelableArrayList(ARGS_COMPETITION, competitionModelViews);
        menuScoresCompetitionSelectionFragment.setArguments(args);
        return menuScoresCompetitionSelectionFragment;
    }

    private CompetitionClickedFragmentCallback mCallback;
    private MenuScoresCompetitionSelectionAdapter mAdapter;
    private ArrayList<MenuScoreResultModelView> mMenuItem;
    private CDSToolbar mToolbar;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // The host activity must implement the callback; any other host makes this throw as soon
        // as the activity is created.
        if (!(getActivity() instanceof CompetitionClickedFragmentCallback))
        {
            throw new IllegalAttachedActivity(getActivity().getClass(), getClass(), CompetitionClickedFragmentCallback.class);
        }
        mCallback = CompetitionClickedFragmentCallback.class.cast(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_menu_scores_competition_selection, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.menu_scores_selection_recyclerView);
        Bundle bundle = getArguments();
        mMenuItem = bundle.getParcelableArrayList(ARGS_COMPETITION);
        // This fragment is passed as the click listener, so category and competition taps come
        // back through the two callbacks below.
        mAdapter = new MenuScoresCompetitionSelectionAdapter(getContext(), mMenuItem, false, this);
        // Stable ids are set before setAdapter because RecyclerView refuses the change once an
        // adapter has observers.
        mAdapter.setHasStableIds(true);
        recyclerView.setAdapter(mAdapter);
        AnimatedLinearLayoutManager layoutManager = new AnimatedLinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        mToolbar = (CDSToolbar) view.findViewById(R.id.toolbar);

        mToolbar.init(ContextCompat.getDrawable(getActivity(), R.drawable.left_arrow), null, getString(R.string.menu_scores_competition_toolbar_title), null);
        mToolbar.setToolbarTitleFont(R.font.gibson_regular);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The back arrow closes the whole activity rather than popping a fragment.
                getActivity().finish();
            }
        });
        return view;
    }

    @Override
    public void onCompetitionClicked(MenuScoreResultCompetitionModelView competitionModelView)
    {
        mCallback.onCompetitionClicked(competitionModelView);
    }

    @Override
    public void onCompetitionCategoryClick(int clickedPosition)
    {
        // clickedPosition is used as an index into mMenuItem; the flag flips, for example from
        // collapsed to expanded, and the whole list is redrawn rather than the one row.
        MenuScoreResultModelView modelView = mMenuItem.get(clickedPosition);
        modelView.setExpanded(!modelView.isExpanded());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Writes the list, with its current expanded flags, to the saved state under the same key
        // used for the arguments.
        outState.putParcelableArrayList(ARGS_COMPETITION, mMenuItem);
    }

    /**
     * Implemented by the host activity; onActivityCreated casts the activity to it.
     */
    public interface CompetitionClickedFragmentCallback
    {
        void onCompetitionClicked(MenuScoreResultCompetitionModelView competitionModelView);
    }
}
