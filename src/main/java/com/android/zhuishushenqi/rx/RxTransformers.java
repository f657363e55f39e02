/*
 * Static factories for RxJava transformers used with network and UI streams. Two factories bind a
 * stream to the lifecycle of an RxActivity or BaseRxFragment. unwrapResponse turns a
 * MyHttpResponse into its data or an ApiException. The rest move subscription to a background
 * scheduler and delivery to the Android main thread. The view-taking applySchedulers combines that
 * threading with bindToLifecycle.
 */
package com.android.zhuishushenqi.rx;

import com.android.base.TaskExecutor;
import com.android.zhuishushenqi.base.BaseRxFragment;
import com.android.zhuishushenqi.base.RxActivity;
import com.android.zhuishushenqi.model.http.exception.ApiException;
import com.android.zhuishushenqi.model.http.response.MyHttpResponse;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import org.reactivestreams.Publisher;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.CompletableTransformer;
import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class RxTransformers {

    /**
     * Accepts only an RxActivity or a BaseRxFragment. A null view throws NullPointerException and
     * any other type throws IllegalArgumentException, both when this method is called and before
     * anything subscribes. The returned transformer ends the stream at DESTROY, whenever the
     * stream was bound.
     */
    public static <T> LifecycleTransformer<T> bindUntilDestroy(Object baseView) {
        if (baseView == null) {
            throw new NullPointerException("BaseView is null");
        }
        if (baseView instanceof RxActivity) {
            return ((RxActivity) baseView).bindUntilEvent(ActivityEvent.DESTROY);
        }

        if (baseView instanceof BaseRxFragment) {
            return ((BaseRxFragment) baseView).bindUntilEvent(FragmentEvent.DESTROY);
        }
        throw new IllegalArgumentException("view isn't activity or fragment");
    }

    /**
     * This uses the same type checks as bindUntilDestroy, but the stream ends at the lifecycle
     * event that pairs with the current one. For example, binding during onStart ends the stream
     * at onStop.
     */
    public static <T> LifecycleTransformer<T> bindToLifecycle(Object baseView) {
        if (baseView == null) {
            throw new NullPointerException("BaseView is null");
        }
        if (baseView instanceof RxActivity) {
            return ((RxActivity) baseView).bindToLifecycle();
        }

        if (baseView instanceof BaseRxFragment) {
            return ((BaseRxFragment) baseView).bindToLifecycle();
        }
        throw new IllegalArgumentException("view isn't activity or fragment");
    }

    /**
     * 对服务器返回的{@link MyHttpResponse}进行解包, 返回{@link Flowable}
     */
    public static <T> FlowableTransformer<MyHttpResponse<T>, T> unwrapResponse() {
        return new FlowableTransformer<MyHttpResponse<T>, T>() {
            @Override
            public Publisher<T> apply(Flowable<MyHttpResponse<T>> upstream) {
                // Each response is checked separately. Code 200 emits getData(), and any other
                // code, for example 404, emits ApiException(message, 404) and ends the stream with
                // an error. In RxJava 2, Flowable.just rejects null, so a 200 response with null
                // data throws NullPointerException.
                return upstream.flatMap(new Function<MyHttpResponse<T>, Publisher<T>>() {
                    @Override
                    public Publisher<T> apply(MyHttpResponse<T> response) throws Exception {
                        return response.getCode() == 200 ? Flowable
                            .just(response.getData())
                            : Flowable
                                .<T>error(new ApiException(response.getMessage(), response.getCode()));
                    }
                });
            }
        };
    }

    /**
     * Flowable切换线程调度  子线程 - 主线程
     */
    public static <T> FlowableTransformer<T, T> executorToMainThread() {
        return new FlowableTransformer<T, T>() {
            @Override public Publisher apply(Flowable flowable) {
                // Subscription runs on TaskExecutor's default executor rather than Schedulers.io,
                // which is the difference from applySchedulers().
                return flowable.subscribeOn(Schedulers.from(TaskExecutor.getDefaultExecutor()))
                               .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Completable切换线程调度  子线程 - 主线程
     */
    public static CompletableTransformer completableTransformer() {
        return new CompletableTransformer() {
            @Override public CompletableSource apply(Completable completable) {
                // Subscription work runs on the io scheduler and completion is delivered on the
                // main thread.
                return completable.subscribeOn(Schedulers.io())
                                  .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Flowable切换线程调度  子线程 - 主线程
     */
    public static <T> FlowableTransformer<T, T> applySchedulers() {
        return new FlowableTransformer<T, T>() {
            @Override public Publisher apply(Flowable flowable) {
                return flowable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Same scheduling as applySchedulers(), and the stream ends with the view's lifecycle (see
     * bindToLifecycle).
     */
    public static <T> FlowableTransformer<T, T> applySchedulers(final Object baseView) {
        return new FlowableTransformer<T, T>() {
            @Override public Publisher<T> apply(Flowable<T> flowable) {
                // bindToLifecycle is called here, when the transformer is applied through compose,
                // so an invalid view throws at compose time rather than in applySchedulers(view).
                // The lifecycle binding is added after observeOn.
                return flowable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                               .compose(RxTransformers.<T>bindToLifecycle(baseView));
            }
        };
    }
}
