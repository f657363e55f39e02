/*
 * Fetches the pay balance for the given token. When the reply is OK, it writes the monthly state,
 * monthly time, new-user flag, new-user overtime and bean voucher balance through ToastUtil under
 * fixed keys. It then posts a HomeFindRefreshEvent.
 */
package com.android.zhuishushenqi.module.booksshelf.activities;

import com.android.zhuishushenqi.model.event.HomeFindRefreshEvent;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.model.PayBalance;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.api.ApiServiceHolder;

import java.io.IOException;

class UserBalanceTask implements Runnable {
   final String token;
   final ActivityProcessor processor;

   UserBalanceTask(ActivityProcessor processor, String token) {
      this.processor = processor;
      this.token = token;
   }

   public void run() {
      try {
         PayBalance balance = ApiServiceHolder.getInstance().getApiService().getPayBalance(this.token, false);
         // A not-OK reply writes nothing and posts no event. An IOException is printed and
         // likewise changes nothing.
         if (balance.isOk()) {
            ToastUtil.putBoolean(this.processor.context, "user_account_monthly", balance.isMonthly());
            ToastUtil.putLong(this.processor.context, "user_account_monthly_time", balance.getMonthly());
            ToastUtil.putBoolean(this.processor.context, "is_new_user", balance.isNewUser());
            ToastUtil.putLong(this.processor.context, "new_user_overtime", balance.getTime());
            ToastUtil.putInt(this.processor.context, "user_bean_balance", balance.getBeanVoucherBalance());
            // The event is posted only after all five writes have been issued.
            BusHolder.getBus().post(new HomeFindRefreshEvent());
            return;
         }

         "TOKEN_INVALID".equals(balance.getCode());
      } catch (IOException e) {
         e.printStackTrace();
      }

   }
}
