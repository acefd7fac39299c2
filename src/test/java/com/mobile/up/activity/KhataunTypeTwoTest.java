/*
 * Drives the type-2 khatauni screens end to end under Robolectric, plus the district publication
 * reached from the type-3 tile. Each screen is built from the intent the previous one started, so
 * extras pass along the chain as they would in the app. The tests check three things: the rows
 * each screen shows, the link extra handed to the record screen, and the form actions the local
 * LandRecordsServer recorded. storePlace seeds preferences and the static fasli lists, so
 * search2Activity can be built directly without walking the district chain. The server runs only
 * between setUp and tearDown.
 */
package com.mobile.up.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.mobile.up.TestSupport.nextStarted;
import static com.mobile.up.TestSupport.pick;
import static com.mobile.up.TestSupport.row;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.up.PrintingWebView;
import com.mobile.up.R;
import com.mobile.up.TestSupport;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import landrecords.LandRecordsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;

import util.PrefStore;

/** Khatauni type 2 (district → search2Activity → select2Activity → record) and the district publication (type 3). */
@RunWith(RobolectricTestRunner.class)
public class KhataunTypeTwoTest {
    // Retrofit hands answers to the main looper only on Android, which it tells by this name.
    @Before
    public void setUp() throws Exception {
        // Started before every test, so the screens' requests always reach a running server.
        TestSupport.startServer();
    }

    @After
    public void tearDown() {
        // Lets ButterKnife take clicks again: its re-enabling waits on this looper, which the next test resets.
        shadowOf(Looper.getMainLooper()).idle();
        // Stopped only after the idle above, so main-looper work still queued runs while the
        // server is up.
        TestSupport.stopServer();
    }

