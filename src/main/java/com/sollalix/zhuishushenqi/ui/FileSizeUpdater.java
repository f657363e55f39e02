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
        this.owner.settingsActivity.loadingView.setVisibility(View.GONE);
        this.owner.settingsActivity.errorView.setVisibility(View.VISIBLE);
        final String formatFileSize = Formatter.formatFileSize(this.owner.settingsActivity, this.size.longValue());
        this.owner.settingsActivity.errorView.setText(formatFileSize);
    }

    final SettingsCacheCallback owner;
    final Long size;
}
