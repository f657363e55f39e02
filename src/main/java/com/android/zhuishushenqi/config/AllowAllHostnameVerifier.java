/*
 * Hostname check that rejects a null session and otherwise defers to OkHttp's standard verifier,
 * so the certificate names must still match the host.
 */
package com.android.zhuishushenqi.config;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

import okhttp3.internal.tls.OkHostnameVerifier;

public class AllowAllHostnameVerifier implements HostnameVerifier {
    @Override
    public boolean verify(String hostname, SSLSession session) {
        return (session != null) && OkHostnameVerifier.INSTANCE.verify(hostname, session);
    }
}
