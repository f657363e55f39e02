/*
 * Source of the DNS stream: when subscribed, it emits one string holding the device's DNS servers
 * separated by "|".
 */
package com.android.zhuishushenqi.diagnosis;

import android.content.Context;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

class DnsInfoEmitter implements FlowableOnSubscribe<String> {
    final NetworkDiagnoser diagnoser;
    final Context context;

    DnsInfoEmitter(NetworkDiagnoser diagnoser, Context context) {
        this.diagnoser = diagnoser;
        this.context = context;
    }

    public void subscribe(FlowableEmitter<String> flowableEmitter) throws Exception {
        String dns = NetworkDiagnoser.getDnsServers2(this.diagnoser, this.context);
        // A null result becomes an empty string, so DnsJsonMapper receives a non-null value.
        if (dns != null) {
            flowableEmitter.onNext(dns);
        } else {
            flowableEmitter.onNext("");
        }
    }
}
