/*
 * Runs on the main looper after VoiceDownloader.postResult and reports the unpack result: 0 means
 * success, any other value failure, and nothing happens without a listener.
 */
package com.sollalix.zhuishushenqi.reader.tts.control;

class ResultNotifier implements Runnable {
    final VoiceDownloader downloader;
    final int result;

    ResultNotifier(VoiceDownloader vd, int result) {
        this.downloader = vd;
        this.result = result;
    }

    @Override
    public void run() {
        if (this.downloader.listener != null) {
            if (this.result == 0) {
                this.downloader.listener.onUnzipSuccess();
            } else {
                this.downloader.listener.onUnzipFailure();
            }
        }
    }
}
