/*
 * A pager page with no data. It takes no arguments, and newInstance just calls the empty
 * constructor, so the page only shows the fragment_empty_news layout.
 */
package com.obvara.android.apps.view.widenews;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvara.android.apps.R;

public class EmptyPageFragment extends Fragment {

    public static final String TAG = EmptyPageFragment.class.getName();

    public EmptyPageFragment() {
    }

    public static EmptyPageFragment newInstance() {
        return new EmptyPageFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        View rootView = inflater.inflate(R.layout.fragment_empty_news, container, false);
        return rootView;
    }
}
