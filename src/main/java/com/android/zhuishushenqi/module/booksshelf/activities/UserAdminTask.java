/*
 * Fetches the admin roles of the given user and copies the block-manager and book-manager values
 * into the locally stored account. It then saves the account through UserPropertyHelper.
 */
package com.android.zhuishushenqi.module.booksshelf.activities;

import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.UserAdminRoot;
import com.sollalix.zhuishushenqi.user.UserPropertyHelper;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.api.ApiServiceHolder;

import java.io.IOException;

class UserAdminTask implements Runnable {
   final String userId;

   /**
    * Only the user id is kept; the processor argument is unused.
    */
   UserAdminTask(ActivityProcessor processor, String userId) {
      this.userId = userId;
   }

   public void run() {
      UserAdminRoot root;
      // A null or not-OK reply, or an IOException, ends the task before the account is touched.
      try {
         root = ApiServiceHolder.getInstance().getApiService().getUserAdminRoot(this.userId);
         if (root == null) {
            return;
         }
         if (!root.isOk()) {
            return;
         }
      } catch (IOException e) {
         e.printStackTrace();
         return;
      }

      try {
         // When no account is stored, the setters are skipped but saveAccount is still called,
         // with null.
         Account account = AppHelper.getAccount();
         if (account != null) {
            account.getUser().setBlockManager(root.getBlockManager());
            account.getUser().setBookManager(root.getBookManager());
         }

         UserPropertyHelper.getInstance().saveAccount(account);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }
}
