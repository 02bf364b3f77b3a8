/*
 * Shows a standard banner ad as one row of the news list. The constructor inflates the shared ad
 * row layout, adds a banner-sized ad view to it and hides that view. onBind can be reached
 * directly with an ad unit id or through either model overload. It stores the unit id, attaches a
 * listener and starts a load, and the ad view only becomes visible once a load succeeds.
 */
package com.obvara.android.apps.view.adapter.news.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obvara.android.apps.R;
import com.obvara.android.apps.model.modelview.match.MatchCommentaryAdvModelView;
import com.obvara.android.apps.model.modelview.news.AdvModelView;
import com.obvara.android.apps.util.AdvUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdvBannerViewHolder extends RecyclerView.ViewHolder {

    private Context mContext;
    private AdView mAdView;

    public AdvBannerViewHolder(ViewGroup parent, Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.item_news_adv, parent, false));

        mContext = context;

        mAdView = new AdView(mContext);
        mAdView.setAdSize(AdSize.BANNER);

        LinearLayout linearLayout = (LinearLayout) itemView;
        linearLayout.addView(mAdView);
        // The ad view stays hidden until an ad arrives, so an empty or failed slot takes no space
        // in the list.
        mAdView.setVisibility(View.GONE);
    }

    public void onBind(AdvModelView adv) {
        onBind(adv.getAdUnitId());
    }

    public void onBind(MatchCommentaryAdvModelView commentaryAdv) {
        onBind(commentaryAdv.getAdUnitId());
    }

    public void onBind(String adUnitId) {
        // TextUtils.isEmpty is true for a null or empty id, so setup and loading happen only on
        // the first bind. Later binds of a recycled holder keep the ad they already have and
        // ignore the passed id.
        if (TextUtils.isEmpty(mAdView.getAdUnitId())) {
            mAdView.setAdUnitId(adUnitId);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    mAdView.setVisibility(View.VISIBLE);
                }
            });

            // A null id is still stored and the listener still set, but no request is sent, so the
            // view stays hidden. Because the stored id is still empty, a later bind can try again
            // with a real id.
            if (adUnitId != null) {
                mAdView.loadAd(AdvUtils.getAdRequest());
            }
        }
    }
}
