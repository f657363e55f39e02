/*
 * Turns a notification about an answer to a question into the text, icon, label and target screen
 * of a notification row. The main text joins the triggering user's nickname and the answer
 * content, and the subtext is the question's title. A tap opens the answer detail screen for that
 * answer's id.
 */
package com.sollalix.zhuishushenqi.viewbinder.notification;

import android.content.Context;
import android.content.Intent;

import com.android.zhuishushenqi.module.bookhelp.activity.ZssqBookHelpAnswerDetailActivity;
import com.sollalix.zhuishushenqi.model.NotificationItem;
import com.zhuishushenqi.R;

public class QuestionAnswerBinder extends NotifBinder {

    public static final String LABEL = "bookaid_question_answer";

    public QuestionAnswerBinder(NotificationItem item) {
        super(item);
    }

    @Override
    protected int getIconRes() {
        return R.drawable.ic_notif_post;
    }

    @Override
    public Intent getIntent(Context context) {
        Intent intent = new Intent(context, ZssqBookHelpAnswerDetailActivity.class);
        intent.putExtra("answerId", getItem().getBookAidAnswer().get_id());
        return intent;
    }

    @Override
    public String getMainText() {
        // Any missing link in the chain returns an empty main text rather than a partial one; for
        // example, a null answer content gives an empty string, not the nickname alone.
        if (getItem() == null) return "";
        if (getItem().getTrigger() == null) return "";
        if (getItem().getTrigger().getNickname() == null)
            return "";
        if (getItem().getBookAidAnswer() == null) return "";
        if (getItem().getBookAidAnswer().getContent() == null) return "";
        return String.format("%s：%s", getItem().getTrigger().getNickname(), getItem().getBookAidAnswer().getContent());
    }

    @Override
    public String getSubText() {
        if (getItem().getMyBookAidQuestion() == null) return "";
        return getItem().getMyBookAidQuestion().getTitle();
    }

    @Override
    public String getLabel() {
        return LABEL;
    }
}
