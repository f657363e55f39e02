/*
 * Runnable that asks the owner helper's reader callback, cast to ReaderNewActivity, to retry
 * loading the chapter with code -7, and does nothing when no callback is set.
 */
package com.sollalix.zhuishushenqi.reader.chargeentry;

import com.sollalix.zhuishushenqi.reader.txtreader.activity.ReaderNewActivity;

class ErrorCodeRunnable implements Runnable {

    final ErrorPageHelper owner ;

    ErrorCodeRunnable(ErrorPageHelper helper) {
        this.owner = helper ;
    }

    @Override
    public void run() {
        if (owner.readerCallback != null) {
            ((ReaderNewActivity) owner.readerCallback).retryLoadChapter(-7);
        }
    }
}
