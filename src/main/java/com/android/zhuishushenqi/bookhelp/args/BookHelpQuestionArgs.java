/*
 * Holds a question-detail screen's state: the constructor takes the question id, answer count,
 * source position and path and the search flag from the Intent, and applies the same "help"
 * block-manager test as BookHelpDetailArgs. The title, asker, answer text and the user's own
 * answer stay null until their setters run, and sortType can be switched. The extra keys match
 * those BookHelpViews.bindQuestionItem writes, and BookHelpViews.showMoreMenu and
 * DeleteConfirmListener read isHelpBlocked and getAnswerText to choose between admin and owner
 * deletion.
 */
package com.android.zhuishushenqi.bookhelp.args;

import android.content.Intent;

import com.sollalix.zhuishushenqi.util.AppHelper;

public class BookHelpQuestionArgs extends PostSourceArgs {
    private String myAnswer;
    private String myAnswerId;
    private String answerText;
    private String questionId;
    private String questionTitle;
    private String questionUser;
    private int answerCount;
    /**
     * Makes DeleteConfirmListener use the admin delete call, checked ahead of the ownership test.
     */
    private boolean helpBlocked;
    private boolean fromBookHelpSearch;
    private boolean answerPublic;
    /** Answer order asked of the server: "trend" (hottest, the first view) or "newest". */
    private String sortType = "trend";

    public BookHelpQuestionArgs(Intent intent) {

        if (intent != null) {
            positionId = intent.getStringExtra("extra_post_source_position_id");
            directPath = intent.getStringExtra("extra_post_source_direct_path");
            questionId = intent.getStringExtra("questionId");
            // 0 when the extra is absent.
            answerCount = intent.getIntExtra("answerCount", 0);
            fromBookHelpSearch = intent.getBooleanExtra("isFromBookHelpSearch", false);
        }
        try {
            if (AppHelper.getAccount() == null) {
                helpBlocked = false;
            } else if (AppHelper.getAccount().getUser() == null) {
                helpBlocked = false;
            } else {
                String[] blockManagers = AppHelper.getAccount().getUser().getBlockManager();
                if (blockManagers == null || blockManagers.length <= 0) {
                    // Leaves helpBlocked false and returns from the constructor; nothing placed
                    // after the try block would run on this path.
                    return;
                }
                for (String blockManager : blockManagers) {
                    // Any entry containing "help" as a substring counts, and the first match ends
                    // the scan.
                    if (blockManager.contains("help")) {
                        helpBlocked = true;
                        return;
                    }
                }
            }
        } catch (Exception e) {
            // An exception during the check, such as from a null entry, resets the flag to false.
            e.printStackTrace();
            helpBlocked = false;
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

    public String getAnswerText() {
        return answerText;
    }


    public String getQuestionUser() {
        return questionUser;
    }

    public int getAnswerCount() {
        return answerCount;
    }

    public boolean isHelpBlocked() {
        return helpBlocked;
    }

    public boolean isAnswerPublic() {
        return answerPublic;
    }

    public boolean isFromBookHelpSearch() {
        return fromBookHelpSearch;
    }

    public String getSortType() {
        return sortType;
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }

    public void setAnswerPublic(boolean answerPublic) {
        this.answerPublic = answerPublic;
    }

    public void setMyAnswer(String myAnswer) {
        this.myAnswer = myAnswer;
    }

    public void setMyAnswerId(String myAnswerId) {
        this.myAnswerId = myAnswerId;
    }

    public void setQuestionTitle(String questionTitle) {
        this.questionTitle = questionTitle;
    }


    public void setAnswerText(String answerText) {
        this.answerText = answerText;
    }

    public void setQuestionUser(String questionUser) {
        this.questionUser = questionUser;
    }
}
