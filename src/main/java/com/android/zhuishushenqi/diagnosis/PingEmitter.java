/*
 * Flowable source that, on subscription, runs one blocking ping of the given host and emits the
 * resulting AddressInfoBean tagged with the key.
 */
package com.android.zhuishushenqi.diagnosis;

import com.sollalix.zhuishushenqi.model.networkdiagnosis.NetworkDiagnosisBean;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

class PingEmitter implements FlowableOnSubscribe<NetworkDiagnosisBean.AddressInfoBean> {
    final NetworkDiagnoser diagnoser;
    final String key;
    final String host;

    PingEmitter(NetworkDiagnoser diagnoser, String pingKey, String pingHost) {
        this.diagnoser = diagnoser;
        this.key = pingKey;
        this.host = pingHost;
    }

    public void subscribe(FlowableEmitter<NetworkDiagnosisBean.AddressInfoBean> flowableEmitter) throws Exception {
        // pingAddress can block up to ping's 30 s deadline, so this source has to be subscribed on
        // a background scheduler.
        flowableEmitter.onNext(NetworkDiagnoser.pingAddress(this.diagnoser, this.key, this.host));
    }
}
