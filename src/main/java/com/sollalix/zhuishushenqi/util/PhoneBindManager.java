/*
 * Links a third-party login to the current account and runs a 60-second countdown for the caller's
 * UI. initLoginPlugin or loginWithXiaomi starts authorization. Plugin results arrive as messages
 * on the main-looper handler, and case 11 calls bindPhone, which sends the tokens to the API and
 * reports through BindListener and toasts. For the countdown, restartTimer schedules a
 * CountdownTask each second; the task decrements time and posts it back, and the handler forwards
 * it to the listener and cancels the task at zero. The time field is written on the timer thread
 * and read on the main thread.
 */
package com.sollalix.zhuishushenqi.util;


import com.sollalix.zhuishushenqi.AppConstants;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.sollalix.zhuishushenqi.api.ApiServiceHolder;
import com.sollalix.zhuishushenqi.v.ResultCallback;
import com.sollalix.zhuishushenqi.message.presenter.CommonHelper;
import com.sollalix.zhuishushenqi.model.BindPhoneResultEntrty;
import com.sollalix.zhuishushenqi.plugin.core.platform.SharePlatform;
import com.sollalix.zhuishushenqi.util.i0.XiaomiLogin;

import java.util.Timer;
import java.util.TimerTask;

public class PhoneBindManager {
   /**
    * Static, so all instances share one request window for isRequestTooFrequent.
    */
   private static long lastRequestTime = 0L;
   private Activity activity;
   /**
    * Bound to the main looper, so ticks from the timer thread and plugin results reach the
    * listener and toasts on the UI thread. An exception in any case is printed and swallowed.
    */
   Handler handler = new Handler(Looper.getMainLooper()) {
      public void handleMessage(Message message) {
         try {
            switch(message.what) {
            case 1:
               PhoneBindManager.handleCountdownTick(PhoneBindManager.this, message.arg1);
               break;
            case 11:
               SharePlatform plugin = (SharePlatform)message.obj;
               String openId = plugin.getOpenId();
               String accessToken = plugin.getAccessToken();
               String nickname = plugin.getNickname();
               // The platform name comes from the field set by initLoginPlugin. Note the argument
               // order: access token comes before open id.
               PhoneBindManager.this.bindPhone(PhoneBindManager.this.platform, accessToken, openId, nickname);
               break;
            case 12:
               ToastUtil.showToast(PhoneBindManager.this.activity, PhoneBindManager.this.platform + "授权失败");
               break;
            case 13:
               ToastUtil.showToast(PhoneBindManager.this.activity, PhoneBindManager.this.platform + "授权取消");
            }
         } catch (Exception e) {
            e.printStackTrace();
         }

      }
   };
   private PhoneBindManager.BindListener listener;
   private SharePlatform loginPlugin;
   private String platform;
   private TimerTask t;
   /**
    * Remaining seconds. restartTimer sets it, CountdownTask decrements it on the timer thread, and
    * the handler receives its value through message arg1.
    */
   int time;
   private Timer timer;

   public PhoneBindManager(Activity activity, PhoneBindManager.BindListener listener) {
      this.activity = activity;
      this.listener = listener;
   }

   /**
    * Runs on the main thread for each tick. At zero the task is cancelled so ticks stop, but the
    * listener still receives the final 0.
    */
   static void handleCountdownTick(PhoneBindManager manager, int remaining) {
      if(remaining <= 0 && manager.t != null) {
         manager.t.cancel();
      }

      if(manager.listener != null) {
         manager.listener.onCountdownTick(remaining);
      }

   }

   /**
    * Accepts at most one request per second across all callers. A call within 1000 ms of the last
    * accepted one returns true without moving the window. For example, after a call accepted at
    * 5000, a call at 5800 is rejected and one at 6000 is accepted.
    */
   public static boolean isRequestTooFrequent() {
      long now = System.currentTimeMillis();
      if(now - lastRequestTime < 1000L) {
         return true;
      } else {
         lastRequestTime = now;
         return false;
      }
   }

   /**
    * Requires exactly 11 digits starting with 1, and null or empty returns false. For example,
    * "12345678901" matches, while "1234567890" has only 10 digits and fails.
    */
   public static boolean isValidPhone(String phone) {
      return !TextUtils.isEmpty(phone)?phone.matches("[1][\\d]\\d{9}"):false;
   }

