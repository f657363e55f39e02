/*
 * Handles the reply to a promotion-binding coin request. An HTTP failure shows the error message
 * as a toast. An OK result opens the bind-success popup on the stored activity. Any other non-null
 * result toasts its own message.
 */
package com.android.zhuishushenqi.module.booksshelf.activities;

import android.app.Activity;

import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.model.BindPromotionResult;
import com.sollalix.zhuishushenqi.ui.coin.CoinRequest;
import com.sollalix.zhuishushenqi.ui.popup.PopupManager;
import com.sollalix.zhuishushenqi.util.ToastUtil;

class BindPromotionCallback implements CoinRequest.Callback {
   final Activity activity;

   /**
    * The processor argument is not kept; only the activity is held, for the success popup.
    */
   BindPromotionCallback(ActivityProcessor processor, Activity activity) {
      this.activity = activity;
   }

   public void onFailure(HttpError error) {
      ToastUtil.showToast(error.getMessage());
   }

   public void onSuccess(Object data) {
      BindPromotionResult result = (BindPromotionResult)data;
      // A null result shows neither a toast nor a popup.
      if(result != null) {
         if(result.isOk()) {
            PopupManager.getInstance().showBindSuccessPop(this.activity, 1, result);
            return;
         }

         ToastUtil.showToast(result.getMessage());
      }

   }
}
