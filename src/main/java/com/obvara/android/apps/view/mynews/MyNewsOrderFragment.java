/*
 * Shows sport categories in a vertical list that the user reorders by dragging. Each move is
 * applied through the adapter, and the full list is then reported to the hosting activity.
 * newInstance puts the list in the arguments, onCreate reads it, and onCreateView wires the
 * adapter and an ItemTouchHelper. The host must implement NewsOrderFragmentCallback, which
 * onActivityCreated checks. The dragged row is marked selected while held and cleared when
 * released.
 */
package com.obvara.android.apps.view.mynews;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvara.android.apps.R;
import com.obvara.android.apps.model.exception.IllegalAttachedActivity;
import com.obvara.android.apps.model.modelview.SportCategoryModelView;
import com.obvara.android.apps.view.adapter.CategoryAdapter;

import java.util.ArrayList;

/**
 * Use the {@link MyNewsOrderFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MyNewsOrderFragment extends Fragment {
    public static final String TAG = MyNewsOrderFragment.class.getName();
    /**
     * Prefixed with the fully qualified class name so the key stays distinct from keys of the
     * other fragments here.
     */
    private static final String KEY_BUNDLE_CATEGORIES = TAG.concat("KEY_BUNDLE_CATEGORIES");
    private ArrayList<SportCategoryModelView> mSportCategoryModelViewList;
    private RecyclerView mRecyclerView;
    private CategoryAdapter mAdapter;
    private NewsOrderFragmentCallback callback;

    public MyNewsOrderFragment() {
    }

    /**
     * The list travels in the arguments Bundle so it survives recreation of the fragment; the
     * items must be Parcelable.
     */
    public static MyNewsOrderFragment newInstance(ArrayList<SportCategoryModelView> orderedSports) {
        MyNewsOrderFragment argumentsOrderedSports = new MyNewsOrderFragment();

        Bundle args = new Bundle();
        args.putParcelableArrayList(KEY_BUNDLE_CATEGORIES, orderedSports);
        argumentsOrderedSports.setArguments(args);
        return argumentsOrderedSports;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fails at once when the host cannot receive order changes, before any drag could call a
        // null callback.
        if (!(getActivity() instanceof NewsOrderFragmentCallback)) {
            throw new IllegalAttachedActivity(getActivity().getClass(), getClass(),
                    NewsOrderFragmentCallback.class);
        }
        callback =
                NewsOrderFragmentCallback.class.cast(getActivity());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list read here goes both to the adapter and to onCategoryListChanged. The reported
        // order reflects a move only because the adapter reorders this same object.
        mSportCategoryModelViewList = getArguments().getParcelableArrayList(KEY_BUNDLE_CATEGORIES);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_news_order, container, false);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false));
        mAdapter = new CategoryAdapter(mSportCategoryModelViewList, getContext());
        mRecyclerView.setAdapter(mAdapter);

        new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Only drag directions are given to makeFlag with ACTION_STATE_DRAG, so swipe
                // flags stay zero and no swipe ever reaches onSwiped.
                final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN |
                        ItemTouchHelper.RIGHT;
                return makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, dragFlags);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                  RecyclerView.ViewHolder target) {
                // Moves one step from the dragged position to the target. A long drag therefore
                // produces several moves and several callbacks, each carrying the whole list.
                // Returning true tells ItemTouchHelper the move happened, so the drag continues
                // from the new position.
                mAdapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
                callback.onCategoryListChanged(mSportCategoryModelViewList);
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // nothing to do
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // Highlights the row as a drag begins; the cast requires every view holder in this
                // list to be a CategoryViewHolder.
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                    ((CategoryAdapter.CategoryViewHolder) viewHolder).setSelected(true);
                }
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                ((CategoryAdapter.CategoryViewHolder) viewHolder).setSelected(false);
                // The highlight is removed first, then the default cleanup runs, so the row
                // returns to normal once the interaction ends.
                super.clearView(recyclerView, viewHolder);
            }

        }).attachToRecyclerView(mRecyclerView);
        return view;
    }


    /**
     * Implemented by the hosting activity: it receives the full list after each single move, and
     * it also declares a confirm action.
     */
    public interface NewsOrderFragmentCallback {
        public void onCategoryListChanged(ArrayList<SportCategoryModelView> sportCategoryList);

        public void onConfirmButtonClick();
    }
}
