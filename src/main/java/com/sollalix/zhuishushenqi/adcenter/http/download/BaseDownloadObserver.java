/*
 * Adapts an RxJava Observer for downloads: subclasses supply onSubscribe, and each emitted item or
 * error is forwarded to onDownloadSuccess or onDownloadError.
 */
package com.sollalix.zhuishushenqi.adcenter.http.download;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseDownloadObserver<T> implements Observer<T> {

    @Override
    public abstract void onSubscribe(Disposable d);

    @Override
    public void onNext(T t) {
                onDownloadSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
                onDownloadError(e);
    }

    /**
     * Completion is ignored; success is signalled per item.
     */
    @Override
    public void onComplete() {
    }
    protected abstract void onDownloadSuccess(T t);
    protected abstract void onDownloadError(Throwable e);
}
