package com.sollalix.zhuishushenqi.ui.user;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.android.zhuishushenqi.widget.ratingbar.RippleStarRatingBar;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.forum.event.PostCountRefreshEvent;
import com.sollalix.zhuishushenqi.model.PostPublish;
import com.sollalix.zhuishushenqi.task.DialogAsyncTask;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.user.UserPropertyHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

import app.util.AppUtils;

/**
 * Writes a long review of a book: a rating, a title and up to 2000 characters. The user's earlier
 * review of the book ("saveToLocalReviewTitle/Desc") fills the fields.
 */
public class EditBookReviewActivity extends BaseActivity {
    int rating;
    String bookId;
    TextView ratingLabel;
    EditText titleEdit;
    EditText contentEdit;
    TextView wordCountText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_book_review);
        bookId = getIntent().getStringExtra("bookReviewBookId");
        setActionTitleWithRightAction("写书评", getString(R.string.publish), new ReviewPublishCallback(this));
        RippleStarRatingBar ratingBar = (RippleStarRatingBar) findViewById(R.id.review_rating_bar);
        ratingLabel = (TextView) findViewById(R.id.review_rating_label);
        titleEdit = (EditText) findViewById(R.id.review_title);
        contentEdit = (EditText) findViewById(R.id.review_content);
        wordCountText = (TextView) findViewById(R.id.review_word_count);
        ratingBar.setmRatingChangeListener(new RatingChangeListener(this));
        contentEdit.addTextChangedListener(new ReviewTextWatcher(this));
        String title = UserPropertyHelper.getInstance().getProperty("saveToLocalReviewTitle");
        String desc = UserPropertyHelper.getInstance().getProperty("saveToLocalReviewDesc");
        if (!TextUtils.isEmpty(title)) {
            titleEdit.setText(title);
        }
        if (!TextUtils.isEmpty(desc)) {
            contentEdit.setText(desc);
        }
    }

    /** A title and at least 20 characters of review; the first failure is toasted. */
    static boolean checkInput(EditBookReviewActivity activity) {
        String title = AppUtils.getTrimmedText(activity.titleEdit);
        String content = AppUtils.getTrimmedText(activity.contentEdit);
        if (TextUtils.isEmpty(title)) {
            ToastUtil.showToast(activity, "请输入标题");
            return false;
        }
        if (content.length() < 20) {
            ToastUtil.showToast(activity, "书评内容不能少于20字");
            return false;
        }
        return true;
    }

    /** Params: token, book id, title, content, rating. */
    class PublishReviewTask extends DialogAsyncTask<String, PostPublish> {
        PublishReviewTask(Activity activity, int messageResId) {
            super(activity, messageResId);
        }

        @Override
        public PostPublish doTaskInBackground(String... params) {
            try {
                return getApiService().publishReview(params[0], params[1], params[2], params[3], params[4]);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public void doStuffWithResult(PostPublish result) {
            if (result == null) {
                ToastUtil.showToast(EditBookReviewActivity.this, "发布失败，请检查网络");
            } else if (result.isOk()) {
                ToastUtil.showToast(EditBookReviewActivity.this, "发布成功");
                BusHolder.getBus().post(new PostCountRefreshEvent());
                finish();
            } else {
                ToastUtil.showToast(EditBookReviewActivity.this, result.getMsg());
            }
        }
    }
}
