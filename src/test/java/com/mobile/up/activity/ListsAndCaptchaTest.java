/*
 * Covers the tehsil and village list screens, the in-app captcha screen that fetches a record
 * under a session cookie, and web2Activity, which posts the link itself. setUp starts the server,
 * sets districtType to 1, zeroes the static wrong-captcha counter and stores the district;
 * storeSession adds the tehsil, the village and a cookie fetched from the server. Captcha tests
 * wait until the server records an image request under a given cookie, answer with
 * LandRecordsServer.captchaCode, then check what the webview loaded. assertSaved checks the
 * outcome shared by both fab paths: the PDF file, its database row and the saved-documents screen.
 */
package com.mobile.up.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.mobile.up.TestSupport.nextStarted;
import static com.mobile.up.TestSupport.row;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.mobile.up.PrintingWebView;
import com.mobile.up.R;
import com.mobile.up.TestSupport;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import landrecords.LandRecordsServer;
import model.PdfItem;
import network.ApiClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import util.DatabaseHelper;
import util.PrefStore;

/** Tehsil and village lists, the in-app captcha and the record page variant. */
@RunWith(RobolectricTestRunner.class)
public class ListsAndCaptchaTest {
    // Retrofit hands answers to the main looper only on Android, which it tells by this name.
    static final String LINK = "khata_number=125834099900001&district_name=आगरा&district_code=146&tehsil_name=एत्मादपुर"
            + "&tehsil_code=00716&village_name=नगला बुधा&village_code=125834&pargana_name= (एत्मादपुर)&pargana_code=0101"
            + "&fasli_code=999&fasli_name=वर्तमान फसली";

