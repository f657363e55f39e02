/*
 * Turns a ping failure into an address bean by recording the throwable's message as the speed plus
 * a response code, returning the same bean it was given so that error and success paths yield one
 * type.
 */
package com.android.zhuishushenqi.diagnosis;

import com.sollalix.zhuishushenqi.model.networkdiagnosis.NetworkDiagnosisBean;

import io.reactivex.functions.Function;

import retrofit2.HttpException;
import retrofit2.Response;

class PingErrorMapper implements Function<Throwable, NetworkDiagnosisBean.AddressInfoBean> {
    final NetworkDiagnosisBean.AddressInfoBean addressInfo;

    PingErrorMapper(NetworkDiagnoser diagnoser, NetworkDiagnosisBean.AddressInfoBean addressInfo) {
        this.addressInfo = addressInfo;
    }

    public NetworkDiagnosisBean.AddressInfoBean apply(Throwable throwable) throws Exception {
        if (throwable instanceof HttpException) {
            Response<?> response = ((HttpException) throwable).response();
            try {
                addressInfo.setSpeed(throwable.getMessage());
                addressInfo.setResponseCode("" + response.code());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            addressInfo.setSpeed(throwable.getMessage());
            addressInfo.setResponseCode("NULL");
        }
        return addressInfo;
    }
}
