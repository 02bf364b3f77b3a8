/*
 * Shows a match's commentary events in a vertical list, or an empty layout when there are none.
 * newInstance passes the match data in through the arguments bundle. The data is read back once
 * the view exists and can later be replaced with setData.
 */
package com.obvara.android.apps.view.match;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvara.android.apps.R;
import com.obvara.android.apps.model.modelview.MatchDetailModelView;
import com.obvara.android.apps.util.Utils;
import com.obvara.android.apps.view.adapter.match.MatchCommentaryAdapter;

public class MatchCommentaryFragment extends Fragment {


    public static String ARGS_MATCH_DATA = "ARGS_MATCH_DATA";
    private MatchCommentaryAdapter adapter;
    private RecyclerView commentaryList;
    private MatchDetailModelView data;
    private View emptyLayout;

    public static MatchCommentaryFragment newInstance(final MatchDetailModelView matchData) {
        Bundle args = new Bundle();
        // Stored as a parcelable argument so the data is available again when the fragment is
        // recreated.
        args.putParcelable(ARGS_MATCH_DATA, matchData);
        MatchCommentaryFragment fragment = new MatchCommentaryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_commentary, container, false);
        return v;
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        commentaryList = (RecyclerView) view.findViewById(R.id.match_commentary_list);
        // The list does not take part in nested scrolling with its parent.
        commentaryList.setNestedScrollingEnabled(false);

        data = getArguments().getParcelable(ARGS_MATCH_DATA);
        adapter = new MatchCommentaryAdapter(getActivity());
        emptyLayout = view.findViewById(R.id.empty_layout);
        // The adapter and empty layout must exist before setData runs, since it writes to both.
        if (data != null) {
            setData(data);
        }
        // Attached after setData, so a list with data starts with its items already in the
        // adapter.
        commentaryList.setAdapter(adapter);
        commentaryList.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * Must not be called before onViewCreated, because it uses the adapter and views assigned
     * there.
     */
    public void setData(final MatchDetailModelView data) {

        // Shows the list only when there is a commentary model whose events pass Utils.isNotEmpty.
        // A null result, missing commentary or no events shows the empty layout instead, and the
        // adapter keeps its old data.
        if (data != null && data.getMatchCommentaryModelView() != null && Utils.isNotEmpty(data.getMatchCommentaryModelView().getEvents())) {
            adapter.setData(data.getMatchCommentaryModelView());
            emptyLayout.setVisibility(View.GONE);
            commentaryList.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            commentaryList.setVisibility(View.GONE);
        }
    }

}
