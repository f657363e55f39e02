/*
 * Confirm callback of the posting warning: builds the request parameters from ChooseQuestionTags
 * state and starts PostQuestionTask.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import com.sollalix.zhuishushenqi.forum.ForumNoticeHelper;
import com.sollalix.zhuishushenqi.util.AppHelper;

//加标签以及发布想要问题的总体逻辑
class TagSubmitCallback implements ForumNoticeHelper.WarningCallback {
   final ChooseQuestionTags tags;
   TagSubmitCallback(ChooseQuestionTags tags) {
      this.tags = tags;
   }

   @Override
   public void onConfirm() {
      // 转化选择好的标签
      StringBuffer tagIds = new StringBuffer();

      // Ids are joined with commas and no trailing comma. For example, ids a, b and c give a,b,c.
      for (int i = 0; i < tags.selectedTags.size(); ++i) {
         if (i < tags.selectedTags.size() - 1) {
            tagIds.append(tags.selectedTags.get(i).getId() + ",");
         } else {
            tagIds.append(tags.selectedTags.get(i).getId());
         }
      }
      // The order is fixed: title, supplement, joined tag ids, then account token.
      String[] param = new String[]{tags.questionTitle,
            tags.supplement,
            tagIds.toString(),
            AppHelper.getAccount().getToken()};
      tags.new PostQuestionTask(null).start(param);
   }
}
