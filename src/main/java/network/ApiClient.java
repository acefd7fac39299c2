/*
 * Builds the single Retrofit service that carries the app's land-records and map requests, and the
 * interceptor that can send those requests elsewhere. getService reads the base-URL property on
 * every call and rebuilds only when the value differs from the one it last built for, so a test
 * that sets, changes or clears the property gets a matching client on its next call. The service's
 * own OkHttp client and clients built elsewhere get their rerouting from siteRedirect, which reads
 * the same property. Every answer is a plain String through the scalars converter.
 */
package network;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Requests to the land-records site and its map site. Every answer is read as a String.
 *
 * The base URL comes from the system property {@code up.server.url} (it must end in "/"), or
 * https://upbhulekh.gov.in/ when the property is not set. When it is set, every request this
 * client sends to the land-records host or the map host goes to that base instead, with the same
 * path and query.
 */
public class ApiClient {

    public static final String BASE_URL_PROPERTY = "up.server.url";
    public static final String DEFAULT_BASE_URL = "https://upbhulekh.gov.in/";

    // The site's form endpoint for all the "act=" calls.
    static final String ACTION_PATH = "public/public_ror/action/public_action.jsp";

    static final String LAND_RECORDS_HOST = "upbhulekh.gov.in";
    static final String MAP_HOST = "upbhunaksha.gov.in";

    /**
     * The cached service and the base URL it was built for, read and written only inside the
     * synchronized getService.
     */
    private static ApiService service;
    private static String serviceBaseUrl;

    /** One service per base URL; a changed property gives a new one. */
    public static synchronized ApiService getService() {
        // Read on every call, so a property set after the first call still takes effect; when it
        // is absent the default base is used.
        String baseUrl = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
        // Rebuilds on the first call or when the base has changed, for example when a test moves
        // to a new local server port; otherwise the cached service is returned.
        if (service == null || !baseUrl.equals(serviceBaseUrl)) {
            // siteRedirect reads the property at this moment, so the interceptor keeps the value
            // as it was when this service was built.
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(siteRedirect()).build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    // Answers reach the callers on the main thread, as Retrofit does by itself on a device.
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
            service = retrofit.create(ApiService.class);
            serviceBaseUrl = baseUrl;
        }
        return service;
    }

    /**
     * The same redirect for an OkHttp client built elsewhere (CaptchaActivity's captcha image):
     * with the property set, requests for the land-records and map hosts go to its base; without
     * it, requests pass unchanged.
     */
    public static Interceptor siteRedirect() {
        // Read without a default: an absent property means no rerouting at all, whereas getService
        // falls back to the default base in that case.
        String baseUrl = System.getProperty(BASE_URL_PROPERTY);
        if (baseUrl == null) {
            // A pass-through interceptor, so callers can always add whatever this returns.
            return chain -> chain.proceed(chain.request());
        }
        // HttpUrl.get throws IllegalArgumentException on a malformed value, so a bad property
        // fails here rather than on a later request.
        return new SiteRedirect(HttpUrl.get(baseUrl));
    }

    /** Sends requests for the land-records and map hosts to the configured base. */
    static class SiteRedirect implements Interceptor {
        /**
         * Only the scheme, host and port of base are used; its path plays no part.
         */
        final HttpUrl base;

        SiteRedirect(HttpUrl base) {
            this.base = base;
        }

        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            HttpUrl url = request.url();
            // Requests to any other host pass unchanged, so other traffic on the same client goes
            // where it was meant to go.
            if (url.host().equals(LAND_RECORDS_HOST) || url.host().equals(MAP_HOST)) {
                // Path, query and fragment are kept and only the origin changes: a request for the
                // action path on the land-records host goes to the same path on the local server's
                // scheme, host and port.
                HttpUrl moved = url.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
                request = request.newBuilder().url(moved).build();
            }
            return chain.proceed(request);
        }
    }

    public interface ApiService {

        /**
         * The full URL is given per call and replaces the base; the redirect still moves it when
         * it names one of the two known hosts.
         */
        @GET
        Call<String> getPage(@Url String url);

        @GET
        Call<String> getPageWithCookie(@Url String url, @Header("Cookie") String cookie);

        /** act=fillDistrict[AnshNew] plus the page's key=token pair. */
        @FormUrlEncoded
        @POST(ACTION_PATH)
        Call<String> postDistrictForm(@FieldMap HashMap<String, String> form, @Header("Cookie") String cookie);

        /**
         * These form posts all go to ACTION_PATH, and the act value the caller passes chooses the
         * server action.
         */
        @FormUrlEncoded
        @POST(ACTION_PATH)
        Call<String> getTehsils(@Field("act") String act, @Field("district_code") String districtCode);

        @FormUrlEncoded
        @POST(ACTION_PATH)
        Call<String> getVillages(@Field("act") String act, @Field("district_code") String districtCode,
                                 @Field("tehsil_code") String tehsilCode);

        @FormUrlEncoded
        @POST(ACTION_PATH)
        Call<String> getFasliYears(@Field("act") String act, @Field("village_code") String villageCode);

        @FormUrlEncoded
        @POST(ACTION_PATH)
        Call<String> searchByKhasra(@Field("khasra_number") String khasra, @Field("act") String act,
                                    @Field("village_code") String villageCode, @Field("fasli_code") String fasliCode,
                                    @Field("fasli_name") String fasliName);

        @FormUrlEncoded
        @POST(ACTION_PATH)
        Call<String> searchByKhata(@Field("khata_number") String khata, @Field("act") String act,
                                   @Field("khata_number_padded") String khataPadded,
                                   @Field("village_code") String villageCode, @Field("fasli_code") String fasliCode,
                                   @Field("fasli_name") String fasliName);

        @FormUrlEncoded
        @POST(ACTION_PATH)
        Call<String> searchByName(@Field("owner_name") String name, @Field("act") String act,
                                  @Field("village_code") String villageCode, @Field("fasli_code") String fasliCode,
                                  @Field("fasli_name") String fasliName);

        /** date as yyyy-MM-dd. */
        @FormUrlEncoded
        @POST(ACTION_PATH)
        Call<String> searchByDate(@Field("date") String date, @Field("act") String act,
                                  @Field("village_code") String villageCode, @Field("fasli_code") String fasliCode,
                                  @Field("fasli_name") String fasliName);

        /** The map site's plot report: a base64 PDF, or "Plot No Not Found". */
        @FormUrlEncoded
        @POST
        Call<String> getPlotReport(@Header("Cookie") String cookie, @Url String url,
                                   @Field("state") String stateCode, @Field("giscode") String locationCode,
                                   @Field("plotno") String plotNo, @Field("srno") String surveyNo,
                                   @Field("xcoord") String xCoord, @Field("ycoord") String yCoord,
                                   @Field("layer") String layer);

        /** Posts an already form-encoded body (the captcha submit). */
        @Headers("Content-Type: application/x-www-form-urlencoded")
        @POST
        Call<String> post(@Url String url, @Body String formBody, @Header("Cookie") String cookie);
    }
}
