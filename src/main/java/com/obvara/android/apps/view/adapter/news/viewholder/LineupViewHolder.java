/*
 * Shows the fixed lineup entry row. Its only behaviour is that a tap anywhere on the row is
 * forwarded to the listener passed at bind time.
 */
package com.obvara.android.apps.view.adapter.news.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvara.android.apps.R;

public class LineupViewHolder extends RecyclerView.ViewHolder {

    public LineupViewHolder(ViewGroup parent, Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.lineup_home_item, parent, false));
    }

    /**
     * Each bind replaces the row's click handler. The listener is called without a null check, so
     * it must be non-null by the time the row is tapped.
     */
    public void onBind(final ILineUpListener listener) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onLineUpButtonClick();
            }
        });
    }

    public interface ILineUpListener {
        void onLineUpButtonClick();
    }

}
