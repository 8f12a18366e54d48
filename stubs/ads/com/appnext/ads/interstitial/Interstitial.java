// Stand-in for the Appnext SDK (no ad service can be had here): a load always succeeds, and the ad
// counts as loaded until showAd(), which shows nothing.
package com.appnext.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;

public class Interstitial {
    private OnAdLoaded onAdLoaded;
    private boolean loaded;

    public Interstitial(Context context, String placementId) { }

    public void setOnAdLoadedCallback(OnAdLoaded onAdLoaded) {
        this.onAdLoaded = onAdLoaded;
    }

    /**
     * Dropped here, so nothing is ever called; Appnext calls it when a load fails.
     */
    public void setOnAdErrorCallback(OnAdError onAdError) { }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (onAdLoaded != null)
                    onAdLoaded.adLoaded();
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void showAd() {
        loaded = false;
    }
}
