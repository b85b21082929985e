/*
 * Drives the custom WebView through its WebViewClient callbacks under Robolectric, without loading
 * real pages. setUp builds a fresh view on a SettingsActivity and reads back the client that the
 * view installed on itself, so each test calls onPageStarted, onPageFinished, onReceivedError and
 * the other callbacks the way the framework would. The first test checks the view's visibility,
 * the values sent to its loading-state and event listeners, and the URL interceptor. The second
 * passes SSL errors with a stub SslErrorHandler and records whether the client called proceed or
 * cancel.
 */
package ch.beekeeper.sdk.ui.customviews;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebViewClient;

import ch.beekeeper.sdk.ui.activities.SettingsActivity;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebViewTest {

    /** A self-signed certificate (CN=test). */
    private static final String CERTIFICATE = "MIIBczCCARmgAwIBAgIUV87CHmMKUQNKzENuUJAzxdY+y30wCgYIKoZIzj0EAwIwDzENMAsGA1UEAwwEdGVzdDAeFw0yNjEyMTcwODUzNTdaFw0zNjEyMTQwODUzNTdaMA8xDTALBgNVBAMMBHRlc3QwWTATBgcqhkjOPQIBBggqhkjOPQMBBwNCAAS1EAyZyr1sKrYjwp81wFUTAqj+mIh7QjAqG8/SEtBvwulqa6CS61SHZwquQSfkzCrMNzEZ18z2QgQa7ZWkSaUIo1MwUTAdBgNVHQ4EFgQU5ZI6P0jPSIg69tkIgj93fWjfJUMwHwYDVR0jBBgwFoAU5ZI6P0jPSIg69tkIgj93fWjfJUMwDwYDVR0TAQH/BAUwAwEB/zAKBggqhkjOPQQDAgNIADBFAiEA4lMdL+RBK3avx7WfbA86q5aaIS8DBi88VPhdsBG4/kICIBHoinD+vfVYEj4hl8n0YpFhP6bBDU3LS6RsZnKL7BGx";

    private WebView web;
    /**
     * The client the view registered on itself, read through the Robolectric shadow; the tests
     * call its callbacks directly in place of the framework.
     */
    private WebViewClient client;

    @Before
    public void setUp() {
        web = new WebView(Robolectric.buildActivity(SettingsActivity.class).setup().get());
        client = shadowOf(web).getWebViewClient();
    }

    @Test
    public void reportsLoadingKeepsFailedPagesHiddenAndAsksTheInterceptor() {
        List<Boolean> loading = new ArrayList<>();
        List<WebView.Event> events = new ArrayList<>();
        // Both listeners are added before the first load, so the lists record every transition
        // from the start.
        web.loadingStateSource.add(loading::add);
        web.eventSource.add(events::add);
        web.loadUrl("https://a.test/");
        assertEquals(View.GONE, web.getVisibility());
        client.onPageStarted(web, "https://a.test/", null);
        client.onPageFinished(web, "https://a.test/");
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals("https://a.test/", ((WebView.UrlLoadedEvent) events.get(0)).url);

        web.loadUrl("https://b.test/");
        assertEquals(View.GONE, web.getVisibility());
        // The error arrives before onPageFinished, so the finish that follows must leave the page
        // hidden, and event index 1 is the failure rather than a second loaded event.
        client.onReceivedError(web, -2, "No host", "https://b.test/");
        client.onPageFinished(web, "https://b.test/");
        assertEquals(View.GONE, web.getVisibility());
        WebView.UrlFailedEvent failed = (WebView.UrlFailedEvent) events.get(1);
        assertEquals(Arrays.asList("https://b.test/", -2, "No host"), Arrays.asList(failed.url, failed.errorCode, failed.description));

        // The third load finishes with no onPageStarted and no error, and the page shows again, so
        // the earlier failure does not carry over to later loads.
        web.loadUrl("https://c.test/");
        client.onPageFinished(web, "https://c.test/");
        assertEquals(View.VISIBLE, web.getVisibility());
        // There is only one true although three loads ran, which matches the single onPageStarted
        // call, and the three false values line up with the three onPageFinished calls.
        assertEquals(Arrays.asList(true, false, false, false), loading);

        // With no interceptor set, every URL stays in the view; once one is set, its boolean
        // decides for each URL, so an https URL still loads.
        assertFalse(client.shouldOverrideUrlLoading(web, "app://x"));
        web.setInterceptor(url -> url.startsWith("app:"));
        assertTrue(client.shouldOverrideUrlLoading(web, "app://x"));
        assertFalse(client.shouldOverrideUrlLoading(web, "https://a.test/"));
    }

    @Test
    public void certificateErrorsAreCancelledUnlessPinned() throws Exception {
        // Decodes the Base64 DER text into an X509Certificate and wraps it in the platform
        // SslCertificate type that the SslError constructor takes.
        SslCertificate certificate = new SslCertificate((X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(Base64.getDecoder().decode(CERTIFICATE))));
        // Both an invalid and an untrusted error for this certificate must end in cancel.
        assertEquals("cancel", sslError(new SslError(SslError.SSL_INVALID, certificate, "https://a.test/")));
        assertEquals("cancel", sslError(new SslError(SslError.SSL_UNTRUSTED, certificate, "https://a.test/")));
    }

    private String sslError(SslError error) {
        // A one-element array lets the anonymous handler record the outcome; "none" remains if the
        // client calls neither proceed nor cancel.
        final String[] decision = {"none"};
        client.onReceivedSslError(web, new SslErrorHandler() {
            @Override
            public void proceed() {
                decision[0] = "proceed";
            }

            @Override
            public void cancel() {
                decision[0] = "cancel";
            }
        }, error);
        return decision[0];
    }
}
