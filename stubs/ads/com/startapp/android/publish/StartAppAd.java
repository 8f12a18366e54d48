// Stand-in for the StartApp SDK (no ad service can be had here): a load always succeeds, and the
// ad counts as ready until showAd(), which shows nothing.
package com.startapp.android.publish;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class StartAppAd extends Ad {
    private boolean ready;

    public StartAppAd(Context context) { }

    public void loadAd(final AdEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                listener.onReceiveAd(StartAppAd.this);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Never calls the listener; StartApp reports adDisplayed and adHidden.
     */
    public void showAd(AdDisplayListener listener) {
        ready = false;
    }

    public void onResume() { }

    public void onPause() { }
}
