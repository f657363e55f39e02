// Stand-in for the article SDK's shared state holder (the SDK is not served): one instance per process.
package com.zenreren.articlesdk.utils;

public class SdkUtils {
    private static final SdkUtils INSTANCE = new SdkUtils();

    public static SdkUtils getInstance() {
        return INSTANCE;
    }
}
