/*
 * A pager page for a newspaper item. It shows only the item's full-screen image and reports a tap
 * anywhere on the page to the host through WideNewsPageFragment's callback interface. As with
 * WideNewsPageFragment, the item travels in the arguments Bundle set by newInstance.
 * onActivityCreated rejects any host that does not implement the callback.
 */
package com.obvara.android.apps.view.widenews;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obvara.android.apps.R;
import com.obvara.android.apps.model.exception.IllegalAttachedActivity;
import com.obvara.android.apps.model.modelview.news.NewsItemListModelView;
import com.obvara.android.apps.model.modelview.news.NewspaperModelView;
import com.obvara.android.apps.util.ImageCache;

public class WideNewspaperPageFragment extends Fragment {

    public static final String TAG = WideNewspaperPageFragment.class.getName();
    /**
     * A separate constant with the same text as WideNewsPageFragment's key. Each class reads only
     * its own.
     */
    private static final String KEY_LIST_DATA = "KEY_LIST_DATA";

    private WideNewsPageFragment.WideNewsPageFragmentCallback mWideNewsPageFragmentCallback;

    private NewspaperModelView mNews;

    private ImageView mImageFullscreen;


    /**
     * The item must be a NewspaperModelView, since onViewCreated assigns the parcelable to a field
     * of that type.
     */
    public static WideNewspaperPageFragment newInstance(NewsItemListModelView newsItemListModelView) {
        Bundle b = new Bundle();
        b.putParcelable(KEY_LIST_DATA, newsItemListModelView);
        WideNewspaperPageFragment fragment = new WideNewspaperPageFragment();
        fragment.setArguments(b);
        return fragment;
    }

    public WideNewspaperPageFragment() {
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Throws IllegalAttachedActivity when the host lacks the shared callback, so the cast
        // below cannot fail.
        if (!(getActivity() instanceof WideNewsPageFragment.WideNewsPageFragmentCallback)) {
            throw new IllegalAttachedActivity(getActivity().getClass(),
                                              WideNewspaperPageFragment.this.getClass(),
                                              WideNewsPageFragment.WideNewsPageFragmentCallback.class);
        }

        mWideNewsPageFragmentCallback = (WideNewsPageFragment.WideNewsPageFragmentCallback) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_wide_newspaper, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getParcelable is generic, so the assignment's target type decides the result type.
        mNews = getArguments().getParcelable(KEY_LIST_DATA);
        mImageFullscreen = (ImageView) view.findViewById(R.id.wide_news_fullscreen_img);

        ImageCache.loadImage(mImageFullscreen, mNews.getImageUrl());

        // Taps are taken on the whole root view, not just the image. The null check drops any tap
        // that arrives before onActivityCreated has stored the callback.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mWideNewsPageFragmentCallback != null) {
                    mWideNewsPageFragmentCallback.onNewsClick(mNews);
                }
            }
        });

    }
}
