/*
 * Tests the splash screen's start-up against the stub server's config. The screen applies the ad
 * settings and promo list, opens MainActivity and finishes itself. ServeConfig edits the sample
 * config to raise the optional and forced update dialogs. Other tests check that returning from
 * the store does not duplicate promos, and that a failed fetch is reported and retried by a tap.
 */
package com.eltetix.myapplication;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.eltetix.AppTest;
import com.eltetix.lib.Data;
import com.eltetix.lib.Utils;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashActivityTest extends AppTest {
    /**
     * The idle lets the posted store intent start. The store link carries a time parameter, so
     * only its prefix is checked.
     */
    static void AssertOpensStore(SplashActivity splash) {
        Idle();
        Intent store = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().startsWith("market://details?id=com.eltetix.myapplication&time="));
    }

    @Test
    public void OpensMainWithConfigApplied() {
        SplashActivity splash = StartSplash().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Values from the sample config. MaxEvent 5 gives Event 4, the same MaxEvent - 1 rule
        // UtilsTest checks on Init.
        assertEquals(3, Utils.MaxBannerType);
        assertEquals(4, Utils.MaxInterstitialType);
        assertEquals(5, Utils.MaxEvent);
        assertEquals(4, Utils.Event);
        assertEquals(1, Utils.Facebook.BannerIndex);
        assertEquals(3, Utils.Startapp.InterstitialIndex);
        assertEquals(2, Utils.Appnext.InterstitialIndex);
        assertEquals(1, Data.OtherAppList.size());
        assertEquals("Skins Pack", Data.OtherAppList.get(0).Name);
        // The promo icon is given as an absolute URL on the sample server.
        assertEquals("https://sv.mapshub.example/config/campaign/skins.png", Data.OtherAppList.get(0).Icon);
    }

    @Test
    public void OptionalUpdateOffersStoreOrGoesOn() throws Exception {
        // Changing the served version string from 1.0 to 2.0 is enough to raise the update dialog
        // instead of going straight on.
        ServeConfig("\"version\": \"1.0\"", "\"version\": \"2.0\"");
        SplashActivity splash = StartSplash().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("New Version Update", shadowOf(dialog).getTitle());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AssertOpensStore(splash);
        // The negative button still carries on to MainActivity after the store was offered.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Idle();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void ForcedUpdateOnlyOffersStore() throws Exception {
        // Adds the forced flag on top of the version change, so the dialog must leave no way
        // forward but the store.
        ServeConfig("\"version\": \"1.0\"", "\"version\": \"2.0\"", "\"force\": false", "\"force\": true");
        SplashActivity splash = StartSplash().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A forced dialog is not cancelable and its negative button is gone, so no MainActivity is
        // started after the store opens.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AssertOpensStore(splash);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void ReturningAfterTheStoreKeepsOneCopyOfEachPromo() throws Exception {
        ServeConfig("\"version\": \"1.0\"", "\"version\": \"2.0\"");
        ActivityController<SplashActivity> splash = StartSplash();
        // Pausing and resuming mimics coming back from the store. Reloading the config must leave
        // exactly one promo, not two.
        splash.pause().resume();
        Idle();
        assertEquals(1, Data.OtherAppList.size());
    }

    @Test
    public void FailedFetchSaysSoAndATapRetries() throws Exception {
        // The sample root is kept so the retry can be served real content again.
        File Sample = StubServer.Root;
        ServeNothing();
        SplashActivity splash = StartSplash().get();
        // A failed fetch shows the failure toast and leaves the splash in place without starting
        // MainActivity.
        assertEquals("Can not get data! Please try again!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getNextStartedActivity());

        StubServer.Root = Sample;
        // A tap on the splash layout retries. The "Retrying..." toast appears before the idle lets
        // the request finish.
        splash.findViewById(R.id.layoutSplash).performClick();
        assertEquals("Retrying...", ShadowToast.getTextOfLatestToast());
        Idle();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
