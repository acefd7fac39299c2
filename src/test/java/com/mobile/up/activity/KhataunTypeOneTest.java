/*
 * Robolectric tests that walk the khatauni type 1 flow against the replacement land-records
 * server, which is started fresh before each test. The flow covers the district screen's three
 * pickers, the search screen's four kinds of search, the result list and the record page. Each
 * screen is built from the intent the previous one recorded. Waits go through TestSupport.waitFor
 * because the server's answers arrive on other threads. Static fields on districtActivity and
 * selectServerActivity, together with the saved preferences, carry the picked places between
 * screens, so helpers such as openSearch set them directly to start partway through. Three tests
 * swap in PrintingWebView so the record page's POST and its PDF can be checked.
 */
package com.mobile.up.activity;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.mobile.up.TestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mobile.up.PrintingWebView;
import com.mobile.up.R;
import com.mobile.up.TestSupport;
import com.mobile.up.util.keyboardButton;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import landrecords.LandRecordsServer;
import model.LocationItem2;
import model.PdfItem;
import model.VillageItem;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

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
import org.robolectric.shadows.ShadowToast;

import util.DatabaseHelper;
import util.PrefStore;

/** Khatauni type 1 against the replacement server: district to record page. */
@RunWith(RobolectricTestRunner.class)
public class KhataunTypeOneTest {
    // Retrofit hands answers to the main looper only on Android, which it tells by this name.
    static final String LINK = "khata_number=00001&district_name=आगरा&district_code=146&tehsil_name=एत्मादपुर"
            + "&tehsil_code=00716&village_name=नगला बुधा&village_code=125834&pargana_name= (एत्मादपुर)"
            + "&pargana_code=0101&fasli_code=999&fasli_name=वर्तमान फसली";
    /**
     * The folder the site's form actions live in; tests append khatauni.jsp to it for the captcha
     * submit.
     */
    static final String ACTION = "public/public_ror/action/";

    /**
     * This test's replacement server base, set in setUp and used to post the captcha form
     * directly.
     */
    String base;

    @Before
    public void setUp() throws Exception {
        base = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        // Runs what is still queued, such as ButterKnife's re-enabling of clicks, before the reset.
        shadowOf(Looper.getMainLooper()).idle();
        // Also clears the property, so the next test's ApiClient is not left pointing at a stopped
        // server.
        TestSupport.stopServer();
    }

    @Test
    public void khatauniFromDistrictToTheRecordLink() throws Exception {
        // Each pick waits for the server's list, filters it down to one row and taps that row; the
        // next picker then appears without any further tap.
        districtActivity district = openDistricts();
        pick("Select District / जनपद", "आग", "1) आगरा [ 146 ]");
        pick("Select Tehsil / तहसील", "एत्मा", "1) एत्मादपुर [ 00716 ]");
        pick("Select Village / ग्राम", "बुधा", "1) नगला बुधा [ 125834 ]");

        // Picking the village is what starts the search screen, and the screen is built from that
        // intent.
        searchActivity search = Robolectric.buildActivity(searchActivity.class, nextStarted(district, searchActivity.class))
                .setup().get();
        assertEquals("नगला बुधा", search.village.getText().toString());
        // The fasli spinner shows the labels districtActivity loaded: the label for code 999
        // first, then the years.
        assertEquals(Arrays.asList("वर्तमान फसली", "1430", "1429"), items(search.spinnerFasli.getAdapter()));
        // An ad that fails to show still lets the search open.
        TestSupport.adFailsToShow(district);
        // With the ad failing to show, the search button still starts the search screen; that
        // intent is only checked for its class, and the screen built earlier stays in use.
        district.btn_search.performClick();
        nextStarted(district, searchActivity.class);
        // radio2 with 1 typed; the record link of the first result carries khata_number 00001.
        search.radio2.performClick();
        search.edtTxt.setText("1");
        search.btnSearch.performClick();

        selectActivity select = Robolectric.buildActivity(selectActivity.class, nextStarted(search, selectActivity.class))
                .setup().get();
        // row checks each result's number and title texts and returns the tappable part of the
        // first row.
        View row = row(select, 0, "1) ", "राम प्रसाद : श्याम लाल");
        row(select, 1, "2) ", "सीता देवी : हरि शंकर");
        row.performClick();
        // The link is the form body the record page will POST: every picked name and code, plus
        // fasli 999 and its label.
        assertEquals(LINK, nextStarted(select, webActivity.class).getStringExtra("link"));
    }

