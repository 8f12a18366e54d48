// Stand-in for the AdMob SDK (no ad service can be had here): only the members AdmobHelper calls.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() { }

    public void onAdFailedToLoad(int errorCode) { }

    public void onAdOpened() { }

    public void onAdClosed() { }
}
