/*
 * Inline book cover image that opens the book detail screen. Being an ImageSpan rather than a
 * ClickableSpan, it relies on the host's touch handling to call onSpanClick. That method records a
 * book click, builds a NewBookInfoActivity intent, marks whether the current user matches
 * questionInfo or answerInfo, attaches exposure extras, and starts the intent with tracking.
 */
package com.sollalix.zhuishushenqi.linkspan;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.BookDetailRange;
import com.sollalix.zhuishushenqi.ui.bookinfo.activity.NewBookInfoActivity;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.BookExposureManager;
import app.util.AppUtils;
import analytics.AnalyticsRecordManager;

@NBSInstrumented
public class BookInfoImageSpan extends ClickableImageSpan {

    /**
     * This context is used for the click record, the intent and the tracked activity start.
     */
    private Context context;
    private BookDetailRange bookDetailRange;
    private String questionInfo;
    private String answerInfo;
    private String bookSource;
    private String originPage;
    private Integer position;

    public BookInfoImageSpan(Context context, Bitmap bitmap, BookDetailRange bookDetailRange,
                             String questionInfo, String answerInfo, String bookSource, String originPage,
                             Integer position) {
        super(context, bitmap);
        this.context = context;
        this.bookDetailRange = bookDetailRange;
        this.questionInfo = questionInfo;
        this.answerInfo = answerInfo;
        this.bookSource = bookSource;
        this.originPage = originPage;
        this.position = position;
    }

    @Override
    @SensorsDataInstrumented
    public void onSpanClick(View widget) {
        // bookDetailRange must be non-null; its book id is read for both the click record and the
        // intent.
        AnalyticsRecordManager.recordBookClick(context, bookDetailRange.getBookId(), position, bookSource);
        Intent intent = NewBookInfoActivity.createIntent(context, bookDetailRange.getBookId());
        // The flags are exclusive, as in BookHelpLinkSpan. A match on questionInfo sets
        // is_question_user, and the other flag is set only when answerInfo does not match either.
        if (AppHelper.isCurrentUser(questionInfo)) {
            intent.putExtra("is_question_user", true);
        } else if (!AppHelper.isCurrentUser(answerInfo)) {
            intent.putExtra("is_no_question_or_answer_user", true);
        }
        // Unlike BookHelpLinkSpan, the third argument here is the literal "-1", and a null
        // position becomes the string "null".
        BookExposureManager.getInstance().putExposureExtras(intent, originPage, "-1", bookSource, "-1", "" + position, null);
        AppUtils.startActivityTracked(context, intent, widget);
    }
}
