package com.android.zhuishushenqi.config;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

import okhttp3.internal.platform.Platform;

/**
 * Checks server certificates with the platform's default trust, paired with AllowAllHostnameVerifier in
 * HttpClientProvider.
 */
public class HttpsTrustManager implements X509TrustManager {
    private final X509TrustManager platformTrust = Platform.get().platformTrustManager();

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        platformTrust.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return platformTrust.getAcceptedIssuers();
    }
}
