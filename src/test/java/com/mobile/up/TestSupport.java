/*
 * Helpers the Robolectric tests share. startServer and stopServer pair the replacement
 * land-records server with the property ApiClient reads, so the app's requests are rerouted only
 * while a server runs. The waiting helpers alternate between stepping the paused main looper and
 * sleeping, because answers arrive on network threads and are posted back to that looper. The rest
 * work on views and dialogs: picking a row in a picker, laying out a RecyclerView so its rows
 * exist, and forcing a loaded ad into a screen's managers through reflection.
 */
package com.mobile.up;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import adloader.AdLoader;
import landrecords.LandRecordsServer;
import util.InterstitialAdManager;

import org.robolectric.shadows.ShadowDialog;

/** Shared test plumbing: the replacement land-records server and waiting for its answers. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts a fresh replacement server and points ApiClient at it (the up.server.url setting). */
    public static String startServer() throws IOException {
        // The server chooses its own address, and the base it returns is what ApiClient will use
        // from its next getService call.
        String base = LandRecordsServer.start();
        System.setProperty("up.server.url", base);
        return base;
    }

    public static void stopServer() {
        // Cleared before shutdown, so the next client ApiClient builds has no redirect rather than
        // one pointing at a stopped port.
        System.clearProperty("up.server.url");
        LandRecordsServer.shutdown();
    }

    /** Runs the main looper until the condition holds: network answers arrive on other threads. */
    public static void waitFor(BooleanSupplier condition) {
        // Counted in real sleeps. The clock moves with them: Picasso hands images over after a delay on it.
        for (int tries = 0; ; tries++) {
            // idleFor moves the paused looper's clock forward 20 ms and runs whatever falls due,
            // including callbacks posted from network threads since the last round.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            // Gives up after 752 checks and 751 sleeps of 20 ms each, about 15 s of real time.
            if (tries > 750) {
                throw new AssertionError("condition not met in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A ButterKnife click: the idle lets its debouncer take the next click (in this test or the next). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Gives each of the screen's ad managers a loaded Google ad that then fails to show. */
    public static void adFailsToShow(Object screen) throws ReflectiveOperationException {
        // The private field is found by its name, so renaming adLoader in InterstitialAdManager
        // breaks this helper.
        Field loader = InterstitialAdManager.class.getDeclaredField("adLoader");
        loader.setAccessible(true);
        // Only fields declared on the screen's own class are scanned, not inherited ones, and
        // every InterstitialAdManager field among them is changed.
        for (Field field : screen.getClass().getDeclaredFields()) {
            if (field.getType() == InterstitialAdManager.class) {
                field.setAccessible(true);
                loader.set(field.get(screen), new AdLoader());
            }
        }
    }

    /** Waits for the screen to start another one and returns that intent. */
    public static Intent nextStarted(Activity activity) {
        // Peeks first so the intent stays queued while waiting, then removes it from the queue
        // once it is there.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Waits for the open picker dialog to list the text, then taps that row. */
    public static void pick(String text) {
        waitFor(() -> pickerRow(text) >= 0);
        // The row is searched again for the click; with a null view, performItemClick only fires
        // the list's item listener.
        pickerList().performItemClick(null, pickerRow(text), 0);
    }

    private static ListView pickerList() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks from the newest shown dialog backwards, so a picker opened over another dialog is
        // found first.
        for (int i = shown.size() - 1; i >= 0; i--)
            if (shown.get(i).isShowing() && shown.get(i).findViewById(R.id.dialog_list) != null)
                return shown.get(i).findViewById(R.id.dialog_list);
        return null;
    }

    private static int pickerRow(String text) {
        ListView list = pickerList();
        // Matches by substring of each item's toString, so the first row that contains the text
        // wins; when no picker list is open the result is -1.
        for (int i = 0; list != null && i < list.getAdapter().getCount(); i++)
            if (list.getAdapter().getItem(i).toString().contains(text))
                return i;
        return -1;
    }

    /** Lays the list out on a tall screen, so every row is bound, and returns row position's view. */
    public static View row(RecyclerView list, int position) {
        // A 1080 by 4000 pixel layout is tall enough that the rows the tests ask for have view
        // holders; findViewHolderForAdapterPosition gives null for a row that was not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
