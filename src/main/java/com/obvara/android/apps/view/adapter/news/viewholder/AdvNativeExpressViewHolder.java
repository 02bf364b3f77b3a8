/*
 * Shows a medium 300 by 250 native express ad as one news row, using the shared ad row layout. The
 * ad view is created and hidden in the constructor. The first onBind that gives it an ad unit id
 * configures it and requests an ad. A listener reveals the view when an ad loads, so rows with no
 * ad stay collapsed. The model overloads only extract the ad unit id and call onBind(String).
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
import com.google.android.gms.ads.NativeExpressAdView;

public class AdvNativeExpressViewHolder extends RecyclerView.ViewHolder {


    private NativeExpressAdView mNativeExpressAdView;
    private Context mContext;

    public AdvNativeExpressViewHolder(ViewGroup parent, Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.item_news_adv, parent, false));

        mContext = context;

        mNativeExpressAdView = new NativeExpressAdView(mContext);
        // 300 by 250 is this holder's fixed slot size; the large variant uses 300 by 600 in the
        // same layout.
        mNativeExpressAdView.setAdSize(new AdSize(300, 250));

        LinearLayout linearLayout = (LinearLayout) itemView;
        linearLayout.addView(mNativeExpressAdView);
        // Hiding the view here means the row shows nothing until onAdLoaded sets it visible.
        mNativeExpressAdView.setVisibility(View.GONE);

    }//constructor

    public void onBind(AdvModelView adv) {
        onBind(adv.getAdUnitId());
    }

    public void onBind(MatchCommentaryAdvModelView commentaryAdv) {
        onBind(commentaryAdv.getAdUnitId());
    }

    public void onBind(String adUnitId) {
        // This guards against configuring the view twice. Once an id is stored, later binds leave
        // the existing ad and listener untouched, even if a different id is passed.
        if (TextUtils.isEmpty(mNativeExpressAdView.getAdUnitId())) {
            mNativeExpressAdView.setAdUnitId(adUnitId);
            mNativeExpressAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    mNativeExpressAdView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                }
            });

            // For a null id no request is made and the view stays hidden. The stored id remains
            // empty, so a later bind can still configure and load.
            if (adUnitId != null) {
                mNativeExpressAdView.loadAd(AdvUtils.getAdRequest());
            }
        }
    }


}