   /**
    * Stops any running task and timer before starting over. It resets time to 60 and gives the
    * listener that value at once, on the caller's thread. Exceptions are printed and the countdown
    * may not run.
    */
   private void restartTimer() {
      try {
         if(this.t != null) {
            this.t.cancel();
         }

         if(this.timer != null) {
            this.timer.cancel();
            this.timer.purge();
         }

         // A cancelled java.util.Timer rejects new tasks, so each restart needs a fresh Timer.
         this.timer = new Timer();
         this.time = 60;

         try {
            this.t = new CountdownTask(this);
         } catch (Exception e) {
            e.printStackTrace();
         }

         // The first tick fires after 1000 ms, then every 1000 ms, so 60 ticks bring time from 60
         // to 0.
         this.timer.schedule(this.t, 1000L, 1000L);
         if(this.time <= 0 && this.t != null) {
            this.t.cancel();
         }

         if(this.listener != null) {
            this.listener.onCountdownTick(this.time);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Sends platform, access token, open id and the current account's token to bindAccount. A
    * successful response with isOk notifies the listener with the platform and nickname, then
    * shows a success toast. A response that is not ok shows a different toast, and onError shows a
    * failure toast.
    */
   public void bindPhone(final String platform, String accessToken, String openId, final String nickname) {
      ResultCallback callback = new ResultCallback() {
         @Override
         public void onError(Object result) {
            ToastUtil.showToast(PhoneBindManager.this.activity, "绑定失败，请稍后重试");
         }

         @Override
         public void onSuccess(Object result) {
            try {
               // If the result is not a BindPhoneResultEntrty, the cast throws and the catch shows
               // the generic failure toast.
               if(((BindPhoneResultEntrty)result).isOk()) {
                  if(PhoneBindManager.this.listener != null) {
                     PhoneBindManager.this.listener.onPhoneBound(platform, nickname);
                  }

                  Activity current = PhoneBindManager.this.activity;
                  int flag = AppConstants.flag;
                  ToastUtil.showToast(PhoneBindManager.this.activity, "绑定成功");
               } else {
                  ToastUtil.showToast(PhoneBindManager.this.activity, "已有其他追书账号绑定了该登录方式");
               }
            } catch (Exception e) {
               e.printStackTrace();
               ToastUtil.showToast(PhoneBindManager.this.activity, "绑定失败");
            }

         }
      };
      ApiServiceHolder.getInstance().getApiService().bindAccount(platform, accessToken, openId, AppHelper.getAccount().getToken(), callback);
   }

   /**
    * Stores the platform first, so handler case 11 and the toasts can name it. It then looks up
    * the plugin, attaches LoginPluginCallback and starts login. An exception is printed and
    * nothing is reported to the listener.
    */
   public void initLoginPlugin(String pluginName, String platform) {
      this.platform = platform;

      try {
         SharePlatform plugin = CommonHelper.getPlugin(pluginName);
         plugin.setListener(new LoginPluginCallback(this));
         this.loginPlugin = plugin;
         this.loginPlugin.login(this.activity);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * The hosting activity must forward its results here so the plugin can finish authorization.
    * Results are ignored until a plugin has been stored.
    */
   public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
      if(this.loginPlugin != null) {
         this.loginPlugin.onActivityResult(activity, requestCode, resultCode, data);
      }

   }

   /**
    * Behaves the same as startCountdown: both restart from 60.
    */
   public void resetCountdown() {
      this.restartTimer();
   }

   public void startCountdown() {
      this.restartTimer();
   }

   /**
    * Bypasses the plugin and handler path. On success it sets platform to "Xiaomi" and passes the
    * returned code as the access token, the push app id as the open id and an empty nickname.
    * Exceptions there are dropped silently.
    */
   public void loginWithXiaomi() {
      XiaomiLogin.startLogin(this.activity, new XiaomiLogin.LoginCallback() {
         @Override
         public void onSuccess(String code) {
            try {
               PhoneBindManager.this.platform = "Xiaomi";
               PhoneBindManager.this.bindPhone(PhoneBindManager.this.platform, code, String.valueOf(AppConstants.pushAppId), "");
            } catch (Exception e) {
            }
         }

         @Override
         public void onFailure() {
            ToastUtil.showToast(PhoneBindManager.this.activity, "小米授权异常，请重新授权", Toast.LENGTH_SHORT);
         }
      });
   }

   /**
    * onCountdownTick receives values from 60 down to 0. onPhoneBound fires only after a successful
    * bind response.
    */
   public interface BindListener {
      void onPhoneBound(String platform, String nickname);

      void onCountdownTick(int remaining);
   }
}
