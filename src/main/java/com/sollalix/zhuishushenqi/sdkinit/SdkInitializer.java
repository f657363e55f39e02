package com.sollalix.zhuishushenqi.sdkinit;

import android.content.Context;

import com.mineno.encrypt.sdk.ZsApiClient;

/**
 * Starts the SDKs the app needs once the user has agreed to the privacy terms: the content
 * encryption client, whose keys (an asset of the app) sign requests and decrypt chapters. Run from
 * the splash screen, and again from home while the keys are still missing.
 */
public class SdkInitializer {
    // The asset the encryption keys are read from.
    private static final String ENCRYPT_KEY_ASSET = "encrypt.key";

    public static void initSdk(Context context) {
        if (context == null) {
            return;
        }
        Context appContext = context.getApplicationContext();
        ZsApiClient.initialize(appContext, ENCRYPT_KEY_ASSET, appContext.getPackageName());
    }
}
