/*
 * Abstract ImageLoadingListener that logs each load start with its URI under tag "d", leaving
 * failure and completion to subclasses.
 */
package image.loader;

import android.view.View;

import com.sollalix.zhuishushenqi.util.LogUtil;

public abstract class LoggingLoadingListener implements ImageLoadingListener {
    private static final String TAG = "d";

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        LogUtil.debug(TAG, "onLoadingStarted imageUri:" + imageUri);
    }


}
