/*
 * Robolectric tests of the home screen, selectServerActivity, and the screens it leads to. Each
 * test builds a fresh home screen and idles the main looper so its start-up work finishes. It then
 * clicks a view and reads the intent Robolectric recorded in place of starting the next activity.
 * opened turns such an intent into a short string, so one assertion covers both the target screen
 * and its extras. For the saved-documents test, database rows and a file are written directly.
 */
package com.mobile.up.activity;

import static com.mobile.up.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.mobile.up.R;
import com.mobile.up.TestSupport;

import java.io.File;
import java.io.FileOutputStream;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import util.DatabaseHelper;

/** The home screen's tiles, leaving through the thank-you screen, and the saved documents. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @After
    public void tearDown() {
        // Lets ButterKnife take clicks again: its re-enabling waits on this looper, which the next test resets.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static selectServerActivity home() {
        selectServerActivity home = Robolectric.buildActivity(selectServerActivity.class).setup().get();
        // The update check and the review request find no Play Store and end quietly.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** The screen an intent opens, with its extras. */
    private static String opened(Intent intent) {
        // getShortClassName gives the class relative to the package, for example
        // .activity.districtActivity.
        StringBuilder out = new StringBuilder(intent.getComponent().getShortClassName());
        if (intent.getExtras() != null) {
            // The TreeSet sorts the keys, so extras always appear in the same order, data before
            // data1 in the rtk tile's expected string.
            for (String key : new TreeSet<>(intent.getExtras().keySet())) {
                out.append(' ').append(key).append('=').append(intent.getExtras().get(key));
            }
        }
        return out.toString();
    }

    @Test
    public void eachTileOpensItsScreen() {
        selectServerActivity home = home();
        // tile, the screen it opens with its extras, and districtType after the click (0: left as it was)
        Object[][] tiles = {
                {R.id.ll_rtk, ".activity.districtActivity", 1},
                {R.id.ll_app, ".activity.districtActivity", 2},
                {R.id.ll_akr, ".activity.districtActivity", 3},
                {R.id.ll_map, ".activity.districtActivity", 5},
                {R.id.ll_property, ".activity.district3Activity", 0},
                {R.id.ll_web, ".activity.webMainActivity data=web", 0},
                {R.id.ll_chawdi, ".activity.webMainActivity data=duplicate", 0},
                {R.id.ll_map2, ".activity.webMainActivity data=naksha", 0},
                {R.id.ll_rtd, ".activity.webMainActivity data=rtk data1=https://upbhulekh.gov.in/rtk_dashboard/", 0},
                {R.id.ll_bu, ".activity.webMainActivity data=urban", 0},
                {R.id.ll_br, ".activity.webMainActivity data=edistrict", 0},
                {R.id.ll_digital, ".activity.StampDutyActivity data=stamp", 0},
                {R.id.ll_ration, ".activity.SelectLandFeatureActivity data=ration", 0},
                {R.id.ll_govt, ".activity.SchemeListActivity data=ration", 0},
                {R.id.ll_area, ".activity.AreaActivity", 0},
                {R.id.ll_loan, ".activity.LoanActivity", 0},
                {R.id.ll_calander, ".activity.CalanderActivity", 0},
                {R.id.print, ".activity.savedActivity show_ad=true", 0},
        };
        for (Object[] tile : tiles) {
            // districtType is a static field, so it is reset before every click; a tile that does
            // not touch it then still reads 0.
            selectServerActivity.districtType = 0;
            // click idles the looper after the tap, so the click debouncer lets the next tile's
            // click through.
            click(home.findViewById((Integer) tile[0]));
            // getNextStartedActivity removes the intent from the queue, so each pass sees only the
            // intent its own tile started.
            assertEquals(tile[1], opened(shadowOf(home).getNextStartedActivity()));
            // The tile's expected intent string doubles as the failure message, naming the tile
            // whose districtType is wrong.
            assertEquals(tile[1].toString(), tile[2], selectServerActivity.districtType);
        }

        // Back and the toolbar arrow both leave through the thank-you screen.
        home.onBackPressed();
        assertEquals(".activity.thankYouActivity", opened(shadowOf(home).getNextStartedActivity()));
        // A new home screen for the toolbar check, so its started intent is not mixed up with the
        // one from the back press.
        home = home();
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        // The toolbar's navigation arrow is reached as an ImageButton child rather than by id, so
        // every such child is clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertEquals(".activity.thankYouActivity", opened(shadowOf(home).getNextStartedActivity()));
        assertTrue(home.isFinishing());
    }

    @Test
    public void thankYouRatesReturnsHomeAndExits() {
        selectServerActivity home = home();
        home.onBackPressed();
        // The thank-you screen is built from the intent the back press recorded, so it receives
        // whatever the home screen put into it.
        thankYouActivity thanks = Robolectric.buildActivity(thankYouActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();

        click(thanks.findViewById(R.id.itemsLL));
        Intent store = shadowOf(thanks).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The rate tile opens the store through a market URI for this app's own package.
        assertEquals("market://details?id=com.mobile.up", store.getDataString());

        click(thanks.findViewById(R.id.btnHome));
        assertEquals(".activity.selectServerActivity", opened(shadowOf(thanks).getNextStartedActivity()));
        assertTrue(thanks.isFinishing());

        // Built with no intent this time, to check that Exit closes the screen and starts nothing.
        thanks = Robolectric.buildActivity(thankYouActivity.class).setup().get();
        click(thanks.findViewById(R.id.btnExit));
        assertTrue(thanks.isFinishing());
        assertEquals(null, shadowOf(thanks).getNextStartedActivity());
    }

    @Test
    public void savedDocumentsListNewestFirstAndShowTheTappedFile() throws Exception {
        selectServerActivity home = home();
        DatabaseHelper database = new DatabaseHelper(home);
        // Two rows are inserted oldest first; the saved screen has to show them in the reverse
        // order.
        for (String[] saved : new String[][]{{"12::Rampur::Sadar", "Agra", "Sadar", "Rampur", "khatauni"},
                {"7_Map::Dhanpur::Etmadpur", "Agra", "Etmadpur", "Dhanpur", "map"}}) {
            ContentValues row = new ContentValues();
            row.put("name", saved[0]);
            row.put("dist", saved[1]);
            row.put("tah", saved[2]);
            row.put("vil", saved[3]);
            row.put("type", saved[4]);
            // ContentValues binds each value, so names containing colons go in unchanged.
            database.getWritableDatabase().insert("saved", null, row);
        }
        // Closed before the saved screen opens its own helper on the same database file.
        database.close();
        // Only the older row gets a file, named from its name column plus .pdf, so tapping the
        // newer row checks the missing-file case.
        try (FileOutputStream out = new FileOutputStream(new File(home.getFilesDir(), "12::Rampur::Sadar.pdf"))) {
            out.write("%PDF-1.4".getBytes("UTF-8"));
        }

        click(home.findViewById(R.id.print));
        // show_ad is "true": the interstitial never fills and the list is shown at once.
        savedActivity saved = Robolectric.buildActivity(savedActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // Position 0 is the newest row, since the screen lists rows in reverse of getPdfList's id
        // order.
        View newest = TestSupport.row(saved.recyclerList, 0);
        View oldest = TestSupport.row(saved.recyclerList, 1);
        // The place text joins dist, tah and vil with slashes.
        assertEquals("7_Map::Dhanpur::Etmadpur Agra / Etmadpur / Dhanpur map", row(newest));
        assertEquals("12::Rampur::Sadar Agra / Sadar / Rampur khatauni", row(oldest));

        // A row whose file is gone says so and stays on the list.
        newest.performClick();
        assertEquals("फ़ाइल नहीं मिली", ShadowToast.getTextOfLatestToast());
        // When the file is missing, the viewer stays hidden.
        assertEquals(View.GONE, saved.pdfView.getVisibility());

        oldest.performClick();
        assertEquals(View.VISIBLE, saved.pdfView.getVisibility());
        // The viewer's text is the file name, which is the row's name plus .pdf.
        assertEquals("12::Rampur::Sadar.pdf", saved.pdfView.getText().toString());
        // Back closes the file first, then the screen.
        saved.onBackPressed();
        // The first back press hides the file and shows the list again without finishing the
        // screen.
        assertEquals(View.VISIBLE, saved.recyclerList.getVisibility());
        saved.onBackPressed();
        assertTrue(saved.isFinishing());
    }

    /**
     * Joins a row's three text views with single spaces, to match the expected strings above.
     */
    private static String row(View item) {
        return ((TextView) item.findViewById(R.id.txt_name)).getText() + " "
                + ((TextView) item.findViewById(R.id.txt_place)).getText() + " "
                + ((TextView) item.findViewById(R.id.txt_type)).getText();
    }
}
