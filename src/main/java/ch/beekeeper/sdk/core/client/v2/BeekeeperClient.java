/*
 * Gives access to the Retrofit service interfaces of the v2 API. The first service request builds
 * one shared Retrofit instance. Its OkHttp client carries an interceptor that, on every request,
 * adds the default and authorization headers and moves the request onto the domain held in the
 * injected credentials. The interceptor reads the credentials per request, so token or domain
 * changes take effect without rebuilding the client. The injected fields must be set before any
 * service method is called, since init reads all three.
 */
package ch.beekeeper.sdk.core.client.v2;

import android.content.Context;
import android.util.Log;

import ch.beekeeper.sdk.core.authentication.BeekeeperCredentials;
import ch.beekeeper.sdk.core.config.BeekeeperConfig;
import ch.beekeeper.sdk.core.network.HttpHeaderBuilder;
import ch.beekeeper.sdk.core.utils.BeekeeperUrls;
import ch.beekeeper.sdk.core.utils.gson.GsonUtil;

import com.crashlytics.android.Crashlytics;
import com.facebook.stetho.okhttp3.StethoInterceptor;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class BeekeeperClient {
    @Inject
    BeekeeperConfig config;
    @Inject
    Context context;
    @Inject
    BeekeeperCredentials credentials;
    private Retrofit retrofit;

    /**
     * Builds the client once; later calls find retrofit already set and do nothing. All three
     * timeouts are one minute.
     */
    private void init() {
        if (this.retrofit == null) {
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder().addInterceptor(new ApiRequestInterceptor(this.context, this.credentials)).readTimeout(1, TimeUnit.MINUTES).writeTimeout(1, TimeUnit.MINUTES).connectTimeout(1, TimeUnit.MINUTES);
            // In debug builds, basic HTTP logging and Stetho are added as network interceptors.
            // They therefore see the request after ApiRequestInterceptor has changed its headers
            // and host.
            if (this.config.isDebug()) {
                HttpLoggingInterceptor httpInterceptor = new HttpLoggingInterceptor();
                httpInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
                clientBuilder.addNetworkInterceptor(httpInterceptor).addNetworkInterceptor(new StethoInterceptor());
            }
            // The interceptor replaces the base URL's scheme and host on each request, so the base
            // URL mainly supplies the path that relative endpoint paths resolve against.
            this.retrofit = new Retrofit.Builder().baseUrl(BeekeeperUrls.getApiBaseUrl().toString()).addConverterFactory(GsonConverterFactory.create(GsonUtil.createDefaultSerializer())).client(clientBuilder.build()).build();
        }
    }

    public StreamService streams() {
        return getService(StreamService.class);
    }

    public PostService posts() {
        return getService(PostService.class);
    }

    public CommentService comments() {
        return getService(CommentService.class);
    }

    public ConversationService conversations() {
        return getService(ConversationService.class);
    }

    public FileService files() {
        return getService(FileService.class);
    }

    public ProfileService profiles() {
        return getService(ProfileService.class);
    }

    public UserService users() {
        return getService(UserService.class);
    }

    public AuthService auth() {
        return getService(AuthService.class);
    }

    public ConfigService config() {
        return getService(ConfigService.class);
    }

    public NotificationService notifications() {
        return getService(NotificationService.class);
    }

    public StatusService status() {
        return getService(StatusService.class);
    }

    public SyncService sync() {
        return getService(SyncService.class);
    }

    public TokenService token() {
        return getService(TokenService.class);
    }

    public PushNotificationService pushNotifications() {
        return getService(PushNotificationService.class);
    }

    public ExtensionService extensions() {
        return getService(ExtensionService.class);
    }

    /**
     * Each call creates a new Retrofit proxy for the interface rather than returning a cached one.
     */
    private <T> T getService(Class<T> clazz) {
        init();
        return this.retrofit.create(clazz);
    }

    /**
     * Application interceptor that adapts each outgoing request to the current credentials and
     * logs any request whose execution throws.
     */
    private static class ApiRequestInterceptor implements Interceptor {
        private static final String TAG = ApiRequestInterceptor.class.getName();
        private final BeekeeperCredentials credentials;
        /**
         * Built once with the accept-JSON and user-agent headers; the authorization header is set
         * again before each request.
         */
        private final HttpHeaderBuilder headerBuilder;

        public ApiRequestInterceptor(Context context, BeekeeperCredentials credentials) {
            this.credentials = credentials;
            this.headerBuilder = new HttpHeaderBuilder(context).acceptJson().userAgent();
        }

        // Adds the default headers and redirects the request to the current domain.
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            // The token is read again on every request, so the header follows the latest setToken
            // or clearToken.
            this.headerBuilder.authorization(this.credentials.getToken());
            Request oldRequest = chain.request();
            Request.Builder requestBuilder = oldRequest.newBuilder();
            // addHeader appends, so a header with the same name already on the request stays
            // alongside the new one.
            for (Map.Entry<String, String> header : this.headerBuilder.build().entrySet()) {
                requestBuilder = requestBuilder.addHeader(header.getKey(), header.getValue());
            }
            // Only the scheme and host change; the path and query from the service annotation
            // stay. BeekeeperUrls picks the scheme for the domain name.
            HttpUrl newUrl = oldRequest.url().newBuilder().scheme(BeekeeperUrls.getUrlSchemeForDomainName(this.credentials.getDomainName())).host(this.credentials.getDomainName()).build();
            Request newRequest = requestBuilder.url(newUrl).build();
            try {
                return chain.proceed(newRequest);
            } catch (Exception e) {
                logRequestException(newRequest);
                throw e;
            }
        }

        private static void logRequestException(Request request) {
            Crashlytics.log(Log.DEBUG, TAG, request.method() + " request to " + request.url() + " failed");
            Headers headers = request.headers();
            for (int i = 0; i < headers.size(); i++) {
                Crashlytics.log(Log.DEBUG, TAG, "Header: " + headers.name(i) + ", Value: " + shortenLogValue(headers.value(i)));
            }
            if (request.body() != null) {
                try {
                    // contentLength can throw IOException, in which case the body is logged with
                    // its type only.
                    Crashlytics.log(Log.DEBUG, TAG, "Body: " + request.body().contentLength() + " bytes of type " + request.body().contentType());
                } catch (IOException e) {
                    Crashlytics.log(Log.DEBUG, TAG, "Body: unknown length body of type " + request.body().contentType());
                }
            }
        }

        // Truncates header values so that tokens are not written to the log in full.
        private static String shortenLogValue(String value) {
            // For example, "abcdefgh" becomes "abcde...". Values of five characters or fewer are
            // kept whole, and null is logged as the text null.
            if (value == null) {
                value = "null";
            } else if (value.length() > 5) {
                value = value.substring(0, 5) + "...";
            }
            return value;
        }
    }
}
