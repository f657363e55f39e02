/*
 * Toggles read-to-earn mode from the reader toolbar. When the mode is on, it shows a confirmation
 * dialog, and RewardOffCancelListener does the actual switch-off. When the mode is off, a
 * logged-in user gets it enabled at once, while a guest is sent to the login screen tagged with
 * the reward-setting source. Each path logs reportEvent with flags for the requested state and
 * whether login was needed.
 */
package com.sollalix.zhuishushenqi.reader.reward;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.android.zhuishushenqi.module.login.LoginConstants;
import com.android.zhuishushenqi.module.login.view.ZssqLoginActivity;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.SeedFactoryEvent;
import com.sollalix.zhuishushenqi.reader.settings.ReaderHelper;
import com.sollalix.zhuishushenqi.reader.stats.ReaderEventLogger;
import com.sollalix.zhuishushenqi.reader.txtreader.base.BaseReaderBinder;
import com.sollalix.zhuishushenqi.reader.txtreader.model.ReaderThemeToolbar;
import com.sollalix.zhuishushenqi.ui.MessageDialog;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;

public class RewardBinder extends BaseReaderBinder<ReaderThemeToolbar> {
    public static class RewardToggle {
        public void toggleReward(Object item) {
            ReaderThemeToolbar model = (ReaderThemeToolbar) item;
            Activity activity = model.activity;

            if (ReaderHelper.isRewardModeEnabled()) {
                // This branch changes no setting itself: the dialog's cancel callback disables the
                // mode and hides the icon, and its confirm callback only logs the choice.
                new MessageDialog(activity, "友情提醒", "关闭”看书赚钱”模式，将无法继续获得现金收益哦！", "暂不关闭", "确定关闭",
                        new RewardOffConfirmListener(this),
                        new RewardOffCancelListener(this, activity, model)).createDialog()
                        .show();
                // Logged as soon as the dialog is shown, before the user picks either button.
                ReaderEventLogger.reportEvent("2", false, false);
            } else {
                if (AppHelper.isLoggedIn()) {
                    ReaderHelper.setRewardModeEnabled(activity, true);
                    hideRewardIcon(model);
                    // Event code 1 marks enabling; the disable path posts 2.
                    BusHolder.getBus().post(SeedFactoryEvent.create(1));
                    ReaderEventLogger.reportEvent("2", true, false);
                } else {
                    // Not logged in: open the login screen first
                    try {
                        Intent intent = ZssqLoginActivity.createIntent(activity);
                        // The mode is not enabled on this path; only the login screen is opened.
                        intent.putExtra("KEY_SOURCE", LoginConstants.Source.READREWARD_SETTING);
                        activity.startActivity(intent);
                        ReaderEventLogger.reportEvent("2", true, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Runs for both the logged-in and the guest path, so the category is reported even
                // while login is still pending.
                ReaderHelper.reportSettingCategory("赚钱模式开启");
            }
        }

        public void hideRewardIcon(ReaderThemeToolbar model) {
            ReaderHelper.isRewardModeEnabled();
            ImageView extraIcon = model.ivExtraIcon;
            if (extraIcon != null) {
                ToastUtil.setViewVisibility(extraIcon, View.GONE);
            }
        }
    }
}
