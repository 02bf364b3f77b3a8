/*
 * Draws a horizontal row of dots that mirrors a ViewPager, one FrameLayout per page wrapping an
 * ImageView dot. setPagerSize builds the dots, and setSelectedIndex, driven by the pager's
 * onPageSelected, swaps drawables and animates scales so the selected dot grows. When pages
 * outnumber mVisibleDotCount, only a sliding window of dots stays visible, with small dots at its
 * edges. Hidden dots keep their views while hideDot collapses their frame width and margin;
 * showDot animates them back. Index i in both lists and among the child views always refers to
 * page i.
 */
package com.fennelia.android.viewpagerindicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerIndicator extends LinearLayout {

    private static final float SELECTED_SCALE_FACTOR = 1.6f;
    private static final int UNSELECTED_SCALE_FACTOR = 1;
    private static final float MIN_SCALE_FACTOR = 0.5f;
    /**
     * Fallbacks used when attributes are absent, for both dot size and margin.
     */
    private static final int DEF_DOT_SIZE = 10;
    private static final int DEF_VISIBLE_DOT_COUNT = 6;

    /**
     * Both start at 0; setSelectedIndex moves current into previous before storing the new index.
     */
    private int mPreviousSelectedIndex;
    private int mCurrentSelectedIndex;

    /**
     * Number of dots built; setSelectedIndex ignores indices outside 0 to mPagerSize - 1, so with
     * 0 pages every call is ignored.
     */
    private int mPagerSize = 0;

    private int mDotSize = DEF_DOT_SIZE;
    private int mMarginSize = DEF_DOT_SIZE;
    private int mVisibleDotCount;
    private int mSelectedColor;
    private int mUnselectedColor;
    private float mSelectedScaleFactor;
    private float mMinScaleFactor;

    /**
     * Parallel to mImageList and the child order: entry i is the frame whose width hideDot and
     * showDot animate for page i.
     */
    private List<FrameLayout> mFrameLayoutList = new ArrayList<>();
    private List<ImageView> mImageList = new ArrayList<>();

    /**
     * Holds a single forwarded listener; a later addOnPageChangeListener call replaces it.
     */
    private ViewPager.OnPageChangeListener mListener;

    private Drawable mSelectedDotDrawable;
    private Drawable mUnselectedDotDrawable;

    public ViewPagerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(HORIZONTAL);

        // defStyleAttr is not passed on here, so only attrs and the theme supply values.
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.ViewPagerIndicator, 0, 0);

        try {
            mDotSize = a.getDimensionPixelSize(R.styleable.ViewPagerIndicator_dotSize, DEF_DOT_SIZE);
            mMarginSize = a.getDimensionPixelSize(R.styleable.ViewPagerIndicator_marginSize, DEF_DOT_SIZE);
            mVisibleDotCount = a.getInteger(R.styleable.ViewPagerIndicator_visibleDotCount, DEF_VISIBLE_DOT_COUNT);
            mSelectedColor = a.getColor(R.styleable.ViewPagerIndicator_selectedColor, ContextCompat.getColor(context, R.color.selected));
            mUnselectedColor = a.getColor(R.styleable.ViewPagerIndicator_unselectedColor, ContextCompat.getColor(context, R.color.unselected));
            mSelectedScaleFactor = a.getFloat(R.styleable.ViewPagerIndicator_selectedScaleFactor, SELECTED_SCALE_FACTOR);
            mMinScaleFactor = a.getFloat(R.styleable.ViewPagerIndicator_minScaleFactor, MIN_SCALE_FACTOR);
        } finally {
            a.recycle();
        }

        // Drawables are built from the colours just read, so this must follow attribute parsing;
        // no dots exist until setPagerSize is called.
        initDot();
    }

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void initViewPager(ViewPager viewPager) {

        // The adapter count is read once, so a changed adapter needs another setPagerSize call.
        setPagerSize(viewPager.getAdapter().getCount());

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mListener != null) {
                    mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // The indicator updates before the forwarded listener sees the new page.
                setSelectedIndex(position);
                if (mListener != null) {
                    mListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mListener != null) {
                    mListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        this.mListener = onPageChangeListener;
    }

    /**
     * Rebuilds every dot. mPagerSize is set before the loop because generateDot reads it to
     * pre-shrink dots beyond the window.
     */
    public void setPagerSize(int size) {
        mPagerSize = size;
        mCurrentSelectedIndex = 0;
        removeAllViews();
        mImageList.clear();
        mFrameLayoutList.clear();
        for (int i = 0; i < size; i++) {
            FrameLayout frameLayout = generateDotLayout(i);
            addView(frameLayout);
        }
        // Current and previous are both 0 here, so setSelectedIndex takes the equal-index branch
        // and dot 0 pulses up to the selected scale.
        setSelectedIndex(mCurrentSelectedIndex);
    }

    /**
     * Moving forward past the window's last slot slides the window right by one, and moving back
     * slides it left. For example, with 10 pages and 6 visible, going from 5 to 6 gives
     * firstVisibleImageIndex 1. Dot 1 shrinks to the minimum scale, dot 0 collapses, and dot 7
     * appears small after the selection.
     */
    public void setSelectedIndex(final int newIndex) {
        if (newIndex < 0 || newIndex > (mPagerSize - 1)) {
            return;
        }
        mPreviousSelectedIndex = mCurrentSelectedIndex;
        mCurrentSelectedIndex = newIndex;
        // Re-selecting the same index falls to the else branch instead.
        if (mPreviousSelectedIndex != mCurrentSelectedIndex) {
            final ImageView unselected = mImageList.get(mPreviousSelectedIndex);
            unselected.setImageDrawable(mUnselectedDotDrawable);
            unselected.animate().scaleX((float) UNSELECTED_SCALE_FACTOR).scaleY((float) UNSELECTED_SCALE_FACTOR).setDuration(300).start();

            showDot(mFrameLayoutList.get(mPreviousSelectedIndex));

            ImageView selected = mImageList.get(mCurrentSelectedIndex);
            selected.setImageDrawable(mSelectedDotDrawable);
            selected.animate().scaleX(mSelectedScaleFactor).scaleY(mSelectedScaleFactor).setDuration(300).start();

            showDot(mFrameLayoutList.get(mCurrentSelectedIndex));

            // The leftmost dot's index when the selection sits at the window's right edge; it is
            // negative while the selection is still inside the first window.
            int firstVisibleImageIndex = newIndex - mVisibleDotCount + 1;

            if (mCurrentSelectedIndex > mPreviousSelectedIndex) {
                // Navigating forward

                if (firstVisibleImageIndex >= 0 && mPagerSize > mVisibleDotCount) {
                    // At 0 the first window is exactly full, so there is no dot to the left to
                    // hide.
                    if (firstVisibleImageIndex == 0) {
                        mImageList.get(firstVisibleImageIndex).animate().scaleX(mMinScaleFactor).scaleY(mMinScaleFactor).setDuration(300).start();
                        showDot(mFrameLayoutList.get(firstVisibleImageIndex));
                    } else {
                        mImageList.get(firstVisibleImageIndex).animate().scaleX(mMinScaleFactor).scaleY(mMinScaleFactor).setDuration(300).start();
                        showDot(mFrameLayoutList.get(firstVisibleImageIndex));
                        ImageView oldImage = mImageList.get(firstVisibleImageIndex - 1);
                        oldImage.animate().scaleX(0).scaleY(0).setDuration(300).start();
                        hideDot(mFrameLayoutList.get(firstVisibleImageIndex - 1));
                    }
                    // The dot after the selection appears at minimum scale to hint at more pages,
                    // except on the last page.
                    if (mCurrentSelectedIndex < (mPagerSize - 1)) {
                        mImageList.get(mCurrentSelectedIndex + 1).animate().scaleX(mMinScaleFactor).scaleY(mMinScaleFactor).setDuration(300).start();
                        showDot(mFrameLayoutList.get(mCurrentSelectedIndex + 1));
                    }
                }
            } else if (mPagerSize > mVisibleDotCount) {
                // Navigating back
                int shownSmallImage = newIndex - mVisibleDotCount + 2;
                // For example, with 10 pages and 6 visible, going from 6 to 5 gives
                // shownSmallImage 1. Dot 2 returns to scale 1 and dot 1 becomes the small left
                // edge. Then 5 + 2 = 7 passes the check below, so dot 8 collapses and dot 7
                // becomes the small right edge.
                if (mCurrentSelectedIndex != shownSmallImage) {
                    // This means the index is at least 0; for early selections both indices are
                    // negative and the left edge is left alone.
                    if ((shownSmallImage + 1) > -1) {
                        ImageView regularImage = mImageList.get(shownSmallImage + 1);
                        regularImage.animate().scaleX(1).scaleY(1).setDuration(300).start();
                        showDot(mFrameLayoutList.get(shownSmallImage + 1));
                    }
                    if (shownSmallImage > -1) {
                        ImageView smallImage = mImageList.get(shownSmallImage);
                        smallImage.animate().scaleX(mMinScaleFactor).scaleY(mMinScaleFactor).setDuration(300).start();
                        showDot(mFrameLayoutList.get(shownSmallImage));
                    }
                }
                // Applies only when at least two dots follow the selection and the right edge lies
                // beyond the first window.
                if ((mCurrentSelectedIndex + 2) < mPagerSize && (mCurrentSelectedIndex + 2) >= (mVisibleDotCount - 1)) {

                    if ((mCurrentSelectedIndex + 3) < mPagerSize) {
                        mImageList.get(mCurrentSelectedIndex + 3).animate().scaleX(0).scaleY(0).setDuration(300).start();
                        hideDot(mFrameLayoutList.get(mCurrentSelectedIndex + 3));
                    }
                    mImageList.get(mCurrentSelectedIndex + 2).animate().scaleX(mMinScaleFactor).scaleY(mMinScaleFactor).setDuration(300).start();
                    showDot(mFrameLayoutList.get(mCurrentSelectedIndex + 2));
                }
            }

        } else {
            // Same index: the dot dips to scale 1, then grows back to the selected scale, 150 ms
            // each way.
            final ImageView viewSelected = mImageList.get(mPreviousSelectedIndex);

            viewSelected.animate().scaleX((float) 1).scaleY((float) 1).setDuration(150).withEndAction(new Runnable() {
                @Override
                public void run() {
                    viewSelected.animate().scaleX(mSelectedScaleFactor).scaleY(mSelectedScaleFactor).setDuration(150).start();
                    showDot(mFrameLayoutList.get(mPreviousSelectedIndex));
                }
            }).start();
        }
    }

    private FrameLayout generateDotLayout(int indexToCreate) {
        FrameLayout frameLayout = new FrameLayout(getContext());
        ImageView imageView = generateDot(indexToCreate);
        frameLayout.addView(imageView);
        mImageList.add(imageView);

        // The frame is the dot size times the selected scale, so a fully enlarged dot fits, e.g.
        // 10 px at 1.6 gives 16 px. Dots from index mVisibleDotCount onward start with zero width
        // and margin, already hidden.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(indexToCreate > (mVisibleDotCount - 1) ? 0 : (int) (mDotSize * mSelectedScaleFactor), (int) (mDotSize * mSelectedScaleFactor));
        layoutParams.setMargins(indexToCreate > (mVisibleDotCount - 1) ? 0 : mMarginSize, 0, 0, 0);
        frameLayout.setLayoutParams(layoutParams);

        mFrameLayoutList.add(frameLayout);

        // If the indicator already has layout params, resetting WRAP_CONTENT makes it
        // re-measure.
        ViewGroup.LayoutParams mainLayoutParams = getLayoutParams();
        // Resetting the width to WRAP_CONTENT makes the indicator re-measure after each new dot.
        if (mainLayoutParams != null) {
            mainLayoutParams.width = LayoutParams.WRAP_CONTENT;
            setLayoutParams(mainLayoutParams);
        }

        return frameLayout;
    }

    private void hideDot(final FrameLayout frameLayout) {
        final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) frameLayout.getLayoutParams();

        // A width at or below zero means the dot is already hidden, so no animation starts.
        if (frameLayout.getLayoutParams().width <= 0) {
            return;
        }

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                layoutParams.leftMargin = (int) ((0) * interpolatedTime);
                layoutParams.width = (int) ((0) * interpolatedTime);

                frameLayout.setLayoutParams(layoutParams);
            }
        };

        a.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Resetting to WRAP_CONTENT makes the row re-measure to the new total dot width.
                ViewGroup.LayoutParams mainLayoutParams = getLayoutParams();
                mainLayoutParams.width = LayoutParams.WRAP_CONTENT;
                setLayoutParams(mainLayoutParams);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        a.setDuration(500);
        frameLayout.startAnimation(a);
    }

    private void showDot(final FrameLayout frameLayout) {

        final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) frameLayout.getLayoutParams();

        // Only a frame whose width is exactly 0 gets expanded; frames that are already showing are
        // left as they are.
        if (layoutParams.width != 0) {
            return;
        }

        final int newLeftMargin = mMarginSize;
        final int newWidth = (int) (mDotSize * mSelectedScaleFactor);

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {

                // Width and margin grow linearly with the interpolated time, from 0 up to the full
                // frame size and mMarginSize.
                layoutParams.leftMargin = (int) ((newLeftMargin) * interpolatedTime);
                layoutParams.width = (int) ((newWidth) * interpolatedTime);

                frameLayout.setLayoutParams(layoutParams);
            }
        };

        a.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                frameLayout.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ViewGroup.LayoutParams mainLayoutParams = getLayoutParams();
                mainLayoutParams.width = LayoutParams.WRAP_CONTENT;
                setLayoutParams(mainLayoutParams);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        a.setDuration(500);
        frameLayout.startAnimation(a);
    }

    private ImageView generateDot(int indexToCreate) {
        ImageView imageView = new ImageView(getContext());

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mDotSize, mDotSize);
        params.gravity = Gravity.CENTER;
        imageView.setLayoutParams(params);

        // Reached only from setPagerSize, where mCurrentSelectedIndex is 0, so dot 0 starts with
        // the selected drawable.
        if (indexToCreate == mCurrentSelectedIndex) {
            imageView.setImageDrawable(mSelectedDotDrawable);
        } else {
            imageView.setImageDrawable(mUnselectedDotDrawable);
        }

        // With more pages than the window, the last slot starts at minimum scale and later dots at
        // scale 0. Zero-duration animations apply these scales at once.
        if (mPagerSize > mVisibleDotCount) {
            if (indexToCreate == mVisibleDotCount - 1) {
                imageView.animate().scaleX(mMinScaleFactor).scaleY(mMinScaleFactor).setDuration(0).start();
            } else if (indexToCreate > (mVisibleDotCount - 1)) {
                imageView.animate().scaleX(0).scaleY(0).setDuration(0).start();
            }
        }

        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return imageView;
    }

    private void initDot() {
        removeAllViews();

        // mutate gives this indicator its own drawable state, so setColor does not recolour other
        // users of the resource; the resource must be a GradientDrawable for the cast.
        mSelectedDotDrawable = ContextCompat.getDrawable(getContext(), R.drawable.selected_circle).mutate();
        ((GradientDrawable) mSelectedDotDrawable).setColor(mSelectedColor);

        mUnselectedDotDrawable = ContextCompat.getDrawable(getContext(), R.drawable.unselected_circle).mutate();
        ((GradientDrawable) mUnselectedDotDrawable).setColor(mUnselectedColor);
    }

    /**
     * Only stored; existing frames keep their sizes until setPagerSize rebuilds them, since
     * invalidate only redraws.
     */
    public void setDotSize(int mDotSize) {
        this.mDotSize = mDotSize;
        invalidate();
    }

    public void setDotMarginSize(int mMarginSize) {
        this.mMarginSize = mMarginSize;
        invalidate();
    }

    /**
     * Existing dots keep their window layout until setPagerSize regenerates them with the new
     * count.
     */
    public void setVisibleDotCount(int mVisibleDotCount) {
        this.mVisibleDotCount = mVisibleDotCount;
        invalidate();
    }

    /**
     * A new drawable reaches a dot only when setSelectedIndex or setPagerSize next assigns that
     * dot's image.
     */
    public void setSelectedColor(int mSelectedColor) {
        this.mSelectedColor = mSelectedColor;
        initDot();
    }

    public void setUnselectedColor(int mUnselectedColor) {
        this.mUnselectedColor = mUnselectedColor;
        initDot();
    }
}
