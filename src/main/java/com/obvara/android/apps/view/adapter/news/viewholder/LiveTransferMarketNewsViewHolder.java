/*
 * Binds one live transfer market entry. It shows the time, the team name, the news text converted
 * through a helper, and an optional coloured tag card, and it adds a row click that reports the
 * entry. The card's background colour is read once at construction. That colour is the fallback
 * for tagged entries that carry no tag colour, so a recycled holder does not keep the colour of an
 * earlier tag.
 */
package com.obvara.android.apps.view.adapter.news.viewholder;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvara.android.apps.R;
import com.obvara.android.apps.model.modelview.news.LiveTransferMarketModelView;
import com.obvara.android.apps.util.Utils;

public class LiveTransferMarketNewsViewHolder extends RecyclerView.ViewHolder {

    private TextView mNewsTime;
    private TextView mNewsTeamName;
    private TextView mNewsText;

    private CardView mNewsTypeCardView;
    private TextView mNewsTypeLabel;
    private ColorStateList mDefaultTagColor;

    public LiveTransferMarketNewsViewHolder(ViewGroup parent, Context context) {

        super(LayoutInflater.from(context)
                .inflate(R.layout.item_live_transfer_market, parent, false));

        mNewsTime = (TextView) itemView.findViewById(R.id.live_transfer_market_time);
        mNewsTeamName = (TextView) itemView.findViewById(R.id.live_transfer_market_team_name);
        mNewsText = (TextView) itemView.findViewById(R.id.live_transfer_market_news_text);

        mNewsTypeCardView = (CardView) itemView.findViewById(R.id.card_view_inner);
        // This is read before any bind, so it holds the layout's own card colour rather than a
        // colour left by an earlier entry.
        mDefaultTagColor = mNewsTypeCardView.getCardBackgroundColor();
        mNewsTypeLabel = (TextView) itemView.findViewById(R.id.live_transfer_market_category_label);

    }


    public void onBind(final LiveTransferMarketModelView liveTransferMarket, final ILiveTransferMarketCallback callback) {
        mNewsTime.setText(liveTransferMarket.getNewsTime());
        mNewsTeamName.setText(liveTransferMarket.getNewsTeamName());
        // Unlike the time and team name, the news text is passed through
        // Utils.getHtmlSpannedFromString before being set.
        mNewsText.setText(Utils.getHtmlSpannedFromString(liveTransferMarket.getNewsText()));

        int newsTagColor = liveTransferMarket.getNewsTagColor();
        String newsTag = liveTransferMarket.getNewsTag();
        // The card is shown only for a non-empty tag, and its colour is chosen only in that branch
        // because a hidden card's colour is never seen.
        if (Utils.isNotEmpty(newsTag)) {
            mNewsTypeLabel.setText(newsTag);
            mNewsTypeCardView.setVisibility(View.VISIBLE);
            // A tag colour of -1 means none is given, and the card then shows the layout's
            // default background colour.
            if (newsTagColor != -1) {
                mNewsTypeCardView.setCardBackgroundColor(newsTagColor);
            } else {
                mNewsTypeCardView.setCardBackgroundColor(mDefaultTagColor);
            }
        } else {
            // Hiding the card here also covers a recycled holder that showed a tag for the
            // previous entry.
            mNewsTypeCardView.setVisibility(View.GONE);
        }

        // With a null callback no handler is set on this bind. When a handler is set, it captures
        // this entry, so a tap reports the row that is currently bound.
        if (callback != null) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onItemClick(liveTransferMarket);
                }
            });
        }
    }

    /**
     * Callback invoked when a live transfer market item is clicked.
     */
    public interface ILiveTransferMarketCallback {
        void onItemClick(LiveTransferMarketModelView liveTransferMarket);
    }
}
