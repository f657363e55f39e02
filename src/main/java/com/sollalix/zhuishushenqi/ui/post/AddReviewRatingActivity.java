package com.sollalix.zhuishushenqi.ui.post;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.android.zhuishushenqi.widget.ratingbar.RippleStarRatingBar;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.util.DialogUtil;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

/**
 * Second step of writing a review: the rating (1 to 5) of the book "bookReviewBookId".
 */
public class AddReviewRatingActivity extends BaseActivity {
    static final String[] RATING_LABELS = {"打个分吧", "浪费生命", "打发时间", "值得一看", "非常喜欢", "必看神作"};

    private String bookId;
    int rating;
    private TextView ratingLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_review_rating);
        bookId = getIntent().getStringExtra("bookReviewBookId");
        rating = getIntent().getIntExtra("AddBookReviewRating", 0);
        setActionTitleWithRightAction("评分", "下一步", new BaseActivity.ActionListener() {
            @Override
            public void onAction() {
                next();
            }
        });
        ratingLabel = (TextView) findViewById(R.id.review_rating_label);
        RippleStarRatingBar ratingBar = (RippleStarRatingBar) findViewById(R.id.review_rating_bar);
        ratingBar.setRating(rating);
        ratingLabel.setText(RATING_LABELS[rating]);
        ratingBar.setmRatingChangeListener(new RippleStarRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(int num) {
                if (num >= 0 && num < RATING_LABELS.length) {
                    rating = num;
                    ratingLabel.setText(RATING_LABELS[num]);
                }
            }
        });
    }

    private void next() {
        if (rating <= 0) {
            ToastUtil.showToast(this, "请先给本书打分");
            return;
        }
        Intent intent = new Intent(this, AddReviewContentActivity.class);
        intent.putExtra("bookReviewBookId", bookId);
        intent.putExtra("AddBookReviewRating", rating);
        startActivityForResult(intent, AddReviewActivity.REQUEST_REVIEW);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AddReviewActivity.REQUEST_REVIEW && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (AddReviewContentActivity.hasDraft()) {
            DialogUtil.showConfirmDialog(this, "提示", "放弃正在编辑的书评？", "放弃", "取消",
                    new AddReviewRatingDialogListener(this));
        } else {
            super.onBackPressed();
        }
    }
}
