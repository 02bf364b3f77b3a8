package com.obvara.android.apps;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a screen's news list (its NewsFragment's RecyclerView) row by row, scrolling each row
 * into view as a reader does.
 */
final class NewsRows {

    private NewsRows() {
    }

    /**
     * Each row's text: a card's title, a heading's title, the archive row's label; "" for other
     * rows (adverts). No list, or one without an adapter, has no rows.
     */
    static List<String> rows(Activity activity) {
        RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.recycler_news);
        List<String> rows = new ArrayList<>();
        for (int i = 0; recycler != null && recycler.getAdapter() != null && i < recycler.getAdapter().getItemCount(); i++) {
            View row = row(activity, i);
            TextView title = (TextView) row.findViewById(R.id.item_news_title);
            if (title == null) {
                title = (TextView) row.findViewById(R.id.news_heading_title);
            }
            if (title == null && row instanceof TextView) {
                title = (TextView) row;
            }
            rows.add(title != null ? title.getText().toString() : "");
        }
        return rows;
    }

    /**
     * The row at the position, scrolled into view.
     */
    static View row(Activity activity, int position) {
        RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.recycler_news);
        recycler.scrollToPosition(position);
        recycler.measure(View.MeasureSpec.makeMeasureSpec(recycler.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(recycler.getHeight(), View.MeasureSpec.EXACTLY));
        recycler.layout(recycler.getLeft(), recycler.getTop(), recycler.getRight(), recycler.getBottom());
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Clicks the first text of the list that reads exactly so, scrolling down to it.
     */
    static void click(Activity activity, String text) {
        RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.recycler_news);
        for (int i = 0; i < recycler.getAdapter().getItemCount(); i++) {
            TextView found = TestSupport.findText(row(activity, i), text);
            if (found != null) {
                TestSupport.clickWithParents(found);
                return;
            }
        }
        throw new AssertionError("no \"" + text + "\" in the list");
    }
}
