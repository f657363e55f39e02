/*
 * Stores each new star count on the review activity and shows a matching label: 0 prompts for a
 * score, and 1 through 5 pick rising levels of praise.
 */
package com.sollalix.zhuishushenqi.ui.user;

import com.android.zhuishushenqi.widget.ratingbar.RippleStarRatingBar;

class RatingChangeListener implements RippleStarRatingBar.OnRatingChangeListener
{
    final EditBookReviewActivity activity;

    RatingChangeListener(EditBookReviewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onRatingChange(int num)
    {
        // The rating is stored for any value, but a value outside 0..5 matches no case and leaves
        // the label as it was.
        this.activity.rating = num;
        switch (num)
        {
        case 0:
            this.activity.ratingLabel.setText("打个分吧");
            break;
        case 1:
            this.activity.ratingLabel.setText("浪费生命");
            break;
        case 2:
            this.activity.ratingLabel.setText("打发时间");
            break;
        case 3:
            this.activity.ratingLabel.setText("值得一看");
            break;
        case 4:
            this.activity.ratingLabel.setText("非常喜欢");
            break;
        case 5:
            this.activity.ratingLabel.setText("必看神作");
            break;
        }
    }
}
