/*
 * Gallery header bar built from the gallery_header layout, with close, fullscreen and left/right
 * arrow buttons plus a "current / total" page indicator. Construction reads optional XML
 * attributes for button images and for close/fullscreen visibility, then wires each button to a
 * private click listener. Those listeners forward to whichever callback interfaces the host has
 * set, so a host registers its callbacks and calls setPage whenever the shown page changes.
 */
package com.obvara.android.apps.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvara.android.apps.R;

public class GalleryHeaderLayout extends RelativeLayout {

    /**
     * References into the inflated gallery_header layout, filled once by init and then used by
     * setPage and the click wiring.
     */
    private ImageView mLeftArrowImgReference, mRightArrowImgReference, mCloseImgReference, mFullscreeenImgReference;
    private TextView mPageIndicatorTextViewReferenceCursor, mPageIndicatorTextViewReferenceTotal;

    /**
     * Host callbacks; each may be null, and a click on its button is then ignored.
     */
    private OnArrowClickListener mOnArrowClickCallback;
    private OnCloseClickListener mOnCloseClickCallback;
    private OnFullscreenClickListener mOnFullscreenClickCallback;

    public GalleryHeaderLayout(Context context) {
        super(context);
        // A view built in code has no attributes, so init keeps every default: both buttons
        // visible and the images set in the layout file.
        init(context, null);
    }

    public GalleryHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public GalleryHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    protected void init(Context context, AttributeSet attrs) {
        // A value of -1 marks "no attribute given". Only ids above zero replace the layout's
        // drawable, and visibility defaults to true when its attribute is missing.
        int closeImgRes = -1;
        int fullscreenImgRes = -1;
        int leftArrowImgRes = -1;
        int rightArrowImgRes = -1;
        boolean isCloseVisible = true;
        boolean isFullscreenVisible = true;

        if (attrs != null) {
            // The typed array must be recycled, which is why the reads sit in try/finally: it is
            // released even if a read throws.
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.GalleryHeaderLayout, 0, 0);
            try {
                // indices into R.styleable.GalleryHeaderLayout
                isCloseVisible = a.getBoolean(1, true);
                isFullscreenVisible = a.getBoolean(3, true);
                closeImgRes = a.getResourceId(0, -1);
                fullscreenImgRes = a.getResourceId(2, -1);
                leftArrowImgRes = a.getResourceId(4, -1);
                rightArrowImgRes = a.getResourceId(5, -1);
            } finally {
                a.recycle();
            }
        }

        // Inflating with this as the root attaches the layout's views to this RelativeLayout, so v
        // is this view and findViewById searches the new children.
        View v = inflate(getContext(), R.layout.gallery_header, this);
        mCloseImgReference = v.findViewById(R.id.gallery_header_close);
        mFullscreeenImgReference = v.findViewById(R.id.gallery_header_fullscreen);
        mLeftArrowImgReference = v.findViewById(R.id.gallery_header_page_left);
        mRightArrowImgReference = v.findViewById(R.id.gallery_header_page_right);
        mPageIndicatorTextViewReferenceCursor = v.findViewById(R.id.gallery_header_pageindicator_cursor);
        mPageIndicatorTextViewReferenceTotal = v.findViewById(R.id.gallery_header_pageindicator_total);

        // Hidden buttons use INVISIBLE rather than GONE, so they keep their space and the rest of
        // the header does not shift.
        if(isCloseVisible)
            mCloseImgReference.setVisibility(View.VISIBLE);
        else
            mCloseImgReference.setVisibility(View.INVISIBLE);

        if(closeImgRes > 0) {
            mCloseImgReference.setImageResource(closeImgRes);
        }

        if(isFullscreenVisible)
            mFullscreeenImgReference.setVisibility(View.VISIBLE);
        else
            mFullscreeenImgReference.setVisibility(View.INVISIBLE);

        if(fullscreenImgRes > 0)
            mFullscreeenImgReference.setImageResource(fullscreenImgRes);

        if(leftArrowImgRes > 0)
            mLeftArrowImgReference.setImageResource(leftArrowImgRes);

        if(rightArrowImgRes > 0)
            mRightArrowImgReference.setImageResource(rightArrowImgRes);

        // These listener fields are set by field initializers, which run after super() returns and
        // before the constructor calls init, so they are already non-null here.
        mRightArrowImgReference.setOnClickListener(onRightArrowClick);
        mLeftArrowImgReference.setOnClickListener(onLeftArrowClick);
        mCloseImgReference.setOnClickListener(onCloseClick);
        mFullscreeenImgReference.setOnClickListener(onFullscreenClick);
    }

    public void setPage(int currentPage, int totalAdapterCount) {
        // currentPage is zero-based but shown one-based: setPage(2, 12) shows "3" next to "12".
        String mCurrentPage = Integer.toString(currentPage + 1);
        String mTotalPages = Integer.toString(totalAdapterCount);

        mPageIndicatorTextViewReferenceCursor.setText(mCurrentPage);
        mPageIndicatorTextViewReferenceTotal.setText(mTotalPages);
        // measure(0,0) passes UNSPECIFIED specs and yields the total's natural text width. Using
        // it as the cursor's minimum width keeps "3" as wide as "12", so the indicator does not
        // jump when the digit count changes.
        mPageIndicatorTextViewReferenceTotal.measure(0,0);
        mPageIndicatorTextViewReferenceCursor.setMinWidth(mPageIndicatorTextViewReferenceTotal.getMeasuredWidth());
    }

    public void setOnArrowClickListener(OnArrowClickListener onArrowClickListener) {
        mOnArrowClickCallback = onArrowClickListener;
    }

    public void setOnCloseClickListener(OnCloseClickListener onCloseClickListener) {
        mOnCloseClickCallback = onCloseClickListener;
    }

    public void setOnFullscreenClickListener(OnFullscreenClickListener callback) {
        mOnFullscreenClickCallback = callback;
    }

    public interface OnArrowClickListener {

        /**
         * These are the values passed to onArrowClicked: +1 for the right arrow and -1 for the
         * left, so a host can add the direction to its current page index.
         */
        int DIRECTION_RIGHT = 1;
        int DIRECTION_LEFT = -1;

        void onArrowClicked(int direction);
    }

    public interface OnCloseClickListener {
        void onClose();
    }

    public interface OnFullscreenClickListener {
        void onFullscreeen();
    }

    private View.OnClickListener onRightArrowClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The null check lets the arrows be clicked safely before any listener has been set.
            if(mOnArrowClickCallback != null)
                mOnArrowClickCallback.onArrowClicked(OnArrowClickListener.DIRECTION_RIGHT);
        }
    };

    private View.OnClickListener onLeftArrowClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(mOnArrowClickCallback != null)
                mOnArrowClickCallback.onArrowClicked(OnArrowClickListener.DIRECTION_LEFT);
        }
    };

    private View.OnClickListener onCloseClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(mOnCloseClickCallback != null)
                mOnCloseClickCallback.onClose();
        }
    };

    private View.OnClickListener onFullscreenClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(mOnFullscreenClickCallback != null)
                mOnFullscreenClickCallback.onFullscreeen();
        }
    };

}
