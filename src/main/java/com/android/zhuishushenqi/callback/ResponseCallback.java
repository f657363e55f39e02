/*
 * Adapts Retrofit's two-method callback into an onSuccess/onFailed pair. Thrown transport errors
 * and unusable responses both become an HttpError with a string code and a message. Subclasses
 * implement only the two abstract methods.
 */
package com.android.zhuishushenqi.callback;

import com.android.base.BaseView;
import com.sollalix.zhuishushenqi.httputils.HttpError;

import java.lang.ref.WeakReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ResponseCallback<T> implements Callback<T> {

    protected WeakReference<BaseView> mViewWeakReference;

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // Every thrown failure gets this same fixed code. The message is the exception's own text,
        // which may be null.
        String code = "10001";
        String message = t.getMessage();
        HttpError error = new HttpError(code, message);
        onFailed(error);
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // A 2xx reply with a null body goes to the failure branch, not to onSuccess.
        if (response.isSuccessful() && response.body() != null) {
            onSuccess(response.body());
        } else {
            int code = response.code();
            StringBuilder builder = new StringBuilder(response.message());
            // Retrofit leaves body() null for non-2xx replies, so this branch always replaces the
            // HTTP status with 10009. The status text from message() still leads the message.
            if (response.body() == null) {
                code = 10009;
                builder.append(" response's body is null ");
            }
            if (response.errorBody() != null) {
                builder.append(" ");
                builder.append(response.errorBody().toString());
            }
            HttpError error = new HttpError(String.valueOf(code), builder.toString());
            onFailed(error);
        }
    }

    public abstract void onFailed(HttpError error);

    public abstract void onSuccess(T data);

}
