/*
 * Runnable that posts a new ReaderEvent on the shared bus each time it runs; its constructor
 * ignores the dialog it is given.
 */
package com.sollalix.zhuishushenqi.reader.txtreader.dialog;

import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.reader.intent.ReaderEvent;

class EventPostTask implements Runnable {

    EventPostTask(NewChapterCommentDialog dialog) {
    }

    @Override
    public void run() {
        BusHolder.getBus().post(new ReaderEvent());
    }
}