    @Test
    public void khasraSearchLinksTheRecordByItsUniqueCode() {
        searchActivity search = openSearch();
        search.radio1.performClick();
        search.edtTxt.setText("999");
        search.btnSearch.performClick();
        // 999 finds nothing, which shows only as a toast; the screen stays open and the next
        // search reuses it.
        waitFor(() -> "डाटा उपलब्ध नहीं है...".equals(ShadowToast.getTextOfLatestToast()));

        search.edtTxt.setText("12");
        search.btnSearch.performClick();
        selectActivity select = Robolectric.buildActivity(selectActivity.class, nextStarted(search, selectActivity.class))
                .setup().get();
        assertEquals("खसरा/गाटा संख्या चुने", select.textView.getText().toString());
        row(select, 0, "1) ", "12 : 00001").performClick();
        Intent web = nextStarted(select, webActivity.class);
        // For a khasra result the link's khata_number becomes a 15-digit code: village code
        // 125834, then 0999, then khata 00001.
        assertEquals(LINK.replace("khata_number=00001", "khata_number=125834099900001"), web.getStringExtra("link"));
        // The same code is also passed as its own extra.
        assertEquals("125834099900001", web.getStringExtra("khata_number"));
    }

    @Test
    public void ownerNameTypedOnTheOnScreenKeyboard() {
        searchActivity search = openSearch();
        search.radio3.performClick();
        // Tapping txt_key shows the on-screen keyboard view.
        search.txt_key.performClick();
        assertEquals(View.VISIBLE, search.findViewById(R.id.keyboard).getVisibility());

        press(search, "न");
        press(search, "space");
        press(search, "⇧");           // shift: the second letter set
        press(search, "ल");
        press(search, "⇧");
        press(search, "ा");
        press(search, "12#");         // mode: digits and signs
        press(search, "१");
        // Backspace removes the digit just typed, leaving the letters and the space typed before
        // it.
        press(search, "⌫");
        press(search, "ABC");         // mode: back to letters
        press(search, "ल");
        // The letter keys and space pressed above, in order, give this text; the digit was erased.
        assertEquals("न लाल", search.edtTxt.getText().toString());
        press(search, "OK");
        // OK hides the keyboard and keeps the typed text for the search.
        assertEquals(View.GONE, search.findViewById(R.id.keyboard).getVisibility());

        search.btnSearch.performClick();
        selectActivity select = Robolectric.buildActivity(selectActivity.class, nextStarted(search, selectActivity.class))
                .setup().get();
        assertEquals("नाम चुने", select.textView.getText().toString());
        row(select, 0, "1) ", "मोहन लाल : गोपाल दास");
        // print opens saved documents with show_ad set to true, the same extra the home screen's
        // tile sends.
        TestSupport.click(select.print);
        assertEquals("true", nextStarted(select, savedActivity.class).getStringExtra("show_ad"));
    }

    @Test
    public void dateSearchTakesTheDateFromThePicker() {
        searchActivity search = openSearch();
        search.radio4.performClick();
        // Choosing the date search opens the date picker, which shows once the looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        // Months count from 0, so 10 is November, and the field receives 2023-11-02 in the
        // yyyy-MM-dd form the search sends.
        picker.updateDate(2023, 10, 2);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2023-11-02", search.edtTxt.getText().toString());

        search.btnSearch.performClick();
        selectActivity select = Robolectric.buildActivity(selectActivity.class, nextStarted(search, selectActivity.class))
                .setup().get();
        assertEquals("खाता संख्या चुने", select.textView.getText().toString());
        row(select, 0, "1) ", "00042").performClick();
        // Only the khata number changes in the link; the rest comes from the stored place and
        // fasli.
        assertEquals(LINK.replace("00001", "00042"), nextStarted(select, webActivity.class).getStringExtra("link"));
    }

    @Test
    public void choosingTheCurrentFasliAgainSearchesFasli999() {
        searchActivity search = openSearch();
        search.radio2.performClick();
        search.edtTxt.setText("1");

        // Position 1 is year 1430; the idle lets the spinner's selection listener run before the
        // search.
        search.spinnerFasli.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        search.btnSearch.performClick();
        // The trailing & stops 1430 matching a longer code, and in the second check stops 999
        // matching 9990.
        assertTrue(lastSearch(search).contains("fasli_code=1430&"));

        // Back at position 0, the code sent is 999 again rather than the year chosen before.
        search.spinnerFasli.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        search.btnSearch.performClick();
        assertTrue(lastSearch(search).contains("fasli_code=999&"));
    }

