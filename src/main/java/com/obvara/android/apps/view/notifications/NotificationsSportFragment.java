/*
 * Shows one tab of sports as a vertical RecyclerView with toggles. newInstance puts the list into
 * the fragment arguments, and onViewCreated reads it back and builds the adapter. Each toggle goes
 * to the host activity through NotificationsSportFragmentCallback, which onActivityCreated
 * requires the activity to implement. refhresViewFromModel redraws the rows after their items
 * change.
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
import com.obvara.android.apps.model.modelview.NotificationsSportModelView;
import com.obvara.android.apps.view.adapter.NotificationsSportAdapter;

import java.util.ArrayList;

public class NotificationsSportFragment extends Fragment {

    public static final String TAG =NotificationsSportFragment.class.getCanonicalName();
    private static final String KEY_LIST_DATA = "KEY_LIST_DATA";
    private NotificationsSportAdapter mNotificationsSportAdapter;
    private RecyclerView mSportRecycler;
    private ArrayList<NotificationsSportModelView> mSportList;
    private NotificationsSportFragmentCallback mCallback;

    /**
     * The list goes into the arguments Bundle, which the framework keeps when it recreates the
     * fragment, so the items must be Parcelable and the fragment should be created only through
     * this method.
     */
    public static NotificationsSportFragment newInstance(ArrayList<NotificationsSportModelView> list) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(KEY_LIST_DATA, list);
        NotificationsSportFragment fragment = new NotificationsSportFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A host activity that lacks the callback fails when it attaches, with an exception naming
        // both classes and the interface, rather than later on the first tap.
        if (!(getActivity() instanceof NotificationsSportFragmentCallback)) {
            throw new IllegalAttachedActivity(getActivity().getClass(), getClass(), NotificationsSportFragmentCallback.class);
        }
        mCallback = NotificationsSportFragmentCallback.class.cast(getActivity());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_notifications_sport, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() is null for a fragment not made by newInstance, and this line would then
        // throw.
        mSportList = getArguments().getParcelableArrayList(KEY_LIST_DATA);
        mSportRecycler = (RecyclerView) view.findViewById(R.id.notifications_sport_data_list);
        mSportRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The adapter gets the same list instance it displays. A tap can only happen after
        // onActivityCreated has set mCallback, which runs after onViewCreated.
        mNotificationsSportAdapter = new NotificationsSportAdapter(getActivity(), mSportList , new NotificationsSportAdapter.OnItemSportClickListener() {
            @Override
            public void onClick(NotificationsSportModelView sport, boolean state) {
                    mCallback.onSportClick(sport, state);
            }
        });
        // The app's own drawable replaces the default divider that DividerItemDecoration would
        // draw between vertical rows.
        Drawable divider = ContextCompat.getDrawable(getContext(), R.drawable.divider_notifications_sport_transparent);
        DividerItemDecoration itemDecoration =  new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(divider);
        mSportRecycler.addItemDecoration(itemDecoration);
        mSportRecycler.setAdapter(mNotificationsSportAdapter);
    }

    /**
     * Redraws every row; the adapter exists only after onViewCreated, so calling this earlier
     * throws.
     */
    public void refhresViewFromModel(){
        mNotificationsSportAdapter.notifyDataSetChanged();
    }


    public interface NotificationsSportFragmentCallback {
        void onSportClick(NotificationsSportModelView sport, boolean state);
    }
}
