/*
 * Downloads a voice package as a zip into the offline TTS folder and then extracts it there.
 * download decodes the Base64 listen path into the URL and marks the downloader busy. It reports
 * progress and the download result to the DownloadListener through a main-thread Handler. After a
 * successful download, extraction runs on TaskExecutor, the zip is deleted whatever the outcome,
 * and the unzip result goes back to the main thread through postResult and UnzipResultRunnable.
 * The downloading flag makes a second download call report onAlreadyDownloading instead of
 * starting another request.
 */
package com.android.zhuishushenqi.tts.download;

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
import com.sollalix.zhuishushenqi.util.cache.CommonUtils;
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

public class TtsVoiceDownloader {

  /**
   * Public and static so TtsManager.release can set it to null, which makes the next getInstance
   * build a new downloader with a new Handler.
   */
  public static TtsVoiceDownloader instance;
  /**
   * True from the moment the request is sent until onSuccess or onFailure. The early returns
   * before the request leave it false.
   */
  public boolean downloading = false;
  /**
   * Package-private so UnzipResultRunnable can read it. Every posted callback reads it at run
   * time, so a listener set during a download receives the later events.
   */
  DownloadListener listener;
  /**
   * Bound to the main looper, so every listener callback except onAlreadyDownloading runs on the
   * UI thread and may touch views, such as DownloadDialog.
   */
  private Handler mainHandler;

  public static synchronized TtsVoiceDownloader getInstance() {
    if (instance == null) {
      instance = new TtsVoiceDownloader();
    }
    return instance;
  }

  private TtsVoiceDownloader() {
    mainHandler = new Handler(Looper.getMainLooper());
  }

  public void setListener(DownloadListener listener) {
    this.listener = listener;
  }

  /**
   * onAlreadyDownloading is called on the caller's thread. A null model, or an offline folder that
   * cannot be created, returns with no callback at all. The zip file is named after the voice name
   * plus ".zip".
   */
  public void download(TtsVoiceModel voiceModel) {
    if (downloading) {
      if (listener != null) {
        listener.onAlreadyDownloading();
      }
      return;
    }
    if (voiceModel == null) {
      return;
    }
    String path = voiceModel.getListenPath();
    String downloadUrl = new String(Base64.decode(path, Base64.NO_WRAP));
    String name = voiceModel.getName();
    if (!CommonUtils.ensureDirectory(CommonHelper.getTtsOfflinePath())) {
      return;
    }
    downloading = true;
    RequestDownLoadModel requestDownLoadModel = new RequestDownLoadModel(
        CommonHelper.getTtsOfflinePath(),
        AppUtils.concatTwo(name, ".zip"), downloadUrl);
    HttpManager.getInstance().post(HttpRequestMethod.DOWN_LOAD, downloadUrl, requestDownLoadModel,
        null, new ProgressCallback() {
          // Last percent reported, so one callback is posted per whole-percent change. Example:
          // current 999 of total 2000 gives 49.95, cast to 49. If total is 0, the float division
          // gives Infinity or NaN, which casts to Integer.MAX_VALUE or 0.
          private int progress = 0;

          @Override
          public void onFailure(HttpError error) {
            // The flag is cleared first so a retry is accepted, and the partial zip is deleted.
            downloading = false;
            FileCacheUtils.deleteFile(CommonHelper.getTtsOfflinePath().concat(name + ".zip"));
            mainHandler.post(new Runnable() {
              @Override
              public void run() {
                if (listener != null) {
                  listener.onDownloadFailed();
                }
              }
            });
          }

          @Override
          public void onProgress(long current, long total) {
            int percent = (int) (current * 100.0f / total);
            if (progress != percent) {
              mainHandler.post(new Runnable() {
                @Override
                public void run() {
                  if (listener != null) {
                    listener.onDownloadProgress(percent);
                  }
                }
              });
            }
            progress = percent;
          }

          @Override
          public void onSuccess(Object t) {
            // The listener is told the download succeeded before extraction starts. The unzip
            // result follows as a separate callback.
            downloading = false;
            mainHandler.post(new Runnable() {
              @Override
              public void run() {
                if (listener != null) {
                  listener.onDownloadSucceeded();
                }
              }
            });
            TaskExecutor.getExecutor().execute(new Runnable() {
              @Override
              public void run() {
                try {
                  File temp = new File(CommonHelper.getTtsOfflinePath().concat(name + ".zip"));
                  // The result code 0 means extracted and -1 means failed. UnzipResultRunnable
                  // turns these into onUnzipSucceeded or onUnzipFailed.
                  if (unzipFile(temp, CommonHelper.getTtsOfflinePath())) {
                    postResult(TtsVoiceDownloader.this, 0);
                    FileCacheUtils
                        .deleteFile(CommonHelper.getTtsOfflinePath().concat(name + ".zip"));
                  } else {
                    postResult(TtsVoiceDownloader.this, -1);
                    FileCacheUtils.deleteFile(
                        CommonHelper.getTtsOfflinePath().concat(name + ".zip"));
                  }
                  temp.deleteOnExit();
                } catch (Exception e) {
                  e.printStackTrace();
                }
              }
            });
          }
        });

  }

