/*
 * Captures an answer-detail screen's Intent extras once in the constructor and decides from the
 * logged-in account whether the user holds a "help" block-manager role; afterwards the values are
 * only read, except the selected flag.
 */
package com.android.zhuishushenqi.bookhelp.args;

import android.content.Intent;

import com.sollalix.zhuishushenqi.util.AppHelper;

public class BookHelpDetailArgs extends PostSourceArgs {

    private String answerId;
    private int answerCount;
    private String questionUser;
    /**
     * True only for a logged-in user with a matching block-manager entry.
     */
    private boolean helpBlocked;
    private boolean fromBookHelpSearch;
    /**
     * Not taken from the Intent; it starts false and changes only through setSelected.
     */
    private boolean selected;
    private String myAnswer;
    private String myAnswerId;

    public BookHelpDetailArgs(Intent intent) {

        if (intent != null) {
            positionId = intent.getStringExtra("extra_post_source_position_id");
            directPath = intent.getStringExtra("extra_post_source_direct_path");
            answerId = intent.getStringExtra("answerId");
            // Defaults to 0 when the extra is absent.
            answerCount = intent.getIntExtra("answerCount", 0);
            questionUser = intent.getStringExtra("questionUser");
            intent.getBooleanExtra("extra_followed_author", false);
            myAnswer = intent.getStringExtra("myAnswer");
            myAnswerId = intent.getStringExtra("myAnswerId");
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
                    // Ends the constructor with helpBlocked still false; any statement later
                    // placed after the try block would be skipped on this path.
                    return;
                }
                for (String blockManager : blockManagers) {
                    // Substring match, so an entry like "bookhelp" also counts; the first match
                    // sets the flag and stops the scan.
                    if (blockManager.contains("help")) {
                        helpBlocked = true;
                        return;
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, for example a null entry in the array, leaves the user unblocked.
            e.printStackTrace();
            helpBlocked = false;
        }
    }

    public String getAnswerId() {
        return answerId;
    }

    public String getMyAnswer() {
        return myAnswer;
    }

    public String getMyAnswerId() {
        return myAnswerId;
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

    public boolean isFromBookHelpSearch() {
        return fromBookHelpSearch;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
