/*
 * Runs a one-shot ten-second browse timer that completes the "rw-bookcity" task. startBrowseTimer
 * starts the timer only when TaskHelper reports the task can still be completed. The subscriber is
 * kept in a static field, so cancelBrowseTimer can dispose it early from anywhere. The subscriber
 * also clears that field itself when the timer completes or fails.
 */
package com.android.zhuishushenqi.module.task.redpacket.logic;

import com.sollalix.zhuishushenqi.util.LogUtil;
import io.reactivex.Flowable;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.concurrent.TimeUnit;

public final class BrowseTimerHelper {
    /**
     * Holds the active timer subscriber, or null when no timer is running or after
     * cancelBrowseTimer has cleared it.
     */
    private static DisposableSubscriber<Long> browseSubscriber;

    public static final void startBrowseTimer() {
        if (TaskHelper.INSTANCE.canCompleteTask("rw-bookcity")) {
            LogUtil.debug("TaskHelper", "startBrowseBookCity");
            // Completes the book-city browsing task once the 10 second timer fires
            browseSubscriber = new DisposableSubscriber<Long>() {
                @Override
                public void onComplete() {
                    cancelBrowseTimer();
                }

                @Override
                public void onError(Throwable throwable) {
                    cancelBrowseTimer();
                }

                @Override
                public void onNext(Long tick) {
                    TaskHelper.INSTANCE.postCompleteTask2("rw-bookcity");
                }
            };
            // Flowable.timer emits a single 0L after ten seconds and then completes, so onNext
            // posts the completion once and onComplete clears the field.
            Flowable.timer(10, TimeUnit.SECONDS).subscribe(browseSubscriber);
        }
    }

    public static final void cancelBrowseTimer() {
        DisposableSubscriber<Long> disposableSubscriber = browseSubscriber;
        if (disposableSubscriber != null) {
            if (!disposableSubscriber.isDisposed()) {
                disposableSubscriber.dispose();
            }
            // Clearing the reference makes repeated cancels harmless: a second call finds null and
            // does nothing.
            browseSubscriber = null;
        }
    }
}
