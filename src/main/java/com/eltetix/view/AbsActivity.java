/*
 * Base activity that rotates interstitial and banner ads across four ad helpers, using shared
 * static counters and indices kept in Utils. Setting the content view builds every helper and sets
 * up interstitials. Each fragment back-stack change then counts as one event, and reaching
 * Utils.MaxEvent starts a preload. LoadAds picks the helper whose interstitial index equals
 * Utils.InterstitialIndex, and ShowAds later shows from that same helper, resetting the event
 * count on success. Failure callbacks advance the current banner or interstitial index and retry,
 * so the helpers are tried in turn.
 */
package com.eltetix.view;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.eltetix.ads.AdmobHelper;
import com.eltetix.ads.AppnextHelper;
import com.eltetix.ads.FacebookHelper;
import com.eltetix.ads.StartappHelper;
import com.eltetix.lib.Debug;
import com.eltetix.lib.Utils;

public class AbsActivity extends AppCompatActivity {
    /**
     * True on API level 14 and above; Appnext interstitials are only set up, loaded or shown when
     * this is true.
     */
    public boolean IsNewAPI;
    // Ads
    int AdsLayoutId;
    /**
     * These stay null until setContentView runs, so LoadAds, ShowBanner and the lifecycle methods
     * below depend on it having been called first.
     */
    AdmobHelper AdmobAds;
    FacebookHelper FacebookAds;
    AppnextHelper AppnextAds;
    StartappHelper StartappAds;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IsNewAPI = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // InitFullAds must follow InitAds because it calls methods on the helper fields created
        // there.
        InitAds();
        InitFullAds();
        FragmentManager fm = getSupportFragmentManager();
        // Each change to the fragment back stack counts as one event, and reaching Utils.MaxEvent
        // preloads an interstitial so ShowAds has one ready. Only a successful ShowAds resets the
        // count, so every later change also calls LoadAds until then.
        fm.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                Utils.Event++;
                Debug.Log("#Event count " + Utils.Event + " Max Count " + Utils.MaxEvent);

