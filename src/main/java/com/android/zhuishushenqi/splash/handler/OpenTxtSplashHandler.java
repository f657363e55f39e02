/*
 * Opens a local TXT file that the app was launched with. fillModel resolves the intent's Uri to a
 * file path, storing the marker "nonsupport" when no path can be found. For a resolved path it
 * also adds a BookFile stamped with the current time to TxtFileObject and sets
 * PromoterUtils.jumpEnabled. dispatch then checks the marker, storage permission, existence and
 * size, showing a toast for each failure, and otherwise starts ReaderNewActivity with the path and
 * the local TXT flag.
 */
package com.android.zhuishushenqi.splash.handler;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.android.zhuishushenqi.promoter.PromoterUtils;
import com.android.zhuishushenqi.model.db.dbmodel.BookFile;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.message.presenter.CommonHelper;
import com.sollalix.zhuishushenqi.model.TxtFileObject;
import com.sollalix.zhuishushenqi.reader.txtreader.activity.ReaderNewActivity;
import com.sollalix.zhuishushenqi.reader.txtreader.model.ReaderIntentBookInfo;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.cache.FileCacheUtils;

import app.info.AppInfoHolder;
import analytics.AnalyticsContext;

import java.io.File;
import java.util.Date;

/**
 * 阅读TXT
 */
public class OpenTxtSplashHandler extends SplashSceneHandler {

    /**
     * Launch intent whose data Uri names the file.
     */
    private Intent intent;

    public OpenTxtSplashHandler(Intent intent) {
        this.intent = intent;
    }

    @Override
    protected void dispatch(Activity activity) {
        // Holds a resolved path or "nonsupport"; null or empty means fillModel set nothing, which
        // gets the file-missing toast.
        String filePath = intentData.getFileName();
        if (!TextUtils.isEmpty(filePath)) {
            if ("nonsupport".equals(filePath)) {
                ToastUtil.showToast("很抱歉，暂不支持此格式的图书");
                return;
            }
            // 当filePath在cacheDir下时，不需要文件存储权限
            if (!FileCacheUtils.hasStoragePermission() && !filePath.startsWith(
                    FileCacheUtils.getCacheDir())) {
                ToastUtil.showToast("很抱歉，请先开启应用的文件读写权限");
                return;
            }
            File file = new File(filePath);
            if (file.exists()) {
                // A zero-length file gets a toast instead of opening the reader.
                if (file.length() == 0) {
                    ToastUtil.showToast("文件内容为空");
                } else {
                    ReaderIntentBookInfo info = new ReaderIntentBookInfo();
                    info.filePath = filePath;
                    info.txtLocalFlag = "TXT_LOCAL_FLAG";
                    activity.startActivity(
                            CommonHelper.buildReaderIntent(activity, ReaderNewActivity.class, info));

                    // Display name for analytics, e.g. /sdcard/a/book.txt becomes book; if an
                    // exception occurs, the name stays empty.
                    String fileName = "";
                    try {
                        fileName = new File(filePath).getName();
                        fileName = fileName.replace(".txt", "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    AnalyticsContext context = AnalyticsContext.create();
                    context.put("file_name", fileName);
                    context.put("file_type", "txt");
                }
            } else {
                ToastUtil.showToast("文件不存在");
            }

        } else {
            ToastUtil.showToast("文件不存在");
        }
    }

    @Override
    protected void fillModel() {
        intentData.setIntentType("open_txt");
        Uri uri = intent.getData();
        if (uri == null) {
            intentData.setFileName("nonsupport");
            return;
        }
        String filePath;
        // From API 24 the scheme decides how the path is found. No scheme or file uses the Uri
        // path directly. For content, the code first looks for the external root inside the path
        // and otherwise queries the provider's DATA column. Any other scheme leaves the path
        // empty, which ends as nonsupport.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Context context = AppInfoHolder.getInstance().getContext();
            String scheme = uri.getScheme();
            filePath = "";
            if (scheme == null) {
                filePath = uri.getPath();
            } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
                filePath = uri.getPath();
            } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
                String path = uri.getPath();
                if (!TextUtils.isEmpty(path) && path.contains(AppConstants.externalRoot)) {
                    // Drops everything before the first occurrence of the external root and keeps
                    // the rest as the file path.
                    filePath = path.substring(path.indexOf(AppConstants.externalRoot));
                } else {
                    Cursor cursor = null;
                    try {
                        // Only the DATA column is requested; an empty cursor, a missing column
                        // (index -1) or a thrown query leaves the path empty.
                        cursor = context.getContentResolver()
                                .query(uri, new String[]{MediaStore.Images.ImageColumns.DATA},
                                        null, null, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            int columnIndex =
                                    cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                            if (columnIndex > -1) {
                                filePath = cursor.getString(columnIndex);
                            }
                        }
                    } catch (Exception e) {
                        // 查询失败时路径保持为空
                    } finally {
                        // Closed in finally so the cursor is released on both success and failure.
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }
            }
        } else {
            // Below API 24 the Uri path is used as is, whatever the scheme.
            filePath = uri.getPath();
        }

        // A null Uri and an unresolved path both map to nonsupport, which dispatch reports as an
        // unsupported format.
        if (TextUtils.isEmpty(filePath)) {
            intentData.setFileName("nonsupport");
            return;
        }
        intentData.setFileName(filePath);
        // Added here, before dispatch runs its existence and size checks.
        BookFile file = new BookFile(new File(filePath));
        file.setUpdated(new Date());
        TxtFileObject.add(file);
        PromoterUtils.jumpEnabled = true;
    }
}
