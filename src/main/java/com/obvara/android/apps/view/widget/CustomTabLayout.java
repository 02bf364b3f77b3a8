package com.obvara.android.apps.view.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvara.android.apps.R;
import com.obvara.android.apps.util.TypefaceUtils;

/**
 * TabLayout that gives each tab's text the Gibson semibold font as the tab is added.
 */
public class CustomTabLayout extends TabLayout {

    private Typeface mTypeface;

    public CustomTabLayout(Context context) {
        super(context);
        init(context);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mTypeface = TypefaceUtils.getTypeface(context, R.font.gibson_semibold);
    }

    /**
     * set the tab header
     *
     * @param tab           the tab to add
     * @param setSelected   set this tab to selected state
     */
    @Override
    public void addTab(Tab tab, boolean setSelected) {
        // add the tab
        super.addTab(tab, setSelected);

        // get tab view
        ViewGroup mainView = (ViewGroup) getChildAt(0);
        // Runs after super.addTab so the new tab's view exists. This relies on the first child
        // holding one view per tab, in position order.
        ViewGroup tabView = (ViewGroup) mainView.getChildAt(tab.getPosition());

        // get the TextView inside the tab
        int tabChildrenCount = tabView.getChildCount();
        for (int j = 0; j < tabChildrenCount; j++) {

            View tabViewChild = tabView.getChildAt(j);
            // Only direct TextView children get the font. Text nested deeper keeps its own
            // typeface.
            if (tabViewChild instanceof TextView) {

                // set the font to tab
                ((TextView) tabViewChild).setTypeface(mTypeface, Typeface.NORMAL);
            }
        }
    }
}
