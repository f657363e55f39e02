package com.android.zhuishushenqi.diagnosis;

import com.sollalix.zhuishushenqi.model.networkdiagnosis.NetworkDiagnosisBean;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

/**
 * Pings one public domain of the diagnosis config and emits its result once.
 */
class DomainPingSource implements FlowableOnSubscribe<NetworkDiagnosisBean.AddressInfoBean> {
    final NetworkDiagnoser owner;
    final String key;
    final String host;

    DomainPingSource(NetworkDiagnoser owner, String key, String host) {
        this.owner = owner;
        this.key = key;
        this.host = host;
    }

    @Override
    public void subscribe(FlowableEmitter<NetworkDiagnosisBean.AddressInfoBean> emitter) {
        NetworkDiagnosisBean.AddressInfoBean address = NetworkDiagnoser.pingAddress(owner, key, host);
        address.setHost(host);
        emitter.onNext(address);
        emitter.onComplete();
    }
}
