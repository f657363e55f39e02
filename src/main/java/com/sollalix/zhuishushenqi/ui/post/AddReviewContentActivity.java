package com.sollalix.zhuishushenqi.ui.post;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.PostPublish;
import com.sollalix.zhuishushenqi.task.DialogAsyncTask;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.user.UserPropertyHelper;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.DialogUtil;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

import app.util.AppUtils;

/**
 * Last step of writing a review of "bookReviewBookId" rated "AddBookReviewRating": the
 * recommendation (the review's title) and the review itself. What is typed is kept as a draft
 * ("saveToLocalReviewTitle/Desc") until it is published or discarded.
 */
public class AddReviewContentActivity extends BaseActivity {
    static final String DRAFT_TITLE = "saveToLocalReviewTitle";
    static final String DRAFT_DESC = "saveToLocalReviewDesc";

    String bookId;
    int rating;
    EditText recommendInput;
    EditText commentInput;

    static boolean hasDraft() {
        UserPropertyHelper helper = UserPropertyHelper.getInstance();
        return !TextUtils.isEmpty(helper.getProperty(DRAFT_TITLE)) || !TextUtils.isEmpty(helper.getProperty(DRAFT_DESC));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_review_content);
        bookId = getIntent().getStringExtra("bookReviewBookId");
        rating = getIntent().getIntExtra("AddBookReviewRating", 0);
        setActionTitleWithRightAction("写书评", getString(R.string.publish), new BaseActivity.ActionListener() {
            @Override
            public void onAction() {
                publish();
            }
        });
        recommendInput = (EditText) findViewById(R.id.add_review_recommend);
        commentInput = (EditText) findViewById(R.id.add_review_comment);
        recommendInput.setText(UserPropertyHelper.getInstance().getProperty(DRAFT_TITLE));
        commentInput.setText(UserPropertyHelper.getInstance().getProperty(DRAFT_DESC));
    }

    @Override
    public void onPause() {
        super.onPause();
        UserPropertyHelper.getInstance().putString(DRAFT_TITLE, AppUtils.getTrimmedText(recommendInput));
        UserPropertyHelper.getInstance().putString(DRAFT_DESC, AppUtils.getTrimmedText(commentInput));
    }

    private void publish() {
        String recommend = AppUtils.getTrimmedText(recommendInput);
        String comment = AppUtils.getTrimmedText(commentInput);
        if (TextUtils.isEmpty(recommend)) {
            ToastUtil.showToast(this, "请输入推荐语");
            return;
        }
        if (comment.length() < 20) {
            ToastUtil.showToast(this, "书评内容不能少于20字");
            return;
        }
        if (!AddVoteActivity.mayPublish(this, false)) {
            return;
        }
        DialogUtil.showConfirmDialog(this, "提示", "确定发布这篇书评？", "发布", "取消",
                new AddReviewContentDialogListener(this, comment));
    }

    /** Params: review text, book id, recommendation (title), comment as typed, rating. */
    class PublishTask extends DialogAsyncTask<String, PostPublish> {
        PublishTask(Activity activity, int messageResId) {
            super(activity, messageResId);
        }

        @Override
        public PostPublish doTaskInBackground(String... params) {
            Account account = AppHelper.getAccount();
            if (account == null) {
                return null;
            }
            try {
                return getApiService().publishReview(account.getToken(), params[1], params[2], params[0], params[4]);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public void doStuffWithResult(PostPublish result) {
            if (result != null && result.isOk()) {
                recommendInput.setText("");
                commentInput.setText("");
                UserPropertyHelper.getInstance().remove(DRAFT_TITLE, DRAFT_DESC);
            }
            AddVoteActivity.onPublished(AddReviewContentActivity.this, result);
        }
    }
}
