/*
 * Drives the app from the splash to the main screen against the stub server's sample content. It
 * checks list paging, drawer categories and links, and the map page's download, install and play
 * steps. It also covers rotation, promo rows and back handling. Helpers tap rows built through the
 * adapter's getView and select drawer items through the NavigationView menu. They idle the main
 * looper after each step so that posted work and background results land. The app keeps its items
 * in static lists, so tests read Data.ObjectList for everything loaded and Data.ObjectList2 for
 * the shown page.
 */
package com.eltetix.myapplication;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.eltetix.AppTest;
import com.eltetix.lib.Data;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTest {
    static ListView List(MainActivity main) {
        return (ListView) main.findViewById(R.id.list_view);
    }

    /** Scrolls to the last row, which loads the next page. */
    static void ScrollToEnd(MainActivity main) {
        ListView list = List(main);
        // Selecting the last adapter row reaches the end of the list, and the idle lets the posted
        // page load finish before counts are read.
        list.setSelection(list.getAdapter().getCount() - 1);
        Idle();
    }

    /**
     * Returns the first shown position whose IsAds flag matches, or -1. Callers index with the
     * result directly, so the page must hold such a row.
     */
    static int IndexOf(boolean IsAds) {
        for (int i = 0; i < Data.ObjectList2.size(); i++)
            if (((MyObject) Data.ObjectList2.get(i)).IsAds == IsAds)
                return i;
        return -1;
    }

    static View Row(MainActivity main, int position) {
        // Builds a fresh row with no convertView instead of using an on-screen child, so rows past
        // the visible area can be clicked. The click reaches the listener the row itself carries.
        return List(main).getAdapter().getView(position, null, List(main));
    }

    /** Taps the first map row and gives back its map. */
    static MyObject OpenMap(MainActivity main) {
        int index = IndexOf(false);
        MyObject map = (MyObject) Data.ObjectList2.get(index);
        Row(main, index).performClick();
        Idle();
        return map;
    }

    static void Select(MainActivity main, int id) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
        Idle();
    }

    @Test
    public void ListShowsMapsAndPromosAPageAtATime() throws Exception {
        MainActivity main = StartApp().get();
        assertEquals("MCPE Maps Launcher", main.getSupportActionBar().getTitle());
        // The sample holds 13 items. The first page shows 10, and one scroll to the end brings in
        // the remaining 3.
        assertEquals(13, Data.ObjectList.size());
        assertEquals(10, List(main).getAdapter().getCount());
        ScrollToEnd(main);
        assertEquals(13, List(main).getAdapter().getCount());

        for (int i = 0; i < 13; i++) {
            MyObject object = (MyObject) Data.ObjectList2.get(i);
            TextView name = (TextView) Row(main, i).findViewById(R.id.list_item_title);
            assertEquals(object.Name, name.getText().toString());
            // Promo rows are drawn with a red title and map rows with black, which is how the two
            // kinds are told apart on screen.
            assertEquals(object.IsAds ? Color.RED : Color.BLACK, name.getCurrentTextColor());
        }
        MyObject promo = (MyObject) Data.ObjectList2.get(IndexOf(true));
        assertEquals("Skins Pack", promo.Name);
        assertEquals("Free skins", promo.Creator);

        // Takes the first child on screen, whose icon loads asynchronously.
        View row = List(main).getChildAt(0);
        ImageView icon = (ImageView) row.findViewById(R.id.list_item_image);
        // At most 100 rounds of 50 ms real sleep and 250 ms of looper time, so about 5 seconds of
        // real waiting before the assertion fails.
        for (int i = 0; i < 100 && icon.getDrawable() == null; i++) {
            // Picasso batches its results on a delay of the looper clock.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        assertNotNull(icon.getDrawable());
        // The row's spinner is hidden once its image has arrived.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.progressbarLoading).getVisibility());
    }

    @Test
    public void DrawerCategoryLoadsUnderItsTitle() throws Exception {
        MainActivity main = StartApp().get();
        // The first category's request replaces the list with its 4 items and sets the bar title
        // to the category name.
        Select(main, R.id.btnMap1);
        assertEquals("Adventure Maps", main.getSupportActionBar().getTitle());
        assertEquals(4, List(main).getAdapter().getCount());
        assertEquals("Ana", ((MyObject) Data.ObjectList.get(IndexOfName("Sky Castle"))).Creator);

        // With the server emptied, the next category request gets a 404, which must raise the
        // failure toast and still hide the spinner.
        ServeNothing();
        Select(main, R.id.btnMap2);
        assertEquals("Can not get data! Please try again!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.progressbarLoading).getVisibility());
    }

    static int IndexOfName(String Name) {
        // Searches every loaded item in Data.ObjectList, unlike IndexOf, which looks only at the
        // shown page.
        for (int i = 0; i < Data.ObjectList.size(); i++)
            if (((MyObject) Data.ObjectList.get(i)).Name.equals(Name))
                return i;
        return -1;
    }

    @Test
    public void DrawerLinksOpenTheirPages() {
        MainActivity main = StartApp().get();
        Select(main, R.id.btnShare);
        // Share goes through a chooser intent, so the real ACTION_SEND intent is the one wrapped
        // in EXTRA_INTENT.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.eltetix.myapplication"));
        Select(main, R.id.btnRate);
        // The store link ends with a time parameter after the package id, so only the prefix is
        // compared.
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().startsWith("market://details?id=com.eltetix.myapplication&time="));
        Select(main, R.id.btnTwittter);
        assertEquals("https://twitter.com/mapshub_account/", shadowOf(main).getNextStartedActivity().getDataString());
        Select(main, R.id.btnFanpage);
        assertEquals("https://www.facebook.com/mapshub_page/", shadowOf(main).getNextStartedActivity().getDataString());
        Select(main, R.id.btnWebsite);
        assertEquals("http://mapshub.example", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void MapPageDownloadsInstallsAndPlays() {
        MainActivity main = StartApp().get();
        MyObject map = OpenMap(main);
        assertEquals(map.Name, main.getSupportActionBar().getTitle());
        WebView web = (WebView) main.findViewById(R.id.webViewDetail);
        // The page URL also ends with a time parameter, hence the prefix check built from the
        // map's Path.
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url.startsWith("https://sv.mapshub.example/data/minecraft_maps/Map/" + map.Path + "/index.html?time="));
        Button button = (Button) main.findViewById(R.id.btnDownload);
        // The download button stays hidden until the page has finished. The shadow WebView loads
        // nothing, so the test fires onPageFinished itself.
        assertEquals(View.INVISIBLE, button.getVisibility());
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertEquals(View.VISIBLE, button.getVisibility());

        // The download runs in place on the overridden executor. The idle delivers its result,
        // which unpacks the map under minecraftWorlds and shows the success dialog.
        button.performClick();
        Idle();
        File worlds = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftWorlds");
        assertTrue(new File(worlds, map.Path + "/levelname.txt").isFile());
        assertEquals("Install Success", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertEquals("Play Game", button.getText().toString());

        // With no game installed, the play button shows a dialog instead of starting anything.
        button.performClick();
        assertEquals("You must download Minecraft PE game before run it!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        ComponentName game = new ComponentName("com.mojang.minecraftpe", "com.mojang.minecraftpe.MainActivity");
        ShadowPackageManager packages = shadowOf(main.getPackageManager());
        // Registers a launcher activity for the game's package so the app can find a launch intent
        // for it. The next click then starts that component.
        packages.addActivityIfNotPresent(game);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(game, launcher);
        button.performClick();
        assertEquals(game, shadowOf(main).getNextStartedActivity().getComponent());
    }

    @Test
    public void MapZipWithoutFolderEntriesInstalls() throws Exception {
        MainActivity main = StartApp().get();
        MyObject map = OpenMap(main);
        // The served zip holds one file entry and no folder entries, so the installer must create
        // the parent folders itself.
        File zip = new File(ServeNothing(), "data/minecraft_maps/Map/" + map.Path + "/map.zip");
        zip.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("Flat World/db/CURRENT"));
            out.write("MANIFEST-000001".getBytes());
        }
        main.findViewById(R.id.btnDownload).performClick();
        Idle();
        File worlds = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftWorlds");
        // The zip's own entry path decides where the world lands, here "Flat World", not the map's
        // Path.
        assertTrue(new File(worlds, "Flat World/db/CURRENT").isFile());
        assertEquals("Install Success", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void MapPageSurvivesRotation() {
        ActivityController<MainActivity> controller = StartApp();
        MyObject map = OpenMap(controller.get());
        // recreate destroys and rebuilds the activity the way a rotation does.
        controller.recreate();
        // The new main screen loads its list over the map page, which it rebuilt first.
        ViewFragment page = (ViewFragment) controller.get().getSupportFragmentManager().findFragmentByTag("DetailFragment");
        // The restored fragment is a new instance, so matching Html shows that its map object came
        // back through saved state.
        assertEquals(map.Html, page.Object.Html);
    }

    @Test
    public void PromoRowOpensItsUrl() {
        MainActivity main = StartApp().get();
        ScrollToEnd(main);
        // The promo sits after the first 10 rows, which is why the list is scrolled to the end
        // before its row is built.
        Row(main, IndexOf(true)).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.skins", open.getDataString());
    }

    @Test
    public void BackClosesDrawerAsksOnListAndLeavesMapPage() {
        MainActivity main = StartApp().get();
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        // Opened without animation so that the back press finds it fully open.
        drawer.openDrawer(GravityCompat.START, false);
        main.onBackPressed();
        // The drawer slides shut as it is drawn: let the time pass, then draw it once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        Idle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // Closing the drawer must consume the back press without raising the exit dialog.
        assertEquals(0, ShadowAlertDialog.getShownDialogs().size());

        OpenMap(main);
        main.onBackPressed();
        Idle();
        assertEquals("MCPE Maps Launcher", main.getSupportActionBar().getTitle());
        // Back on a map page returns to the list fragment and restores the app title, rather than
        // leaving the activity.
        assertTrue(main.listMapsFragment.isFragmentUIActive());

        main.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Exit And Rate It!", shadowOf(exit).getTitle());
        // The exit dialog's positive button finishes the activity once its posted click runs.
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Idle();
        assertTrue(main.isFinishing());
    }
}
