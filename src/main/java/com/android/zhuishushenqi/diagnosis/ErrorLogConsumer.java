package com.android.zhuishushenqi.diagnosis;

import io.reactivex.functions.Consumer;

/**
 * Receives only errors raised after the lookup's own error mapping.
 */
class ErrorLogConsumer implements Consumer<Throwable> {

    ErrorLogConsumer(NetworkDiagnoser diagnoser) {
    }

    public void accept(Throwable throwable) throws Exception {
        // Errors of the IP lookup are ignored
    }
}
