// Stand-in for the StartApp SDK (no ad service can be had here): a banner is a plain view of
// banner height in one solid colour with the word "Ad"; showing it always succeeds.
package com.startapp.android.publish.banner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class Banner extends TextView {
    private BannerListener listener;

    public Banner(Context context) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.rgb(0, 150, 136));
        setTextColor(Color.WHITE);
        setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
    }

    public void setBannerListener(BannerListener listener) {
        this.listener = listener;
    }

    // The listener is read when the post runs, so one set right after showBanner hears the result.
    public void showBanner() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onReceiveAd(Banner.this);
            }
        });
    }
}
