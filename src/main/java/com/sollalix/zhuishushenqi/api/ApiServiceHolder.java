/*
 * Lazy singleton that builds one ApiService from ApiClientFactory's instance on the first
 * getApiService call and returns it afterwards. Because apiService is static, every holder shares
 * that single service.
 */
package com.sollalix.zhuishushenqi.api;

public class ApiServiceHolder {

    private static ApiServiceHolder instance;
    private static ApiService apiService;

    private ApiServiceHolder() {

    }

    public static ApiServiceHolder getInstance() {

        if (instance == null) {
            instance = new ApiServiceHolder();
        }
        return instance;
    }


    public ApiService getApiService() {
        if (apiService == null) {
            ApiClientFactory factory = ApiClientFactory.getInstance();
            apiService = new ApiService(factory);
        }
        return apiService;
    }
}
