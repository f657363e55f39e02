package com.android.zhuishushenqi.config;

import com.android.zhuishushenqi.rx.RxTransformers;
import com.sollalix.zhuishushenqi.util.AppHelper;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import io.reactivex.Flowable;

/**
 * Base of the Retrofit helpers: builds the API interface named by the type argument on the
 * Retrofit that RetrofitProvider keeps for the subclass's host.
 */
public abstract class BaseRetrofitHelper<T> {

    protected T mApi;

    protected BaseRetrofitHelper() {
        Type type = getClass().getGenericSuperclass();
        while (!(type instanceof ParameterizedType)) {
            type = ((Class<?>) type).getGenericSuperclass();
        }
        Class<T> apiClass = (Class<T>) ((ParameterizedType) type).getActualTypeArguments()[0];
        mApi = RetrofitProvider.getRetrofit(getRequestHost(), false).create(apiClass);
    }

    /** The base URL of this helper's API. */
    protected abstract String getRequestHost();

    public T getApi() {
        return mApi;
    }

    /** Runs the request on the io pool and delivers on the main thread. */
    protected <R> Flowable<R> transformFull(Flowable<R> flowable) {
        return flowable.compose(RxTransformers.<R>applySchedulers());
    }

    /** The signed-in user's token, or null when nobody is signed in (the parameter is then left out). */
    protected String getToken() {
        return AppHelper.getToken();
    }

    /** The signed-in user's token, or "" when nobody is signed in. */
    protected String getCurrentToken() {
        return AppHelper.getTokenOrEmpty();
    }
}
