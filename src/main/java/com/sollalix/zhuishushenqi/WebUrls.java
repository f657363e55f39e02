package com.sollalix.zhuishushenqi;

import com.sollalix.zhuishushenqi.api.ApiService;

/**
 * Web pages the book city banners open: the VIP library (callers append "&t=...&posCode=...") and
 * the free zone. The host goes to the backend setting (see {@link ApiService#toBackend}).
 */
public class WebUrls {
    private static final String H5_HOST = "https://h5.reader.example";

    public static final String VIP_LIBRARY_URL = ApiService.toBackend(H5_HOST + "/v2/vipLibrary.html") + "?platform=android";

    public static final String FREE_ZONE_URL = ApiService.toBackend(H5_HOST + "/v2/freeZone.html") + "?platform=android";

    private WebUrls() {
    }
}
