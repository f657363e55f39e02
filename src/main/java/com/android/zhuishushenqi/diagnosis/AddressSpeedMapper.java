/*
 * RxJava mapping step that turns a probe response into diagnosis data. It does not read the
 * response body: it fills the stored address entry with the elapsed text from the timing listener
 * and a fixed "200" response code, then returns that same entry.
 */
package com.android.zhuishushenqi.diagnosis;

import com.sollalix.zhuishushenqi.model.networkdiagnosis.NetworkDiagnosisBean;

import io.reactivex.functions.Function;

import okhttp3.ResponseBody;

class AddressSpeedMapper implements Function<ResponseBody, NetworkDiagnosisBean.AddressInfoBean>{

    final NetworkDiagnosisBean.AddressInfoBean addressInfo;
    final ConnectionTimingListener probeResult;

    AddressSpeedMapper(NetworkDiagnoser diagnoser, NetworkDiagnosisBean.AddressInfoBean addressInfoBean, ConnectionTimingListener probeResult) {

        this.addressInfo = addressInfoBean;
        this.probeResult = probeResult;
    }

    @Override
    public NetworkDiagnosisBean.AddressInfoBean apply(ResponseBody f) throws Exception {
        addressInfo.setSpeed(probeResult.getElapsedText());
        addressInfo.setResponseCode("200");
        return addressInfo;
    }
}
