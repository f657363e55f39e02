// Stand-in for the shanyan one-tap sign-in SDK: the holder of the sign-in page's settings, one per process. No page
// settings are given to it here, so its item is an empty settings bundle (the SDK's defaults).
package com.chuanglan.shanyan_sdk.report;

import android.content.Context;
import android.os.Bundle;

public class FolderAdapter {

    private static FolderAdapter instance;
    private final Bundle item = new Bundle();

    public static synchronized FolderAdapter getInstance(Context context) {
        if (instance == null) {
            instance = new FolderAdapter();
        }
        return instance;
    }

    public Bundle getItem() {
        return item;
    }
}
