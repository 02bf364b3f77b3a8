package com.obvara.android.apps.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.obvara.android.apps.model.modelview.GalleryDetailModelView;
import com.obvara.android.apps.view.media.GalleryItemFragment;

/**
 * State pager adapter: pages out of range are destroyed and rebuilt, and only their saved state is
 * kept.
 */
public class GalleryAdapter extends FragmentStatePagerAdapter {

    GalleryDetailModelView mItems;

    public GalleryAdapter(FragmentManager fm, GalleryDetailModelView items) {
        super(fm);
        mItems = items;
    }

    @Override
    public int getCount() {
        // A null gallery or item list gives no pages.
        if (mItems != null && mItems.getItems() != null)
            return mItems.getItems().size();
        return 0;
    }

    @Override
    public Fragment getItem(int index) {
        return GalleryItemFragment.newInstance(mItems.getItems().get(index),
                mItems.getItems().get(index).getCopyright(),
                mItems.getFormattedDateTime());

    }
}
