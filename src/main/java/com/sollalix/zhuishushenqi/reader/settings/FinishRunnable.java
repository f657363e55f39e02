/*
 * Runs the first finish callback held by a ReaderManager.FinishTask so it can be posted to run
 * later; that array element must be set by then.
 */
package com.sollalix.zhuishushenqi.reader.settings;

class FinishRunnable implements Runnable {
    final ReaderManager.FinishTask target;

    FinishRunnable(ReaderManager.FinishTask finishTask) {
        this.target = finishTask;
    }

    @Override
    public void run() {
        target.finishCallbacks[0].onFinish();
    }
}
