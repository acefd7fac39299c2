/*
 * Stand-in, for tests and local runs, for the state land-records site (upbhulekh.gov.in) and its
 * map site's plot report (upbhunaksha.gov.in/rest/Reports/PlotReportPDF). It serves HTTP on the
 * loopback address with the JDK's HttpServer and computes every answer from the request and the
 * invented data in data.json beside it. Point the app at it with the system property
 * up.server.url = the URL start() returns (see network.ApiClient).
 */
package landrecords;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class LandRecordsServer {

    static final String ACTION_PATH = "/public/public_ror/action/public_action.jsp";
    static final String SESSION_COOKIE = "JSESSIONID";
    static final String CURRENT_FASLI = "999";

    private static HttpServer server;
    private static ExecutorService executor;
    private static String baseUrl;
    private static Data data;
    private static final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private static volatile Session latestSession;
    private static final List<Recorded> requests = Collections.synchronizedList(new ArrayList<>());
    private static final SecureRandom random = new SecureRandom();
    private static final Gson gson = new Gson();

    /** Starts a fresh server (no sessions) and returns its base URL, "http://127.0.0.1:PORT/". */
    public static synchronized String start() throws IOException {
        shutdown();
        System.setProperty("java.awt.headless", "true");
        try (InputStream in = LandRecordsServer.class.getResourceAsStream("data.json")) {
            data = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Data.class);
        }
        sessions.clear();
        latestSession = null;
        requests.clear();
        InetAddress loopback = InetAddress.getLoopbackAddress();
        server = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        server.createContext("/", LandRecordsServer::handle);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
        String host = loopback instanceof Inet6Address ? "[" + loopback.getHostAddress() + "]" : loopback.getHostAddress();
        baseUrl = "http://" + host + ":" + server.getAddress().getPort() + "/";
        return baseUrl;
    }

    public static synchronized void shutdown() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            baseUrl = null;
        }
    }

    public static String baseUrl() {
        return baseUrl;
    }

    /** The captcha code of the session the root page handed out last, or null before any. */
    public static String captchaCode() {
        Session session = latestSession;
        return session == null ? null : session.captcha;
    }

    /** The captcha code of the session named in a Cookie header ("JSESSIONID=...; ..."), or null. */
    public static String captchaCode(String cookieHeader) {
        Session session = sessionOf(cookieHeader);
        return session == null ? null : session.captcha;
    }

    /** Every request served so far, oldest first. */
    public static List<Recorded> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public static class Recorded {
        public final String method;
        public final String path;     // with the query, if any
        public final String cookie;   // Cookie header, or null
        public final String body;

        Recorded(String method, String path, String cookie, String body) {
            this.method = method;
            this.path = path;
            this.cookie = cookie;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + path + (body.isEmpty() ? "" : " " + body);
        }
    }

    // ---------------------------------------------------------------- data (data.json)

    static class Data { String state_code; List<District> districts; }
    static class District { String district_code_census, district_name, district_name_english; List<Tehsil> tehsils; }
    static class Tehsil { String tehsil_code_census, tehsil_name, tehsil_name_english; List<Village> villages; }
    static class Village {
        String village_code_census, vname, vname_eng, pname, pargana_code_new, flg_chakbandi, flg_survey;
        List<Khata> khatas;
    }
    static class Khata { String fasli, khata_number, unique_code, date; List<Owner> owners; List<Khasra> khasras; }
    static class Owner { String name, father; }
    static class Khasra { String khasra_no, area; }

    /** A village with the district and tehsil it lies in. */
    static class Place {
        final District district;
        final Tehsil tehsil;
        final Village village;

        Place(District district, Tehsil tehsil, Village village) {
            this.district = district;
            this.tehsil = tehsil;
            this.village = village;
        }
    }

    static class Session {
        final String id = hex(16).toUpperCase();
        final String key = "k" + hex(4);      // the district form's field name
        final String token = hex(12);         // its value, the page's encodx
        final String captcha = String.valueOf(10000 + random.nextInt(90000));
    }

    // ---------------------------------------------------------------- dispatch

    static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getRawQuery();
            String cookie = exchange.getRequestHeaders().getFirst("Cookie");
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            requests.add(new Recorded(exchange.getRequestMethod(), path + (query == null ? "" : "?" + query), cookie, body));

            Map<String, String> params = parseForm(query);
            params.putAll(parseForm(body));

            switch (path) {
                case "/":
                    rootPage(exchange);
                    break;
                case "/public/public_ror/Public_ROR.jsp":
                    rorPage(exchange, cookie);
                    break;
                case ACTION_PATH:
                    action(exchange, params, cookie);
                    break;
                case "/ldcap":
                    captchaImage(exchange, cookie);
                    break;
                case "/public/public_ror/action/captchamatch":
                case "/public/public_ror/action/captchamatche":
                    captchaMatch(exchange, params, cookie, path.endsWith("e"));
                    break;
                case "/public/public_ror/action/capImage.jsp":
                case "/public/public_ror/action/capImagee.jsp":
                    capImage(exchange, params, path.endsWith("e.jsp"));
                    break;
                case "/public/public_ror/action/khatauni.jsp":
                case "/public/public_ror/action/khataunie.jsp":
                    khatauni(exchange, params, cookie, path.endsWith("e.jsp"));
                    break;
                case "/rest/Reports/PlotReportPDF":
                    plotReport(exchange, params);
                    break;
                case "/public/district_list_new_village_status.jsp":
                    send(exchange, 200, "text/html", districtStatusPage());
                    break;
                case "/public/tehsil_list_new_village_status.jsp":
                    send(exchange, 200, "text/html", tehsilStatusPage(params.get("dist_code")));
                    break;
                case "/public/village_list_new_village_status.jsp":
                    send(exchange, 200, "text/html", villageStatusPage(params.get("dist_code"), params.get("tehsil_code")));
                    break;
                case "/public/village_status_detail.jsp":
                    send(exchange, 200, "text/html", villageStatusDetail(params.get("village_code")));
                    break;
                default:
                    send(exchange, 404, "text/plain", "Not Found");
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", "Server error: " + e);
        } finally {
            exchange.close();
        }
    }

    // ---------------------------------------------------------------- session pages

    /** Hands out a new session: JSESSIONID first, then a second cookie, as the site does. */
    static void rootPage(HttpExchange exchange) throws IOException {
        Session session = newSession();
        exchange.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=" + session.id + "; Path=/; HttpOnly");
        exchange.getResponseHeaders().add("Set-Cookie", "SERVERID=lr1; Path=/");
        send(exchange, 200, "text/html", "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>भूलेख</title></head>"
                + "<body><h2>उत्तर प्रदेश भूलेख</h2><a href=\"public/public_ror/Public_ROR.jsp\">खतौनी की नकल देखें</a></body></html>");
    }

    /** The search page: the session's token in encodx, and the form key in the district script. */
    static void rorPage(HttpExchange exchange, String cookie) throws IOException {
        Session session = sessionOf(cookie);
        if (session == null) {
            session = newSession();
            exchange.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=" + session.id + "; Path=/; HttpOnly");
        }
        send(exchange, 200, "text/html", "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>Public ROR</title></head><body>\n"
                + "<form name=\"ror\"><input type=\"hidden\" id=\"encodx\" name=\"encodx\" value=\"" + session.token + "\">\n"
                + "<select id=\"district\"></select></form>\n"
                + "<script>\nfunction loadDistricts() {\n  var x1 = document.getElementById(\"encodx\").value;\n"
                + "  $.post(\"action/public_action.jsp\", {\"act\": \"fillDistrict\", \"" + session.key + "\": x1}, showDistricts);\n}\n"
                + "</script>\n</body></html>");
    }

    static Session newSession() {
        Session session = new Session();
        sessions.put(session.id, session);
        latestSession = session;
        return session;
    }

    static Session sessionOf(String cookieHeader) {
        if (cookieHeader == null)
            return null;
        for (String part : cookieHeader.split(";")) {
            String[] kv = part.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals(SESSION_COOKIE))
                return sessions.get(kv[1]);
        }
        return null;
    }

    // ---------------------------------------------------------------- act= calls (JSON)

    static void action(HttpExchange exchange, Map<String, String> p, String cookie) throws IOException {
        String act = String.valueOf(p.get("act"));
        List<Map<String, String>> rows = new ArrayList<>();
        switch (act) {
            case "fillDistrict":
            case "fillDistrictAnshNew": {
                Session session = sessionOf(cookie);
                if (session == null || !session.token.equals(p.get(session.key))) {
                    send(exchange, 200, "text/html", "Database connection error");
                    return;
                }
                for (District d : data.districts)
                    rows.add(row("district_name", d.district_name, "district_code_census", d.district_code_census,
                            "district_name_english", d.district_name_english));
                break;
            }
            case "fillTehsil":
            case "fillTehsilAnshNew":
                for (District d : data.districts)
                    if (d.district_code_census.equals(p.get("district_code")))
                        for (Tehsil t : d.tehsils)
                            rows.add(row("tehsil_name", t.tehsil_name, "tehsil_code_census", t.tehsil_code_census,
                                    "tehsil_name_english", t.tehsil_name_english));
                break;
            case "fillVillage":
            case "fillVillageAnshNew":
            case "fillVillageGeneral":
                for (District d : data.districts)
                    if (d.district_code_census.equals(p.get("district_code")))
                        for (Tehsil t : d.tehsils)
                            if (t.tehsil_code_census.equals(p.get("tehsil_code")))
                                for (Village v : t.villages)
                                    rows.add(row("vname", v.vname, "village_code_census", v.village_code_census,
                                            "vname_eng", v.vname_eng, "pname", v.pname, "flg_chakbandi", v.flg_chakbandi,
                                            "flg_survey", v.flg_survey, "pargana_code_new", v.pargana_code_new));
                break;
            case "fillfasliyear":
            case "fillfasliyearnew": {
                // The past years on record for the village, newest first; the app adds the current one.
                Place place = findVillage(p.get("village_code"));
                TreeSet<String> years = new TreeSet<>(Collections.reverseOrder());
                if (place != null)
                    for (Khata k : place.village.khatas)
                        if (!k.fasli.equals(CURRENT_FASLI))
                            years.add(k.fasli);
                for (String year : years)
                    rows.add(row("fasli_year", year));
                break;
            }
            case "sbksn":
                for (Khata k : khatas(p))
                    for (Khasra s : k.khasras)
                        if (s.khasra_no.equals(text(p, "khasra_number")))
                            rows.add(row("khata_number", k.khata_number, "khasra_number", s.khasra_no,
                                    "area", s.area, "unique_code", k.unique_code));
                break;
            case "sbacn":
            case "sbacnrtk":
                for (Khata k : khatas(p))
                    if (k.khata_number.equals(text(p, "khata_number_padded")) || k.khata_number.equals(text(p, "khata_number"))) {
                        if (act.equals("sbacn")) {
                            for (Owner o : k.owners)
                                rows.add(row("name", o.name, "father", o.father, "khata_number", k.khata_number));
                        } else {
                            for (Khasra s : k.khasras)
                                rows.add(row("khata_number", k.khata_number, "khasra_no", s.khasra_no,
                                        "area", s.area, "uniquecode", k.unique_code));
                        }
                    }
                break;
            case "sbname":
            case "sbnamertk":
                for (Khata k : khatas(p))
                    for (Owner o : k.owners)
                        if (!text(p, "owner_name").isEmpty() && o.name.contains(text(p, "owner_name"))) {
                            if (act.equals("sbname")) {
                                rows.add(row("name", o.name, "father", o.father, "khata_number", k.khata_number));
                            } else {
                                for (Khasra s : k.khasras)
                                    rows.add(row("khasra_no", s.khasra_no, "name", o.name, "area", s.area,
                                            "uniquecode", k.unique_code));
                            }
                        }
                break;
            case "sbdate":
            case "sbdatertk":
                for (Khata k : khatas(p))
                    if (k.date.equals(text(p, "date")))
                        rows.add(act.equals("sbdate") ? row("khata_number", k.khata_number) : row("uniquecode", k.unique_code));
                break;
            default:
                send(exchange, 400, "text/plain", "Unknown act: " + act);
                return;
        }
        send(exchange, 200, "application/json", gson.toJson(rows));
    }

    /** The khatas of the posted village in the posted fasli (999 = current). */
    static List<Khata> khatas(Map<String, String> p) {
        List<Khata> list = new ArrayList<>();
        Place place = findVillage(p.get("village_code"));
        if (place != null)
            for (Khata k : place.village.khatas)
                if (k.fasli.equals(p.getOrDefault("fasli_code", CURRENT_FASLI)))
                    list.add(k);
        return list;
    }

    static String text(Map<String, String> p, String name) {
        return p.getOrDefault(name, "").trim();
    }

    static Map<String, String> row(String... keysAndValues) {
        Map<String, String> row = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2)
            row.put(keysAndValues[i], keysAndValues[i + 1]);
        return row;
    }

    static Place findVillage(String villageCode) {
        for (District d : data.districts)
            for (Tehsil t : d.tehsils)
                for (Village v : t.villages)
                    if (v.village_code_census.equals(villageCode))
                        return new Place(d, t, v);
        return null;
    }

    /** The khata named by a record link: its khata_number holds the khata number or the unique code. */
    static Khata findKhata(Place place, Map<String, String> link) {
        String key = text(link, "khata_number");
        if (place != null)
            for (Khata k : place.village.khatas)
                if (k.fasli.equals(link.getOrDefault("fasli_code", CURRENT_FASLI))
                        && (k.unique_code.equals(key) || k.khata_number.equals(key)))
                    return k;
        return null;
    }

    // ---------------------------------------------------------------- captcha and record pages

    /** A PNG of the session's captcha code; a request without a known session gets a new one. */
    static void captchaImage(HttpExchange exchange, String cookie) throws IOException {
        Session session = sessionOf(cookie);
        if (session == null)
            session = newSession();
        BufferedImage image = new BufferedImage(130, 44, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(235, 240, 250));
        g.fillRect(0, 0, 130, 44);
        g.setColor(new Color(160, 170, 200));
        g.drawLine(0, 12, 130, 34);
        g.drawLine(0, 36, 130, 8);
        g.setColor(new Color(20, 30, 90));
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 28));
        g.drawString(session.captcha, 14, 33);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(exchange, 200, "image/png", png.toByteArray());
    }

    /** The posted link plus captcha=: the record, or "Incorrect Captcha Value". */
    static void captchaMatch(HttpExchange exchange, Map<String, String> p, String cookie, boolean type2) throws IOException {
        Session session = sessionOf(cookie);
        if (session == null || !session.captcha.equals(text(p, "captcha"))) {
            send(exchange, 200, "text/html", "Incorrect Captcha Value");
            return;
        }
        send(exchange, 200, "text/html", recordPage(p, type2));
    }

    /**
     * The WebView's captcha form for the posted link: the session's captcha image, the link's
     * fields hidden, and a captcha box, inside the block the app restyles. It submits to
     * khatauni.jsp (khataunie.jsp for type 2).
     */
    static void capImage(HttpExchange exchange, Map<String, String> p, boolean type2) throws IOException {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>कैप्चा</title></head><body>\n")
                .append("<div class=\"header-action back-step\"><a href=\"javascript:history.back()\">वापस</a></div>\n")
                .append("<div class=\"float-right1 left-cp\"><form method=\"post\" action=\"")
                .append(type2 ? "khataunie.jsp" : "khatauni.jsp").append("\">\n<img src=\"/ldcap\" alt=\"captcha\">\n");
        for (Map.Entry<String, String> field : p.entrySet())
            html.append("<input type=\"hidden\" name=\"").append(attr(field.getKey())).append("\" value=\"")
                    .append(attr(field.getValue())).append("\">\n");
        html.append("<input type=\"text\" name=\"captcha\"> <input type=\"submit\" value=\"देखें\">\n</form></div>\n</body></html>");
        send(exchange, 200, "text/html", html.toString());
    }

    /**
     * The captcha form's submit: the record page when the code is the session's, else (a wrong
     * code, or a cookie naming no session this server gave out) the site's mismatch page.
     */
    static void khatauni(HttpExchange exchange, Map<String, String> p, String cookie, boolean type2) throws IOException {
        Session session = sessionOf(cookie);
        if (session == null || !session.captcha.equals(text(p, "captcha"))) {
            send(exchange, 200, "text/html", "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"></head><body>"
                    + "<div class=\"header-action back-step\"></div><div class=\"float-right1 left-cp\">"
                    + "<b>Captcha Image not matched...</b></div></body></html>");
            return;
        }
        send(exchange, 200, "text/html", recordPage(p, type2));
    }

    static String attr(String value) {
        return value.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static String recordPage(Map<String, String> link, boolean type2) {
        Place place = findVillage(link.get("village_code"));
        Khata khata = findKhata(place, link);
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>")
                .append(type2 ? "अंश निर्धारण खतौनी" : "खतौनी").append("</title></head><body>\n")
                .append("<div class=\"header-action back-step\"><a href=\"javascript:history.back()\">वापस</a></div>\n")
                .append("<div class=\"float-right1 left-cp\"><h2>")
                .append(type2 ? "अंश निर्धारण खतौनी (अधिकार अभिलेख)" : "खतौनी (अधिकार अभिलेख)").append("</h2></div>\n");
        if (khata == null) {
            return html.append("<p>कोई अभिलेख उपलब्ध नहीं है</p>\n</body></html>").toString();
        }
        String fasli = khata.fasli.equals(CURRENT_FASLI) ? "वर्तमान फसली" : khata.fasli;
        html.append("<p>जनपद: ").append(place.district.district_name)
                .append(" | तहसील: ").append(place.tehsil.tehsil_name)
                .append(" | परगना: ").append(place.village.pname)
                .append(" | ग्राम: ").append(place.village.vname).append(" (").append(place.village.village_code_census).append(")</p>\n")
                .append("<p>फसली: ").append(fasli)
                .append(" | खाता संख्या: <span id=\"khata\">").append(khata.khata_number).append("</span>")
                .append(" | यूनिक कोड: ").append(khata.unique_code)
                .append(" | दिनांक: ").append(khata.date).append("</p>\n")
                .append("<table border=\"1\"><tr><th>क्रम</th><th>खातेदार का नाम</th><th>पिता/पति का नाम</th></tr>\n");
        for (int i = 0; i < khata.owners.size(); i++) {
            Owner o = khata.owners.get(i);
            html.append("<tr><td>").append(i + 1).append("</td><td>").append(o.name).append("</td><td>").append(o.father).append("</td></tr>\n");
        }
        html.append("</table>\n<table border=\"1\"><tr><th>खसरा संख्या</th><th>क्षेत्रफल (हे०)</th></tr>\n");
        BigDecimal total = BigDecimal.ZERO;
        for (Khasra s : khata.khasras) {
            html.append("<tr><td>").append(s.khasra_no).append("</td><td>").append(s.area).append("</td></tr>\n");
            total = total.add(new BigDecimal(s.area));
        }
        return html.append("<tr><td>योग</td><td>").append(total.toPlainString()).append("</td></tr>\n</table>\n</body></html>").toString();
    }

    // ---------------------------------------------------------------- map site

    /**
     * state must be the data's state code and giscode the district, tehsil and village codes
     * joined; plotno is a khasra of the village in the current fasli. The answer is a one-page
     * PDF, base64, naming the plot.
     */
    static void plotReport(HttpExchange exchange, Map<String, String> p) throws IOException {
        for (District d : data.districts)
            for (Tehsil t : d.tehsils)
                for (Village v : t.villages)
                    if (data.state_code.equals(p.get("state"))
                            && (d.district_code_census + t.tehsil_code_census + v.village_code_census).equals(p.get("giscode")))
                        for (Khata k : v.khatas)
                            if (k.fasli.equals(CURRENT_FASLI))
                                for (Khasra s : k.khasras)
                                    if (s.khasra_no.equals(text(p, "plotno"))) {
                                        byte[] pdf = pdf("Plot Report",
                                                "Plot No: " + s.khasra_no,
                                                "Village: " + v.vname_eng + " (" + v.village_code_census + ")",
                                                "Tehsil: " + t.tehsil_name_english + ", District: " + d.district_name_english,
                                                "Khata No: " + k.khata_number + ", Area: " + s.area + " ha");
                                        send(exchange, 200, "text/plain", Base64.getEncoder().encodeToString(pdf));
                                        return;
                                    }
        send(exchange, 200, "text/plain", "Plot No Not Found");
    }

    /** A minimal valid PDF: one A4 page with the lines in Helvetica (ASCII text). */
    static byte[] pdf(String... lines) {
        StringBuilder text = new StringBuilder("BT /F1 14 Tf 50 790 Td 20 TL");
        for (String line : lines)
            text.append(" (").append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*");
        text.append(" ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"
        };
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets)
            pdf.append(String.format("%010d 00000 n \n", offset));
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }

    // ---------------------------------------------------------------- village status pages

    // Each table: two heading rows, one row per item, then a total row and a footer row.

    static String districtStatusPage() {
        StringBuilder rows = new StringBuilder();
        int total = 0;
        for (int i = 0; i < data.districts.size(); i++) {
            District d = data.districts.get(i);
            int villages = 0;
            for (Tehsil t : d.tehsils)
                villages += t.villages.size();
            total += villages;
            rows.append("<tr><td>").append(i + 1).append("</td><td><a href=\"public/tehsil_list_new_village_status.jsp?dist_code=")
                    .append(d.district_code_census).append("\">").append(d.district_name).append("</a></td><td>")
                    .append(villages).append("</td></tr>\n");
        }
        return statusPage("ग्रामों की स्थिति - जनपदवार", "<th>क्रम</th><th>जनपद</th><th>कुल ग्राम</th>", rows,
                "<td></td><td>योग</td><td>" + total + "</td>");
    }

    /** td[2] the tehsil name, td[6] the link to its villages. */
    static String tehsilStatusPage(String districtCode) {
        StringBuilder rows = new StringBuilder();
        int total = 0;
        for (District d : data.districts)
            if (d.district_code_census.equals(districtCode))
                for (int i = 0; i < d.tehsils.size(); i++) {
                    Tehsil t = d.tehsils.get(i);
                    int inChakbandi = 0;
                    for (Village v : t.villages)
                        if ("1".equals(v.flg_chakbandi))
                            inChakbandi++;
                    total += t.villages.size();
                    rows.append("<tr><td>").append(i + 1).append("</td><td>").append(d.district_name).append("</td><td>")
                            .append(t.tehsil_name).append("</td><td>").append(t.villages.size()).append("</td><td>")
                            .append(t.villages.size() - inChakbandi).append("</td><td>").append(inChakbandi)
                            .append("</td><td><a href=\"public/village_list_new_village_status.jsp?dist_code=").append(d.district_code_census)
                            .append("&amp;tehsil_code=").append(t.tehsil_code_census).append("\">देखें</a></td></tr>\n");
                }
        return statusPage("ग्रामों की स्थिति - तहसीलवार",
                "<th>क्रम</th><th>जनपद</th><th>तहसील</th><th>कुल ग्राम</th><th>अभिलेख उपलब्ध</th><th>चकबंदी में</th><th>ग्राम</th>",
                rows, "<td></td><td>योग</td><td></td><td>" + total + "</td><td></td><td></td><td></td>");
    }

    /** td[1] the village code, td[2] its name with the link to its page. */
    static String villageStatusPage(String districtCode, String tehsilCode) {
        StringBuilder rows = new StringBuilder();
        int count = 0;
        for (District d : data.districts)
            if (d.district_code_census.equals(districtCode))
                for (Tehsil t : d.tehsils)
                    if (t.tehsil_code_census.equals(tehsilCode))
                        for (Village v : t.villages) {
                            count++;
                            rows.append("<tr><td>").append(count).append("</td><td>").append(v.village_code_census)
                                    .append("</td><td><a href=\"public/village_status_detail.jsp?village_code=").append(v.village_code_census)
                                    .append("\">").append(v.vname).append("</a></td><td>").append(villageStatus(v)).append("</td></tr>\n");
                        }
        return statusPage("ग्रामों की स्थिति - ग्रामवार", "<th>क्रम</th><th>ग्राम कोड</th><th>ग्राम</th><th>स्थिति</th>", rows,
                "<td></td><td>योग</td><td>" + count + "</td><td></td>");
    }

    static String villageStatusDetail(String villageCode) {
        Place place = findVillage(villageCode);
        if (place == null)
            return "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"></head><body><p>कोई रिकॉर्ड नहीं मिला</p></body></html>";
        int current = 0;
        for (Khata k : place.village.khatas)
            if (k.fasli.equals(CURRENT_FASLI))
                current++;
        return "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>ग्राम की स्थिति</title></head><body>\n"
                + "<h2>" + place.village.vname + " (" + place.village.village_code_census + ")</h2>\n"
                + "<p>जनपद: " + place.district.district_name + " | तहसील: " + place.tehsil.tehsil_name
                + " | परगना: " + place.village.pname + "</p>\n"
                + "<p>स्थिति: " + villageStatus(place.village) + " | वर्तमान फसली के खाते: " + current + "</p>\n</body></html>";
    }

    static String villageStatus(Village v) {
        return "1".equals(v.flg_chakbandi) ? "चकबंदी प्रक्रियाधीन" : "अभिलेख उपलब्ध";
    }

    static String statusPage(String title, String headings, StringBuilder rows, String totalCells) {
        int columns = headings.split("<th>").length - 1;
        return "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>" + title + "</title></head><body>\n"
                + "<table border=\"1\">\n<tr><th colspan=\"" + columns + "\">" + title + "</th></tr>\n<tr>" + headings + "</tr>\n"
                + rows + "<tr>" + totalCells + "</tr>\n<tr><td colspan=\"" + columns + "\">स्रोत: राजस्व परिषद, उत्तर प्रदेश</td></tr>\n"
                + "</table>\n</body></html>";
    }

    // ---------------------------------------------------------------- HTTP helpers

    /** "a=1&b=2" into a map; values are URL-decoded when they can be (record links arrive raw). */
    static Map<String, String> parseForm(String form) {
        Map<String, String> map = new LinkedHashMap<>();
        if (form == null || form.isEmpty())
            return map;
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            map.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
        }
        return map;
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        send(exchange, status, type + ";charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b)
            s.append(String.format("%02x", x));
        return s.toString();
    }
}
