/*
 * Reads a question id, the user's own answer and its id, and the question title from the Intent;
 * with a null Intent all stay null. The inherited position id and direct path are never filled
 * here, so their getters return null.
 */
package com.android.zhuishushenqi.bookhelp.args;

import android.content.Intent;

public class QuestionIntentArgs extends PostSourceArgs {

   private String questionId;
    private String myAnswer;
    private String myAnswerId;
    private String questionTitle;

    public QuestionIntentArgs(Intent intent) {

        if (intent != null) {
            questionId = intent.getStringExtra("questionId");
            myAnswer = intent.getStringExtra("myAnswer");
            myAnswerId = intent.getStringExtra("myAnswerId");
            questionTitle = intent.getStringExtra("question_title");
        }
    }
    public String getMyAnswer() {
        return myAnswer;
    }


    public String getMyAnswerId() {
        return myAnswerId;
    }



    public String getQuestionId() {
        return questionId;
    }

    public String getQuestionTitle() {
        return questionTitle;
    }
}
