/*
 * A single shared raw FlowableTransformer that makes upstream subscribe on a scheduler wrapping
 * TaskExecutor's background executor. It adds no observeOn, so items are delivered on whatever
 * thread upstream emits them.
 */
package com.android.zhuishushenqi.rx;

import com.android.base.TaskExecutor;

import org.reactivestreams.Publisher;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.schedulers.Schedulers;

public final class ExecutorTransformer implements FlowableTransformer {

    public static final ExecutorTransformer INSTANCE = new ExecutorTransformer();

    private ExecutorTransformer() {

    }

    @Override public final Publisher apply(Flowable upstream) {
        // Schedulers.from builds a new Scheduler wrapper around the same executor each time apply
        // is called.
        return upstream.subscribeOn(Schedulers.from(TaskExecutor.getBackgroundExecutor()));
    }
}
