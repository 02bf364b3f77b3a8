/*
 * Home-screen item that inflates mynews_home_item and, when created from XML, fills its title with
 * two string resources in two colors, black then the brand color. TypefaceUtils.getDoubleColorText
 * builds the spannable text, and setTitleDoubleColor lets callers replace both parts and colors
 * later.
 */
package com.obvara.android.apps.view.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvara.android.apps.R;
import com.obvara.android.apps.util.TypefaceUtils;

public class MyNewsHomeView extends LinearLayout {

    private View mView;
    private TextView mTitleTV;
    private String mTitleFirstText;
    private String mTitleSecondText;
    private int mTitleFirstTextColor;
    private int mTitleSecondTextColor;
    private Context mContext;

    public MyNewsHomeView(Context context) {
        super(context);
        init(context, null);
    }

    public MyNewsHomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MyNewsHomeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    //
    // public methods
    //

    public void setTitleDoubleColor(String firstText, String secondText, int firstColor, int secondColor) {

        // Relies on mTitleTV, which init only looks up when attributes are present, so call this
        // only on instances inflated from XML. SPANNABLE stores the text as a Spannable that keeps
        // both color spans.
        mTitleTV.setText(
                TypefaceUtils.getDoubleColorText(
                        firstText,
                        secondText,
                        firstColor,
                        secondColor),
                TextView.BufferType.SPANNABLE);
    }



    //
    // protected methods
    //

    protected void init(Context context, AttributeSet attrs) {

        // The layout is inflated for every constructor; the attrs check below only decides whether
        // the title is looked up and bound.
        mView = inflate(context, R.layout.mynews_home_item, this);

        mContext = context;

        if(attrs != null){
            //init
            mTitleTV = mView.findViewById(R.id.home_main_mynews_layout_title);
            mTitleFirstText = getResources().getString(R.string.mynews_home_item_first_text);
            mTitleSecondText = getResources().getString(R.string.mynews_home_item_second_text);
            mTitleFirstTextColor = ContextCompat.getColor(mContext, R.color.black);
            mTitleSecondTextColor = ContextCompat.getColor(mContext, R.color.brandColor);

            // bind view
            setTitleDoubleColor(mTitleFirstText, mTitleSecondText, mTitleFirstTextColor, mTitleSecondTextColor);
        }
    }
}
