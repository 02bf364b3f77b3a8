/*
 * Linear layout manager that differs from the stock one only by enabling predictive item
 * animations; its constructors pass straight through.
 */
package com.obvara.android.apps.view.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

public class AnimatedLinearLayoutManager extends LinearLayoutManager {
    public AnimatedLinearLayoutManager(Context context) {
        super(context);
    }

    public AnimatedLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public AnimatedLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        // Returning true makes RecyclerView run a pre-layout pass, so adds, removes and moves
        // animate from their old positions.
        return true;
    }
}
