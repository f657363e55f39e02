/*
 * Combines an address bean with an IP string, as a two-argument reactive combiner does, by writing
 * the IP into the bean and returning that same mutated instance.
 */
package com.android.zhuishushenqi.diagnosis;

import com.sollalix.zhuishushenqi.model.networkdiagnosis.NetworkDiagnosisBean;

import io.reactivex.functions.BiFunction;

class AddressIpCombiner implements BiFunction<NetworkDiagnosisBean.AddressInfoBean, String, NetworkDiagnosisBean.AddressInfoBean> {
    AddressIpCombiner(NetworkDiagnoser diagnoser) {
    }

    public NetworkDiagnosisBean.AddressInfoBean apply(NetworkDiagnosisBean.AddressInfoBean bean, String ip) throws Exception {
        bean.setIp(ip);
        return bean;
    }
}
