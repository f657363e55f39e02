/*
 * Tracks one font download and reports it on the event bus. Each progress tick turns the byte
 * counts into a percentage, stores a download record keyed by the font's file name, and posts a
 * progress event. On failure it deletes the partly written file, drops the record and posts a page
 * event. On success it only drops the record and posts a success event. The list position given at
 * construction is never used to pick anything here; it is only copied into every event so
 * receivers can find the matching row.
 */
package com.sollalix.zhuishushenqi.fontdownload;

import com.android.zhuishushenqi.model.db.dbmodel.DownModelRecord;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.v.ProgressCallback;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.FontDownloadProgressEvent;
import com.sollalix.zhuishushenqi.event.FontDownloadSucceededEvent;
import com.sollalix.zhuishushenqi.event.PageEvent;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.model.FontDataModel;
import com.sollalix.zhuishushenqi.util.cache.FileCacheUtils;
import com.sollalix.zhuishushenqi.util.font.FontList;

class FontDownloadListener implements ProgressCallback {
    final FontDataModel model;
    final int position;

    FontDownloadListener(FontDataModel fontDataModel, int position) {
        this.model = fontDataModel;
        this.position = position;
    }

    @Override
    public void onProgress(long current, long total) {
        // The division is done in float. For example, current 512 and total 2048 give 0.25 × 100 =
        // 25. If total is 0, the float result is NaN or infinity, and the int cast turns that into
        // 0 or Integer.MAX_VALUE.
        int percent = (int) ((((float) current) / ((float) total)) * 100.0f);
        // The same key is passed on every tick. The total is narrowed to int for the record.
        FontList.putDownloadRecord(this.model.getFileName(), new DownModelRecord(this.model.getFileName(), percent, (int) total));
        BusHolder.getBus().post(new FontDownloadProgressEvent(percent, this.position));
    }

    @Override
    public void onFailure(HttpError httpError) {
        // The path must match the one FontDownloader built (fonts directory, then file name, then
        // extension), so the failed download's file is the one removed.
        FileCacheUtils.deleteFile(AppConstants.appRoot + AppConstants.fontsDir + this.model.getFileName() + this.model.getFileNameExt());
        FontList.removeDownloadRecord(this.model.getFileName());
        BusHolder.getBus().post(new PageEvent(this.position));
    }

    @Override
    public void onSuccess(Object result) {
        FontList.removeDownloadRecord(this.model.getFileName());
        BusHolder.getBus().post(new FontDownloadSucceededEvent(this.position));
    }
}