    /**
     * Clicks a home-screen tile, then builds districtActivity from the intent that click started.
     * In these tests ll_app leads to the type-2 chain and ll_akr to the publication.
     */
    static districtActivity openDistricts(int tile) {
        selectServerActivity home = Robolectric.buildActivity(selectServerActivity.class).setup().get();
        home.findViewById(tile).performClick();
        // The started intent is reused as-is, so whatever extras the tile click set reach
        // districtActivity.
        return Robolectric.buildActivity(districtActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /** The act= of every form the server received, in order. */
    static List<String> acts() {
        // Order follows LandRecordsServer.requests(), so the list reads as the sequence of forms
        // the screens sent.
        List<String> acts = new ArrayList<>();
        for (LandRecordsServer.Recorded r : LandRecordsServer.requests()) {
            // Matches act= at the start of the body or right after an &, and group 2 stops at the
            // next &. Example: "x=1&act=fillTehsilAnshNew&y=2" yields "fillTehsilAnshNew". Bodies
            // with no act= are skipped.
            Matcher act = Pattern.compile("(^|&)act=([^&]+)").matcher(r.body);
            if (act.find())
                acts.add(act.group(2));
        }
        return acts;
    }

    /** Stores the district, tehsil and village the type-2 screens read, as districtActivity leaves them. */
    static void storePlace() {
        // Each value is the JSON string the screens parse back, in the shape districtActivity
        // stores.
        PrefStore prefs = new PrefStore(RuntimeEnvironment.getApplication());
        prefs.put("district", "{\"name\":\"आगरा\",\"code\":\"146\",\"englishName\":\"Agra\"}");
        prefs.put("tahsil", "{\"name\":\"एत्मादपुर\",\"code\":\"00716\",\"englishName\":\"Etmadpur\"}");
        prefs.put("village", "{\"name\":\"नगला बुधा\",\"code\":\"125834\",\"englishName\":\"Nagla Budha\",\"parganaName\":\"एत्मादपुर\","
                + "\"chakbandiFlag\":\"0\",\"surveyFlag\":\"0\",\"parganaCode\":\"0101\"}");
        // The lists are static and shared across screens, so they are emptied before refilling.
        // Index 0 pairs code 999 with the current-fasli label; index 1 is year 1430.
        districtActivity.fasliYears.clear();
        districtActivity.fasliLabels.clear();
        districtActivity.fasliYears.add("999");
        districtActivity.fasliLabels.add("वर्तमान फसली");
        districtActivity.fasliYears.add("1430");
        districtActivity.fasliLabels.add("1430");
    }

    @Test
    @Config(shadows = PrintingWebView.class)
    public void typeTwoChainGivesTheRowsRecordLink() {
        // Each pick selects a list entry by its visible text: district, then tehsil, then village.
        districtActivity district = openDistricts(R.id.ll_app);
        pick("आगरा");
        pick("एत्मादपुर");
        pick("नगला बुधा");
        search2Activity search = Robolectric.buildActivity(search2Activity.class, nextStarted(district)).setup().get();
        // One form per pick in that order, with the fasli years fetched last, just before
        // search2Activity starts.
        assertEquals(List.of("fillDistrictAnshNew", "fillTehsilAnshNew", "fillVillageAnshNew", "fillfasliyearnew"), acts());
        // Item 0 is the current-fasli entry, so the first real year sits at index 1.
        assertEquals("1430", search.spinnerFasli.getAdapter().getItem(1));

        // Khata 1: the current fasli's two khasras, each row sent on with the khata's unique code.
        search.radio2.setChecked(true);
        // radio2 searches by khata number.
        search.edtTxt.setText("1");
        search.btnSearch.performClick();
        select2Activity select = Robolectric.buildActivity(select2Activity.class, nextStarted(search)).setup().get();
        assertEquals(2, select.categoryList.getAdapter().getItemCount());
        View second = row(select.categoryList, 1);
        // The row reads khata : khasra : (area) : unique code. The link below carries the unique
        // code, not 00001.
        assertEquals("00001 : 13अ : (0.2530 हे०) : 125834099900001", ((TextView) second.findViewById(R.id.name_text)).getText().toString());
        second.findViewById(R.id.item_layout).performClick();
        Intent web = shadowOf(select).getNextStartedActivity();
        assertEquals(webActivity.class.getName(), web.getComponent().getClassName());
        // The spinner was left at index 0, so the link ends with code 999 and the current-fasli
        // label. The pargana name arrives wrapped as " (name)".
        assertEquals("khata_number=125834099900001&district_name=आगरा&district_code=146&tehsil_name=एत्मादपुर&tehsil_code=00716"
                + "&village_name=नगला बुधा&village_code=125834&pargana_name= (एत्मादपुर)&pargana_code=0101&fasli_code=999&fasli_name=वर्तमान फसली",
                web.getStringExtra("link"));

        // The record page of type 2 is posted to capImagee.jsp.
        webActivity record = Robolectric.buildActivity(webActivity.class, web).setup().get();
        // The PrintingWebView shadow records the URL the record screen posts to.
        PrintingWebView page = Shadow.extract(record.webview);
        // Polled because the post is not guaranteed to have happened when setup returns.
        TestSupport.waitFor(() -> page.postedUrl != null);
        assertEquals("https://upbhulekh.gov.in/public/public_ror/action/capImagee.jsp", page.postedUrl);
    }

    @Test
    public void khasraNameAndDateModesSendTheirOwnKhataValue() {
        // Set directly because this test never passes through selectServerActivity.
        selectServerActivity.districtType = 2;
        storePlace();

        // Khasra: the khata number; owner name: the unique code; date: the unique code.
        String[][] modes = {{"1", "57", "57 : 00042 : (1.0120 हे०) : 00042", "khata_number=00042&"},
                {"3", "सीता", "13अ : सीता देवी : (0.2530 हे०) : 125834099900001", "khata_number=125834099900001&"},
                {"4", null, "125834099900042", "khata_number=125834099900042&"}};
        // Each mode holds the 1-based radio index, the text typed (null means date mode), the
        // expected last row, and the expected start of the link. Khasra mode sends the khata
        // number 00042; owner-name and date modes send the unique code.
        for (String[] mode : modes) {
            // A fresh screen per mode, built with no intent; it reads only what storePlace saved.
            search2Activity search = Robolectric.buildActivity(search2Activity.class).setup().get();
            // mode[0] is 1-based, so "3" selects radio3.
            new RadioButton[]{search.radio1, search.radio2, search.radio3, search.radio4}[Integer.parseInt(mode[0]) - 1].setChecked(true);
            if (mode[1] != null) {
                search.edtTxt.setText(mode[1]);
            } else {
                // The date comes from the picker the date mode opens.
                DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
                // DatePicker months are zero-based, so 10 is the eleventh month.
                picker.updateDate(2023, 10, 2);
                picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                // Runs the picker's set listener before the search click reads the chosen date.
                shadowOf(Looper.getMainLooper()).idle();
            }
            search.btnSearch.performClick();
            select2Activity select = Robolectric.buildActivity(select2Activity.class, nextStarted(search)).setup().get();
            // The expected row for every mode is the last one the server returns.
            View last = row(select.categoryList, select.categoryList.getAdapter().getItemCount() - 1);
            assertEquals(mode[2], ((TextView) last.findViewById(R.id.name_text)).getText().toString());
            last.findViewById(R.id.item_layout).performClick();
            // Only the khata_number part differs between modes, so just the prefix is compared.
            assertTrue(shadowOf(select).getNextStartedActivity().getStringExtra("link").startsWith(mode[3]));
            // Same idle as in tearDown, here between modes so the next screen's clicks are taken.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void firstFasliEntryAfterAnotherGoesBackToTheCurrentFasli() {
        selectServerActivity.districtType = 2;
        storePlace();
        search2Activity search = Robolectric.buildActivity(search2Activity.class).setup().get();
        // Picks 1430, then goes back to index 0, idling after each so the spinner's selection
        // callback runs. The link must then carry the current-fasli code, not the year chosen
        // first.
        search.spinnerFasli.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        search.spinnerFasli.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();

        search.radio2.setChecked(true);
        search.edtTxt.setText("1");
        search.btnSearch.performClick();
        select2Activity select = Robolectric.buildActivity(select2Activity.class, nextStarted(search)).setup().get();
        // The first row suffices; only the fasli part of its link is checked.
        row(select.categoryList, 0).findViewById(R.id.item_layout).performClick();
        assertTrue(shadowOf(select).getNextStartedActivity().getStringExtra("link").endsWith("&fasli_code=999&fasli_name=वर्तमान फसली"));
    }

    @Test
    public void typeThreeOpensTheDistrictPublication() {
        // For the publication, picking a district goes straight to webMainActivity, with no tehsil
        // or village step.
        districtActivity district = openDistricts(R.id.ll_akr);
        pick("लखनऊ");
        Intent web = nextStarted(district);
        assertEquals(webMainActivity.class.getName(), web.getComponent().getClassName());
        // "data" is set to "url", and "data1" is the publication address built from district code
        // 157 and the Hindi district name.
        assertEquals("url", web.getStringExtra("data"));
        assertEquals("https://upbhulekh.gov.in/public/public_khapu_1_publication_distWise.jsp?distCodeCen=157&distName=लखनऊ",
                web.getStringExtra("data1"));
    }
}
