/*
 * Shows the my-news entry row and forwards a tap anywhere on it to the listener supplied at bind
 * time. The label view is looked up in the constructor, but onBind does not change it.
 */
package com.obvara.android.apps.view.adapter.news.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvara.android.apps.R;
import com.obvara.android.apps.view.widget.MyNewsHomeView;

public class MyNewsButtonViewHolder extends RecyclerView.ViewHolder {

    private Context mContext;
    private MyNewsHomeView text;

    public MyNewsButtonViewHolder(ViewGroup parent, Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.item_mynews, parent, false));

        mContext = context;

        text = (MyNewsHomeView) itemView.findViewById(R.id.my_news_label);
    }

    /**
     * Each bind installs a new click handler on the whole row. The listener is used without a null
     * check, so it must be non-null before the row can be tapped.
     */
    public void onBind(final IMyNewsListener listener) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMyNewsButtonClick();
            }
        });
    }

    public interface IMyNewsListener {
        void onMyNewsButtonClick();
    }
}