    /**
     * Rebuilt in every setUp on the test application, so each test writes through a fresh helper.
     */
    PrefStore prefs;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        // Static screen state is reset per test. A zero wrong-captcha count lets the
        // two-wrong-answers rule in the captcha test start from zero.
        selectServerActivity.districtType = 1;
        CaptchaActivity.wrongCaptchaCount = 0;
        prefs = new PrefStore(RuntimeEnvironment.getApplication());
        prefs.put("district", "{\"name\":\"आगरा\",\"code\":\"146\",\"englishName\":\"Agra\"}");
    }

    @After
    public void tearDown() {
        // Lets ButterKnife take clicks again: its re-enabling waits on this looper, which the next test resets.
        shadowOf(Looper.getMainLooper()).idle();
        // Stopped only after the idle above, so queued main-looper work still reaches the server.
        TestSupport.stopServer();
    }

    /** The place and session a record link comes from, as districtActivity leaves them. */
    void storeSession() throws Exception {
        // Tehsil and village are stored in the same JSON shape KhataunTypeTwoTest uses.
        prefs.put("tahsil", "{\"name\":\"एत्मादपुर\",\"code\":\"00716\",\"englishName\":\"Etmadpur\"}");
        prefs.put("village", "{\"name\":\"नगला बुधा\",\"code\":\"125834\",\"englishName\":\"Nagla Budha\",\"parganaName\":\"एत्मादपुर\","
                + "\"chakbandiFlag\":\"0\",\"surveyFlag\":\"0\",\"parganaCode\":\"0101\"}");
        // The front page is fetched through the app's own ApiClient. The first two Set-Cookie
        // headers, each cut at its first ';', are joined by "; ". Example: "A=1; Path=/" and "B=2;
        // HttpOnly" give "A=1; B=2". Fewer than two cookies throws IndexOutOfBoundsException.
        List<String> cookies = ApiClient.getService().getPage("https://upbhulekh.gov.in").execute().headers().values("Set-Cookie");
        districtActivity.sessionCookie = cookies.get(0).split(";")[0] + "; " + cookies.get(1).split(";")[0];
    }

    /** Waits for a captcha image request under the cookie. */
    static void waitForImage(String cookie) {
        // Polls until an /ldcap? request carries exactly this cookie, so image requests made under
        // an earlier session don't count.
        TestSupport.waitFor(() -> {
            for (LandRecordsServer.Recorded r : LandRecordsServer.requests())
                if (r.path.startsWith("/ldcap?") && cookie.equals(r.cookie))
                    return true;
            return false;
        });
    }

    @Test
    public void tehsilThenVillageOpensSearchWithTheLoadedFasliYears() {
        // Years left from an earlier district screen must give way to the village's own.
        districtActivity.fasliYears.clear();
        districtActivity.fasliLabels.clear();
        // One leftover entry is seeded. If it survived, the search screen below would hold 3 years
        // instead of 1430 and 1429.
        districtActivity.fasliYears.add("999");
        districtActivity.fasliLabels.add("वर्तमान फसली");

        tahsilActivity tahsils = Robolectric.buildActivity(tahsilActivity.class).setup().get();
        // The tehsil list arrives asynchronously, and the adapter stays null until it does.
        TestSupport.waitFor(() -> tahsils.categoryList.getAdapter() != null);
        assertEquals(2, tahsils.categoryList.getAdapter().getItemCount());
        View first = row(tahsils.categoryList, 0);
        assertEquals("एत्मादपुर", ((TextView) first.findViewById(R.id.name)).getText().toString());
        // Clicking the first tehsil starts villageActivity.
        first.findViewById(R.id.layout).performClick();

        villageActivity villages = Robolectric.buildActivity(villageActivity.class, nextStarted(tahsils)).setup().get();
        assertEquals("एत्मादपुर", villages.tahsil.getText().toString());
        assertEquals(2, villages.categoryList.getAdapter().getItemCount());
        // The query filters the adapter in place, 2 villages down to 1.
        villages.searchview.setQuery("बुधा", false);
        assertEquals(1, villages.categoryList.getAdapter().getItemCount());
        // The village click fetches that village's fasli years before searchActivity starts.
        row(villages.categoryList, 0).findViewById(R.id.containerRowLayout).performClick();

        searchActivity search = Robolectric.buildActivity(searchActivity.class, nextStarted(villages)).setup().get();
        SpinnerAdapter years = search.spinnerFasli.getAdapter();
        assertEquals(2, years.getCount());
        assertEquals("1430", years.getItem(0));
        assertEquals("1429", years.getItem(1));
        assertEquals("नगला बुधा", search.village.getText().toString());
    }

    @Test
    public void villageListClosesOnBadDataAndItsRetryFetchesTheYearsAgain() throws Exception {
        // Stored first because villageActivity reads the tehsil from preferences.
        prefs.put("tahsil", "{\"name\":\"एत्मादपुर\",\"code\":\"00716\",\"englishName\":\"Etmadpur\"}");
        // An entry carrying only vname counts as bad data: the screen finishes and shows the retry
        // toast.
        villageActivity bad = Robolectric.buildActivity(villageActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                villageActivity.class).putExtra("data", "[{\"vname\":\"नगला बुधा\"}]")).setup().get();
        assertTrue(bad.isFinishing());
        assertEquals("कृपया पुनः प्रयास करें !!!", ShadowToast.getTextOfLatestToast());

        // A good list, fetched with the action the village screen's data comes from.
        String json = ApiClient.getService().getVillages("fillVillageGeneral", "146", "00716").execute().body();
        villageActivity villages = Robolectric.buildActivity(villageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), villageActivity.class).putExtra("data", json)).setup().get();
        // Shut down before the click so the year fetch fails and the retry alert appears.
        LandRecordsServer.shutdown();
        row(villages.categoryList, 0).findViewById(R.id.containerRowLayout).performClick();

        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Restarted before the positive button is pressed, so the retry succeeds and
        // searchActivity starts. The village list keeps both entries.
        TestSupport.startServer();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(searchActivity.class.getName(), nextStarted(villages).getComponent().getClassName());
        assertEquals(2, villages.categoryList.getAdapter().getItemCount());
    }

    @Test
    @Config(shadows = PrintingWebView.class)
    public void rightCaptchaShowsTheRecordAndTheFabSavesIt() throws Exception {
        storeSession();
        CaptchaActivity captcha = Robolectric.buildActivity(CaptchaActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CaptchaActivity.class).putExtra("link", LINK)).setup().get();
        waitForImage(districtActivity.sessionCookie);
        // The fab stays hidden until a record is shown.
        assertEquals(View.GONE, captcha.fab.getVisibility());

        // captchaCode gives the answer the server expects for this cookie.
        captcha.edt_captcha.setText(LandRecordsServer.captchaCode(districtActivity.sessionCookie));
        captcha.btn_ok.performClick();
        // The record is loaded as HTML data, not by URL, so the test waits on loadDataWithBaseURL.
        TestSupport.waitFor(() -> shadowOf(captcha.webview).getLastLoadDataWithBaseURL() != null);
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(captcha.webview).getLastLoadDataWithBaseURL();
        assertTrue(page.data.contains("राम प्रसाद") && page.data.contains("125834099900001"));
        assertTrue(captcha.webview.isShown());
        assertTrue(captcha.fab.isShown());
        // After a correct answer the captcha input is hidden and the webview takes its place.
        assertFalse(captcha.edt_captcha.isShown());

        captcha.fab.performClick();
        assertSaved(captcha);
    }

    @Test
    public void shortThenTwiceWrongCaptchaStartsANewSession() throws Exception {
        storeSession();
        String firstSession = districtActivity.sessionCookie;
        CaptchaActivity captcha = Robolectric.buildActivity(CaptchaActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CaptchaActivity.class).putExtra("link", LINK)).setup().get();
        waitForImage(firstSession);

        // A three-character answer is refused on the spot; the toast is checked with no wait.
        captcha.edt_captcha.setText("123");
        captcha.btn_ok.performClick();
        assertEquals("कृपया कैप्चा दर्ज करे !!", ShadowToast.getTextOfLatestToast());

        // The first wrong answer keeps the session and clears the field.
        captcha.edt_captcha.setText("00000");
        captcha.btn_ok.performClick();
        TestSupport.waitFor(() -> "Incorrect Captcha  !!!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(firstSession, districtActivity.sessionCookie);
        assertEquals("", captcha.edt_captcha.getText().toString());

        // Reset so the toast checked at the end comes from the second wrong answer, not the first.
        ShadowToast.reset();
        captcha.edt_captcha.setText("00000");
        captcha.btn_ok.performClick();
        // A second wrong answer in a row replaces the session cookie, and a new image is then
        // requested under it.
        TestSupport.waitFor(() -> !firstSession.equals(districtActivity.sessionCookie));
        waitForImage(districtActivity.sessionCookie);
        assertEquals("Incorrect Captcha  !!!", ShadowToast.getTextOfLatestToast());
        assertFalse(captcha.progressDialog.isShowing());
        // No record was ever loaded during the wrong answers.
        assertNull(shadowOf(captcha.webview).getLastLoadDataWithBaseURL());

        // A new session that brings no cookie hides the wait dialog as well.
        List<String> paths = new CopyOnWriteArrayList<>();
        HttpServer site = KhataunTypeOneTest.cookieSite(0, paths);
        try {
            // Two more wrong answers trigger another new session, this time from a site that sets
            // no cookie.
            for (int i = 0; i < 2; i++) {
                ShadowToast.reset();
                captcha.edt_captcha.setText("00000");
                captcha.btn_ok.performClick();
                TestSupport.waitFor(() -> "Incorrect Captcha  !!!".equals(ShadowToast.getTextOfLatestToast()));
            }
            // First the front-page request must arrive, then the wait dialog must close even
            // without a cookie.
            TestSupport.waitFor(() -> paths.contains("/"));
            TestSupport.waitFor(() -> !captcha.progressDialog.isShowing());
        } finally {
            // Stopped in finally so a failed wait doesn't leave the site running.
            site.stop(0);
        }
    }

    /** The fab printed the page to <khata>::<village>::<tehsil>.pdf, stored its row and opened saved documents. */
    static void assertSaved(Activity screen) {
        // The name joins the unique code, village and tehsil with "::"; a non-zero length means
        // the print wrote content.
        assertTrue(new File(screen.getFilesDir(), "125834099900001::नगला बुधा::एत्मादपुर.pdf").length() > 0);
        // The last row is the newest, since earlier tests may have left rows.
        List<PdfItem> rows = new DatabaseHelper(screen).getPdfList();
        assertEquals("125834099900001::नगला बुधा::एत्मादपुर", rows.get(rows.size() - 1).getName());
        assertEquals("आगरा", rows.get(rows.size() - 1).getDist());
        assertTrue(screen.isFinishing());
        Intent saved = shadowOf(screen).getNextStartedActivity();
        assertEquals(savedActivity.class.getName(), saved.getComponent().getClassName());
        // show_ad is passed as the string "true", not a boolean.
        assertEquals("true", saved.getStringExtra("show_ad"));
    }

    @Test
    @Config(shadows = PrintingWebView.class)
    public void recordVariantPostsTheLinkAndSavesThePage() {
        // The post happens during setup, so, unlike the type-2 test, no wait is needed.
        web2Activity web = Robolectric.buildActivity(web2Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), web2Activity.class).putExtra("link", LINK)).setup().get();
        PrintingWebView page = Shadow.extract(web.webview);
        assertEquals("https://upbhulekh.gov.in/public/public_ror/action/capImagee.jsp", page.postedUrl);
        // The posted body is exactly LINK, encoded as UTF-8.
        assertEquals(LINK, new String(page.postedData, StandardCharsets.UTF_8));

        // listPage also opens the saved-documents screen, with the same show_ad extra.
        web.findViewById(R.id.listPage).performClick();
        Intent saved = shadowOf(web).getNextStartedActivity();
        assertEquals(savedActivity.class.getName(), saved.getComponent().getClassName());
        assertEquals("true", saved.getStringExtra("show_ad"));

        web.fab.performClick();
        assertSaved(web);
    }

    @Test
    public void recordVariantClosesOnACaptchaMismatch() {
        web2Activity web = Robolectric.buildActivity(web2Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), web2Activity.class).putExtra("link", LINK)).setup().get();
        // The page reports its HTML through the HTMLOUT bridge, and the test calls processHTML
        // directly as the page would.
        web2Activity.HtmlCaptchaInterface bridge = (web2Activity.HtmlCaptchaInterface) shadowOf(web.webview).getJavascriptInterface("HTMLOUT");
        // HTML without the mismatch text leaves the screen open.
        bridge.processHTML("<head></head><body><h2>खतौनी</h2></body>");
        assertFalse(web.isFinishing());
        // The mismatch text is shown as a toast and the screen finishes.
        bridge.processHTML("<head></head><body><b>Captcha Image not matched...</b></body>");
        assertTrue(web.isFinishing());
        assertEquals("Captcha Image not matched...", ShadowToast.getTextOfLatestToast());
    }
}
