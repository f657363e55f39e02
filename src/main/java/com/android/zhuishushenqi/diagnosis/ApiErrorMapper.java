/*
 * Recovers a failed api health request into a probe result, so the zipped api stream still emits
 * one AddressInfoBean.
 */
package com.android.zhuishushenqi.diagnosis;

import com.sollalix.zhuishushenqi.model.networkdiagnosis.NetworkDiagnosisBean;

import io.reactivex.functions.Function;

import retrofit2.HttpException;
import retrofit2.Response;

class ApiErrorMapper implements Function<Throwable, NetworkDiagnosisBean.AddressInfoBean> {
    final NetworkDiagnosisBean.AddressInfoBean addressInfo;
    final ConnectionTimingListener timingListener;

    ApiErrorMapper(NetworkDiagnoser diagnoser, NetworkDiagnosisBean.AddressInfoBean addressInfoBean, ConnectionTimingListener connectionTimingListener) {
        this.addressInfo = addressInfoBean;
        this.timingListener = connectionTimingListener;
    }

    public NetworkDiagnosisBean.AddressInfoBean apply(Throwable throwable) throws Exception {
        // For an HTTP error it stores the status code as text (503 becomes "503") and the
        // listener's elapsed text. A failure while reading them is printed, and the bean is
        // returned with whatever was already set.
        if (throwable instanceof HttpException) {
            Response<?> response = ((HttpException) throwable).response();
            try {
                this.addressInfo.setResponseCode(response.code() + "");
                this.addressInfo.setSpeed(this.timingListener.getElapsedText());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Other failures, such as a timeout or an unreachable host, put the exception message
            // in the speed field and the literal "NULL" in the code field.
            this.addressInfo.setSpeed(throwable.getMessage());
            this.addressInfo.setResponseCode("NULL");
        }
        return this.addressInfo;
    }
}
