/*
 * Passes the outcome of a comment post back to a ReplyActivity: a failure shows the error's text
 * as a toast, and a success is cast to PostCommentResult and handed to the activity's
 * handleCommentResult.
 */
package com.sollalix.zhuishushenqi.message.activity;

import com.sollalix.zhuishushenqi.v.HttpCallback;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.model.PostCommentResult;
import com.sollalix.zhuishushenqi.util.ToastUtil;

class CommentCallback implements HttpCallback {
    final ReplyActivity activity;

    CommentCallback(ReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpError error) {
        ToastUtil.showToast(error.toString());
    }

    @Override
    public void onSuccess(Object result) {
        // A result of any other type makes this cast throw ClassCastException.
        PostCommentResult commentResult = (PostCommentResult) result;
        activity.handleCommentResult(commentResult);
    }
}
