/*
 * Drives the screens that reach outside the app: the district, tahsil and village chooser, the
 * shared portal WebView screen and the e-NagarSewa menus. Home-screen tiles are tapped to get the
 * intent each screen really receives, and the screen is then built from that intent. Web traffic
 * is simulated: page loads and errors are reported by calling the WebView's client directly,
 * scripts show up as the shadow's last loaded URL, and server answers come from a local HttpServer
 * or TestSupport's server. After every test the looper is idled and the server stopped.
 */
package com.mobile.up.activity;

import static com.mobile.up.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;


import com.mobile.up.R;
import com.mobile.up.TestSupport;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Proxy;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Village status (district3Activity), the portal browser (webMainActivity) and e-NagarSewa. */
@RunWith(RobolectricTestRunner.class)
public class PortalsTest {

    // Retrofit answers on the main thread, as on a device, only when it sees this VM name.
    private static final String SITE_MENU =
            "javascript:(function() {document.getElementsByClassName('fa fa-bars')[0].click()\u00a0})()";

    @After
    public void stopServer() {
        // Lets ButterKnife take clicks again: its re-enabling waits on this looper, which the next test resets.
        idle();
        TestSupport.stopServer();
    }

    /**
     * Runs every task already queued on the main looper, including posted click re-enabling and
     * dialog changes.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a home tile and returns the intent it starts. */
    private static Intent tile(int id) {
        // A new home screen is built on each call, so each tile is tapped on a fresh activity and
        // its started intent is the only one queued.
        selectServerActivity home = Robolectric.buildActivity(selectServerActivity.class).setup().get();
        home.findViewById(id).performClick();
        idle();
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * Robolectric's WebView fetches nothing, so the URL or javascript: string passed most recently
     * to loadUrl is the only trace of what the screen asked for.
     */
    private static String lastUrl(WebView webView) {
        return shadowOf(webView).getLastLoadedUrl();
    }

    /**
     * Calls the screen's own WebViewClient as if the page had loaded, then idles so any script the
     * client posts is loaded before the caller checks.
     */
    private static void pageFinished(WebView webView, String url) {
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        idle();
    }

    /** Opens a selector's dialog, types into its filter and taps the only row left. */
    private static void pick(TextView selector, String typed) {
        // The filter text must leave exactly one row. waitFor keeps polling until the adapter
        // shrinks to one, and the tap goes to row 0.
        click(selector);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etSearch)).setText(typed);
        ListView list = dialog.findViewById(R.id.dialogList);
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        // Picking a row must also close the chooser dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void villageStatusOpensTheChosenVillagePage() throws Exception {
        // The server starts before the activity is built, because the district list is requested
        // during setup.
        TestSupport.startServer();
        district3Activity status = Robolectric.buildActivity(district3Activity.class, tile(R.id.ll_property)).setup().get();
        // Each level's list is awaited before the next pick, since choosing a district or tahsil
        // starts the load of the level below.
        TestSupport.waitFor(() -> status.districtNames.size() == 2);
        assertFalse(status.progressDialog.isShowing());

        pick(status.spin_d, "लख");
        TestSupport.waitFor(() -> status.tahsilNames.size() == 2);
        pick(status.spin_t, "बक्शी");
        TestSupport.waitFor(() -> status.villageNames.size() == 2);
        pick(status.spin_v, "मह");
        assertEquals("महोना - 143102", status.spin_v.getText().toString());
        assertFalse(status.progressDialog.isShowing());

