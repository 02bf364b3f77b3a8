/*
 * Pages through wide news in a fragment pager, with one fragment per list entry plus one trailing
 * empty page. getItem picks the fragment by position and view type, and getCount reports the list
 * size plus one. setNewsData replaces the list and asks the pager to refresh. Both getItem and
 * getCount read mNewsList, so setNewsData must run before the pager asks for pages.
 */
package com.obvara.android.apps.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.obvara.android.apps.model.modelview.news.NewsItemListModelView;
import com.obvara.android.apps.view.widenews.EmptyPageFragment;
import com.obvara.android.apps.view.widenews.WideNewsPageFragment;
import com.obvara.android.apps.view.widenews.WideNewspaperPageFragment;

import java.util.ArrayList;

public class WideNewsPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<NewsItemListModelView> mNewsList;

    public WideNewsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {

        Fragment fragment = null;
        // Only the extra final page, at index size, falls outside the list and gets the empty
        // fragment.
        if (position < mNewsList.size()) {
            NewsItemListModelView model = mNewsList.get(position);
            // 118 is the newspaper view type
            if (model.getViewType() == NewsItemListModelView.TYPE_NEWSPAPER) {
                fragment = WideNewspaperPageFragment.newInstance(model);
            } else {
                fragment = WideNewsPageFragment.newInstance(model);
            }
        } else {
            fragment = EmptyPageFragment.newInstance();
        }

        return fragment;
    }

    @Override
    public int getCount() {
        // One extra page for the trailing empty fragment: 3 news items give 4 pages, and index 3
        // is the empty one.
        return mNewsList.size() + 1;
    }

    public void setNewsData(ArrayList<NewsItemListModelView> newsList) {
        this.mNewsList = newsList;
        notifyDataSetChanged();
    }
}
