/*
 * Handles the new-user welfare request for an ActivityProcessor. It publishes the result data to
 * NewUserWelfareManager and posts a NewUserWalfareEvent with the outcome. When the request fails
 * or the model is unusable, it falls back to the processor's activity popup.
 */
package com.android.zhuishushenqi.module.booksshelf.activities;

import com.android.zhuishushenqi.model.event.NewUserWalfareEvent;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.model.NewUserWelfareModel;
import com.sollalix.zhuishushenqi.ui.newuserwelfare.NewUserWelfareManager;
import com.sollalix.zhuishushenqi.ui.popup.PopupManager;
import com.sollalix.zhuishushenqi.v.HttpCallback;

class NewUserWelfareCallback implements HttpCallback {
   final ActivityProcessor processor;

   NewUserWelfareCallback(ActivityProcessor processor) {
      this.processor = processor;
   }

   public void onFailure(HttpError error) {
      // On failure, the "newUserPop" state is set to 2 before the activity popup is shown.
      PopupManager.getInstance().putState("newUserPop", 2);
      this.processor.showActivityPopup();
   }

   public void onSuccess(Object data) {
      boolean success = false;
      NewUserWelfareModel model = (NewUserWelfareModel)data;
      if(model != null) {
         // welfareData is set from any non-null model, even one that is not OK.
         NewUserWelfareManager.welfareData = model.getResult();
      }

      if(model != null && model.isOk()) {
         success = true;
      }

      BusHolder.getBus().post(new NewUserWalfareEvent(success));
      // A null or not-OK model posts false and then shows the activity popup.
      if(!success) {
         this.processor.showActivityPopup();
      }

   }
}
