package com.sollalix.zhuishushenqi;

import com.sollalix.zhuishushenqi.api.ApiService;

/**
 * Pages of the channel web screen (VIP area, book city, channel home) for male and female readers.
 * Each url takes the request time for its "%s"; the host goes to the backend setting (see
 * {@link ApiService#toBackend}).
 */
public class AppConfig {
    private static final String H5_HOST = "https://h5.reader.example";

    public static final String clientId = AppConstants.clientIdSuffix;

    public static final String maleVipUrl = page("/v2/vip.html", "male");
    public static final String maleBookCityUrl = page("/v2/bookCity.html", "male");
    public static final String maleDefaultUrl = page("/v2/channel.html", "male");
    public static final String femaleVipUrl = page("/v2/vip.html", "female");
    public static final String femaleDefaultUrl = page("/v2/channel.html", "female");

    private AppConfig() {
    }

    private static String page(String path, String gender) {
        return ApiService.toBackend(H5_HOST + path) + "?gender=" + gender + "&t=%s&platform=android&clientId=" + clientId;
    }
}
