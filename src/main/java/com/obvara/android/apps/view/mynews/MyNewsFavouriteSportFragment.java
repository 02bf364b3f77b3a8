/*
 * Shows the favourite sports passed at creation as a two-column grid and forwards each tap to the
 * hosting activity. The list goes from newInstance into the arguments Bundle, and onCreate reads
 * it back. onCreateView hands it to the adapter, and the click listener looks up the tapped item
 * in that same list. onActivityCreated requires the activity to implement
 * FavoriteSportsFragmentCallback and throws otherwise. A nested item decoration spaces the grid
 * cells evenly.
 */
package com.obvara.android.apps.view.mynews;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvara.android.apps.R;
import com.obvara.android.apps.model.exception.IllegalAttachedActivity;
import com.obvara.android.apps.model.modelview.FavouriteSportOrTeamModelView;
import com.obvara.android.apps.view.adapter.FavouriteSportAdapter;

import java.util.ArrayList;

public class MyNewsFavouriteSportFragment extends Fragment {

    public static final String TAG = MyNewsFavouriteSportFragment.class.getName();
    /**
     * Prefixed with the fully qualified class name so the key stays distinct from keys built by
     * other classes.
     */
    private static final String KEY_BUNDLE_FAV_SPORTS = TAG.concat("KEY_BUNDLE_FAV_SPORTS");
    private FavoriteSportsFragmentCallback mCallback;
    private RecyclerView myRecyclerView;
    private ArrayList<FavouriteSportOrTeamModelView> favouriteSports;

    public MyNewsFavouriteSportFragment() {
    }

    /**
     * Passing the list through arguments rather than a field lets the framework restore it when it
     * recreates the fragment; the items must be Parcelable to go in the Bundle.
     */
    public static MyNewsFavouriteSportFragment newInstance(ArrayList<FavouriteSportOrTeamModelView> favouriteSports) {
        MyNewsFavouriteSportFragment favouriteSportFragment = new MyNewsFavouriteSportFragment();

        Bundle args = new Bundle();
        args.putParcelableArrayList(KEY_BUNDLE_FAV_SPORTS, favouriteSports);
        favouriteSportFragment.setArguments(args);
        return favouriteSportFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fails at once with IllegalAttachedActivity when the host cannot receive selections, so
        // no click ever runs with an unset mCallback.
        if (!(getActivity() instanceof FavoriteSportsFragmentCallback)) {
            throw new IllegalAttachedActivity(getActivity().getClass(), getClass(),
                    FavoriteSportsFragmentCallback.class);
        }
        mCallback =
                FavoriteSportsFragmentCallback.class.cast(getActivity());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on creation through newInstance, which is what puts the list into the arguments.
        favouriteSports = getArguments().getParcelableArrayList(KEY_BUNDLE_FAV_SPORTS);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        //init views
        View view = inflater.inflate(R.layout.fragment_mynew_favourite_sport, container, false);
        myRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerViewSport);
        // The same spanCount drives both the decoration and the layout manager, so the
        // decoration's column arithmetic matches the real grid.
        int spanCount = 2;
        int spacing = getResources().getDimensionPixelOffset(R.dimen.my_news_order_item_padding);
        // False selects the mode with no outer margin: space only between cells, none at the
        // grid's edges.
        boolean includeEdge = false;
        myRecyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, includeEdge));
        myRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), spanCount));

        FavouriteSportAdapter.OnFavouriteSportClickListener listener =
                new FavouriteSportAdapter.OnFavouriteSportClickListener() {
                    @Override
                    public void onFavouriteSportClicked(int position) {
                        // The position indexes the same list given to the adapter, and the
                        // callback gets the sport id with whatever isSelected holds when the click
                        // arrives.
                        FavouriteSportOrTeamModelView favouriteSportOrTeamModelView =
                                favouriteSports.get(position);
                        mCallback.onSportSelected(favouriteSportOrTeamModelView.getSportId(),
                                favouriteSportOrTeamModelView.isSelected());
                    }
                };
        myRecyclerView.setAdapter(new FavouriteSportAdapter(favouriteSports, getActivity(), listener));
        return view;
    }

    /**
     * Splits one fixed spacing value across the cells of each row so that all gaps between columns
     * come out equal, using integer arithmetic on the item's column.
     */
    private static class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        private GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Zero-based adapter position; the column is its remainder by spanCount, so with two
            // columns even positions go left and odd ones right.
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                // Edge mode shares outer and inner space: with spacing 12 and two columns, column
                // 0 gets left 12 and right 6, and column 1 gets left 6 and right 12. The middle
                // gap is then 6 + 6 = 12, equal to the outer margins.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets top space here, while every row gets bottom space, so
                // gaps between rows are never doubled.
                if (position < spanCount) {
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges, with spacing 12 and two columns, column 0 gets left 0 and right
                // 6, and column 1 gets left 6 and right 0. That gives a 12 gap in the middle and
                // flush outer edges; with spacing 5 the parts become 3 and 2, still summing to 5.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                if (position >= spanCount) {
                    // Every row after the first gets top space, so the first row sits flush with
                    // the top of the list.
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    /**
     * Implemented by the hosting activity, which receives one call per tap with the sport id and
     * its selection flag.
     */
    public interface FavoriteSportsFragmentCallback {
        public void onSportSelected(String sportId, boolean isSelected);
    }

}
