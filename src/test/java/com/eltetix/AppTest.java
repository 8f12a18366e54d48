package com.eltetix;

import android.app.Activity;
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
import java.nio.file.Files;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** Runs the app under Robolectric against the stub server, with the sample content served. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    @Before
    public void StartServer() throws Exception {
        // The "stub.www" system property must be set, or new File(null) throws before the server
        // starts.
        StubServer.Root = new File(System.getProperty("stub.www"));
        StubServer.Start();
        // Background requests run in place; their results are posted to the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    public static void Idle() {
        // Runs only the tasks that are due now. Tasks posted with a delay wait for idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static ActivityController<SplashActivity> StartSplash() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Lets the posted result of the config request run before the splash is handed back.
        Idle();
        return splash;
    }

    /** The main screen that the splash opened, with its first list loaded. */
    public static ActivityController<MainActivity> OpenMain(Activity splash) {
        // Robolectric takes the intent off its queue, so a second call gets the next intent or
        // null.
        Intent next = shadowOf(splash).getNextStartedActivity();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        Idle();
        return main;
    }

    public static ActivityController<MainActivity> StartApp() {
        return OpenMain(StartSplash().get());
    }

    /** Serves an empty folder, where every request ends in 404. */
    public static File ServeNothing() throws Exception {
        // Each call makes a new empty folder and points the server at it. A caller that wants the
        // sample back must keep the old Root.
        StubServer.Root = Files.createTempDirectory("www").toFile();
        return StubServer.Root;
    }

    /** Serves only the sample config, with each pair of strings in it replaced. */
    public static void ServeConfig(String... Replace) throws Exception {
        String Path = "config/android/minigame_map_config.php";
        // The config is read from the current Root before ServeNothing swaps it, so this order is
        // required.
        String Config = new String(Files.readAllBytes(new File(StubServer.Root, Path).toPath()));
        // Arguments come in pairs of old and new text. An odd count throws, and a pair whose old
        // text is missing changes nothing.
        for (int i = 0; i < Replace.length; i += 2)
            Config = Config.replace(Replace[i], Replace[i + 1]);
        File File = new File(ServeNothing(), Path);
        // The new folder is empty, so the config's parent folders have to be made first.
        File.getParentFile().mkdirs();
        Files.write(File.toPath(), Config.getBytes());
    }
}
