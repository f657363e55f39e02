package com.sollalix.zhuishushenqi.api;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * HTTP DNS: asks the DNS service over HTTP for a host's address, so that DnsInterceptor can send a
 * request to that address with the host name in the Host header.
 */
public class HttpDnsHelper {
    static final String DNS_HOST = "http://httpdns.example";
    private static final long TTL_MILLIS = 5 * 60 * 1000L;

    public static class Resolver {
        private static final Map<String, String> addresses = new HashMap<>();
        private static final Map<String, Long> resolvedAt = new HashMap<>();

        /** The URL with its host replaced by the address the DNS service gives, or null when it gives none. */
        public static URL resolve(URL url) {
            String address = lookup(url.getHost());
            if (address == null) {
                return null;
            }
            try {
                return new URL(url.getProtocol(), address, url.getPort(), url.getFile());
            } catch (Exception e) {
                return null;
            }
        }

        private static synchronized String lookup(String host) {
            Long at = resolvedAt.get(host);
            if (at != null && System.currentTimeMillis() - at < TTL_MILLIS) {
                return addresses.get(host);
            }
            String address = null;
            HttpURLConnection connection = null;
            try {
                URL dnsUrl = new URL(ApiService.toBackend(DNS_HOST + "/d?host=" + URLEncoder.encode(host, "UTF-8")));
                connection = (HttpURLConnection) dnsUrl.openConnection();
                connection.setConnectTimeout(3000);
                connection.setReadTimeout(3000);
                if (connection.getResponseCode() == 200) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
                    String line = reader.readLine();
                    reader.close();
                    // "addr1;addr2": the first address is used
                    if (line != null && !line.trim().isEmpty()) {
                        address = line.trim().split(";")[0];
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            addresses.put(host, address);
            resolvedAt.put(host, System.currentTimeMillis());
            return address;
        }
    }
}
