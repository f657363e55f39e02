/*
 * Posts each JSON snapshot from the merged host-probe stream to the event bus, wrapped in a
 * TextHolder.
 */
package com.android.zhuishushenqi.diagnosis;

import com.sollalix.zhuishushenqi.event.BusHolder;

import com.android.zhuishushenqi.diagnosis.holder.TextHolder;

import io.reactivex.functions.Consumer;

class ResultPostConsumer implements Consumer<String> {

    ResultPostConsumer(NetworkDiagnoser diagnoser) {
    }

    public void accept(String s) throws Exception {
        BusHolder.getBus().post(new TextHolder(s));
    }
}
