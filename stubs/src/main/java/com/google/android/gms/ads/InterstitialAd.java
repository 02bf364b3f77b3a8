// Stands in for Google Mobile Ads' InterstitialAd: loads when a unit id is set, and show() opens a
// full-screen dialog labelled as an ad that calls onAdClosed when dismissed.
package com.google.android.gms.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class InterstitialAd {

    private final Context mContext;
    private String mAdUnitId;
    private AdListener mAdListener;
    private boolean mLoaded;

    public InterstitialAd(Context context) {
        mContext = context;
    }

    public String getAdUnitId() {
        return mAdUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public void loadAd(AdRequest request) {
        final boolean hasAdUnitId = !TextUtils.isEmpty(mAdUnitId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mLoaded = hasAdUnitId;
                if (mAdListener != null && mLoaded) {
                    mAdListener.onAdLoaded();
                } else if (mAdListener != null) {
                    mAdListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                }
            }
        });
    }

    /**
     * Shows the loaded ad once; a tap closes it. A dialog needs a live window, so nothing is shown
     * once the given activity is destroyed.
     */
    public void show() {
        if (!mLoaded || (mContext instanceof Activity && ((Activity) mContext).isDestroyed())) {
            return;
        }
        mLoaded = false;
        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView placeholder = new TextView(mContext);
        placeholder.setText("Ad\n\n(tocca per chiudere)");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setTextColor(Color.WHITE);
        placeholder.setBackgroundColor(Color.rgb(0x37, 0x47, 0x4F));
        placeholder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(placeholder);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (mAdListener != null) {
                    mAdListener.onAdClosed();
                }
            }
        });
        dialog.show();
    }
}
