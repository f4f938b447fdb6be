/*
 * Drives the activities one at a time, taking each started intent from the previous activity's
 * shadow and building the next activity from it. The splash loads the data away from the test
 * thread, so the test sleeps and drains the main looper until Globals reports it is initialized,
 * or a minute passes. Then it moves the looper clock on five seconds so the splash's delayed start
 * of the title can run. The second test leaves and destroys the splash before that delay ends and
 * expects nothing to be started. Native graphics mode lets the views draw into real bitmaps.
 */
package com.syletra.plunk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.syletra.plunk.Screens.Splash.SplashActivity;
import com.syletra.plunk.Screens.Title.TitleActivity;
import com.syletra.plunk.Screens.Title.TitlePageLayout;
import com.syletra.plunk.Utilities.Globals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The start as Android runs it: the launcher, the splash with the data loading behind it, then the
 * title. Writes a PNG of each screen reached to target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlunkActivityTest
{
    @Test
    public void launcherReachesTitleThroughSplashWithDataLoaded() throws Exception
    {
        // Nothing is loaded, so the data the title needs can only come through the splash.
        ScreenTestSetup.clearGlobals();
        PlunkActivity plunk = Robolectric.buildActivity(PlunkActivity.class).setup().get();
        Intent splash_intent = shadowOf(plunk).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash_intent.getComponent().getClassName());
        // The launcher hands off to the splash and finishes itself.
        assertTrue(plunk.isFinishing());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, splash_intent).setup().get();
        long give_up = System.currentTimeMillis() + 60000;
        while (!Globals.isInitialized() && System.currentTimeMillis() < give_up)
        {
            // The sleep gives the background load time to run; idle runs anything queued on the
            // main looper in the meantime.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(Globals.isInitialized());
        writeScreen(splash, "1-splash");

        // Advances the looper's clock five seconds, enough here for the splash to start the title.
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        Intent title_intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(TitleActivity.class.getName(), title_intent.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        TitleActivity title = Robolectric.buildActivity(TitleActivity.class, title_intent).setup().get();
        View content = title.findViewById(android.R.id.content);
        // The content frame's first child being the title layout shows the title built its page.
        assertTrue(((android.view.ViewGroup) content).getChildAt(0) instanceof TitlePageLayout);
        // Read from the records the splash's load opened; a positive id shows they are in place.
        assertTrue(Globals.getPlayerRecordsDatabase().getLastLevelStarted() > 0);
        writeScreen(title, "2-title");
    }

    @Test
    public void splashLeftWithinItsDelayOpensNoTitle() throws Exception
    {
        ScreenTestSetup.loadGlobals();
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        // Leaves and tears the splash down fully before its delay has run out.
        splash.onBackPressed();
        controller.pause().stop().destroy();

        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        // Even after the delay has passed, nothing was started.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    private static void writeScreen(Activity activity, String name) throws Exception
    {
        View root = activity.getWindow().getDecorView();
        // Uses the decor view's laid-out size, set by setup().
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A relative path, so it resolves against the test's working directory.
        File folder = new File("target/screens");
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, name + ".png")))
        {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
