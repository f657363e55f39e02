/*
 * RxJava BiFunction that casts its first argument to AddressInfoBean and its second to String,
 * stores the string as the bean's IP and returns the same bean. Arguments of other types throw
 * ClassCastException.
 */
package com.android.zhuishushenqi.diagnosis;

import com.sollalix.zhuishushenqi.model.networkdiagnosis.NetworkDiagnosisBean;

import io.reactivex.functions.BiFunction;

class IpAssigner implements BiFunction {

    IpAssigner(NetworkDiagnoser diagnoser) {
    }

    @Override
    public Object apply(Object o, Object ip) throws Exception {
        NetworkDiagnosisBean.AddressInfoBean addressInfoBean = (NetworkDiagnosisBean.AddressInfoBean) o;
        addressInfoBean.setIp((String) ip);
        return addressInfoBean;
    }
}
