/*
 * Turns a failed IP lookup into an InternationalIPBean whose query field holds the error message,
 * so IpInfoMapper records that message in place of an IP.
 */
package com.android.zhuishushenqi.diagnosis;

import com.sollalix.zhuishushenqi.model.networkdiagnosis.InternationalIPBean;

import io.reactivex.functions.Function;

class IpInfoErrorMapper implements Function<Throwable, InternationalIPBean> {

    IpInfoErrorMapper(NetworkDiagnoser diagnoser) {
    }

    public InternationalIPBean apply(Throwable throwable) throws Exception {
        InternationalIPBean ipBean = new InternationalIPBean();
        ipBean.setQuery(throwable.getMessage());
        return ipBean;
    }
}
