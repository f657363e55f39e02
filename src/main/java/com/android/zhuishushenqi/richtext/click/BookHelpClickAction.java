/*
 * Click action for a book mentioned in a book-help post. It copies tracking fields from a
 * BookHelpExpModel when constructed and gets the book id and title later through setBookInfo. On
 * click it opens the book info screen with exposure, position and question/answer extras. Nothing
 * happens until a non-empty book id has been set.
 */
package com.android.zhuishushenqi.richtext.click;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import analytics.AnalyticsRecordManager;

import com.android.zhuishushenqi.richtext.action.ActivityAction;
import com.sollalix.zhuishushenqi.model.rich.BookHelpExpModel;
import com.sollalix.zhuishushenqi.ui.bookinfo.activity.NewBookInfoActivity;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.BookExposureManager;

public class BookHelpClickAction implements ActivityAction {
    private String bookId;
    private String bookTitle;
    private String questionUser;
    private String answerUser;
    private String position;
    private String directPath;
    private String posId;
    private String searchWord;

    /**
     * Fields are copied here, so later changes to the model, such as its position, do not reach
     * this action. A null model leaves them all null.
     */
    public BookHelpClickAction(BookHelpExpModel bookHelpExpModel) {
        if (bookHelpExpModel != null) {
            this.questionUser = bookHelpExpModel.questionUser;
            this.answerUser = bookHelpExpModel.answerUser;
            this.position = bookHelpExpModel.position;
            this.directPath = bookHelpExpModel.directPath;
            this.posId = bookHelpExpModel.posId;
            this.searchWord = bookHelpExpModel.searchWord;
        }
    }

    @Override
    public void performAction(Activity activity) {
        // Any exception is printed and the screen is not opened; this includes Integer.valueOf
        // failing on a non-numeric position, which happens before the intent is built.
        try {
            if (!TextUtils.isEmpty(this.bookId)) {
                // The click is recorded only when a position is present, but the screen opens
                // either way.
                if (!TextUtils.isEmpty(this.position)) {
                    AnalyticsRecordManager.recordBookClick(activity, this.bookId, Integer.valueOf(this.position), this.directPath);
                }
                Intent createIntent = NewBookInfoActivity.createIntent(activity, this.bookId);
                BookExposureManager.getInstance().putExposureExtras(createIntent, this.posId, this.searchWord, this.directPath, "-1", this.position, null);
                createIntent.putExtra("isFromBookHelp", true);
                createIntent.putExtra("param7", this.position);
                createIntent.putExtra("param8", this.bookTitle);
                int flag = AppConstants.flag;
                // is_question_user is what AppHelper.isCurrentUser returns for questionUser;
                // is_no_question_or_answer_user is the negation of its result for answerUser.
                createIntent.putExtra("is_question_user", AppHelper.isCurrentUser(this.questionUser));
                createIntent.putExtra("is_no_question_or_answer_user", !AppHelper.isCurrentUser(this.answerUser));
                activity.startActivity(createIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setBookInfo(String bookId, String bookTitle) {
        this.bookId = bookId;
        this.bookTitle = bookTitle;
    }
}
