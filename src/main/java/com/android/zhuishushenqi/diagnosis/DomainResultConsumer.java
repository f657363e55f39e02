/*
 * Posts each DNS-stage JSON snapshot to the event bus, wrapped in a TextHolder, on the main thread
 * the subscription observes on.
 */
package com.android.zhuishushenqi.diagnosis;

import com.sollalix.zhuishushenqi.event.BusHolder;

import com.android.zhuishushenqi.diagnosis.holder.TextHolder;

import io.reactivex.functions.Consumer;

class DomainResultConsumer implements Consumer<String> {

    DomainResultConsumer(NetworkDiagnoser diagnoser) {
    }

    public void accept(String s) throws Exception {
        BusHolder.getBus().post(new TextHolder(s));
    }
}
