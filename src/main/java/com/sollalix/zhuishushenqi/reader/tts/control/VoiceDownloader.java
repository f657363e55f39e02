/*
 * Downloads a voice pack archive into the offline speech directory, unpacks it there and reports
 * each step to one listener. downloadVoice decodes the model's Base64 path into a URL, sets the
 * downloading flag and starts the request; progress and completion are posted to the main looper.
 * On success the flag is cleared, the archive is unpacked on a worker thread, the result goes out
 * through ResultNotifier, and the archive is deleted either way. While the flag is set, a second
 * request is refused with onAlreadyDownloading.
 */
package com.sollalix.zhuishushenqi.reader.tts.control;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.android.base.TaskExecutor;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.httputils.HttpManager;
import com.sollalix.zhuishushenqi.httputils.HttpRequestMethod;
import com.sollalix.zhuishushenqi.message.presenter.CommonHelper;
import com.sollalix.zhuishushenqi.model.downmodel.RequestDownLoadModel;
import com.sollalix.zhuishushenqi.model.tts.TtsVoiceModel;
import com.sollalix.zhuishushenqi.util.cache.FileCacheUtils;
import com.sollalix.zhuishushenqi.v.ProgressCallback;

import app.util.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class VoiceDownloader {
    /**
     * Set before the request starts and cleared in both completion callbacks, before unpacking, so
     * a new download can begin while the last one is still unpacking.
     */
    public boolean downloading = false;
    public static VoiceDownloader instance;
    /**
     * Package-private so ResultNotifier can read it when its runnable runs.
     */
    VoiceDownloader.Listener listener;
    private Handler handler;

    private VoiceDownloader() {
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Synchronized so concurrent first calls create only one instance.
     */
    public static synchronized VoiceDownloader getInstance() {
        if (instance == null) {
            instance = new VoiceDownloader();
        }
        return instance;
    }

    /**
     * 解压缩zip包
     *
     * @param zipFile        需要解压的zip文件
     * @param descDir 要解压到的路径
     */
    @SuppressWarnings("rawtypes")
    public static boolean unzip(File zipFile, String descDir) {
        // Stays false on a null descDir or any exception, including an entry that leaves descDir;
        // files written before the failure remain on disk.
        boolean result = false;
        File pathFile = null;
        ZipFile zip = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            if (descDir == null) {
                return result;
            }
            pathFile = new File(descDir);
            if (!pathFile.exists()) {
                pathFile.mkdirs();
            }
            zip = new ZipFile(zipFile);
            for (Enumeration entries = zip.entries();
                 entries.hasMoreElements(); ) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                if (entry.isDirectory()) {
                    // Directory entry names end with "/", which is cut off before the path is
                    // built.
                    String dirPath = entry.getName().substring(0, entry.getName().length() - 1);
                    File directory =
                            new File(descDir + File.separator + dirPath);
                    // An entry whose resolved path lies outside descDir stops the whole
                    // extraction.
                    if (!isInsideDir(pathFile, directory)) {
                        throw new IOException("Invalid zip entry: " + entry.getName());
                    }
                    directory.mkdirs();
                    continue;
                }
                in = zip.getInputStream(entry);
                String destPath = descDir;
                // A separator is inserted only when descDir lacks a trailing one.
                if (!destPath.endsWith(File.separator)) {
                    destPath = destPath + File.separator + entry.getName();
                } else {
                    destPath = destPath + entry.getName();
                }

                String zipName = null;
                if (entry.getName().lastIndexOf(".") != -1) {
                    zipName = entry.getName().substring(0, entry.getName().lastIndexOf("."));
                }
                zipName = destPath;
                // 过滤掉乱码问题
                zipName = new String(zipName.getBytes("8859_1"), "GB2312");
                File targetFile = new File(zipName);
                if (!isInsideDir(pathFile, targetFile)) {
                    throw new IOException("Invalid zip entry: " + entry.getName());
                }
                // Missing parent folders are created; an existing file is overwritten by the
                // output stream.
                if (!targetFile.exists()) {
                    File parent = targetFile.getParentFile();
                    if (!parent.exists()) {
                        parent.mkdirs();
                    }
                    targetFile.createNewFile();
                }
                out = new FileOutputStream(targetFile);
                int len;
                byte[] buffer = new byte[1024 * 10];
                // Copies in 10 KB chunks until read returns no more bytes.
                while ((len = in.read(buffer)) > 0) {
                    out.write(buffer, 0, len);
                }
                in.close();
                out.close();
            }
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Canonical paths resolve ".." and links; the trailing separator keeps a sibling such as
     * /a/tts2 from passing for base /a/tts, while the base itself is accepted.
     */
    private static boolean isInsideDir(File baseDir, File target) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return targetPath.equals(basePath) || targetPath.startsWith(prefix);
    }

    public void setListener(VoiceDownloader.Listener listener) {
        this.listener = listener;
    }

    public void downloadVoice(TtsVoiceModel ttsVoice) {
        if (this.downloading) {
            // The running download keeps going; this request is simply dropped.
            if (this.listener != null) this.listener.onAlreadyDownloading();
            return;
        }

        if (ttsVoice == null) return;

        final String audioPath = ttsVoice.getListenPath();
        // The listen path holds the URL in Base64; the decoded bytes become a string in the
        // platform charset.
        final String encodeUrl = new String(Base64.decode(audioPath, Base64.NO_WRAP));
        final String voiceName = ttsVoice.getName();
        // If the offline directory cannot be ensured, nothing starts and no listener call is made.
        if (com.sollalix.zhuishushenqi.util.cache.CommonUtils.ensureDirectory(
                CommonHelper.getTtsOfflinePath())) {
            this.downloading = true;
            RequestDownLoadModel m =
                new RequestDownLoadModel(
                    CommonHelper.getTtsOfflinePath(),
                    AppUtils.concatTwo(voiceName, ".zip"),
                    encodeUrl);
            HttpManager.getInstance()
                .post(
                    HttpRequestMethod.DOWN_LOAD,
                    encodeUrl,
                    m,
                    null,
                    new ProgressCallback() {

                        // Starts at 0, so a first 0% report is never posted.
                        private int lastProgress = 0;

                        public void onSuccess(Object bean) {
                            VoiceDownloader.this.downloading = false;
                            VoiceDownloader.this.handler.post(
                                new Runnable() {
                                    public void run() {
                                        if (VoiceDownloader.this.listener != null)
                                            VoiceDownloader.this.listener.onDownloadSuccess();
                                    }
                                });

                            // Unpacking runs on the executor so it stays off the main thread.
                            TaskExecutor.getExecutor().execute(
                                    new Runnable() {
                                        public void run() {
                                            try {
                                                File downLoadFile = new File(CommonHelper.getTtsOfflinePath().concat(voiceName + ".zip"));
                                                if (VoiceDownloader.unzip(downLoadFile, CommonHelper.getTtsOfflinePath())) {
                                                    // The result is posted before the archive is
                                                    // deleted; 0 means success and -1 failure.
                                                    VoiceDownloader.postResult(VoiceDownloader.this, 0);
                                                    FileCacheUtils.deleteFile(CommonHelper.getTtsOfflinePath().concat(voiceName + ".zip"));
                                                } else {
                                                    VoiceDownloader.postResult(VoiceDownloader.this, -1);
                                                    FileCacheUtils.deleteFile(CommonHelper.getTtsOfflinePath().concat(voiceName + ".zip"));
                                                }
                                                downLoadFile.deleteOnExit();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                        }

                        public void onFailure(HttpError error) {
                            VoiceDownloader.this.downloading = false;
                            // Removes any partial archive before the error is reported.
                            FileCacheUtils.deleteFile(CommonHelper.getTtsOfflinePath().concat(voiceName + ".zip"));
                            VoiceDownloader.this.handler.post(
                                new Runnable() {
                                    public void run() {
                                        if (VoiceDownloader.this.listener != null) VoiceDownloader.this.listener.onDownloadError();
                                    }
                                });
                        }

                        public void onProgress(long progress, long total) {
                            // For example, 512 of 2048 bytes gives 25; only a change from the last
                            // value is posted.
                            int percent = (int) (progress * 100.0F / (float) total);
                            if (this.lastProgress != percent) {
                                VoiceDownloader.this.handler.post(
                                        new Runnable() {
                                            public void run() {
                                                if (VoiceDownloader.this.listener != null)
                                                    VoiceDownloader.this.listener.onDownloadProgress(percent);
                                            }
                                        });
                            }
                            this.lastProgress = percent;
                        }
                    });
        }
    }

    /**
     * The handler is set in the constructor, so for an instance from getInstance the post always
     * happens.
     */
    static void postResult(VoiceDownloader vd, int result) {
        if (vd.handler != null) {
            ResultNotifier rn = new ResultNotifier(vd, result);
            vd.handler.post(rn);
        }
    }

    /**
     * Every callback except onAlreadyDownloading arrives on the main looper; that one runs on the
     * thread that called downloadVoice.
     */
    public interface Listener {
        void onAlreadyDownloading();
        void onDownloadProgress(int percent);
        void onUnzipSuccess();
        void onUnzipFailure();
        void onDownloadSuccess();
        /** 下载失败 */
        void onDownloadError();
    }
}
