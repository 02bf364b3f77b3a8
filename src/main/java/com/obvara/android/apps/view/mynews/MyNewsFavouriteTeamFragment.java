/*
 * Lists favourite team groups in a vertical list and reports each team update to the hosting
 * activity. newInstance stores the groups in the arguments Bundle, and onCreate reads them back.
 * onCreateView builds the adapter with a listener that forwards the team id and checked state.
 * onActivityCreated requires the activity to implement FavoriteTeamFragmentCallback and throws
 * IllegalAttachedActivity otherwise.
 */
package com.obvara.android.apps.view.mynews;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvara.android.apps.R;
import com.obvara.android.apps.model.exception.IllegalAttachedActivity;
import com.obvara.android.apps.model.modelview.FavouriteTeamGroupModelView;
import com.obvara.android.apps.model.modelview.FavouriteTeamModelView;
import com.obvara.android.apps.view.adapter.FavouriteTeamAdapter;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link MyNewsFavouriteTeamFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MyNewsFavouriteTeamFragment extends Fragment {
    public static final String TAG = MyNewsFavouriteTeamFragment.class.getName();
    /**
     * Prefixed with the fully qualified class name so the key stays distinct from keys of the
     * other fragments here.
     */
    private static final String KEY_BUNDLE_FAV_TEAMS = TAG.concat("KEY_BUNDLE_FAV_TEAMS");
    private RecyclerView mRecyclerView;
    private FavouriteTeamAdapter mAdapter;
    private FavoriteTeamFragmentCallback mCallback;
    private ArrayList<FavouriteTeamGroupModelView> favouriteTeams;

    public MyNewsFavouriteTeamFragment() {
    }

    /**
     * The groups travel in the arguments Bundle, so the framework can restore them if it recreates
     * the fragment; this requires Parcelable items.
     */
    public static MyNewsFavouriteTeamFragment newInstance(ArrayList<FavouriteTeamGroupModelView> favouriteTeams) {
        MyNewsFavouriteTeamFragment fragment = new MyNewsFavouriteTeamFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(KEY_BUNDLE_FAV_TEAMS, favouriteTeams);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Rejects a host that cannot take team updates before any click can reach a null
        // mCallback.
        if (!(getActivity() instanceof FavoriteTeamFragmentCallback)) {
            throw new IllegalAttachedActivity(getActivity().getClass(), getClass(),
                    FavoriteTeamFragmentCallback.class);
        }
        this.mCallback = FavoriteTeamFragmentCallback.class.cast(getActivity());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on creation through newInstance, which is what puts the list into the arguments.
        favouriteTeams = getArguments().getParcelableArrayList(KEY_BUNDLE_FAV_TEAMS);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mynews_team, container, false);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        FavouriteTeamAdapter.OnFavouriteTeamClickListener listener = new FavouriteTeamAdapter.OnFavouriteTeamClickListener() {

            @Override
            public void onFavouriteTeamUpdated(FavouriteTeamModelView favouriteTeamModelView) {
                // The adapter decides when this fires; the host gets the team id with its checked
                // state at that moment.
                mCallback.onTeamSelected(favouriteTeamModelView.getId(), favouriteTeamModelView.isChecked());
            }
        };

        mAdapter = new FavouriteTeamAdapter(getContext(), favouriteTeams, true, listener);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        return view;
    }

    /**
     * Implemented by the hosting activity to learn which team changed and whether it is now
     * checked.
     */
    public interface FavoriteTeamFragmentCallback {
        public void onTeamSelected(String teamId, boolean isChecked);
    }

}
