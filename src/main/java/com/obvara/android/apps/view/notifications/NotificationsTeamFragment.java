/*
 * Shows one tab of teams as a vertical RecyclerView with toggles. The list passed in holds
 * competition items, while each tap reports a single team item and its new state. newInstance puts
 * the list into the fragment arguments, onViewCreated reads it back and builds the adapter, and
 * onActivityCreated requires the host to implement NotificationsTeamFragmentCallback.
 * refhresViewFromModel redraws the list after the items change.
 */
package com.obvara.android.apps.view.notifications;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvara.android.apps.R;
import com.obvara.android.apps.model.exception.IllegalAttachedActivity;
import com.obvara.android.apps.model.modelview.NotificationsCompetitionModelView;
import com.obvara.android.apps.model.modelview.NotificationsTeamModelView;
import com.obvara.android.apps.view.adapter.NotificationsTeamAdapter;

import java.util.ArrayList;

public class NotificationsTeamFragment extends Fragment {

    public static final String TAG =NotificationsTeamFragment.class.getCanonicalName();
    private NotificationsTeamAdapter mNotificationsTeamAdapter;
    private static final String KEY_LIST_DATA = "KEY_LIST_DATA";
    private RecyclerView mTeamRecycler;
    /**
     * Holds competition items, not team items; the adapter turns these into the team rows whose
     * taps are reported.
     */
    private ArrayList<NotificationsCompetitionModelView> mTeamList;
    private NotificationsTeamFragmentCallback mCallback;

    /**
     * The list goes into the arguments Bundle, which the framework keeps when it recreates the
     * fragment, so the items must be Parcelable and the fragment should be created only through
     * this method.
     */
    public static NotificationsTeamFragment newInstance(ArrayList<NotificationsCompetitionModelView> list) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(KEY_LIST_DATA, list);
        NotificationsTeamFragment fragment = new NotificationsTeamFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A host activity that lacks the callback fails when it attaches, with an exception naming
        // both classes and the interface, rather than later on the first tap.
        if (!(getActivity() instanceof NotificationsTeamFragmentCallback)) {
            throw new IllegalAttachedActivity(getActivity().getClass(), getClass(), NotificationsTeamFragmentCallback.class);
        }
        mCallback = NotificationsTeamFragmentCallback.class.cast(getActivity());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_notifications_team, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() is null for a fragment not made by newInstance, and this line would then
        // throw.
        mTeamList = getArguments().getParcelableArrayList(KEY_LIST_DATA);
        mTeamRecycler = (RecyclerView) view.findViewById(R.id.notifications_team_data_list);
        mTeamRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Each tap reports one team and its new state. mCallback is set in onActivityCreated,
        // which runs after onViewCreated, so it is ready before any tap can occur.
        mNotificationsTeamAdapter = new NotificationsTeamAdapter(getActivity(), mTeamList , new NotificationsTeamAdapter.OnItemTeamClickListener() {
            @Override
            public void onClick(NotificationsTeamModelView team, boolean state) {
                    mCallback.onTeamClick(team, state);
            }
        });
        // The app's own drawable replaces the default divider that DividerItemDecoration would
        // draw between vertical rows.
        Drawable divider = ContextCompat.getDrawable(getContext(), R.drawable.divider_notifications_team_transparent);
        DividerItemDecoration itemDecoration =  new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(divider);
        mTeamRecycler.addItemDecoration(itemDecoration);
        mTeamRecycler.setAdapter(mNotificationsTeamAdapter);
    }

    /**
     * Redraws every row; the adapter exists only after onViewCreated, so calling this earlier
     * throws.
     */
    public void refhresViewFromModel(){
        mNotificationsTeamAdapter.notifyDataSetChanged();
    }

    /**
     * Callback delivering team notification clicks to the host activity
     */
    public interface NotificationsTeamFragmentCallback {

        void onTeamClick(NotificationsTeamModelView team, boolean state);
    }
}