    @Test
    public void newDistrictOrTehsilClearsTheLevelsBelowEvenWhenTheirReloadFails() throws Exception {
        districtActivity district = openDistricts();
        PrefStore prefs = new PrefStore(district);
        pick("Select District / जनपद", "आग", "1) आगरा [ 146 ]");
        pick("Select Tehsil / तहसील", "एत्मा", "1) एत्मादपुर [ 00716 ]");
        pick("Select Village / ग्राम", "बुधा", "1) नगला बुधा [ 125834 ]");
        nextStarted(district, searchActivity.class);
        LandRecordsServer.shutdown();    // every reload below fails

        // The tehsil is picked again from the list the screen still holds, and the village reload
        // that follows fails.
        district.spin_t.performClick();
        pick("Select Tehsil / तहसील", "एत्मा", "1) एत्मादपुर [ 00716 ]");
        waitFor(() -> !district.progressDialog.isShowing());
        // The village text, its label list and the stored village are all empty even though the
        // reload failed, so no stale village stays chosen.
        assertEquals("", district.spin_v.getText().toString());
        assertTrue(district.villageLabels.isEmpty());
        assertEquals("", prefs.get("village"));

        district.spin_d.performClick();
        // The district list is still held, so its second entry, code 157, can be picked with no
        // server running.
        pick("Select District / जनपद", "लख", "2) लखनऊ [ 157 ]");
        waitFor(() -> !district.progressDialog.isShowing());
        assertEquals("", district.spin_t.getText().toString());
        assertTrue(district.tehsilLabels.isEmpty());
        assertEquals("", prefs.get("tahsil"));

        // With the levels empty, a tap loads the new district's tehsils instead of the old ones.
        TestSupport.startServer();
        // The new server has a new port; ApiClient sees the changed property and builds a new
        // service before this load.
        district.spin_t.performClick();
        pick("Select Tehsil / तहसील", "मलि", "1) मलिहाबाद [ 00801 ]");
        // The tehsil is stored as LocationItem2 JSON, and code 00801 shows the list came from
        // district 157, not 146.
        assertEquals("00801", new Gson().fromJson(prefs.get("tahsil"), LocationItem2.class).getCode());
    }

    @Test
    @Config(shadows = PrintingWebView.class)
    public void aSiteGivingOneSessionCookieStillLeadsOn() throws Exception {
        List<String> paths = new CopyOnWriteArrayList<>();
        // Every request now goes to this site, which sets one cookie, C0=0, and answers with a
        // captcha-failure page.
        HttpServer site = cookieSite(1, paths);
        try {
            openDistricts();
            // The district screen fetches the public record page first, which is where the session
            // cookie comes from.
            waitFor(() -> paths.contains("/public/public_ror/Public_ROR.jsp"));
            // With a single cookie given, the session cookie is exactly that one pair.
            assertEquals("C0=0", districtActivity.sessionCookie);
            openRecordPage();
            // The record page copies the session into the WebView's cookie store under the
            // land-records host before posting.
            assertEquals("C0=0", CookieManager.getInstance().getCookie("https://upbhulekh.gov.in/"));
        } finally {
            // stop(0) ends the site without waiting; tearDown then clears the property it set.
            site.stop(0);
        }
    }

