/*
 * Receives reading progress as a percentage through one callback.
 */
package com.peltario.txtreader.lib.reader;

public interface ProgressListener {
    void onProgress(int percent);
}
