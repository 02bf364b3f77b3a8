/*
 * Shows the archive button row, with the holder acting as its own click handler. onBind stores the
 * listener and registers the holder on the row, and onClick forwards the tap to whichever listener
 * was stored last.
 */
package com.obvara.android.apps.view.adapter.news.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvara.android.apps.R;
import com.obvara.android.apps.view.news.NewsFragment;

public class NewsArchiveButtonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private NewsFragment.OnNewsArchiveClickListener mListener;

    @Override
    public void onClick(View v) {
        // This reads the listener stored by onBind, so onBind must have run before the row can be
        // tapped.
        mListener.onArchiveButtonClick();
    }

    private Context mContext;

    public NewsArchiveButtonViewHolder(ViewGroup parent, Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.archive_button, parent, false));

        mContext = context;
    }

    public void onBind(final NewsFragment.OnNewsArchiveClickListener listener) {

        mListener = listener;

        // Because the holder itself is the handler, rebinding only swaps the stored listener while
        // the registered handler stays the same object.
        itemView.setOnClickListener(this);
    }
}
