/*
 * Web view that reports page loading to observers and stays hidden until a page finishes without
 * an error. init installs a client that publishes true and then false on loadingStateSource as a
 * page starts and finishes. The client posts a UrlLoadedEvent or UrlFailedEvent on eventSource and
 * lets the replaceable interceptor decide whether a URL load is overridden. init also sets a
 * transparent background, no caching, JavaScript on and no saved form data. The failed flag links
 * the steps: onReceivedError sets it, onPageFinished reads it to choose visibility, and reset,
 * which runs after each loadUrl, clears it and hides the view.
 */
package ch.beekeeper.sdk.ui.customviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import ch.beekeeper.sdk.core.util.Destroyable;
import ch.beekeeper.sdk.core.util.EventSource;
import ch.beekeeper.sdk.ui.utils.SslCertificates;

import com.crashlytics.android.Crashlytics;

import java.util.Arrays;
import java.util.Map;

import javax.net.ssl.SSLException;

public class WebView extends android.webkit.WebView implements Destroyable {

    /**
     * While this is true, a finished page leaves the view GONE.
     */
    private boolean failed = false;

    /**
     * The default returns false for every URL, so the web view itself handles all navigation.
     */
    private WebViewInterceptor interceptor = new WebViewInterceptor() {
        @Override
        public boolean interceptUrl(String url) {
            return false;
        }
    };

    public interface WebViewInterceptor {
        boolean interceptUrl(String url);
    }

    public final EventSource<Boolean> loadingStateSource = new EventSource<>();

    /**
     * Base type of everything posted on eventSource. Observers tell loaded pages from failed ones
     * by the subclass.
     */
    public abstract class Event {

    }

    public class UrlLoadedEvent extends Event {

        public final String url;

        public final String title;

        private UrlLoadedEvent(String url, String title) {
            this.url = url;
            this.title = title;
        }
    }

    public class UrlFailedEvent extends Event {

        public final String url;

        public final int errorCode;

        public final String description;

        private UrlFailedEvent(String url, int errorCode, String description) {
            this.url = url;
            this.errorCode = errorCode;
            this.description = description;
        }
    }

    public final EventSource<Event> eventSource = new EventSource<>();

    public WebView(Context context) {
        super(context);
        init();
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @SuppressWarnings("deprecation")
    private void init() {
        setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
                loadingStateSource.notifyObservers(true);
            }

            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                loadingStateSource.notifyObservers(false);

                // reset hid the view for the new load, so this is where a successful page becomes
                // visible. A page that reported an error stays GONE.
                setVisibility(failed ? View.GONE : View.VISIBLE);

                eventSource.notifyObservers(new UrlLoadedEvent(url, view.getTitle()));

                // Move focus downward into the web content.
                requestFocus(FOCUS_DOWN);
            }

            @Override
            public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
                // Observers receive the failure before the flag is set. Visibility changes only
                // when onPageFinished runs.
                eventSource.notifyObservers(new UrlFailedEvent(failingUrl, errorCode, description));

                failed = true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                // Returning true stops the web view from loading the URL itself, so an interceptor
                // that handles a link must return true.
                return interceptor.interceptUrl(url);
            }

            @Override
            public void onReceivedSslError(final android.webkit.WebView view, final SslErrorHandler handler, SslError error) {
                if (error.getPrimaryError() == SslError.SSL_INVALID) {
                    final SslCertificate certificate = error.getCertificate();
                    final byte[] bytes = SslCertificates.toByteArray(certificate);

                    // Only the known CloudFront certificate is accepted despite the error.
                    if (Arrays.equals(bytes, SslCertificates.CLOUDFRONT_SSL_CERTIFICATE)) {
                        handler.proceed();
                        return;
                    }
                }
                super.onReceivedSslError(view, handler, error);

                Crashlytics.logException(new SSLException(error.toString()));
            }

        });

        setBackgroundColor(Color.TRANSPARENT);

        // With both caches off, each load fetches its content again.
        getSettings().setAppCacheEnabled(false);
        getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setSaveFormData(false);

        // Starts hidden and failure-free until the first page finishes.
        reset();
    }

    /**
     * The interceptor must not be null, because shouldOverrideUrlLoading calls it without a null
     * check.
     */
    public void setInterceptor(@NonNull WebViewInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
        // reset clears the previous page's error and hides the view, so only the outcome of the
        // new load decides visibility.
        reset();
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        super.loadUrl(url, additionalHttpHeaders);
        reset();
    }

    public void reset() {
        failed = false;
        setVisibility(View.GONE);
    }
}
