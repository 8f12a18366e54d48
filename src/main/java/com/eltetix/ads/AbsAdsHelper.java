/*
 * Shared base for ad-network wrappers. Subclasses implement the banner and full-screen ad calls
 * and their result callbacks. The base holds the host activity, a log tag and the banner
 * container, and it prints log messages only when LogEnable is true.
 */
package com.eltetix.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.eltetix.lib.Debug;

public abstract class AbsAdsHelper {

    Activity AppActivity;
    String   ClassName;
    ViewGroup AdsLayout;

    public boolean LogEnable = false;
    /**
     * Subclasses set this when a full-ad load starts and clear it in their load callbacks, so that
     * LoadFullAd skips a second request until the first one reports back.
     */
    public boolean IsLoading;

    public AbsAdsHelper(Activity AppActivity, String ClassName) {
        this.ClassName = ClassName;
        this.AppActivity = AppActivity;

        // Field initializers have already run, so LogEnable is still false here and this Init
        // message is never printed.
        Log("Init");
    }

    //Ads
    public abstract void ShowBanner(ViewGroup AdsLayout, ViewGroup.LayoutParams LayoutParams);
    public abstract void RemoveBanner();
    public abstract void InitFullAd();
    public abstract boolean IsAdLoaded();
    public abstract void LoadFullAd();
    public abstract boolean ShowFullAd();

    ///Event handle
    public abstract void OnBannerSuccess();

    public abstract void OnBannerError();

    public abstract void OnFullAdSuccess();

    public abstract void OnFullAdError();

    //Other
    public void Log(String Message, boolean IsError)
    {
        if(LogEnable){
            Debug.Log(ClassName + ": " + Message, IsError);
        }
    }

    public void Log(String Message)
    {
        Log(Message, false);
    }

    public void Resume()
    {

    }

    public void Pause()
    {

    }

    public void Destroy()
    {
        Log("Destroy");
    }

}
