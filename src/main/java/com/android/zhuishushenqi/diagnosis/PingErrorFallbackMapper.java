/*
 * Converts a failed ping into a result instead of an error, so the stream keeps going: the
 * exception message becomes the speed, and the response code is either the HTTP status or the
 * literal "NULL".
 */
package com.android.zhuishushenqi.diagnosis;

import com.sollalix.zhuishushenqi.model.networkdiagnosis.NetworkDiagnosisBean;

import io.reactivex.functions.Function;

import retrofit2.HttpException;
import retrofit2.Response;

class PingErrorFallbackMapper implements Function<Throwable, NetworkDiagnosisBean.AddressInfoBean> {
    final NetworkDiagnosisBean.AddressInfoBean addressInfo;

    PingErrorFallbackMapper(NetworkDiagnoser diagnoser, NetworkDiagnosisBean.AddressInfoBean addressInfo) {
        this.addressInfo = addressInfo;
    }

    public NetworkDiagnosisBean.AddressInfoBean apply(Throwable throwable) throws Exception {
        // An HTTP error carries a status, e.g. a 404 response yields the code "404"; any exception
        // while reading it is printed, and the bean keeps the speed just set.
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
