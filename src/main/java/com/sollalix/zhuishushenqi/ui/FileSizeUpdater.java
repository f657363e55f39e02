/*
 * Runnable that hides the settings screen's cache loading indicator and shows the cache size as
 * readable text. It changes views, so it must run on the UI thread.
 */
package com.sollalix.zhuishushenqi.ui;

import android.text.format.Formatter;
import android.view.View;

class FileSizeUpdater implements Runnable
{
    FileSizeUpdater(final SettingsCacheCallback callback, final Long size) {
        this.owner = callback;
        this.size = size;
    }

    @Override
    public void run() {
        this.owner.settingsActivity.cacheLoadingView.setVisibility(View.GONE);
        this.owner.settingsActivity.cacheSizeView.setVisibility(View.VISIBLE);
        // Unboxes size, so a null size throws here; the unit text is chosen by the platform
        // formatter for this context.
        final String formatFileSize = Formatter.formatFileSize(this.owner.settingsActivity, this.size.longValue());
        this.owner.settingsActivity.cacheSizeView.setText(formatFileSize);
    }

    final SettingsCacheCallback owner;
    final Long size;
}
