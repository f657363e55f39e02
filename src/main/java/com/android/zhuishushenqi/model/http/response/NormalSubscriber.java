/*
 * Base RxJava subscriber for API calls. It times each request from onStart to onNext, turns
 * failures into an ErrorType plus a message, and catches an expired-session reply before the
 * subclass sees it. Subclasses implement onSuccess and may override onError(ErrorType, String),
 * which does nothing by default. A TOKEN_INVALID code clears the stored user, posts a LogoutEvent
 * and resets several preferences. When an Activity was given as the BaseView, it also opens the
 * login screen.
 */
package com.android.zhuishushenqi.model.http.response;

import android.accounts.NetworkErrorException;
import android.app.Activity;

import com.android.base.BaseView;
import com.android.zhuishushenqi.model.http.exception.ApiException;
import com.android.zhuishushenqi.module.login.view.ZssqLoginActivity;
import com.google.gson.stream.MalformedJsonException;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.LogoutEvent;
import com.sollalix.zhuishushenqi.model.TokenCode;
import com.sollalix.zhuishushenqi.user.UserPropertyHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import app.info.AppInfoHolder;
import app.util.AppUtils;
import com.sollalix.zhuishushenqi.util.LogUtil;

import io.reactivex.subscribers.DisposableSubscriber;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;

import retrofit2.HttpException;

public abstract class NormalSubscriber<T> extends DisposableSubscriber<T> {

    /**
     * Wall-clock milliseconds set by onStart and by onNext, whose difference is what gets logged.
     */
    private long methodEndTimeStamp ;
    private long methodStartTimeStamp ;
    /**
     * Null when the no-argument constructor was used, and then an expired session never opens the
     * login screen.
     */
    private BaseView mBaseView;

    /**
     * Logs the item's class, or the error's cause when next is null, with the elapsed time. For
     * example, a start at 1000 and an end at 1250 logs 250.
     */
    private void analyzeTimeEnd(T next, Throwable throwable) {
        this.methodEndTimeStamp = System.currentTimeMillis();
        LogUtil.debug(AppUtils.newBuilder("analyzeTimeEnd:").append(next == null ? (Object) AppUtils.newBuilder("error:").append(throwable.getCause()).toString() : (Object) next.getClass()).toString(), String.valueOf(this.methodEndTimeStamp - this.methodStartTimeStamp));
    }

    private void analyzeTimeStart() {
        this.methodStartTimeStamp = System.currentTimeMillis();
    }

    private void dismissLoading() {
    }

    private void showLoading() {
    }

    @Override
    public void onComplete() {
        dismissLoading();
    }

    @Override
    public void onError(Throwable throwable) {
        dismissLoading();
        throwable.printStackTrace();
        // Order matters here. SocketTimeoutException, ConnectException and MalformedJsonException
        // are IOExceptions, so their branches must come before the general IOException one, or
        // they would report UNKNOW.
        if (throwable instanceof ApiException) {
            onError(ErrorType.SERVERERROR, throwable.getMessage());
        } else if ((throwable instanceof TimeoutException) || (throwable instanceof SocketTimeoutException)) {
            onError(ErrorType.TIMEOUT, "连接超时");
        } else if ((throwable instanceof ConnectException) || (throwable instanceof NetworkErrorException)) {
            onError(ErrorType.NETERROR, "网络请求错误");
        } else if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            // For a 404 this gives "HttpError : code = 404, message = " followed by the exception
            // message.
            onError(ErrorType.HTTPERROR, AppUtils.newBuilder("HttpError : code = ").append(httpException.code()).append(", message = ").append(httpException.getMessage()).toString());
        } else if ((throwable instanceof IllegalStateException) || (throwable instanceof JSONException) || (throwable instanceof MalformedJsonException)) {
            onError(ErrorType.JSON, "Json数据解析错误");
        } else if (throwable instanceof IOException) {
            onError(ErrorType.UNKNOW, ((IOException) throwable).getLocalizedMessage());
        } else if (throwable instanceof NetworkConnectException) {
            onError(ErrorType.DISCONNECT, "网络未连接");
        } else {
            onError(ErrorType.UNKNOW, "数据错误");
        }
    }

    @Override
    public void onStart() {
        showLoading();
        analyzeTimeStart();
        // DisposableSubscriber's onStart requests an unbounded amount from upstream, and without
        // it no items would arrive.
        super.onStart();
    }

    @Override
    public void onNext(T next) {
        dismissLoading();
        analyzeTimeEnd(next, null);
        if (next instanceof TokenCode) {
            TokenCode tokenCode = (TokenCode) next;
            if ("TOKEN_INVALID".equals(tokenCode.getCode())) {
                // Expired session: drop the login state and reset the cached user preferences.
                UserPropertyHelper.getInstance().clear();
                BusHolder.getBus().post(new LogoutEvent());
                BaseView baseView = this.mBaseView;
                if (baseView != null && (baseView instanceof Activity)) {
                    ZssqLoginActivity.start((Activity) baseView);
                }
                ToastUtil.putString(AppInfoHolder.getInstance().getContext(), "pref_new_unimp_notif_time", "0");
                ToastUtil.putString(AppInfoHolder.getInstance().getContext(), "pref_new_imp_notif_time", "0");
                ToastUtil.putLong(AppInfoHolder.getInstance().getContext(), "remove_ad_duration", 0L);
                ToastUtil.putBoolean(AppInfoHolder.getInstance().getContext(), "user_account_monthly", false);
                ToastUtil.putLong(AppInfoHolder.getInstance().getContext(), "user_account_monthly_time", 0L);
                // Reported as UNKNOW, and the return keeps onSuccess from running with the expired
                // reply.
                onError(ErrorType.UNKNOW, "会话过期");
                return;
            }
        }
        // Every other item, including a TokenCode with a different code, goes to the subclass.
        onSuccess(next);
    }

    public NormalSubscriber(BaseView baseView) {
        this.methodStartTimeStamp = 0;
        this.methodEndTimeStamp = 0;
        this.mBaseView = baseView;
    }

    public NormalSubscriber() {
        this.methodStartTimeStamp = 0;
        this.methodEndTimeStamp = 0;
    }

    /**
     * Does nothing by default, so without an override each failure is dropped after its stack
     * trace prints.
     */
    public void onError(ErrorType errorType, String message) {
    }

    public abstract void onSuccess(T result);

    public enum ErrorType {
        DISCONNECT,
        SERVERERROR,
        TIMEOUT,
        NETERROR,
        UNKNOW,
        JSON,
        NOTDATA,
        HTTPERROR
    }
}