    @Test
    @Config(shadows = PrintingWebView.class)
    public void recordPageIsPostedWithTheSessionAndClosesOnACaptchaMismatch() throws Exception {
        webActivity web = openRecordPage();
        PrintingWebView page = Shadow.extract(web.webview);
        // The WebView is handed the land-records host itself, because only the OkHttp clients are
        // rerouted.
        assertEquals("https://upbhulekh.gov.in/public/public_ror/action/capImage.jsp", page.postedUrl);
        assertEquals(LINK, new String(page.postedData, UTF_8));
        String cookie = CookieManager.getInstance().getCookie("https://upbhulekh.gov.in/");
        // The replacement server returns the captcha code it issued for this session cookie.
        String code = LandRecordsServer.captchaCode(cookie);
        assertNotNull(code);

        // The captcha form at capImage.jsp is submitted; its answer goes through the page bridge.
        webActivity.HtmlBridge bridge = (webActivity.HtmlBridge) page.getJavascriptInterface("HTMLOUT");
        // The finished form page makes the screen load a script that passes the whole HTML to the
        // HTMLOUT bridge.
        page.getWebViewClient().onPageFinished(web.webview, "https://upbhulekh.gov.in/" + ACTION + "khatauni.jsp");
        assertEquals("javascript:window.HTMLOUT.processHTML('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');",
                page.getLastLoadedUrl());
        // The bridge is given the answer to a correct submit, fetched directly; the screen stays
        // open and shows the save button.
        bridge.processHTML(submitCaptcha(cookie, code));
        assertFalse(web.isFinishing());
        assertEquals(View.VISIBLE, web.fab.getVisibility());

        // Code 0 gets the server's mismatch page, which makes the screen close with a toast.
        bridge.processHTML(submitCaptcha(cookie, "0"));
        assertTrue(web.isFinishing());
        assertEquals("Captcha Image not matched...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(shadows = PrintingWebView.class)
    public void fabSavesThePdfAndItsRowThenOpensSavedDocuments() throws Exception {
        // Runs twice: the first save inserts the row, and the second finds it by name and only
        // updates it, so one row remains.
        for (String toast : new String[]{"File Saved...", "File Updated..."}) {
            webActivity web = openRecordPage();
            web.fab.performClick();
            // The file is named from the khata number, village and tehsil joined by ::, and lies
            // in the app's files folder.
            assertTrue(new File(web.getFilesDir(), "00001::नगला बुधा::एत्मादपुर.pdf").length() > 0);
            assertEquals(toast, ShadowToast.getTextOfLatestToast());
            assertTrue(web.isFinishing());
            // After saving, the screen finishes and opens saved documents.
            assertEquals("true", nextStarted(web, savedActivity.class).getStringExtra("show_ad"));
        }
        List<PdfItem> rows = new DatabaseHelper(RuntimeEnvironment.getApplication()).getPdfList();
        assertEquals(1, rows.size());
        assertEquals("00001::नगला बुधा::एत्मादपुर", rows.get(0).getName());
        assertEquals("आगरा", rows.get(0).getDist());
    }

    // ------------------------------------------------------------------ helpers

    /** The home tile ll_rtk, then the district screen it opens. */
    static districtActivity openDistricts() {
        selectServerActivity home = Robolectric.buildActivity(selectServerActivity.class).setup().get();
        // This tile also sets districtType to 1, which the following screens read.
        home.findViewById(R.id.ll_rtk).performClick();
        return Robolectric.buildActivity(districtActivity.class, nextStarted(home, districtActivity.class)).setup().get();
    }

    /** Points the app at a site that answers every request with this many cookies and a wrong-captcha page. */
    static HttpServer cookieSite(int cookies, List<String> paths) throws IOException {
        // Port 0 lets the system pick a free port, which is read back below for the property.
        HttpServer site = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        site.createContext("/", exchange -> {
            paths.add(exchange.getRequestURI().getPath());
            for (int i = 0; i < cookies; i++)
                exchange.getResponseHeaders().add("Set-Cookie", "C" + i + "=" + i + "; Path=/");
            byte[] body = "Incorrect Captcha Value".getBytes(UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        site.start();
        // Overrides the property startServer set, so requests come here instead of to the
        // replacement server.
        System.setProperty("up.server.url", "http://127.0.0.1:" + site.getAddress().getPort() + "/");
        return site;
    }

    /** In the picker with this title, types a filter that leaves one row, and picks that row. */
    static void pick(String title, String typed, String label) {
        // The picker's list is filled only after the server answers, so the wait is for the newest
        // dialog to carry this title.
        waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.dialog_title) != null
                    && title.equals(((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.dialog_list);
        ((EditText) dialog.findViewById(R.id.dialog_search)).setText(typed);
        // Filtering runs through the adapter's filter and can finish later, so the row count is
        // waited for.
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals(label, list.getAdapter().getItem(0));
        list.performItemClick(null, 0, 0);
        // Picking a row has to close the dialog.
        assertFalse(dialog.isShowing());
    }

    /** The search screen for नगला बुधा, as districtActivity leaves it for type 1. */
    static searchActivity openSearch() {
        // Sets the static fields and stored JSON the district screen would leave after its three
        // picks, so searchActivity opens on this village with its fasli years loaded.
        selectServerActivity.districtType = 1;
        PrefStore prefs = new PrefStore(RuntimeEnvironment.getApplication());
        Gson gson = new Gson();
        prefs.put("district", gson.toJson(new LocationItem2("आगरा", "146", "Agra")));
        prefs.put("tahsil", gson.toJson(new LocationItem2("एत्मादपुर", "00716", "Etmadpur")));
        prefs.put("village", gson.toJson(new VillageItem("नगला बुधा", "125834", "Nagla Budha", "एत्मादपुर", "0", "0", "0101")));
        // The first code, 999, pairs with the first label, as districtActivity lists them.
        districtActivity.fasliYears = new ArrayList(Arrays.asList("999", "1430", "1429"));
        districtActivity.fasliLabels = new ArrayList(Arrays.asList("वर्तमान फसली", "1430", "1429"));
        return Robolectric.buildActivity(searchActivity.class).setup().get();
    }

    /** A record page for LINK, opened as selectActivity opens it, once its POST is made. */
    static webActivity openRecordPage() {
        selectServerActivity.districtType = 1;
        // The intent carries only the link; the screen makes the POST itself after it is created.
        webActivity web = Robolectric.buildActivity(webActivity.class, new Intent().putExtra("link", LINK)).setup().get();
        PrintingWebView page = Shadow.extract(web.webview);
        // postUrl can come after the screen has started, so this waits until it has been called.
        waitFor(() -> page.postedUrl != null);
        return web;
    }

    /** Waits for the screen to start an activity of that class and returns its intent. */
    static Intent nextStarted(Activity from, Class<?> next) {
        Intent intent = TestSupport.nextStarted(from);
        // Checks the class before the caller builds a screen from the intent.
        assertEquals(next.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Checks result row n's number and title, and returns the row to tap. */
    static View row(selectActivity select, int n, String number, String title) {
        // Waits until the list has a child at index n, counting from 0.
        waitFor(() -> select.categoryList.getChildCount() > n);
        View row = select.categoryList.getChildAt(n);
        assertEquals(number, ((TextView) row.findViewById(R.id.number_text)).getText().toString());
        assertEquals(title, ((TextView) row.findViewById(R.id.titleText)).getText().toString());
        // Returns the row's item_layout view, which the tests tap to open that result.
        return row.findViewById(R.id.item_layout);
    }

    static List<Object> items(SpinnerAdapter adapter) {
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++)
            items.add(adapter.getItem(i));
        return items;
    }

    /** Presses the on-screen key showing this text. */
    static void press(searchActivity search, String text) {
        keyboardButton key = findKey((ViewGroup) search.findViewById(R.id.keyboard), text);
        assertNotNull("key " + text, key);
        key.performClick();
    }

    static keyboardButton findKey(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Only visible keys match: shift and mode hide one key set and show another, so only
            // keys of the showing set are found.
            if (child instanceof keyboardButton && child.getVisibility() == View.VISIBLE
                    && text.equals(((keyboardButton) child).getText().toString()))
                return (keyboardButton) child;
            // Nested layouts are searched depth first, and the first visible match wins.
            if (child instanceof ViewGroup) {
                keyboardButton key = findKey((ViewGroup) child, text);
                if (key != null)
                    return key;
            }
        }
        return null;
    }

    /** The body of the search request the screen's last search sent, once it is answered. */
    static String lastSearch(searchActivity search) {
        // Waits for the search to be answered and start a screen, then takes that intent off the
        // queue so the next search can be waited for in the same way.
        waitFor(() -> shadowOf(search).peekNextStartedActivity() != null);
        shadowOf(search).getNextStartedActivity();
        List<LandRecordsServer.Recorded> requests = LandRecordsServer.requests();
        // The most recent request the replacement server recorded, with its form body decoded from
        // URL encoding.
        return URLDecoder.decode(requests.get(requests.size() - 1).body, UTF_8);
    }

    /** What the captcha form's submit answers for this code. */
    String submitCaptcha(String cookie, String code) throws IOException {
        // Posts the form straight to the replacement server with the session cookie and the chosen
        // code, without going through the app.
        Request request = new Request.Builder().url(base + ACTION + "khatauni.jsp").header("Cookie", cookie)
                .post(RequestBody.create(MediaType.get("application/x-www-form-urlencoded"), LINK + "&captcha=" + code))
                .build();
        // A plain OkHttpClient is enough, because the URL already names the server itself.
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }
}
