package com.sollalix.zhuishushenqi.util;

import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.model.Root;
import com.sollalix.zhuishushenqi.task.ApiAsyncTask;

import java.io.IOException;

/**
 * A request through the ApiService off the main thread. An ok reply goes to onSuccess, a reply that
 * is not ok to onError; a failed request (no reply) goes to neither.
 */
public abstract class PayVoucherItemClickListener<T extends Root> extends ApiAsyncTask<String, Void, T> {

    protected abstract T request(ApiService apiService, String... args) throws IOException;

    protected abstract void onSuccess(T result);

    protected abstract void onError(T result);

    @Override
    protected T doInBackground(String... args) {
        try {
            return request(getApiService(), args);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(T result) {
        super.onPostExecute(result);
        if (result == null) {
            return;
        }
        if (result.isOk()) {
            onSuccess(result);
        } else {
            onError(result);
        }
    }
}
