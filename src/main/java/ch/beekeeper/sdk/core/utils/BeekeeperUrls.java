package ch.beekeeper.sdk.core.utils;

import java.util.Locale;

import okhttp3.HttpUrl;

/**
 * The API base URL setting. Sign-in points it at the signed-in server.
 */
public class BeekeeperUrls {

    private static final String DEFAULT_API_BASE_URL = "https://example.com/api/2/";

    private static volatile HttpUrl apiBaseUrl = HttpUrl.get(DEFAULT_API_BASE_URL);

    private BeekeeperUrls() {
    }

    public static HttpUrl getApiBaseUrl() {
        return apiBaseUrl;
    }

    /**
     * @param url for example "http://localhost:8080/api/2/"; IllegalArgumentException when it is
     *            not an http or https URL.
     */
    public static void setApiBaseUrl(String url) {
        apiBaseUrl = HttpUrl.get(url);
    }

    /**
     * "http" for localhost and loopback addresses, else "https".
     */
    public static String getUrlSchemeForDomainName(String domainName) {
        String host = domainName.toLowerCase(Locale.US);
        boolean loopback = host.equals("localhost")
                || host.startsWith("127.")
                || host.equals("::1")
                || host.equals("[::1]");
        return loopback ? "http" : "https";
    }
}
