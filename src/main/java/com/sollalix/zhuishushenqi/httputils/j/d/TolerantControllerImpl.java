/*
 * Decides whether a request URL belongs to a fixed set of endpoints (shelf messages, bought
 * chapters, table-of-contents and chapter-list views, and book URLs carrying a t parameter) and,
 * while tolerant mode is on, moves such URLs to the fallback host. Tolerant mode is an in-memory
 * flag switched by enterTolerant and exitTolerant, which also write it to a persisted boolean;
 * leaving the mode clears file caches. checkSwitch asks the switch endpoint and reports whether
 * its status is 1. RateLimiterImpl and TolerantGuardImpl drive it: they call checkSwitch and flip
 * the mode from the answer.
 */
package com.sollalix.zhuishushenqi.httputils.j.d;


import com.sollalix.zhuishushenqi.AppConstants;
import com.android.base.TaskExecutor;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.httputils.HttpManager;
import com.sollalix.zhuishushenqi.httputils.HttpRequestMethod;
import com.sollalix.zhuishushenqi.httputils.j.TolerantController;
import com.sollalix.zhuishushenqi.model.HttpTolerantResponseBean;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.cache.FileCacheUtils;
import com.sollalix.zhuishushenqi.v.HttpCallback;
import app.info.AppInfoHolder;
import app.util.AppUtils;

public class TolerantControllerImpl implements TolerantController {
    private static final String SERVICE_TOLERANT_SWITCH = "service_tolerant_switch";
    private static final String SWITCH_URL = "http://tolerant.example/switch";

    // 是否进入过容灾模式
    private static final String KEY_TOLERANT_ENTERED = "key_tolerant_entered";

    /**
     * Starts false for every new instance; the persisted key is written in this class but never
     * read back.
     */
    private boolean tolerantEntered = false;

    
    /**
     * Sends a GET to the switch URL and maps the reply onto the listener. A null response or a
     * failure gives false, a response bean gives true only when its status is 1, and a non-null
     * response of any other type produces no callback.
     */
    public void checkSwitch(final SwitchListener listener) {
        HttpManager.getInstance().post(HttpRequestMethod.GET, SWITCH_URL, null, HttpTolerantResponseBean.class,
                new HttpCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        if (response == null) {
                            listener.onResult(false);
                            return;
                        }
                        if (response instanceof HttpTolerantResponseBean) {
                            HttpTolerantResponseBean result = (HttpTolerantResponseBean) response;
                            listener.onResult(result.getStatus() == 1);
                        }
                    }

                    @Override
                    public void onFailure(HttpError error) {
                        listener.onResult(false);
                    }
                });
    }

    
    /**
     * Returns a two-element array: the URL to use and the string "true" or "false" telling whether
     * the URL matched the endpoint rules. The second element reflects the match even when the URL
     * is returned unchanged.
     */
    public String[] rewriteUrl(String oldUrl) {
        boolean needTolerant = oldUrl.contains("notification/shelfMessage") ||
                oldUrl.contains("/chapters/bought") ||
                oldUrl.contains("toc?view=summary") ||
                oldUrl.contains("view=chapters") ||
                (oldUrl.contains("/book/") && oldUrl.contains("?t="));
        String rewriteUrl = oldUrl;
        String needTolerantStr = Boolean.toString(needTolerant);

        // With the remote config value "1", a matching URL triggers a switch check whose positive
        // answer can only enter tolerant mode, never leave it. The flag is read just below, so
        // whether this same request gets rewritten depends on when the listener runs.
        if ("1".equals(AppConstants.getConfigValue(AppInfoHolder.getInstance().getContext(), SERVICE_TOLERANT_SWITCH, ""))) {
            if (needTolerant) {
                // 命中匹配规则，此时才会主动寻找阿里云兜底
                checkSwitch(new SwitchListener() {
                    @Override
                    public void onResult(boolean ok) {
                        if (ok) {
                            enterTolerant();
                        }
                    }
                });
            }
        }
        if (tolerantEntered && needTolerant) {
            StringBuilder sb = AppUtils.newBuilder("http://tolerant.example");
            sb.append(oldUrl.substring(oldUrl.indexOf('/', oldUrl.indexOf("//") + 2)));
            rewriteUrl = sb.toString();
            if (rewriteUrl.contains("notification/shelfMessage")) {
                // Drops the query for shelf messages. Example: ".../notification/shelfMessage?x=1"
                // becomes ".../notification/shelfMessage"; without a "?" the URL is kept whole.
                rewriteUrl = rewriteUrl.substring(0, rewriteUrl.lastIndexOf("?") < 0 ? rewriteUrl.length() : rewriteUrl.lastIndexOf("?"));
                return new String[]{rewriteUrl, needTolerantStr};
            }
            if (rewriteUrl.contains("/chapters/bought")) {
                rewriteUrl = rewriteUrl.substring(0, rewriteUrl.lastIndexOf("?") < 0 ? rewriteUrl.length() : rewriteUrl.lastIndexOf("?"));
                return new String[]{rewriteUrl, needTolerantStr};
            }

            // The table-of-contents and chapter-list forms keep their query, because the view
            // parameter is part of what identifies them.
            if (rewriteUrl.contains("toc?view=summary")) {
                return new String[]{rewriteUrl, needTolerantStr};
            }

            if (rewriteUrl.contains("view=chapters")) {
                return new String[]{rewriteUrl, needTolerantStr};
            }

            if (rewriteUrl.contains("/book/") && rewriteUrl.contains("?t=")) {
                // The "?t=" test guarantees a "?" exists here. Example: ".../book/12?t=5" becomes
                // ".../book/12".
                rewriteUrl = rewriteUrl.substring(0, rewriteUrl.lastIndexOf("?"));
                return new String[]{rewriteUrl, needTolerantStr};
            }

            return new String[]{rewriteUrl, needTolerantStr};
        }
        return new String[]{oldUrl, needTolerantStr};
    }

    
    public boolean isEntered() {
        return tolerantEntered;
    }

    
    public void enterTolerant() {
        tolerantEntered = true;
        // Persists true under the entered key as soon as the in-memory flag is set.
        ToastUtil.putBoolean(AppInfoHolder.getInstance().getContext(), KEY_TOLERANT_ENTERED, true);
    }

    
    public void exitTolerant() {
        tolerantEntered = false;
        // Clearing the caches and persisting false run on the shared executor. The in-memory flag
        // is already false while the stored value still says entered.
        TaskExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                FileCacheUtils.clearCacheDirs();
                ToastUtil.putBoolean(AppInfoHolder.getInstance().getContext(), KEY_TOLERANT_ENTERED, false);
            }
        });
    }

    /**
     * Receives the switch check result: true only for a successful reply whose status is 1.
     */
    public interface SwitchListener {
        void onResult(boolean ok);
    }
}
