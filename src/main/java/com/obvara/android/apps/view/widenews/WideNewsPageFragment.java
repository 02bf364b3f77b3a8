/*
 * A pager page for one news item. It reads the item from its arguments and shows the image with a
 * colour overlay, the category label, the HTML title and a photo or video badge. Taps on the image
 * go to the host activity. newInstance stores the item in the arguments Bundle, which
 * onViewCreated reads back, so a page built with the bare constructor has no item. The host must
 * implement WideNewsPageFragmentCallback; onActivityCreated checks this and keeps the host as
 * mCallback.
 */
package com.obvara.android.apps.view.widenews;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvara.android.apps.R;
import com.obvara.android.apps.model.exception.IllegalAttachedActivity;
import com.obvara.android.apps.model.modelview.news.NewsItemListModelView;
import com.obvara.android.apps.model.modelview.news.NewsModelView;
import com.obvara.android.apps.util.ImageCache;
import com.obvara.android.apps.util.Utils;

public class WideNewsPageFragment extends Fragment {
    public static final String TAG = WideNewsPageFragment.class.getName();
    /**
     * The argument key that holds the parcelled item.
     */
    private static final String KEY_LIST_DATA = "KEY_LIST_DATA";

    private NewsModelView mNews;
    private ImageView mTypeIcon;
    private TextView mTitleTV;
    private TextView mSubtitleTV;
    private ImageView mImageFullscreen;
    private WideNewsPageFragmentCallback mCallback;

    /**
     * The item must really be a NewsModelView, because onViewCreated casts it back to that type.
     */
    public static WideNewsPageFragment newInstance(NewsItemListModelView newsItemListModelView) {
        Bundle b = new Bundle();
        b.putParcelable(KEY_LIST_DATA, newsItemListModelView);
        WideNewsPageFragment fragment = new WideNewsPageFragment();
        fragment.setArguments(b);
        return fragment;
    }

    public WideNewsPageFragment() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Throws IllegalAttachedActivity if the host does not implement the callback, before the
        // cast below would fail.
        if (!(getActivity() instanceof WideNewsPageFragmentCallback)) {
            throw new IllegalAttachedActivity(getActivity().getClass(), WideNewsPageFragment.this.getClass(), WideNewsPageFragmentCallback.class);
        }
        mCallback = (WideNewsPageFragmentCallback) getActivity();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_wide_news, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments are read only here, once the view exists, so all the setup below depends
        // on newInstance having supplied them.
        mNews = (NewsModelView) getArguments().getParcelable(KEY_LIST_DATA);
        mImageFullscreen = (ImageView) view.findViewById(R.id.wide_news_fullscreen_img);
        mSubtitleTV = (TextView) view.findViewById(R.id.wide_news_subtitle);
        mTypeIcon = (ImageView) view.findViewById(R.id.wide_news_type_btn);
        mTitleTV = (TextView) view.findViewById(R.id.wide_news_title);
        ImageCache.loadImage(mImageFullscreen, mNews.getImageUrl());
        // SRC_OVER draws the black50 colour over the whole loaded image.
        mImageFullscreen.setColorFilter(ContextCompat.getColor(getContext(), R.color.black50), PorterDuff.Mode.SRC_OVER);
        // The subtitle shows the category label only when a category exists and its label is
        // non-empty. Otherwise it is removed from the layout.
        if (mNews.getCategoryModelView() != null && !TextUtils.isEmpty(mNews.getCategoryModelView().getLabel())) {
            mSubtitleTV.setVisibility(View.VISIBLE);
            mSubtitleTV.setText(mNews.getCategoryModelView().getLabel());
        } else {
            mSubtitleTV.setVisibility(View.GONE);
        }
        // The title may contain HTML, so it is turned into a Spanned before it is shown.
        mTitleTV.setText(Utils.getHtmlSpannedFromString(mNews.getTitle()));
        // Only PHOTO and VIDEO items get a badge icon; every other type hides it.
        switch (mNews.getEnumLaunchNewsType()) {
            case PHOTO:
                mTypeIcon.setVisibility(View.VISIBLE);
                mTypeIcon.setImageResource(R.drawable.icon_photo_small);
                break;
            case VIDEO:
                mTypeIcon.setVisibility(View.VISIBLE);
                mTypeIcon.setImageResource(R.drawable.icon_video_small);
                break;
            default:
                mTypeIcon.setVisibility(View.GONE);
        }

        // The listener reads mCallback only when tapped. That is after onActivityCreated has set
        // it, because onViewCreated runs before onActivityCreated in the fragment lifecycle.
        mImageFullscreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallback.onNewsClick(mNews);
            }
        });
    }

    /**
     * The host activity implements this to receive the tapped item. WideNewspaperPageFragment uses
     * it too.
     */
    public interface WideNewsPageFragmentCallback {
        void onNewsClick(NewsItemListModelView newsItemListModelView);
    }

}
