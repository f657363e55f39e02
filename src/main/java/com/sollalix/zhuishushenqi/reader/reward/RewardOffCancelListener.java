/*
 * Cancel callback of the turn-off dialog. It disables read-to-earn mode, hides the toolbar's extra
 * icon through the shared toggle, posts seed event code 2, then logs the choice and the setting
 * category.
 */
package com.sollalix.zhuishushenqi.reader.reward;

import android.app.Activity;

import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.SeedFactoryEvent;
import com.sollalix.zhuishushenqi.reader.settings.ReaderHelper;
import com.sollalix.zhuishushenqi.reader.stats.ReaderEventLogger;
import com.sollalix.zhuishushenqi.reader.txtreader.model.ReaderThemeToolbar;
import com.sollalix.zhuishushenqi.ui.MessageDialog;

class RewardOffCancelListener implements MessageDialog.CancelListener {
    final Activity activity;
    final RewardBinder.RewardToggle controller;
    final ReaderThemeToolbar rewardModel;

    /**
     * Holds the toggle, activity and toolbar model captured when the dialog was built, so it acts
     * on that same toolbar.
     */
    RewardOffCancelListener(RewardBinder.RewardToggle controller, Activity activity, ReaderThemeToolbar rewardModel) {
        this.controller = controller;
        this.activity = activity;
        this.rewardModel = rewardModel;
    }

    @Override
    public void onCancel() {
        ReaderHelper.setRewardModeEnabled(this.activity, false);
        this.controller.hideRewardIcon(this.rewardModel);
        BusHolder.getBus().post(SeedFactoryEvent.create(2));
        ReaderEventLogger.reportChoice(true);
        ReaderHelper.reportSettingCategory("赚钱模式关闭");
    }
}
