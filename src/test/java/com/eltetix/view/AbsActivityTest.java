/*
 * Runs AbsActivity's ad rotation through MainActivity using the sample config's indexes. The
 * banner slot holds one view from the network at BannerIndex, and a banner error moves to the next
 * network. Back-stack events count Utils.Event up toward MaxEvent, where a full ad is loaded.
 * InterstitialIndex picks which helper loads and shows that ad. Full-ad errors rotate the index,
 * and networks whose index is -1 are skipped. Destroying the activity releases the loaded ads.
 */
package com.eltetix.view;

import android.view.View;
import android.widget.RelativeLayout;

import com.eltetix.AppTest;
import com.eltetix.ads.AbsAdsHelper;
import com.eltetix.lib.Utils;
import com.eltetix.myapplication.MainActivity;
import com.eltetix.myapplication.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The ad rotation as MainActivity joins it, with the sample config's indexes. */
public class AbsActivityTest extends AppTest {
    static View Banner(AbsActivity main) {
        RelativeLayout layout = (RelativeLayout) main.findViewById(R.id.bannerAds);
        // The slot must always hold exactly one view, so a banner error swaps the view rather than
        // adding another.
        assertEquals(1, layout.getChildCount());
        return layout.getChildAt(0);
    }

    static void CountEvent(AbsActivity main) {
        // An empty transaction pushed to the back stack is just a way to fire the back-stack
        // listener that counts events.
        main.getSupportFragmentManager().beginTransaction().addToBackStack(null).commit();
        Idle();
    }

    @Test
    public void BannerComesFromTheIndexedNetworkAndAnErrorMovesOn() {
        AbsActivity main = StartApp().get();
        assertTrue(Banner(main) instanceof com.google.android.gms.ads.AdView);
        // Banner order is Admob, Facebook, Startapp, and an error on the last wraps BannerIndex
        // back to 0 and Admob.
        main.AdmobAds.OnBannerError();
        assertTrue(Banner(main) instanceof com.facebook.ads.AdView);
        main.FacebookAds.OnBannerError();
        assertTrue(Banner(main) instanceof com.startapp.android.publish.banner.Banner);
        main.StartappAds.OnBannerError();
        assertEquals(0, Utils.BannerIndex);
        assertTrue(Banner(main) instanceof com.google.android.gms.ads.AdView);
    }

    @Test
    public void BackStackEventsLoadAFullAdAtMaxEvent() {
        AbsActivity main = StartApp().get();
        // The list's own back-stack event reached MaxEvent, and Admob's ad loaded.
        assertTrue(main.AdmobAds.IsAdLoaded());
        // Showing the loaded ad consumes it and resets Event to 0.
        main.ShowAds();
        assertEquals(0, Utils.Event);
        assertFalse(main.AdmobAds.IsAdLoaded());

        // The support library reports each push to the back stack twice.
        Utils.Event = Utils.MaxEvent - 3;
        // Starting at MaxEvent - 3, one transaction counts twice. With MaxEvent 5 that is 2 to 4,
        // still one short of loading.
        CountEvent(main);
        assertEquals(Utils.MaxEvent - 1, Utils.Event);
        main.ShowAds();
        // Below MaxEvent nothing is shown or loaded. The next transaction then reaches MaxEvent
        // and Admob loads.
        assertFalse(main.AdmobAds.IsAdLoaded());
        CountEvent(main);
        assertTrue(main.AdmobAds.IsAdLoaded());
    }

    @Test
    public void LoadAndShowUseTheNetworkOfInterstitialIndex() {
        AbsActivity main = StartApp().get();
        main.ShowAds();
        // The array is ordered like InterstitialIndex 0 to 3: Admob, Facebook, Appnext, Startapp.
        // This matches the sample's Appnext index 2 and Startapp index 3.
        AbsAdsHelper[] helpers = {main.AdmobAds, main.FacebookAds, main.AppnextAds, main.StartappAds};
        // The loop starts at 1 because index 0 is covered above. The ShowAds before it clears the
        // Admob ad loaded at start-up.
        for (int index = 1; index < 4; index++) {
            Utils.InterstitialIndex = index;
            main.LoadAds();
            Idle();
            assertTrue(helpers[index].IsAdLoaded());
            Utils.Event = Utils.MaxEvent;
            main.ShowAds();
            assertEquals(0, Utils.Event);
            assertFalse(helpers[index].IsAdLoaded());
        }
    }

    @Test
    public void FullAdErrorRotatesToTheNextNetwork() {
        AbsActivity main = StartApp().get();
        main.ShowAds();
        // An Admob full-ad error moves InterstitialIndex to 1 and starts Facebook loading.
        main.AdmobAds.OnFullAdError();
        assertEquals(1, Utils.InterstitialIndex);
        assertTrue(main.FacebookAds.IsLoading);
        Utils.InterstitialIndex = 3;
        main.ResetFullAdIndex();
        assertEquals(0, Utils.InterstitialIndex);
    }

    @Test
    public void NetworksWithoutFullAdsAreSkipped() {
        ActivityController<?> splash = StartSplash();
        // Set after the splash applied the config but before MainActivity builds its ads. Admob
        // and Facebook are marked as having no full ad, so the index skips to Appnext at 2.
        Utils.Admob.InterstitialIndex = -1;
        Utils.Facebook.InterstitialIndex = -1;
        AbsActivity main = OpenMain(splash.get()).get();
        assertFalse(main.AdmobAds.IsAdLoaded());
        assertEquals(2, Utils.InterstitialIndex);
        assertTrue(main.AppnextAds.IsAdLoaded());
    }

    @Test
    public void DestroyReleasesTheFullAds() {
        ActivityController<MainActivity> controller = StartApp();
        AbsActivity main = controller.get();
        main.ShowAds();
        Utils.InterstitialIndex = 3;
        main.LoadAds();
        // Pause, resume and idle let Startapp's full ad finish loading before it is checked.
        controller.pause().resume();
        Idle();
        assertTrue(main.StartappAds.IsAdLoaded());
        controller.pause().stop().destroy();
        Utils.Event = Utils.MaxEvent;
        // After destroy, showing returns false even though Event has reached MaxEvent.
        assertFalse(main.StartappAds.ShowFullAd());
    }
}
