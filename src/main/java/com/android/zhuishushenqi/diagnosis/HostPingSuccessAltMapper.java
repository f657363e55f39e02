/*
 * Maps a successful HTTP response to the address bean it was built with: the body is ignored, and
 * the bean gets the timing listener's elapsed text as its speed, the host, and a fixed response
 * code.
 */
package com.android.zhuishushenqi.diagnosis;

import com.sollalix.zhuishushenqi.model.networkdiagnosis.NetworkDiagnosisBean;

import io.reactivex.functions.Function;

import okhttp3.ResponseBody;

class HostPingSuccessAltMapper implements Function<ResponseBody, NetworkDiagnosisBean.AddressInfoBean> {
    final NetworkDiagnosisBean.AddressInfoBean addressInfo;
    final ConnectionTimingListener source;
    final String host;

    HostPingSuccessAltMapper(NetworkDiagnoser diagnoser, NetworkDiagnosisBean.AddressInfoBean addressInfo, ConnectionTimingListener source, String host) {
        this.addressInfo = addressInfo;
        this.source = source;
        this.host = host;
    }

    public NetworkDiagnosisBean.AddressInfoBean apply(ResponseBody f) throws Exception {
        addressInfo.setSpeed(source.getElapsedText());
        addressInfo.setHost(host);
        // Written as a fixed string, whatever the response was.
        addressInfo.setResponseCode("200");
        return addressInfo;
    }
}
