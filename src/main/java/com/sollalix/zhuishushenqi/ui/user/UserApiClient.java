package com.sollalix.zhuishushenqi.ui.user;

import com.android.zhuishushenqi.apimanager.AccountApiManager;
import com.android.zhuishushenqi.httpcore.api.user.AccountApis;
import com.sollalix.zhuishushenqi.model.BindPhoneResultEntrty;
import com.sollalix.zhuishushenqi.v.ResultCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Requests of the bind-phone screen, through the account API. Answers arrive on the main thread:
 * the result (null when the body was empty) to onSuccess, the failure to onError.
 */
public class UserApiClient {
    private static volatile UserApiClient instance;

    public static UserApiClient getInstance() {
        if (instance == null) {
            synchronized (UserApiClient.class) {
                if (instance == null) {
                    instance = new UserApiClient();
                }
            }
        }
        return instance;
    }

    private AccountApis api() {
        return AccountApiManager.getInstance().getApi();
    }

    /** Checks that the number may be bound to the account; the SMS code itself is sent by the validator. */
    public void sendVerifyCode(String token, String mobile, ResultCallback callback) {
        api().checkBindPhoneState(token, mobile).enqueue(new Relay(callback));
    }

    /** Binds the number to the account with the SMS code it received. */
    public void submitBind(String mobile, String type, String code, String token, String codeType,
            ResultCallback callback) {
        api().bindPhone(token, mobile, type, code, "86", codeType).enqueue(new Relay(callback));
    }

    private static class Relay implements Callback<BindPhoneResultEntrty> {
        private final ResultCallback callback;

        Relay(ResultCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onResponse(Call<BindPhoneResultEntrty> call, Response<BindPhoneResultEntrty> response) {
            callback.onSuccess(response.body());
        }

        @Override
        public void onFailure(Call<BindPhoneResultEntrty> call, Throwable t) {
            callback.onError(t);
        }
    }
}
