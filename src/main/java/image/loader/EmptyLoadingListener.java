/*
 * Abstract ImageLoadingListener whose start and failure callbacks do nothing, so subclasses need
 * only implement onLoadingComplete.
 */
package image.loader;

import android.view.View;

public abstract class EmptyLoadingListener implements ImageLoadingListener {

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, Throwable failReason) {

    }
}
