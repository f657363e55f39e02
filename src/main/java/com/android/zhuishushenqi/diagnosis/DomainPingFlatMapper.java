/*
 * Turns one parsed public-network description into a single stream of address results by starting
 * one ping source for each usable domain entry, each running on the IO scheduler and delivering on
 * the Android main thread.
 */
package com.android.zhuishushenqi.diagnosis;

import com.sollalix.zhuishushenqi.model.networkdiagnosis.NetworkDiagnosisBean;
import com.sollalix.zhuishushenqi.model.networkdiagnosis.PublicNetworkBean;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

class DomainPingFlatMapper implements Function<PublicNetworkBean, Flowable<NetworkDiagnosisBean.AddressInfoBean>> {
    final NetworkDiagnoser owner;

    DomainPingFlatMapper(NetworkDiagnoser owner) {
        this.owner = owner;
    }

    public Flowable<NetworkDiagnosisBean.AddressInfoBean> apply(PublicNetworkBean publicNetworkBean) throws Exception {
        Flowable<NetworkDiagnosisBean.AddressInfoBean> flowable = Flowable.empty();
        for (PublicNetworkBean.DomainBean domain : publicNetworkBean.getDomain()) {
            // Entries missing a key or a value are skipped, so a list with no complete entry
            // yields an empty stream that completes at once.
            if (domain.getKey() == null || domain.getValue() == null) continue;
            // Merging interleaves results by arrival, not by list order; BUFFER holds every item
            // that a slow consumer has not yet taken.
            flowable = flowable.mergeWith(
                    Flowable.<NetworkDiagnosisBean.AddressInfoBean>create(new DomainPingSource(owner, domain.getKey(), domain.getValue()), BackpressureStrategy.BUFFER)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()));
        }
        return flowable;
    }
}
