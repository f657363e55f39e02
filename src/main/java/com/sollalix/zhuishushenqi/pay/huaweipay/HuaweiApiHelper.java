package com.sollalix.zhuishushenqi.pay.huaweipay;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.api.HuaweiApiAvailability;
import com.sollalix.zhuishushenqi.util.LogUtil;

import java.lang.ref.WeakReference;

/**
 * Base class holding a weak reference to the current activity.
 */
public abstract class HuaweiApiHelper {
    private static final String TAG = "a";
    private WeakReference<Activity> activityRef;

    public Activity getActivity() {
        if (activityRef != null) {
            return activityRef.get();
        }
        return null;
    }

    /**
     * Handles the result of an HMS error resolution page and logs the outcome.
     *
     * @param requestCode result code returned by the resolution page
     * @param intent      result intent
     * @param isCancel    not used
     */
    public void resolveError(int requestCode, Intent intent, boolean isCancel) {
        LogUtil.debug(TAG, "resolveError resultCode:" + requestCode);

        if (Activity.RESULT_OK != requestCode || (null == intent)) {
            LogUtil.error(TAG, "调用解决方案发生错误");
            return;
        }
        Activity activity = this.getActivity();
        int errorCode = intent.getIntExtra("intent.extra.RESULT", 0);
        if (0 != errorCode) {
            errorCode = HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(activity, 1);
        }

        switch (errorCode) {
            case 0:
                LogUtil.error(TAG, "错误成功解决");
                break;
            case 13:
                LogUtil.error(TAG, "解决错误过程被用户取消");
                break;
            case 8:
                LogUtil.error(TAG, "发生内部错误，重试可以解决");
                break;
            default:
                LogUtil.error(TAG, "未知返回码");
                break;
        }
    }

    public void setActivity(Activity activity) {
        if (activityRef != null) {
            activityRef.clear();
        }
        activityRef = new WeakReference<>(activity);
    }

}
