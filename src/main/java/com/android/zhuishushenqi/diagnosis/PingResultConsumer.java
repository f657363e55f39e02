/*
 * Posts each IP-lookup JSON snapshot to the event bus as a TextHolder, on the main thread the
 * subscription observes on.
 */
package com.android.zhuishushenqi.diagnosis;

import com.sollalix.zhuishushenqi.event.BusHolder;

import com.android.zhuishushenqi.diagnosis.holder.TextHolder;

import io.reactivex.functions.Consumer;

class PingResultConsumer implements Consumer<String> {

    PingResultConsumer(NetworkDiagnoser diagnoser) {
    }

    public void accept(String s) throws Exception {
        BusHolder.getBus().post(new TextHolder(s));
    }
}
