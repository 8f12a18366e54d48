// Stand-in for the AdMob SDK (no ad service can be had here): a banner is a plain view of banner
// height in one solid colour with the word "Ad"; a load always succeeds.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    private AdListener listener;

    public AdView(Context context) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.rgb(255, 193, 7));
        setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
    }

    /**
     * Ignored here; AdMob's loadAd throws unless the unit ID and size are set.
     */
    public void setAdUnitId(String adUnitId) { }

    public void setAdSize(AdSize adSize) { }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    // The listener is read when the post runs, so one set right after loadAd hears the result.
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onAdLoaded();
            }
        });
    }

    public void pause() { }

    public void resume() { }

    public void destroy() { }
}
