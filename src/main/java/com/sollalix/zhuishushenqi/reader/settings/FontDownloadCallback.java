/*
 * Tracks one font file's download for the font list row at a given position. Progress updates a
 * per-file download record in FontList and posts a progress event on the bus. Success drops the
 * record and posts a success event, and failure deletes the file at the font's path, drops the
 * record and posts a PageEvent for that position.
 */
package com.sollalix.zhuishushenqi.reader.settings;

import com.android.zhuishushenqi.model.db.dbmodel.DownModelRecord;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.FontDownloadProgressEvent;
import com.sollalix.zhuishushenqi.event.FontDownloadSucceededEvent;
import com.sollalix.zhuishushenqi.event.PageEvent;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.model.FontDataModel;
import com.sollalix.zhuishushenqi.util.cache.FileCacheUtils;
import com.sollalix.zhuishushenqi.util.font.FontList;
import com.sollalix.zhuishushenqi.v.ProgressCallback;

class FontDownloadCallback implements ProgressCallback {
    final FontDataModel model;
    final int position;

    FontDownloadCallback(FontDataModel model, int position) {
        this.model = model;
        this.position = position;
    }

    @Override
    public void onProgress(long progress, long total) {
        // The percent is progress over total times 100, truncated, so 512 of 2048 gives 25. A
        // total of 0 makes the float division yield NaN or infinity, which the int cast turns into
        // 0 or Integer.MAX_VALUE.
        int percent = (int) ((float) progress / total * 100.0f);
        DownModelRecord record = new DownModelRecord(model.getFileName(), percent, (int) total);
        FontList.putDownloadRecord(model.getFileName(), record);
        BusHolder.getBus().post(new FontDownloadProgressEvent(percent, position));
    }

    @Override
    public void onSuccess(Object response) {
        FontList.removeDownloadRecord(model.getFileName());
        BusHolder.getBus().post(new FontDownloadSucceededEvent(position));
    }

    @Override
    public void onFailure(HttpError error) {
        // The path joins the app root, the fonts directory, the file name and its extension with
        // no separator added, so any separators must already be in those values.
        StringBuilder path = new StringBuilder();
        path.append(AppConstants.appRoot);
        path.append(AppConstants.fontsDir);
        path.append(model.getFileName());
        path.append(model.getFileNameExt());
        FileCacheUtils.deleteFile(path.toString());
        FontList.removeDownloadRecord(model.getFileName());
        BusHolder.getBus().post(new PageEvent(position));
    }
}