        click(status.btn_submit);
        Intent page = shadowOf(status).getNextStartedActivity();
        // "url" tells webMainActivity to load the address in data1 as it is, as the built screen
        // then shows.
        assertEquals("url", page.getStringExtra("data"));
        String link = "https://upbhulekh.gov.in/public/village_status_detail.jsp?village_code=143102";
        assertEquals(link, page.getStringExtra("data1"));
        // An ad that fails to show still lets the page open.
        TestSupport.adFailsToShow(status);
        click(status.btn_submit);
        assertEquals(link, shadowOf(status).getNextStartedActivity().getStringExtra("data1"));
        webMainActivity web = Robolectric.buildActivity(webMainActivity.class, page).setup().get();
        assertEquals(link, lastUrl(web.webview));
        // These are static fields of webMainActivity, so the names chosen on the status screen are
        // visible after that screen is gone.
        assertEquals("लखनऊ|बक्शी का तालाब|महोना - 143102",
                webMainActivity.district + "|" + webMainActivity.tahsil + "|" + webMainActivity.village);
    }

    @Test
    public void villageStatusErrorAnswersHideTheWaitDialog() throws Exception {
        // The site answering its error text, then an HTTP error (no body).
        int[] status = {200};
        // Port 0 asks for any free loopback port, and the real port is read back from getAddress.
        HttpServer site = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        site.createContext("/", exchange -> {
            byte[] body = "Database connection error".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status[0], body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        site.start();
        InetAddress host = site.getAddress().getAddress();
        // An IPv6 literal must be wrapped in brackets to form a valid URL host, while IPv4 is used
        // as it is.
        System.setProperty("up.server.url", "http://" + (host instanceof Inet6Address ? "[" + host.getHostAddress() + "]"
                : host.getHostAddress()) + ":" + site.getAddress().getPort() + "/");
        try {
            // A 200 whose body is error text and a bodiless 500 must end the same way: the
            // connectivity toast, with the wait dialog hidden.
            for (int code : new int[]{200, 500}) {
                status[0] = code;
                // Clearing toasts makes the null check below wait for this activity's toast, not
                // the previous one's.
                ShadowToast.reset();
                district3Activity screen = Robolectric.buildActivity(district3Activity.class).setup().get();
                TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
                assertEquals("सर्वर कनेक्टिविटी की समस्या लगती है। कृपया पुनः प्रयास करें !!!", ShadowToast.getTextOfLatestToast());
                assertFalse("after HTTP " + code, screen.progressDialog.isShowing());
            }
        } finally {
            site.stop(0);
        }
    }

    @Test
    public void portalTilesLoadTheirPagesAndPageScripts() {
        // These scripts are loaded by the screen into the page after it finishes. Each table row
        // below gives the script expected after the first finish and after a later one.
        String duplicateClick = "javascript:(function() {document.getElementsByTagName('a')[21].click()})()";
        String hideHeader = "javascript:(function() {document.getElementsByClassName('container-fluid top_padding')[0].style.display='none'})()";
        // tile, page, script after the first page finishes, script after a later page finishes
        Object[][] portals = {
                {R.id.ll_web, "http://upbhulekh.gov.in/", null, null},
                {R.id.ll_chawdi, "https://upbhulekh.gov.in/", duplicateClick, null},
                {R.id.ll_rtd, "https://upbhulekh.gov.in/rtk_dashboard/", null, null},
                {R.id.ll_bu, "https://www.uppclonline.com/dispatch/Portal/appmanager/uppcl/wss%3F_nfpb%3Dtrue%26_pageLabel%3Duppcl_billInfo_payBill_home%26pageID%3DPB_1010", null, null},
                {R.id.ll_map2, "http://upbhunaksha.gov.in/", SITE_MENU, null},
                {R.id.ll_br, "https://edistrict.up.gov.in/edistrictup/index2.aspx", hideHeader, hideHeader},
        };
        // Every portal is checked twice. The first finish may inject a script, then a reload and
        // second finish shows whether the script is repeated: ll_chawdi clicks only once, while
        // ll_br hides its header every time.
        for (Object[] portal : portals) {
            String page = (String) portal[1];
            webMainActivity web = Robolectric.buildActivity(webMainActivity.class, tile((int) portal[0])).setup().get();
            assertEquals(page, lastUrl(web.webview));
            pageFinished(web.webview, page);
            // The page URL is the assertion message, so a failure names the portal.
            assertEquals(page, portal[2] == null ? page : portal[2], lastUrl(web.webview));
            web.webview.loadUrl(page);
            pageFinished(web.webview, page);
            assertEquals(page, portal[3] == null ? page : portal[3], lastUrl(web.webview));
            // The wait dialog must be gone after a page finishes, whatever script was injected.
            assertFalse(page, web.progressDialog.isShowing());
        }

        // url: a PDF goes through the viewer (its own query encoded in), a page that is not on the web is refused.
        String pdf = "https://upbhulekh.gov.in/public/khapu/146.pdf";
        webMainActivity viewer = Robolectric.buildActivity(webMainActivity.class,
                new Intent().putExtra("data", "url").putExtra("data1", pdf + "?v=2&d=1")).setup().get();
        // The PDF goes through the viewer URL, with its own query percent-encoded: "?v=2&d=1"
        // becomes "%3Fv%3D2%26d%3D1", so it is not mistaken for the viewer's parameters.
        assertEquals("https://drive.google.com/viewerng/viewer?embedded=true&url=" + pdf + "%3Fv%3D2%26d%3D1", lastUrl(viewer.webview));
        webMainActivity refused = Robolectric.buildActivity(webMainActivity.class,
                new Intent().putExtra("data", "url").putExtra("data1", "file:///data/secret.html")).setup().get();
        // A file: address is never loaded, and no wait dialog is left showing.
        assertNull(lastUrl(refused.webview));
        assertFalse(refused.progressDialog.isShowing());
    }

    @Test
    public void portalOnlyOffersToCloseOnAPageTimeoutAndBackLeavesDespiteAFailedAd() throws Exception {
        webMainActivity web = Robolectric.buildActivity(webMainActivity.class, tile(R.id.ll_web)).setup().get();
        WebResourceError timeout = new WebResourceError() {
            public int getErrorCode() {
                return WebViewClient.ERROR_TIMEOUT;
            }

            public CharSequence getDescription() {
                return "net::ERR_TIMED_OUT";
            }
        };
        for (boolean page : new boolean[]{false, true}) {
            // The proxy answers getUrl with the portal address and every other call with page.
            // isForMainFrame therefore returns false in the first round (a sub-resource timing
            // out) and true in the second (the page itself).
            WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                    new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) ->
                            method.getName().equals("getUrl") ? Uri.parse("http://upbhulekh.gov.in/") : page);
            shadowOf(web.webview).getWebViewClient().onReceivedError(web.webview, request, timeout);
            idle();
            // Only the main-page timeout brings up a new alert. For a sub-resource, the progress
            // dialog stays the latest alert dialog.
            assertEquals(page, ShadowAlertDialog.getLatestAlertDialog() != web.progressDialog);
        }

        // Back must finish the portal screen even though the ad never shows.
        TestSupport.adFailsToShow(web);
        web.onBackPressed();
        assertTrue(web.isFinishing());
    }

    @Test
    public void nakshaHintShowsUntilNeverShow() {
        // The hint follows the naksha tile. The positive button closes it but lets it return on
        // the next visit.
        Robolectric.buildActivity(webMainActivity.class, tile(R.id.ll_map2)).setup();
        AlertDialog hint = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(hint.isShowing());
        click(hint.getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(hint.isShowing());

        Robolectric.buildActivity(webMainActivity.class, tile(R.id.ll_map2)).setup();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(hint, again);
        assertTrue(again.isShowing());
        // The negative button stops the hint for later visits. The third build therefore shows
        // only the progress dialog and loads the site.
        click(again.getButton(DialogInterface.BUTTON_NEGATIVE));

        webMainActivity later = Robolectric.buildActivity(webMainActivity.class, tile(R.id.ll_map2)).setup().get();
        assertSame(later.progressDialog, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("http://upbhunaksha.gov.in/", lastUrl(later.webview));
    }

    @Test
    public void nagarSewaMenusOpenTheirPagesAndBackWalksOut() throws ReflectiveOperationException {
        // The ll_ration tile's intent opens this screen, which shows its pages in its own WebView.
        SelectLandFeatureActivity sewa = Robolectric.buildActivity(SelectLandFeatureActivity.class, tile(R.id.ll_ration)).setup().get();
        String site = "https://e-nagarsewaup.gov.in/ulbappsmain/";
        // main-menu row, its sub-menu, one item of it, that item's page
        Object[][] menus = {
                {sewa.llCustom, sewa.ll_main1, R.id.ll_13, site + "mutationtrack"},
                {sewa.llApp, sewa.ll_main2, R.id.ll_22, site + "knowWardZone"},
                {sewa.llWeb, sewa.ll_main3, R.id.ll_35, site + "licenceRate"},
                {sewa.ll_Rslr, sewa.ll_main4, R.id.ll_41, site + "WaterDocumentChecklist"},
        };
        // Each row checks three levels of navigation. The main menu gives way to a sub-menu, and a
        // sub-menu item gives way to the WebView. Back then undoes one level at a time, first to
        // the sub-menu and then to the main menu.
        for (Object[] menu : menus) {
            View subMenu = (View) menu[1];
            click((View) menu[0]);
            assertEquals(View.GONE, sewa.ll_main.getVisibility());
            assertEquals(View.VISIBLE, subMenu.getVisibility());
            click(sewa.findViewById((int) menu[2]));
            assertEquals(menu[3], lastUrl(sewa.webview));
            assertEquals(View.VISIBLE, sewa.webview.getVisibility());
            assertEquals(View.GONE, subMenu.getVisibility());

            sewa.onBackPressed();
            assertEquals(View.GONE, sewa.webview.getVisibility());
            assertEquals(View.VISIBLE, subMenu.getVisibility());
            sewa.onBackPressed();
            assertEquals(View.GONE, subMenu.getVisibility());
            assertEquals(View.VISIBLE, sewa.ll_main.getVisibility());
        }

        // A sub-menu is left even when the ad fails to show.
        TestSupport.adFailsToShow(sewa);
        // Back from a sub-menu must still return to the main menu when the ad fails.
        click(sewa.llCustom);
        sewa.onBackPressed();
        assertEquals(View.VISIBLE, sewa.ll_main.getVisibility());

        // This row loads its page straight from the main menu, so one back press returns to it.
        click(sewa.llRegistration);
        assertEquals(site + "citizendashboard", lastUrl(sewa.webview));
        assertEquals(View.GONE, sewa.ll_main.getVisibility());
        sewa.onBackPressed();
        assertEquals(View.VISIBLE, sewa.ll_main.getVisibility());

        click(sewa.print);
        Intent saved = shadowOf(sewa).getNextStartedActivity();
        assertEquals(savedActivity.class.getName(), saved.getComponent().getClassName());
        // show_ad is passed as the string "false", not a boolean extra.
        assertEquals("false", saved.getStringExtra("show_ad"));
        // With only the main menu showing, back finishes the screen.
        sewa.onBackPressed();
        assertTrue(sewa.isFinishing());
    }

    @Test
    public void nagarSewaClosesTheSitePopupOnceItsButtonShows() {
        SelectLandFeatureActivity sewa = Robolectric.buildActivity(SelectLandFeatureActivity.class).setup().get();
        String home = "https://e-nagarsewaup.gov.in/ulbappsmain/home#";
        // The popup check only follows this home#-address.
        sewa.webview.loadUrl(home);
        pageFinished(sewa.webview, home);
        // 800 ms later the page is asked for the close button's height; a height clicks it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        // evaluateJavascript delivers results JSON-encoded, so the height arrives as a quoted
        // string, quotes included.
        shadowOf(sewa.webview).getLastEvaluatedJavascriptCallback().onReceiveValue("\"16\"");
        idle();
        assertEquals("javascript:(function() {document.getElementsByClassName('ui-button-icon ui-icon ui-icon-closethick')[0].click();})()",
                lastUrl(sewa.webview));
    }
}
