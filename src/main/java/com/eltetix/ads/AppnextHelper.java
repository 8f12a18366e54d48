/*
 * Wraps the Appnext interstitial only, since the banner methods and banner callbacks here are
 * empty. InitFullAd creates the interstitial and wires its loaded and error callbacks. Each
 * callback clears IsLoading and then calls OnFullAdSuccess or OnFullAdError. LoadFullAd and
 * ShowFullAd act on that interstitial, so subclasses supply only the two full-ad callbacks.
 */
package com.eltetix.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.eltetix.lib.Utils;

public abstract class AppnextHelper extends AbsAdsHelper {

    Interstitial FullAd = null;

    public AppnextHelper(Activity AppActivity) {
        super(AppActivity, "## APPNEXT");
    }

    @Override
    public void ShowBanner(final ViewGroup AdsLayout, ViewGroup.LayoutParams LayoutParams) {

    }

    @Override
    public void RemoveBanner() {

    }

    @Override
    public void InitFullAd() {
        Log("InitFullAd");

        // The interstitial is built with the activity itself rather than the application context,
        // using the id from Utils.Appnext.
        FullAd = new Interstitial(AppActivity, Utils.Appnext.InterstitialId);
        FullAd.setOnAdLoadedCallback(new OnAdLoaded() {
            @Override
            public void adLoaded() {
                IsLoading = false;
                OnFullAdSuccess();
            }
        });

        FullAd.setOnAdErrorCallback(new OnAdError() {
            @Override
            public void adError(String error) {
                // The error text is dropped, and only the callback is invoked.
                IsLoading = false;
                OnFullAdError();
            }
        });
    }

    @Override
    public boolean IsAdLoaded() {
        return FullAd.isAdLoaded();
    }

    @Override
    public abstract void OnFullAdSuccess();

    @Override
    public abstract void OnFullAdError();

    @Override
    public void OnBannerSuccess() {

    }

    @Override
    public void OnBannerError() {

    }

    @Override
    public void LoadFullAd() {
        if(FullAd == null){
            Log("LoadFullAd error", true);
            return;
        }

        // Skips the request while an earlier loadAd has not yet reported back through either
        // callback.
        if(IsLoading){
            Log("Ad is loading => cancel load", true);
            return;
        }

        IsLoading = true;
        FullAd.loadAd();
    }

    @Override
    public boolean ShowFullAd() {
        boolean Result = false;
        if(FullAd == null){
            Log("ShowFullAd error", true);
        }else{
            if(IsAdLoaded()){
                FullAd.showAd();
                Result = true;
            }
            Log("ShowFullAd Result: " + Result);
        }
        return Result;
    }

    @Override
    public void Destroy() {
        super.Destroy();
        // After this, LoadFullAd and ShowFullAd log an error until InitFullAd runs again.
        FullAd = null;
    }
}
