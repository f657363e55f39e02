/*
 * Runs on the main thread when postResult posts it. It calls onUnzipSucceeded for result 0 and
 * onUnzipFailed for any other value, and does nothing if no listener is set at run time.
 */
package com.android.zhuishushenqi.tts.download;

class UnzipResultRunnable implements Runnable {

  final TtsVoiceDownloader downloader;
  final int result;

  UnzipResultRunnable(TtsVoiceDownloader downloader, int result) {
    this.downloader = downloader;
    this.result = result;
  }


  @Override
  public void run() {
    if (downloader.listener != null) {
      if (result == 0) {
        downloader.listener.onUnzipSucceeded();
      } else {
        downloader.listener.onUnzipFailed();
      }
    }
  }
}
