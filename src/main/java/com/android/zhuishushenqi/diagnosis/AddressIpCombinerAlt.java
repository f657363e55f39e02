/*
 * Joins an address bean and an IP string by storing the IP on the bean; the result is the bean
 * passed in, changed in place rather than copied.
 */
package com.android.zhuishushenqi.diagnosis;

import com.sollalix.zhuishushenqi.model.networkdiagnosis.NetworkDiagnosisBean;

import io.reactivex.functions.BiFunction;

class AddressIpCombinerAlt implements BiFunction<NetworkDiagnosisBean.AddressInfoBean, String, NetworkDiagnosisBean.AddressInfoBean> {
    AddressIpCombinerAlt(NetworkDiagnoser diagnoser) {
    }

    public NetworkDiagnosisBean.AddressInfoBean apply(NetworkDiagnosisBean.AddressInfoBean bean, String ip) throws Exception {
        bean.setIp(ip);
        return bean;
    }
}
