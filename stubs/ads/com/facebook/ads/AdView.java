// Stand-in for the Facebook Audience Network SDK (no ad service can be had here): a banner is a
// plain view of banner height in one solid colour with the word "Ad"; a load always succeeds.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView implements Ad {
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.rgb(66, 103, 178));
        setTextColor(Color.WHITE);
        setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    // The listener is read when the post runs, so one set right after loadAd hears the result.
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onAdLoaded(AdView.this);
            }
        });
    }

    /**
     * Does nothing here; the Audience Network destroy releases the loaded ad.
     */
    public void destroy() { }
}
