/*
 * Starts a withdrawal from a ConvertNumBean. A null bean does nothing, and a positive draw count
 * opens the welfare center. Otherwise, with an Activity context, it builds a chain of actions,
 * each given the action it hands on to, and ConvertUserCheckAction starts that chain. A
 * non-Activity context does nothing in that last case.
 */
package com.android.zhuishushenqi.withdraw.launcher;

import android.app.Activity;
import android.content.Context;

import com.android.zhuishushenqi.module.task.redpacket.withdraw.WithDrawSourceEventParam;
import com.android.zhuishushenqi.module.task.redpacket.withdraw.WithdrawHelper;
import com.android.zhuishushenqi.module.task.redpacket.withdraw.action.ConvertUserCheckAction;
import com.android.zhuishushenqi.module.task.redpacket.withdraw.action.WeChatBindAction;
import com.android.zhuishushenqi.module.task.redpacket.withdraw.action.WelfareCenterAction;
import com.android.zhuishushenqi.module.task.redpacket.withdraw.action.WithdrawAction2;
import com.android.zhuishushenqi.module.task.redpacket.withdraw.action.WithdrawResultDialogAction;
import com.android.zhuishushenqi.module.task.redpacket.withdraw.action.WxBindDialogAction;
import com.sollalix.zhuishushenqi.model.virtualcoin.ConvertNumBean;

public class ConditionalWithdrawLauncher implements WithdrawLauncher {

    private ConvertNumBean convertNum;

    public ConditionalWithdrawLauncher(ConvertNumBean convertNum) {
        this.convertNum = convertNum;
    }

    @Override
    public void launch(Context context) {

        if (convertNum == null) {
            return;
        }

        // This cast is unchecked, so a non-Activity context with a positive draw count throws
        // ClassCastException, unlike the branch below.
        if (convertNum.getDrawCount() > 0) {
            new WelfareCenterAction((Activity) context).execute();

            return;
        }

        if (context instanceof Activity) {
            // initialize the shared helper
            WithdrawHelper.Companion.getInstance();
            Activity activity = (Activity) context;
            int drawLevel = convertNum.getDrawLevel();
            // Only the WeChat bind dialog step gets this source parameter.
            WithDrawSourceEventParam sourceParam = WithDrawSourceEventParam.WITHDRAW_FLOAT_LAYER;
            if (activity != null) {
                // chain: bind check -> WeChat bind dialog -> WeChat bind -> withdraw -> result
                // dialog, whose continue opens the welfare center
                WithdrawResultDialogAction finishAction = new WithdrawResultDialogAction(new WelfareCenterAction(activity),
                        null, activity);
                // The same withdrawAction is passed to the user check and also ends the bind
                // chain. Both branches therefore reach one withdraw step carrying the same draw
                // level.
                WithdrawAction2 withdrawAction = new WithdrawAction2(finishAction);
                withdrawAction.setLevel(drawLevel);
                WeChatBindAction weChatBindAction = new WeChatBindAction(withdrawAction, null, activity);
                WxBindDialogAction bindDialogAction = new WxBindDialogAction(weChatBindAction, null, activity);
                bindDialogAction.setEventParam(sourceParam);
                new ConvertUserCheckAction(withdrawAction, bindDialogAction).execute();
            }
        }

    }
}
