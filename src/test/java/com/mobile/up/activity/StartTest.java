/*
 * Drives the app's launch the way a device would and checks what it does with saved PDFs. start()
 * finds the launcher activity through the manifest's launch intent and moves Robolectric's
 * main-looper clock to just before, then just past, the 800 ms mark. It then builds the home
 * screen from the intent the launcher started. The test seeds a saved row and a PDF in the shared
 * Documents folder, launches, and checks that the file moved into the app's files directory. It
 * prints the home screen's texts, then launches a second time to check that nothing moves again.
 */
package com.mobile.up.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mobile.up.MyApplication;
import com.mobile.up.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import util.DatabaseHelper;

/**
 * The start: the launcher activity of the manifest, under the app's Application, moves the saved PDFs once and
 * opens the home screen after 800 ms. `mvn test -Dtest=StartTest` is also the command that starts the program:
 * it prints what the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * The subfolder of the shared Documents directory named by the app_name string: where the test
     * seeds PDFs for the launcher to move.
     */
    private static File documents(Context context) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS),
                context.getString(R.string.app_name));
    }

    /**
     * Creates the folder if needed and writes "%PDF-1.4 " plus the name, truncating any older
     * file, so a moved copy can be recognised by its content: "a.pdf" holds "%PDF-1.4 a.pdf".
     */
    private static File write(File dir, String name) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("%PDF-1.4 ".concat(name).getBytes("UTF-8"));
        }
        return file;
    }

    /** Starts the launcher of the manifest and lets 800 ms pass; returns the home screen it opened. */
    @SuppressWarnings("unchecked")
    private static selectServerActivity start(Context context) throws Exception {
        // The launcher class comes from the manifest's launch intent, and that same intent is
        // handed to it, so the test starts exactly the activity the manifest marks as launcher.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // Read before setup, so the wait below counts from the launch and absorbs the time setup
        // moved the clock: if setup took 16 ms, the wait is 783 ms, reaching 799 ms.
        long started = SystemClock.uptimeMillis();
        ActivityController<? extends Activity> splash = Robolectric.buildActivity(launcher, launch).setup();
        // Showing the screen moves the clock on a frame or so: wait until 799 ms after the start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(started + 799 - SystemClock.uptimeMillis()));
        // At 799 ms nothing may have started yet; the next millisecond reaches 800 ms, where the
        // home screen must be the next started activity.
        assertNull(shadowOf(splash.get()).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        Intent home = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(selectServerActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
        // Ends the finishing launcher's lifecycle before home is built, so a second start() begins
        // with no launcher still alive.
        splash.pause().stop().destroy();
        // Home is built from the captured intent, so any extras the launcher put in it reach the
        // home screen.
        return Robolectric.buildActivity(selectServerActivity.class, home).setup().get();
    }

    /**
     * Depth-first walk that appends each shown TextView's non-empty text, two spaces in and one
     * per line; buttons count, since they are TextViews.
     */
    private static void labels(View view, StringBuilder out) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                labels(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void launcherMovesSavedPdfsOnFirstRunThenOpensHome() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Robolectric builds the Application named in the manifest; this checks that it is the
        // app's own class.
        assertTrue(context instanceof MyApplication);
        ContentValues row = new ContentValues();
        // The row's name plus ".pdf" is the file seeded below and looked for after the move.
        row.put("name", "12::Rampur::Sadar");
        row.put("type", "khatauni");
        DatabaseHelper database = new DatabaseHelper(context);
        database.getWritableDatabase().insert("saved", null, row);
        database.close();
        File old = write(documents(context), "12::Rampur::Sadar.pdf");

        selectServerActivity home = start(context);
        File moved = new File(context.getFilesDir(), "12::Rampur::Sadar.pdf");
        assertEquals("%PDF-1.4 12::Rampur::Sadar.pdf", new String(Files.readAllBytes(moved.toPath()), "UTF-8"));
        assertFalse(old.exists());

        StringBuilder shown = new StringBuilder();
        labels(home.getWindow().getDecorView(), shown);
        System.out.println("Home screen (" + home.getClass().getSimpleName() + "):\n" + shown);
        assertTrue(shown.toString().contains(context.getString(R.string.app_name)));

        // The next start moves nothing: the move is done once.
        moved.delete();
        // With the moved copy deleted and the original rewritten, a second move would bring the
        // copy back and remove the original, which the two asserts below rule out.
        File again = write(documents(context), "12::Rampur::Sadar.pdf");
        start(context);
        assertTrue(again.exists());
        assertFalse(moved.exists());
    }
}
