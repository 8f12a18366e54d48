/*
 * Wraps Facebook Audience Network ads. ShowBanner adds a BANNER_HEIGHT_50 banner to the container
 * and starts loading it. InitFullAd creates the interstitial with a listener that clears IsLoading
 * and reports load success or error. Subclasses supply all four result callbacks. Destroy releases
 * both ads and resets IsLoading, so InitFullAd has to run again before another full ad can load.
 */
package com.eltetix.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.eltetix.lib.Utils;

public abstract class FacebookHelper extends AbsAdsHelper {

    AdView Banner = null;
    InterstitialAd FullAd;

    public FacebookHelper(Activity AppActivity) {

        super(AppActivity, "## FACEBOOK");
    }

    @Override
    public void ShowBanner(final ViewGroup AdsLayout, ViewGroup.LayoutParams LayoutParams) {
        Log("ShowBanner");
        // Stored for RemoveBanner, which detaches the banner from this container.
        this.AdsLayout = AdsLayout;
        Banner = new AdView(AppActivity.getApplicationContext(), Utils.Facebook.BannerId, AdSize.BANNER_HEIGHT_50);

        // With null LayoutParams, addView falls back to the container's default layout parameters.
        if(LayoutParams != null){
            AdsLayout.addView(Banner, LayoutParams);
        }else{
            AdsLayout.addView(Banner);
        }

        // The listener below is set after the load starts. A load error is logged with the SDK
        // message before OnBannerError is called.
        Banner.loadAd();

        Banner.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                Log("Banner Error Message " + error.getErrorMessage());
                OnBannerError();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                OnBannerSuccess();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }
        });
    }

    @Override
    public void RemoveBanner() {
        Log("RemoveBanner");

        if(Banner == null){
            Log("RemoveBanner error", true);
            return;
        }

        // The banner is detached and destroyed, and nulling the field lets a later Destroy skip
        // it.
        AdsLayout.removeView(Banner);
        Banner.destroy();

        Banner = null;
    }

    @Override
    public void InitFullAd() {
        Log("InitFullAd");

        FullAd = new InterstitialAd(AppActivity.getApplicationContext(), Utils.Facebook.InterstitialId);
        FullAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError error) {
                Log("Full Error Message " + error.getErrorMessage());
                // Both outcomes clear IsLoading, so that LoadFullAd will start the next request.
                IsLoading = false;
                OnFullAdError();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                IsLoading = false;
                OnFullAdSuccess();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }
        });
    }

    @Override
    public boolean IsAdLoaded() {
        // False while FullAd is null, before InitFullAd or after Destroy.
        return FullAd != null && FullAd.isAdLoaded();
    }

    @Override
    public abstract void OnFullAdSuccess();

    @Override
    public abstract void OnFullAdError();

    @Override
    public abstract void OnBannerSuccess();

    @Override
    public abstract void OnBannerError();

    @Override
    public void LoadFullAd() {
        if(FullAd == null){
            Log(" LoadFullAd error", true);
            return;
        }

        // Skips the request while one is pending. The flag is cleared only by onError or
        // onAdLoaded in the InitFullAd listener, or by Destroy.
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
                // The result is the SDK's own show return value, so false can come back even for a
                // loaded ad.
                Result = FullAd.show();
            }
            Log("ShowFullAd Result: " + Result);
        }

        return Result;
    }

    @Override
    public void Destroy() {
        Log("Destroy");

        if(Banner != null){
            Banner.destroy();
        }
        if(FullAd != null){
            FullAd.destroy();
        }

        FullAd = null;
        // Reset so that, after a fresh InitFullAd, a load can start straight away even if a
        // request was pending when Destroy ran.
        IsLoading = false;
    }
}
