/*
 * Wraps Google Mobile Ads. ShowBanner builds a smart-size banner, starts its load and adds it to
 * the given layout. InitFullAd creates the interstitial, and its listener clears IsLoading and
 * forwards the load outcome to the abstract OnFullAd callbacks. Resume, Pause and Destroy act only
 * on the banner, and ad unit ids are read from Utils.Admob.
 */
package com.eltetix.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.eltetix.lib.Utils;

/**
 * AdMob helper. InitFullAd must run before LoadFullAd or ShowFullAd, or the full ad is null.
 */
public abstract class AdmobHelper extends AbsAdsHelper {

    AdView Banner = null;
    InterstitialAd FullAd = null;

    public AdmobHelper(Activity AppActivity) {
        super(AppActivity, "## ADMOB");
    }

    @Override
    public void ShowBanner(final ViewGroup AdsLayout, ViewGroup.LayoutParams LayoutParams) {
        Log("ShowBanner");
        // Kept so that RemoveBanner can later detach the banner from this same container.
        this.AdsLayout = AdsLayout;

        Banner = new AdView(AppActivity.getApplicationContext());
        Banner.setAdUnitId(Utils.Admob.BannerId);
        Banner.setAdSize(AdSize.SMART_BANNER);

        AdRequest adRequest = new AdRequest.Builder().build();
        Banner.loadAd(adRequest);

        // The listener is set after loadAd has been called. A failure code is logged and then
        // passed on to OnBannerError, and a success goes to OnBannerSuccess.
        Banner.setAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Log("Banner Error Code " + errorCode);
                OnBannerError();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                OnBannerSuccess();
            }
        });

        // With null LayoutParams, addView falls back to the container's default layout parameters.
        if(LayoutParams != null){
            AdsLayout.addView(Banner, LayoutParams);
        }else{
            AdsLayout.addView(Banner);
        }
    }

    @Override
    public void RemoveBanner() {
        Log("RemoveBanner");

        // There is nothing to remove when ShowBanner never ran or the banner has already been
        // removed.
        if(Banner == null){
            Log("RemoveBanner error", true);
            return;
        }

        AdsLayout.removeView(Banner);
        Banner.destroy();

        // Clearing the field lets Resume, Pause and Destroy skip a banner that has already been
        // destroyed.
        Banner = null;
    }

    @Override
    public void InitFullAd() {
        Log("InitFullAd");

        FullAd = new InterstitialAd(AppActivity.getApplicationContext());
        FullAd.setAdUnitId(Utils.Admob.InterstitialId);
        FullAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // IsLoading is cleared on both load outcomes, so that the next LoadFullAd call is
                // accepted.
                IsLoading = false;
                OnFullAdSuccess();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                IsLoading = false;
                Log("Full Error Code " + errorCode);
                OnFullAdError();
            }
        });
    }

    @Override
    public boolean IsAdLoaded() {
        // False when InitFullAd has not run, as LoadFullAd and ShowFullAd treat a null FullAd.
        return FullAd != null && FullAd.isLoaded();
    }

    @Override
    public abstract void OnFullAdSuccess();

    @Override
    public abstract void OnFullAdError();

    @Override
    public void LoadFullAd() {
        if(FullAd == null){
            Log("LoadFullAd error", true);
            return;
        }

        // A load still in flight makes this call a no-op. The flag returns to false only from the
        // listener set in InitFullAd.
        if(IsLoading){
            Log("Ad is loading => cancel load", true);
            return;
        }

        IsLoading = true;
        AdRequest adRequest = new AdRequest.Builder().build();
        FullAd.loadAd(adRequest);
    }

    @Override
    public boolean ShowFullAd() {
        boolean Result = false;
        if(FullAd == null){
            Log("ShowFullAd error", true);
        }else{
            // An interstitial that has not finished loading is not shown, and the method then
            // returns false.
            if(IsAdLoaded()){
                FullAd.show();
                Result = true;
            }
            Log("ShowFullAd Result: " + Result);
        }
        return Result;
    }

    @Override
    public void Resume() {
        if(Banner != null){
            Banner.resume();
        }
    }

    @Override
    public void Pause() {
        if(Banner != null){
            Banner.pause();
        }
    }

    @Override
    public void Destroy() {
        Log("Destroy");

        // Only the banner is released here, and FullAd and IsLoading keep their current values.
        if(Banner != null){
            Banner.destroy();
        }
    }
}
