/*
 * Publish action for the review editor. It gates posting in order: a rating above zero, passing
 * input checks, a logged-in account, and a bound phone. Only when all of these hold does it show
 * the post warning dialog, whose confirm listener receives the account token and sends the review.
 */
package com.sollalix.zhuishushenqi.ui.user;

import com.android.zhuishushenqi.module.login.view.ZssqLoginActivity;
import com.sollalix.zhuishushenqi.forum.ForumNoticeHelper;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.DialogUtil;
import com.sollalix.zhuishushenqi.util.ToastUtil;

class ReviewPublishCallback implements BaseActivity.ActionListener{
    
    final EditBookReviewActivity activity;
    
    ReviewPublishCallback(EditBookReviewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onAction()
    {
        // A rating of 0 means no stars have been chosen yet, so the user is told to rate first.
        if (this.activity.rating > 0)
        {
            if (EditBookReviewActivity.checkInput(this.activity))
            {
                AppHelper.hideKeyboard(activity, activity.contentEdit);
                Account account = AppHelper.getAccount();
                if (account == null)
                {
                    ToastUtil.showToast(activity, "请登录后再发布");
                    activity.startActivity(ZssqLoginActivity.createIntent(activity));
                }
                else
                {
                    String token = account.getToken();
                    // A logged-in user without a bound phone gets the post-not-allowed dialog
                    // instead of the warning.
                    if (!AppHelper.hasBoundPhone())
                    {
                        DialogUtil.showPostNotAllowedDialog(activity);
                    }
                    else
                    {
                        ForumNoticeHelper.showPostWarningDialog(activity, 12, new ReviewPublishConfirmListener(activity, token));
                    }
                }
            }
        }
        else
        {
            ToastUtil.showToast(activity, "发布前请先打分哦~~");
        }
    }
}
