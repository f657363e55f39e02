/*
 * Polls the shared FileNodeCounter executor until the scan stops. It calls the listener's onFinish
 * once the executor is missing, shut down, idle or past the poll limit, shutting it down where
 * needed, and then leaves the loop.
 */
package com.android.zhuishushenqi.module.localbook;

import java.util.concurrent.atomic.AtomicLong;

class ScanWatchdog implements Runnable {

    final FileNodeCounter.ScanFileCallBack listener;
    AtomicLong idleCounter;

    ScanWatchdog(FileNodeCounter.ScanFileCallBack listener) {
        this.listener = listener;
        idleCounter = new AtomicLong(0);
    }

    @Override
    public void run() {
        while (!FileNodeCounter.isStop()) {
            try {
                // Waits 500 ms before the first check and 100 ms before each later one.
                Thread.sleep(idleCounter.get() == 0L ? 500 : 100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (FileNodeCounter.executor != null) {
                if (FileNodeCounter.executor.isShutdown() || FileNodeCounter.executor.isTerminated()) {
                    listener.onFinish();
                    break;
                } else if (FileNodeCounter.executor.getActiveCount() == 0) {
                    FileNodeCounter.executor.shutdown();
                    listener.onFinish();
                    break;
                } else if (FileNodeCounter.executor.isShutdown() || FileNodeCounter.executor.isTerminated()) {
                    continue;
                } else if (idleCounter.compareAndSet(900L, idleCounter.incrementAndGet())) {
                    try {
                        FileNodeCounter.executor.shutdown();
                        listener.onFinish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
            } else {
                listener.onFinish();
                break;
            }
        }
    }
}
