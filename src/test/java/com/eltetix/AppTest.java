package com.eltetix;

import android.content.Intent;
import android.os.Looper;

import com.eltetix.myapplication.MainActivity;
import com.eltetix.myapplication.SplashActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** Runs the app under Robolectric against the stub server, with the sample content served. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    @Before
    public void StartServer() throws Exception {
        StubServer.Root = new File(System.getProperty("stub.www"));
        StubServer.Start();
        // Background requests run in place; their results are posted to the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    public static void Idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static ActivityController<SplashActivity> StartSplash() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Idle();
        return splash;
    }

    /** The splash, then the main screen it opens, with the first list loaded. */
    public static MainActivity StartApp() {
        Intent next = shadowOf(StartSplash().get()).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Idle();
        return main;
    }
}
