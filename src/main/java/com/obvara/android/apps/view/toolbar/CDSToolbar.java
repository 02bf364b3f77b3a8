/*
 * Extends the support Toolbar with an optional end-aligned right button and a centered logo
 * button, plus helpers that restyle the title text. Both image buttons are created lazily, added
 * as children when given a drawable and removed when given null, with one flag per button guarding
 * against adding or removing twice. The title helpers find the title by scanning child TextViews
 * for one whose text equals getTitle(), so they only take effect once a title has been set. The
 * four-argument init puts the logo left of the title text and applies a bold font, while the
 * three-argument init uses the centered logo button instead.
 */
package com.obvara.android.apps.view.toolbar;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.view.GravityCompat;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.obvara.android.apps.R;
import com.obvara.android.apps.util.TypefaceUtils;

/**
 * Toolbar {@link #setRightIcon(Drawable)} allows you to add a right button to the toolbar
 */
public class CDSToolbar extends Toolbar {

    private ImageButton mLogoView;
    private ImageButton mRightButtonView;
    private boolean mLogoIsAdded = false;
    private boolean mRightIsAdded = false;

    // Constructeurs

    public CDSToolbar(Context context) {
        super(context);
    }

    public CDSToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CDSToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Null or empty arguments are skipped and leave the current state. The title is set before the
     * logo and the font because both find the title view by its text.
     */
    public void init(Drawable navigationIcon, Drawable rightIcon, String title, Drawable logo) {
        // Removes the gap between the navigation icon and the content.
        setContentInsetStartWithNavigation(0);
        if (navigationIcon != null) {
            setNavigationIcon(navigationIcon);
        }
        if (rightIcon != null) {
            setRightIcon(rightIcon);
        }
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        if (logo != null) {
            setToolbarTitleDrawableLeft(logo);
        }

        setToolbarTitleFont(R.font.gibson_bold);

    }


    /**
     * Unlike the other init, the logo goes into the centered logo button, and neither the title
     * nor its font is touched.
     */
    public void init(Drawable navigationIcon, Drawable rightIcon, Drawable logo) {
        setContentInsetStartWithNavigation(0);
        if (navigationIcon != null) {
            setNavigationIcon(navigationIcon);
        }
        if (rightIcon != null) {
            setRightIcon(rightIcon);
        }
        if (logo != null) {
            setLogo(logo);
        }
    }

    public void setToolbarTitleFont(int fontResId) {
        int count = this.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = this.getChildAt(i);
            if (child instanceof TextView) {
                TextView tv = (TextView) child;
                Typeface font = TypefaceUtils.getTypeface(getContext(), fontResId);
                // Matches the title view by its text; if no child's text equals the title, the
                // loop ends without changing anything.
                if (tv.getText().equals(getTitle())) {
                    tv.setTypeface(font);
                    break;
                }
            }
        }
    }

    public void setToolbarTitleDrawableLeft(@Nullable Drawable drawable){
        int count = this.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = this.getChildAt(i);
            if (child instanceof TextView) {
                TextView tv = (TextView) child;
                if(tv.getText().equals(getTitle())) {
                    tv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    // Puts 30 pixels between the drawable and the title text.
                    tv.setCompoundDrawablePadding(30);
                    tv.setGravity(Gravity.CENTER_VERTICAL);
                    break;
                }
            }
        }
    }

    public void setToolbarTitleDrawableLeft(@DrawableRes int resId) {
        setToolbarTitleDrawableLeft(AppCompatResources.getDrawable(getContext(), resId));
    }

    // Right button methods (cf. #setNavigationIcon() #setLogo())

    public void setRightIcon(@DrawableRes int resId) {
        setRightIcon(AppCompatResources.getDrawable(getContext(), resId));
    }

    /**
     * Passing null removes the button from the toolbar and clears its image, but keeps the
     * instance and its click listener for later reuse.
     */
    public void setRightIcon(@Nullable Drawable icon) {
        if (icon != null) {
            ensureRightButtonView();
            // The parent check and the flag must both allow it before adding, so repeated calls do
            // not add the view twice.
            if (!isChild(mRightButtonView) && !mRightIsAdded) {
                addView(mRightButtonView);
                mRightIsAdded = true;
            }
        } else {
            if (mRightButtonView != null && isChild(mRightButtonView) && mRightIsAdded) {
                removeView(mRightButtonView);
                mRightIsAdded = false;
            }
        }
        // Skipped only when null is passed before any button exists.
        if (mRightButtonView != null) {
            mRightButtonView.setImageDrawable(icon);
        }
    }

    private void ensureRightButtonView() {
        if (mRightButtonView == null) {
            // Uses the navigation button style, so the right button is styled like the navigation
            // button.
            mRightButtonView = new AppCompatImageButton(getContext(), null, R.attr.toolbarNavigationButtonStyle);
            LayoutParams lp = generateDefaultLayoutParams();
            // End gravity places the child at the toolbar's end edge.
            lp.gravity = GravityCompat.END;
            mRightButtonView.setLayoutParams(lp);
        }
    }

    @Override
    public void setLogo(Drawable drawable) {
        if (drawable != null) {
            ensureLogoView();
            if (!isChild(mLogoView) && !mLogoIsAdded) {
                addView(mLogoView);
                mLogoIsAdded = true;
            }
        } else {
            if (mLogoView != null && isChild(mLogoView) && mLogoIsAdded) {
                removeView(mLogoView);
                mLogoIsAdded = false;
            }
        }
        if (mLogoView != null) {
            mLogoView.setImageDrawable(drawable);
        }
    }

    private void ensureLogoView() {
        if (mLogoView == null) {
            mLogoView = new AppCompatImageButton(getContext(), null, R.attr.toolbarNavigationButtonStyle);
            LayoutParams lp = generateDefaultLayoutParams();
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            mLogoView.setLayoutParams(lp);
        }
    }

    /**
     * Creates the button if needed, so a listener can be set before any icon; only setRightIcon
     * adds the button to the layout.
     */
    public void setRightIconOnClickListener(OnClickListener listener) {
        ensureRightButtonView();
        mRightButtonView.setOnClickListener(listener);
    }

    /**
     * Null until setRightIcon or setRightIconOnClickListener has created the button.
     */
    public View getRightButton() {
        return mRightButtonView;
    }

    private boolean isChild(View potentialChild) {
        return potentialChild.getParent() == this;
    }
}
