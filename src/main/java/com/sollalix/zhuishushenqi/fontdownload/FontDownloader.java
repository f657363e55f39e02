/*
 * Starts a font download into the app's fonts directory, under the font's file name plus its
 * extension. It hands progress and outcome to a FontDownloadListener tied to the given list
 * position.
 */
package com.sollalix.zhuishushenqi.fontdownload;

import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.httputils.HttpManager;
import com.sollalix.zhuishushenqi.httputils.HttpRequestMethod;
import com.sollalix.zhuishushenqi.model.FontDataModel;
import com.sollalix.zhuishushenqi.model.downmodel.RequestDownLoadModel;

public class FontDownloader {
    public static void download(String url, FontDataModel fontDataModel, int position) {
        RequestDownLoadModel requestDownLoadModel = new RequestDownLoadModel(AppConstants.appRoot + AppConstants.fontsDir, fontDataModel.getFileName() + fontDataModel.getFileNameExt(), fontDataModel.getDownUrl());
        // The url argument is the request address, while the model's own download URL travels
        // inside the request model. No response class is given.
        HttpManager.getInstance().post(HttpRequestMethod.DOWN_LOAD, url, requestDownLoadModel, null, new FontDownloadListener(fontDataModel, position));
    }
}
