/*
 * Receives the table of contents for the EpubChapterManager. A non-null result becomes the
 * manager's toc, is also handed to the ApiClient singleton, drives a rebuild of chapter links, and
 * is then serialized to a per-book, per-source cache file when storage is mounted. On error or a
 * null result the manager falls back to the toc from readCachedToc. Chapter links are rebuilt in
 * every path.
 */
package com.sollalix.zhuishushenqi.reader.epub;

import android.app.Activity;

import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.api.client.ApiClient;
import com.sollalix.zhuishushenqi.v.ResultCallback;
import com.sollalix.zhuishushenqi.model.Toc;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.cache.FileCacheUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

class TocCallback implements ResultCallback {
	final EpubChapterManager reader;

	TocCallback(EpubChapterManager epubChapterManager) {
		this.reader = epubChapterManager;
	}

	@Override
	public void onError(Object error) {
		// Differs from the null-data path only by the toast; the manager's context must be an
		// Activity for this cast.
		this.reader.toc = EpubChapterManager.readCachedToc(this.reader);
        EpubChapterManager.buildChapterLinks(this.reader);
        ToastUtil.showToast((Activity) this.reader.context, "获取目录失败");
    }

	@Override
	public void onSuccess(Object data) {
        if (data != null) {
            this.reader.toc = (Toc) data;
            ApiClient.getInstance().setToc(this.reader.toc);
            // Links are rebuilt before the disk write, so a failed write leaves the in-memory
            // chapter list intact.
            EpubChapterManager.buildChapterLinks(this.reader);
            String bookId = this.reader.bookId;
            String sourcesId = this.reader.sourceId;
            Toc bean = this.reader.toc;
            // Without mounted storage the fresh toc is kept in memory only.
            if (FileCacheUtils.isStorageMounted()) {
                // Target is appRoot/MineNoShenQiShiYuan/Chapter/Epub/<bookId>/<sourcesId>/newtoc,
                // one file per book and source. An existing newtoc is overwritten.
                String chapterPath = "/MineNoShenQiShiYuan/Chapter/Epub" + File.separator + bookId + File.separator + sourcesId;
                File file = new File(AppConstants.appRoot, chapterPath);
                FileOutputStream fos = null;
                ObjectOutputStream oos = null;
                try {
                    if (!file.exists()) {
                        file.delete();
                        file.mkdirs();
                    }
                    File file2 = new File(file, "newtoc");
                    fos = new FileOutputStream(file2);
                    oos = new ObjectOutputStream(fos);
                    // ObjectOutputStream needs the Toc to be Serializable; otherwise writeObject
                    // throws and the catch below prints it.
                    oos.writeObject(bean);
                    try {
                        // The object stream closes before the file stream, each in its own try, so
                        // one failed close does not skip the other.
                        oos.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        fos.close();
                    } catch (IOException e3) {
                        e3.printStackTrace();
                    }
                } catch (Exception e4) {
                    // Write failures are printed and swallowed: the streams opened so far are
                    // closed and the callback returns normally.
                    e4.printStackTrace();
                    if (oos != null) {
                        try {
                            oos.close();
                        } catch (Exception e22) {
                            e22.printStackTrace();
                        }
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e32) {
                            e32.printStackTrace();
                        }
                    }
                } catch (Throwable th) {
                    if (oos != null) {
                        try {
                            oos.close();
                        } catch (Exception e222) {
                            e222.printStackTrace();
                        }
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e322) {
                            e322.printStackTrace();
                        }
                    }
                    // Throwables that are not Exceptions still get both streams closed before
                    // being rethrown.
                    throw th;
                }
            }
        } else {
            // Null data uses the cached fallback but shows no toast.
            this.reader.toc = EpubChapterManager.readCachedToc(this.reader);
            EpubChapterManager.buildChapterLinks(this.reader);
        }
    }
}
