/*
 * Holder for a pair of text buttons, results and standings, both tinted with the model's category
 * color; each button forwards its click with the bound model to the matching
 * IResultStandingListener method.
 */
package com.obvara.android.apps.view.adapter.news.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvara.android.apps.R;
import com.obvara.android.apps.model.modelview.news.ResultsStandingButtonModelView;

public class ResultsStandingButtonViewHolder extends RecyclerView.ViewHolder {

    private Context mContext;
    private TextView mResultText;
    private TextView mStandingText;

    public ResultsStandingButtonViewHolder(ViewGroup parent, Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.results_standings_item, parent, false));
        mContext = context;
        mResultText = (TextView) itemView.findViewById(R.id.results_btn);
        mStandingText = (TextView) itemView.findViewById(R.id.standings_btn);
    }

    /**
     * The callback must be non-null whenever a button can be tapped, because it is called without
     * a check inside each click handler rather than at bind time.
     */
    public void onBind(final ResultsStandingButtonModelView newsItemListModelView, final IResultStandingListener callback){
        mResultText.setTextColor(newsItemListModelView.getCategoryColor());
        mStandingText.setTextColor(newsItemListModelView.getCategoryColor());
        // Handlers are replaced on every bind, so after recycling each button reports the model
        // from the latest bind and never an earlier one.
        mResultText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onResultButtonClick(newsItemListModelView);
            }
        });
        mStandingText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onStandingButtonClick(newsItemListModelView);
            }
        });
    }

    public interface IResultStandingListener {
        void onResultButtonClick(ResultsStandingButtonModelView modelView);
        void onStandingButtonClick(ResultsStandingButtonModelView modelView);
    }
}
