/*
 * Runs the two plot-map paths against a local land-records server that TestSupport starts before
 * each test. One path is the type-five chain of home screen, district picker, map search and PDF
 * viewer; the other is Main3Activity, which picks the place in its own fragments. Helpers wait for
 * fragments to appear, tap list rows by name, read the saved table, and put an intercepting HTTP
 * server in front of the local one by rewriting the up.server.url system property. Some tests set
 * districtActivity's and MainMapActivity's static fields first, because those activities read the
 * place names and codes from them.
 */
package com.mobile.up.map;

import static com.mobile.up.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.mobile.up.TestSupport.nextStarted;
import static com.mobile.up.TestSupport.pick;
import static com.mobile.up.TestSupport.row;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.up.R;
import com.mobile.up.TestSupport;
import com.mobile.up.activity.MainMapActivity;
import com.mobile.up.activity.districtActivity;
import com.mobile.up.activity.savedActivity;
import com.mobile.up.activity.selectServerActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import landrecords.LandRecordsServer;
import model.LocationItem;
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
import org.robolectric.shadows.ShadowToast;

import util.DatabaseHelper;

/** Plot maps: type 5 (districtActivity → MainMapActivity → WebMapActivity) and the one-screen Main3Activity. */
@RunWith(RobolectricTestRunner.class)
public class PlotMapTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    @After
    public void tearDown() {
        // Lets ButterKnife take clicks again: its re-enabling waits on this looper, which the next test resets.
        shadowOf(Looper.getMainLooper()).idle();
        TestSupport.stopServer();
    }

    /**
     * Waits until the container holds a fragment of the requested class and only then returns it;
     * the type check keeps a previous level's fragment, still in the container, from being
     * returned.
     */
    static <T extends Fragment> T shownFragment(FragmentActivity activity, int container, Class<T> type) {
        TestSupport.waitFor(() -> type.isInstance(activity.getSupportFragmentManager().findFragmentById(container)));
        return type.cast(activity.getSupportFragmentManager().findFragmentById(container));
    }

    /** Taps the row of a Main3Activity list fragment that shows the name. */
    static void tapRow(RecyclerView list, List items, String name) {
        // Takes the last item whose name matches; with no match, the position stays -1 and is
        // handed to row() as is.
        int position = -1;
        for (int i = 0; i < items.size(); i++)
            if (((LocationItem) items.get(i)).getName().equals(name))
                position = i;
        // Taps the itemLayout view inside the row, not the row view itself.
        row(list, position).findViewById(R.id.itemLayout).performClick();
    }

    /** Main3Activity's district, tehsil and village lists, one tap each, up to its search fragment. */
    static search2Fragment pickPlace(Main3Activity main, String district, String tehsil, String village) {
        // Each level appears in frameLayout1 only after the previous tap, so every step waits for
        // its own fragment class before tapping; the names are looked up in Main3Activity's static
        // lists.
        tapRow(shownFragment(main, R.id.frameLayout1, district2Fragment.class).categoryList, Main3Activity.districts, district);
        tapRow(shownFragment(main, R.id.frameLayout1, tahsil2Fragment.class).categoryList, Main3Activity.tahsils, tehsil);
        tapRow(shownFragment(main, R.id.frameLayout1, village2Fragment.class).categoryList, Main3Activity.villages, village);
        return shownFragment(main, R.id.frameLayout1, search2Fragment.class);
    }

    static void search(search2Fragment search, String khasra) {
        // Types the khasra into the search fragment and presses its search button through
        // TestSupport.click.
        search.edtTxt.setText(khasra);
        click(search.btnSearch);
    }

    /**
     * Puts a server in front of the replacement one and points the app at it: a path in answers gets
     * that answer ("500", "200<body>"); any other request is forwarded, its answer keeping only its
     * first `cookies` Set-Cookie headers.
     */
    static HttpServer front(int cookies, Map<String, String> answers) throws IOException {
        OkHttpClient client = new OkHttpClient();
        // Port 0 gives a free loopback port; one handler answers every path.
        HttpServer front = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        front.createContext("/", exchange -> {
            // The body is read first because a forwarded request needs it and a canned answer must
            // still consume it.
            byte[] body = exchange.getRequestBody().readAllBytes();
            String answer = answers.get(exchange.getRequestURI().getPath());
            int status;
            if (answer != null) {
                // A canned answer is a three-digit status followed by the body: "500" gives status
                // 500 and no body, "200<html>…" gives 200 with that HTML.
                status = Integer.parseInt(answer.substring(0, 3));
                body = answer.substring(3).getBytes(StandardCharsets.UTF_8);
            } else {
                // The path and query are forwarded to the local server with the leading slash
                // dropped, because baseUrl already ends in one; an empty body is sent as none,
                // since OkHttp rejects a body on GET.
                Request.Builder request = new Request.Builder()
                        .url(LandRecordsServer.baseUrl() + exchange.getRequestURI().toString().substring(1))
                        .method(exchange.getRequestMethod(), body.length == 0 ? null
                                : RequestBody.create(MediaType.parse(exchange.getRequestHeaders().getFirst("Content-Type")), body));
                // The app's Cookie header is passed on, so the local server sees the same session.
                String cookie = exchange.getRequestHeaders().getFirst("Cookie");
                if (cookie != null)
                    request.header("Cookie", cookie);
                try (okhttp3.Response response = client.newCall(request.build()).execute()) {
                    List<String> setCookies = response.headers("Set-Cookie");
                    // Keeps only the first `cookies` Set-Cookie headers. LandRecordsServer's root
                    // page sends JSESSIONID and then SERVERID, so 1 passes only the session cookie
                    // and 2 passes both.
                    for (String setCookie : setCookies.subList(0, Math.min(cookies, setCookies.size())))
                        exchange.getResponseHeaders().add("Set-Cookie", setCookie);
                    // Falls back to text/plain when the local answer has no Content-Type.
                    exchange.getResponseHeaders().set("Content-Type", response.header("Content-Type", "text/plain"));
                    status = response.code();
                    body = response.body().bytes();
                }
            }
            // An empty body goes out with length -1, which the JDK server treats as no body; any
            // other body goes out with its exact length.
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        front.start();
        String base = LandRecordsServer.baseUrl();
        System.setProperty("up.server.url", base.substring(0, base.lastIndexOf(':') + 1) + front.getAddress().getPort() + "/");
        return front;
    }

    static List<String> savedRows() {
        List<String> rows = new ArrayList<>();
        // Gives each saved row as name|dist|tah|vil|photo in query order; a null column appears as
        // "null" through string concatenation.
        Cursor c = new DatabaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("select name, dist, tah, vil, photo from saved", null);
        while (c.moveToNext())
            rows.add(c.getString(0) + "|" + c.getString(1) + "|" + c.getString(2) + "|" + c.getString(3) + "|" + c.getString(4));
        c.close();
        return rows;
    }

    static File filesDir() {
        return RuntimeEnvironment.getApplication().getFilesDir();
    }

    @Test
    public void typeFiveChainWritesTheMapPdfAndSavesItsRow() throws Exception {
        selectServerActivity home = Robolectric.buildActivity(selectServerActivity.class).setup().get();
        // The ll_map tile on the home screen starts districtActivity, the first screen of the
        // type-five chain.
        click(home.findViewById(R.id.ll_map));
        districtActivity district = Robolectric.buildActivity(districtActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The three picks name a district, a tehsil and a village of the server's data, in that
        // order.
        pick("आगरा");
        pick("एत्मादपुर");
        pick("नगला बुधा");
        // After the village pick, districtActivity starts MainMapActivity, whose search fragment
        // shows the three names joined here with spaces.
        MainMapActivity map = Robolectric.buildActivity(MainMapActivity.class, nextStarted(district)).setup().get();
        search2Fragment search = shownFragment(map, R.id.fragment1, search2Fragment.class);
        assertEquals("आगरा एत्मादपुर नगला बुधा", search.jilha.getText() + " " + search.tahsil.getText() + " " + search.village.getText());

        search(search, "57");
        WebMapActivity web = Robolectric.buildActivity(WebMapActivity.class, nextStarted(map)).setup().get();
        // The PDF file is named khasra_Map::village::tehsil plus .pdf and lies in the app's files
        // directory.
        File pdf = new File(filesDir(), "57_Map::नगला बुधा::एत्मादपुर.pdf");
        // LandRecordsServer sends the plot report as base64 text, so a file starting with %PDF-
        // shows that the app decoded it before writing it.
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), "US-ASCII").startsWith("%PDF-"));
        // The viewer's text is the name of the file it holds, which is how the test checks that
        // the viewer shows this PDF.
        assertEquals(pdf.getName(), WebMapActivity.pdfView.getText().toString());

        // The fab inserts the row, a second tap updates it; each opens saved documents.
        web.fab.performClick();
        assertEquals(savedActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        web.fab.performClick();
        // The second tap updates the row instead of adding one, so exactly one row remains, its
        // photo column holding the file name without .pdf.
        assertEquals("File updated ...", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("57_Map::नगला बुधा::एत्मादपुर|आगरा|एत्मादपुर|नगला बुधा|57_Map::नगला बुधा::एत्मादपुर"), savedRows());

        // The map screen's print button opens saved documents with show_ad set to the string
        // "true".
        click(map.findViewById(R.id.print));
        Intent saved = shadowOf(map).getNextStartedActivity();
        assertEquals(savedActivity.class.getName(), saved.getComponent().getClassName());
        assertEquals("true", saved.getStringExtra("show_ad"));
    }

    @Test
    public void emptyAndUnknownKhasraOnlyToast() {
        // As districtActivity leaves them after the village pick.
        districtActivity.districtName = "आगरा";
        districtActivity.tehsilName = "एत्मादपुर";
        districtActivity.villageName = "नगला बुधा";
        districtActivity.districtCode = "146";
        districtActivity.tehsilCode = "00716";
        districtActivity.villageCode = "125834";
        // Built with no intent, MainMapActivity takes the place from the districtActivity statics
        // set above.
        MainMapActivity map = Robolectric.buildActivity(MainMapActivity.class).setup().get();
        search2Fragment search = shownFragment(map, R.id.fragment1, search2Fragment.class);

        search(search, "");
        assertEquals("Please Enter Khasra Number ...", ShadowToast.getTextOfLatestToast());

        // 13 is a khasra of this village only in an old fasli, not the current one.
        search(search, "13");
        // The server answers "Plot No Not Found" for a khasra missing from the current fasli; the
        // app shows that text as a toast and starts no viewer.
        TestSupport.waitFor(() -> "Plot No Not Found".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(map).getNextStartedActivity());
    }

    @Test
    public void mainThreeChainOpensTheMapUnderItsOwnNames() throws Exception {
        // Another lookup's names and plot, left in the shared statics.
        districtActivity.districtName = "लखनऊ";
        districtActivity.tehsilName = "मलिहाबाद";
        districtActivity.villageName = "रहीमाबाद";
        MainMapActivity.selectedPlot = "220";

        // Main3Activity must use the names it picks itself: the PDF and saved row below carry the
        // picked village and tehsil, not the statics or plot left above.
        Main3Activity main = Robolectric.buildActivity(Main3Activity.class).setup().get();
        search2Fragment search = pickPlace(main, "आगरा", "किरावली", "सिकरारा");
        assertEquals("आगरा किरावली सिकरारा", search.jilha.getText() + " " + search.tahsil.getText() + " " + search.village.getText());

        search(search, "45");
        WebMapActivity web = Robolectric.buildActivity(WebMapActivity.class, nextStarted(main)).setup().get();
        assertTrue(new File(filesDir(), "45_Map::सिकरारा::किरावली.pdf").exists());
        web.fab.performClick();
        assertEquals(List.of("45_Map::सिकरारा::किरावली|आगरा|किरावली|सिकरारा|45_Map::सिकरारा::किरावली"), savedRows());

        click(main.findViewById(R.id.print));
        assertEquals(savedActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mainThreePlotReportTriesFourTimesThenShowsTheServerError() throws Exception {
        Main3Activity main = Robolectric.buildActivity(Main3Activity.class).setup().get();
        search2Fragment search = pickPlace(main, "लखनऊ", "मलिहाबाद", "रहीमाबाद");

        // The map site now fails every request.
        AtomicInteger tries = new AtomicInteger();
        HttpServer failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        failing.createContext("/", exchange -> {
            tries.incrementAndGet();
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        String base = System.getProperty("up.server.url");
        // Only the port is swapped, so the plot report request lands on the failing server. Four
        // counted tries are the first attempt plus three retries before the error toast starting
        // with सर्वर.
        System.setProperty("up.server.url", base.substring(0, base.lastIndexOf(':') + 1) + failing.getAddress().getPort() + "/");
        try {
            search(search, "220");
            TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("सर्वर"));
            assertEquals(4, tries.get());
            assertNull(shadowOf(main).getNextStartedActivity());
        } finally {
            // stop(0) closes the server at once, without waiting for open exchanges, and runs even
            // when an assertion fails.
            failing.stop(0);
        }
    }

    @Test
    public void mainThreeOpensTheMapWithOneSessionCookieAndAnAdThatFailsToShow() throws Exception {
        // With no canned answers and only the first Set-Cookie passed, the map must still open
        // with just JSESSIONID.
        HttpServer front = front(1, Map.of());
        try {
            Main3Activity main = Robolectric.buildActivity(Main3Activity.class).setup().get();
            search2Fragment search = pickPlace(main, "आगरा", "किरावली", "सिकरारा");
            // The ad is made to fail to show before the search; the viewer must still be started
            // and the progress dialog dismissed.
            TestSupport.adFailsToShow(main);
            search(search, "45");
            assertEquals(WebMapActivity.class.getName(), nextStarted(main).getComponent().getClassName());
            assertFalse(main.progressDialog.isShowing());
        } finally {
            front.stop(0);
        }
    }

    @Test
    public void mainThreeSessionPagesThatFailShowTheServerError() throws Exception {
        // The cookie page answers an error with no body; the search page has no district key.
        for (Map<String, String> answers : List.of(Map.of("/", "500"),
                Map.of("/public/public_ror/Public_ROR.jsp", "200<html><body>Under maintenance</body></html>"))) {
            // Clears earlier toasts so the wait below sees only this round's error.
            ShadowToast.reset();
            HttpServer front = front(2, answers);
            try {
                Main3Activity main = Robolectric.buildActivity(Main3Activity.class).setup().get();
                // No tap is needed: building Main3Activity fetches the session pages, and that
                // alone must end in the error toast with the dialog closed.
                TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("सर्वर"));
                assertFalse(main.progressDialog.isShowing());
            } finally {
                front.stop(0);
            }
        }
    }
}