  /**
   * Returns false when DIR is null or any step throws, and true only after every entry has been
   * written. A failure partway through leaves the entries already extracted on disk. Each file's
   * streams are closed after it is copied, and the finally block closes the last ones if an
   * exception cut the copy short.
   */
  public static boolean unzipFile(File file, String DIR) {
    InputStream is = null;
    OutputStream os = null;
    try {
      if (DIR == null) {
        return false;
      }
      File destDir = new File(DIR);
      if (!destDir.exists()) {
        destDir.mkdirs();
      }
      ZipFile zipFile = new ZipFile(file);
      Enumeration<?> enumeration = zipFile.entries();
      ZipEntry zipEntry;

      while (enumeration.hasMoreElements()) {
        zipEntry = (ZipEntry) enumeration.nextElement();
        if (zipEntry.isDirectory()) {
          String dirName = zipEntry.getName();
          // Drops the trailing slash of a directory entry, so "voices/" becomes "voices".
          dirName = dirName.substring(0, dirName.length() - 1);
          File f = new File(DIR + File.separator + dirName);
          if (!isInsideDir(destDir, f)) {
            throw new IOException("Zip entry outside target directory: " + zipEntry.getName());
          }
          f.mkdirs();
        } else {
          is = zipFile.getInputStream(zipEntry);
          String disFile;
          // The separator is added only when DIR lacks one. Example: DIR "/x/tts" and entry
          // "a/b.dat" give "/x/tts/a/b.dat".
          if (!DIR.endsWith(File.separator)) {
            disFile = DIR + File.separator + zipEntry.getName();
          } else {
            disFile = DIR + zipEntry.getName();
          }

          String fileName = zipEntry.getName();
          if (zipEntry.getName().lastIndexOf(".") != -1) {
            fileName = zipEntry.getName()
                .substring(0,
                    zipEntry.getName().lastIndexOf("."));
          }

          // Turns the path's characters back into ISO-8859-1 bytes and reads those bytes as
          // GB2312, so entry names are taken in that encoding.
          disFile = new String(disFile.getBytes("8859_1"), "GB2312");
          File destFile = new File(disFile);
          // The check runs on the re-encoded path, the one actually written. A path outside the
          // folder throws, which makes the method return false.
          if (!isInsideDir(destDir, destFile)) {
            throw new IOException("Zip entry outside target directory: " + zipEntry.getName());
          }
          if (!destFile.exists()) {
            File parentPath = destFile.getParentFile();
            if (!parentPath.exists()) {
              parentPath.mkdirs();
            }
            destFile.createNewFile();
          }
          os = new FileOutputStream(destFile);
          byte[] buffer = new byte[10240];
          int length = 0;
          // Copies in 10240-byte chunks until read returns 0 or -1.
          while ((length = is.read(buffer)) > 0) {
            os.write(buffer, 0, length);
          }
          is.close();
          os.close();
        }
      }
      return true;
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      try {
        if (is != null) {
          is.close();
        }
        if (os != null) {
          os.close();
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return false;
  }

  /**
   * Canonical paths resolve ".." and links before comparing. The separator-ended prefix stops
   * "/x/tts2/f" from passing as inside "/x/tts". A path equal to the folder itself counts as
   * inside.
   */
  private static boolean isInsideDir(File dir, File target) throws IOException {
    String base = dir.getCanonicalPath();
    String path = target.getCanonicalPath();
    String prefix = base.endsWith(File.separator) ? base : base + File.separator;
    return path.equals(base) || path.startsWith(prefix);
  }

  /**
   * Hands the result to the main thread. Nothing is posted if the handler is null.
   */
  static void postResult(final TtsVoiceDownloader ttsVoiceDownloader, int result) {
    if (ttsVoiceDownloader.mainHandler != null) {
      ttsVoiceDownloader.mainHandler
          .post((new UnzipResultRunnable(ttsVoiceDownloader, result)));
    }
  }

  /**
   * Callbacks for one download. All of them run on the main thread except onAlreadyDownloading.
   */
  public interface DownloadListener {

    void onDownloadProgress(int current);

    void onDownloadSucceeded();

    void onDownloadFailed();

    void onUnzipSucceeded();

    void onUnzipFailed();

    void onAlreadyDownloading();
  }

}