                if (Utils.Event >= Utils.MaxEvent)
                    LoadAds();
            }
        });
    }

    protected void InitAds() {
        // Each helper's error callbacks advance the shared rotation index and retry, so the next
        // helper in order is tried instead of the failing one.
        AdmobAds = new AdmobHelper(this) {
            @Override
            public void OnFullAdSuccess() {
                Log("OnFullAdSuccess");
            }
            @Override
            public void OnFullAdError() {
                Log("OnFullAdError", true);
                ResetFullAdIndex();
                LoadAds();
            }
            @Override
            public void OnBannerSuccess() {
                Log("OnBannerSuccess");
            }
            @Override
            public void OnBannerError() {
                Log("OnBannerError", true);
                // The failed banner is removed before rotating, and the layout id saved by the
                // last ShowBanner call is reused for the next helper's banner.
                AdmobAds.RemoveBanner();
                ResetBannerIndex();
                AbsActivity.this.ShowBanner(AbsActivity.this.AdsLayoutId);
            }
        };
        FacebookAds = new FacebookHelper(this) {
            @Override
            public void OnFullAdSuccess() {
                Log("OnFullAdSuccess");
            }
            @Override
            public void OnFullAdError() {
                Log("OnFullAdError", true);
                ResetFullAdIndex();
                LoadAds();
            }
            @Override
            public void OnBannerSuccess() {
                Log("OnBannerSuccess");
            }
            @Override
            public void OnBannerError() {
                Log("OnBannerError", true);
                FacebookAds.RemoveBanner();
                ResetBannerIndex();
                AbsActivity.this.ShowBanner(AbsActivity.this.AdsLayoutId);
            }
        };
        StartappAds = new StartappHelper(this) {
            @Override
            public void OnFullAdSuccess() {
                Log("OnFullAdSuccess");
            }
            @Override
            public void OnFullAdError() {
                Log("OnFullAdError", true);
                ResetFullAdIndex();
                LoadAds();
            }
            @Override
            public void OnBannerSuccess() {
                Log("OnBannerSuccess");
            }
            @Override
            public void OnBannerError() {
                Log("OnBannerError", true);
                StartappAds.RemoveBanner();
                ResetBannerIndex();
                AbsActivity.this.ShowBanner(AbsActivity.this.AdsLayoutId);
            }
        };
        // No banner callbacks are overridden here, which matches ShowBanner having no Appnext
        // branch.
        AppnextAds = new AppnextHelper(this) {
            @Override
            public void OnFullAdSuccess() {
                Log("OnFullAdSuccess");
            }
            @Override
            public void OnFullAdError() {
                Log("OnFullAdError", true);
                ResetFullAdIndex();
                LoadAds();
            }
        };
        AdmobAds.LogEnable = true;
        AppnextAds.LogEnable = true;
        FacebookAds.LogEnable = true;
        StartappAds.LogEnable = true;
    }

    public void ShowBanner(int AdsLayoutId) {
        // A layout id of -1 means the screen has no banner slot. The id is kept in the field so
        // banner error callbacks can retry into the same layout.
        if (Utils.AdsEnable && AdsLayoutId != -1) {
            Debug.Log("Show Banner Index " + Utils.BannerIndex);
            this.AdsLayoutId = AdsLayoutId;
            RelativeLayout Layout = (RelativeLayout) findViewById(AdsLayoutId);
            RelativeLayout.LayoutParams AdViewParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            AdViewParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

            // Only the helper whose BannerIndex equals Utils.BannerIndex shows a banner. If none
            // matches, nothing is added and no error callback runs to rotate the index.
            if (Utils.Admob.BannerIndex == Utils.BannerIndex)
                AdmobAds.ShowBanner(Layout, AdViewParams);
            else if (Utils.Facebook.BannerIndex == Utils.BannerIndex)
                FacebookAds.ShowBanner(Layout, AdViewParams);
            else if (Utils.Startapp.BannerIndex == Utils.BannerIndex)
                StartappAds.ShowBanner(Layout, AdViewParams);
        }
    }

    public void InitFullAds() {
        // A negative InterstitialIndex keeps that helper out of the rotation, so its interstitial
        // is never set up.
        if (Utils.Admob.InterstitialIndex >= 0)
            AdmobAds.InitFullAd();
        if (Utils.Facebook.InterstitialIndex >= 0)
            FacebookAds.InitFullAd();
        if (Utils.Startapp.InterstitialIndex >= 0)
            StartappAds.InitFullAd();
        if (Utils.Appnext.InterstitialIndex >= 0 && IsNewAPI)
            AppnextAds.InitFullAd();
    }

    public void LoadAds(){
        Debug.Log("# ACTIVITY LoadAds()");
        if(Utils.AdsEnable) {
            // A load in progress on any helper blocks a new one. Only Admob and Facebook are
            // checked for an ad that is already loaded; in that case the rotation index is pointed
            // at that helper so ShowAds will show it.
            if (AdmobAds.IsLoading)
                AdmobAds.Log(" still loading => Cancel loading");
            else if (FacebookAds.IsLoading)
                FacebookAds.Log(" still loading => Cancel loading");
            else if (AppnextAds.IsLoading)
                AppnextAds.Log(" still loading => Cancel loading");
            else if (StartappAds.IsLoading)
                StartappAds.Log(" still loading => Cancel loading");
            else if (AdmobAds.IsAdLoaded()){
                AdmobAds.Log(" already loaded => Cancel loading");
                Utils.InterstitialIndex = Utils.Admob.InterstitialIndex;
            }
            else if (FacebookAds.IsAdLoaded()){
                FacebookAds.Log(" already loaded => Cancel loading");
                Utils.InterstitialIndex = Utils.Facebook.InterstitialIndex;
            }
            else {
                try {
                    boolean HasAd = false;
                    // The helper whose index equals Utils.InterstitialIndex is loaded. Appnext is
                    // skipped below API 14 even when its index matches.
                    if(Utils.Admob.InterstitialIndex == Utils.InterstitialIndex) {
                        Debug.Log("Load full Admob");
                        AdmobAds.LoadFullAd();
                        HasAd = true;
                    }
                    else if(Utils.Facebook.InterstitialIndex == Utils.InterstitialIndex) {
                        Debug.Log("Load full Facebook");
                        FacebookAds.LoadFullAd();
                        HasAd = true;
                    }
                    else if(Utils.Appnext.InterstitialIndex == Utils.InterstitialIndex && IsNewAPI) {
                        Debug.Log("Load full Appnext");
                        AppnextAds.LoadFullAd();
                        HasAd = true;
                    }
                    else if(Utils.Startapp.InterstitialIndex == Utils.InterstitialIndex) {
                        Debug.Log("Load full StartApp");
                        StartappAds.LoadFullAd();
                        HasAd = true;
                    }
                    // No helper holds the current index, so the index is advanced and LoadAds runs
                    // again with the next value.
                    if(!HasAd){
                        Debug.Log("No has full ads => change full index Utils.InterstitialIndex = " + Utils.InterstitialIndex, true);
                        ResetFullAdIndex();
                        LoadAds();
                    }
                } catch (Exception Ex){
                    Debug.Exception(Ex);
                }
            }
        }
    }

    public void ShowAds() {
        // Nothing is shown until enough back-stack events have built up.
        if (Utils.AdsEnable && Utils.Event >= Utils.MaxEvent) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        boolean HasAd = false;
                        if(Utils.Admob.InterstitialIndex == Utils.InterstitialIndex) {
                            Debug.Log("Load full Admob");
                            HasAd = AdmobAds.ShowFullAd();
                        }
                        else if (Utils.Facebook.InterstitialIndex == Utils.InterstitialIndex){
                            Debug.Log("Load full Facebook");
                            HasAd = FacebookAds.ShowFullAd();
                        }
                        else if (Utils.Appnext.InterstitialIndex == Utils.InterstitialIndex && IsNewAPI){
                            Debug.Log("Load full Appnext");
                            HasAd = AppnextAds.ShowFullAd();
                        }
                        else if(Utils.Startapp.InterstitialIndex == Utils.InterstitialIndex){
                            Debug.Log("Load full StartApp");
                            HasAd = StartappAds.ShowFullAd();
                        }
                        // The event count resets only when an ad was actually shown, so after a
                        // failed show the next ShowAds call tries again.
                        Utils.Event = HasAd ? 0 : Utils.Event;
                        Debug.Log("CountEvent: "+Utils.Event);
                    } catch (Exception Ex){
                        Debug.Exception(Ex);
                    }
                }
            });
        }
    }

    public void ResetFullAdIndex(){
        // Wraps to zero: with MaxInterstitialType 3, index 2 becomes 3, which is then reset to 0.
        Utils.InterstitialIndex++;
        if(Utils.InterstitialIndex >= Utils.MaxInterstitialType)
            Utils.InterstitialIndex = 0;
        Debug.Log("ResetFullAdIndex: "+Utils.InterstitialIndex, true);
    }

    public void ResetBannerIndex(){
        // Same wrap-around rule as ResetFullAdIndex, bounded by Utils.MaxBannerType.
        Utils.BannerIndex++;
        if(Utils.BannerIndex >= Utils.MaxBannerType)
            Utils.BannerIndex = 0;
        Debug.Log("ResetBannerIndex: "+Utils.BannerIndex, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        if(Utils.AdsEnable)
            StartappAds.Resume();
    }
    @Override
    public void onPause() {
        // Startapp is paused before super.onPause, and onDestroy likewise releases every helper
        // before calling super.
        if(Utils.AdsEnable)
            StartappAds.Pause();
        super.onPause();
    }
    @Override
    public void onDestroy() {
        if(Utils.AdsEnable) {
            FacebookAds.Destroy();
            AdmobAds.Destroy();
            StartappAds.Destroy();
            AppnextAds.Destroy();
        }
        super.onDestroy();
    }
    // Set ActionBar Title
    public void SetTitle(String Title){
        // getSupportActionBar returns null when the activity's theme has no action bar.
        getSupportActionBar().setTitle(Title);
    }
}
