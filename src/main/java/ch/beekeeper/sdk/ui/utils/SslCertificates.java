package ch.beekeeper.sdk.ui.utils;

import android.net.http.SslCertificate;
import android.os.Bundle;
import android.support.annotation.Nullable;

public final class SslCertificates {

    /**
     * The pinned certificate's bytes are not part of the sources. The array is empty, so no
     * certificate matches it.
     */
    public static final byte[] CLOUDFRONT_SSL_CERTIFICATE = new byte[0];

    private static final String KEY_X509_CERTIFICATE = "x509-certificate";

    private SslCertificates() {
    }

    /**
     * The DER bytes of the certificate as SslCertificate.saveState stores them, null when it holds
     * none.
     */
    @Nullable
    public static byte[] toByteArray(SslCertificate certificate) {
        Bundle state = SslCertificate.saveState(certificate);
        return state == null ? null : state.getByteArray(KEY_X509_CERTIFICATE);
    }
}
