/*
 * Calls each Utils helper directly and checks its effect through Robolectric shadows rather than
 * through a screen. The effects checked are the starting value of the event counter, recursive
 * folder deletion, reading an asset that does not exist, registering a PNG with the media store,
 * and a two-button dialog. The shadow content resolver's insert log and ShadowAlertDialog's latest
 * dialog stand in for the media store and the window.
 */
package com.eltetix.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The helpers that no screen of this app calls. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    @Test
    public void InitStartsEventOneBelowMaxEvent() {
        // With MaxEvent at zero, Init must leave Event at -1, which shows Event is derived from
        // MaxEvent rather than fixed.
        Utils.MaxEvent = 0;
        Utils.Init();
        assertEquals(Utils.MaxEvent - 1, Utils.Event);
    }

    @Test
    public void DeleteAllFileRemovesAWholeFolder() throws Exception {
        File folder = Files.createTempDirectory("maps").toFile();
        // A file two folders deep plus a sibling file means the folder can only disappear if
        // deletion recurses into children first.
        new File(folder, "world/db").mkdirs();
        Files.write(new File(folder, "world/db/level.dat").toPath(), new byte[] {1});
        Files.write(new File(folder, "world.txt").toPath(), new byte[] {1});
        Utils.DeleteAllFile(folder);
        assertFalse(folder.exists());
    }

    @Test
    public void ReadFromfileGivesNothingForAMissingAsset() {
        // A missing asset gives an empty string rather than an exception reaching the caller.
        assertEquals("", Utils.ReadFromfile("missing.txt", RuntimeEnvironment.getApplication()));
    }

    @Test
    public void AddImageToGalleryInsertsThePng() {
        Utils.AddImageToGallery("/sdcard/map.png", RuntimeEnvironment.getApplication());
        // Reads the first insert the shadow resolver recorded, so this relies on AddImageToGallery
        // making the first insert in this test.
        ContentValues values = shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .getInsertStatements().get(0).getContentValues();
        assertEquals("/sdcard/map.png", values.getAsString(MediaStore.MediaColumns.DATA));
        assertEquals("image/png", values.getAsString(MediaStore.Images.Media.MIME_TYPE));
    }

    @Test
    public void ShowCustomDialogGivesEachButtonItsListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final AtomicInteger clicked = new AtomicInteger();
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                clicked.set(which);
            }
        };
        // "Keep" lands on the positive button, the last listener fires for the negative button,
        // and true is the cancelable flag checked below.
        Utils.ShowCustomDialog(activity, "Title", "Message", "Keep", "Drop", true, null, listener);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Keep", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // AlertDialog delivers button clicks through a message on its handler, so the looper must
        // run before the listener has been called.
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(AlertDialog.BUTTON_NEGATIVE, clicked.get());
        assertTrue(shadowOf(dialog).isCancelable());
    }
}
