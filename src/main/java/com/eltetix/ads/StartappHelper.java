/*
 * Wraps StartApp ads. The constructor initialises the SDK when ads are enabled and an id is set.
 * ShowBanner creates a banner, starts it and adds it to the container. InitFullAd only creates the
 * full ad, and load results come through a listener passed to each LoadFullAd call. That listener
 * clears IsLoading and calls OnFullAdSuccess or OnFullAdError. Resume and Pause forward lifecycle
 * calls to the full ad, not the banner.
 */
package com.eltetix.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.eltetix.lib.Utils;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdDisplayListener;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.banner.Banner;
import com.startapp.android.publish.banner.BannerListener;

public abstract class StartappHelper extends AbsAdsHelper {

    /**
     * The field shares its type's name, so Banner means the field where a variable is expected and
     * the type in new Banner(...).
     */
    Banner Banner = null;
    StartAppAd FullAd = null;

    public StartappHelper(Activity AppActivity) {
        super(AppActivity, "## STARTAPP");

        // SDK init is skipped when ads are turned off or Utils.Startapp.BannerId is empty, and
        // that same id is what gets passed to init.
        if(Utils.AdsEnable && Utils.Startapp.BannerId.length() > 0){
            StartAppSDK.init(AppActivity, Utils.Startapp.BannerId, false);
        }
    }

    @Override
    public void ShowBanner(final ViewGroup AdsLayout, ViewGroup.LayoutParams LayoutParams) {
        Log("ShowBanner");
        this.AdsLayout = AdsLayout;

        // The banner is built on the application context. showBanner runs before the listener is
        // attached and before the view joins the layout.
        Banner = new Banner(AppActivity.getApplicationContext());
        Banner.showBanner();
        Banner.setBannerListener(new BannerListener() {
            @Override
            public void onReceiveAd(View view) {
                OnBannerSuccess();
            }

            @Override
            public void onFailedToReceiveAd(View view) {
                OnBannerError();
            }

            @Override
            public void onClick(View view) {

            }
        });
        if(LayoutParams != null){
            AdsLayout.addView(Banner, LayoutParams);
        }else{
            AdsLayout.addView(Banner);
        }
    }

    @Override
    public void RemoveBanner() {
        Log("RemoveBanner");

        if(Banner == null){
            Log("RemoveBanner error", true);
            return;
        }

        // The banner is only detached from the container. Clearing the field afterwards makes a
        // second call log an error.
        AdsLayout.removeView(Banner);

        Banner = null;
    }

    @Override
    public void InitFullAd() {
        Log("InitFullAd");
        // Nothing is loaded here, because LoadFullAd supplies a load listener with each request.
        FullAd = new StartAppAd(AppActivity);
    }

    @Override
    public boolean IsAdLoaded() {
        return FullAd.isReady();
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
            Log("LoadFullAd error", true);
            return;
        }

        if(IsLoading){
            Log("Ad is loading => cancel load", true);
            return;
        }

        IsLoading = true;
        // A new listener is passed with each request, and both of its outcomes clear IsLoading so
        // that later calls are not skipped.
        FullAd.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                IsLoading = false;
                OnFullAdSuccess();
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
                IsLoading = false;
                OnFullAdError();
            }
        });
    }

    @Override
    public boolean ShowFullAd() {
        boolean Result = false;
        if(FullAd == null){
            Log("ShowFullAd error", true);
        }else{
            if(IsAdLoaded()){
                // The display listener ignores every event, so Result shows only that the ad was
                // ready when showAd was called.
                FullAd.showAd(new AdDisplayListener() {
                    @Override
                    public void adHidden(Ad ad) {

                    }

                    @Override
                    public void adDisplayed(Ad ad) {

                    }

                    @Override
                    public void adClicked(Ad ad) {

                    }

                    @Override
                    public void adNotDisplayed(Ad ad) {

                    }

                });
                Result = true;
            }
            Log("ShowFullAd Result: " + Result);
        }
        return Result;
    }

    @Override
    public void Resume() {
        // A null FullAd, before InitFullAd or after Destroy, is skipped.
        if(FullAd != null){
            FullAd.onResume();
        }
    }

    @Override
    public void Pause() {
        if(FullAd != null){
            FullAd.onPause();
        }
    }

    @Override
    public void Destroy() {
        super.Destroy();
        // Dropping the reference makes LoadFullAd and ShowFullAd log errors until InitFullAd runs
        // again.
        FullAd = null;
    }
}
