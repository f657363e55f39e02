/*
 * Click action that opens the search screen for the stored keyword and marks the search as coming
 * from book help. An empty or unset keyword makes the click do nothing.
 */
package com.android.zhuishushenqi.richtext.click;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.android.zhuishushenqi.richtext.action.ActivityAction;
import com.sollalix.zhuishushenqi.ui.search.newsearch.activity.SearchMainActivity;
import com.sollalix.zhuishushenqi.AppConstants;

public class SearchClickAction implements ActivityAction {
    private String keyword;

    @Override
    public void performAction(Activity activity) {
        try {
            if (!TextUtils.isEmpty(this.keyword)) {
                String keyword = this.keyword;
                // Keeps only the text between the first 《 and the last 》, e.g. x《abc》y gives abc.
                // With no 》 the end index is -1, e.g. abc leads to substring(0, -1); substring
                // throws, the exception is printed and the whole keyword is searched.
                try {
                    keyword = keyword.substring(keyword.indexOf("《") + 1, this.keyword.lastIndexOf("》"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent createIntentWithMode = SearchMainActivity.createIntentWithMode(activity, 2);
                createIntentWithMode.putExtra("isFromNormalPost", true);
                createIntentWithMode.putExtra("extra_search_source", "searchFromBookHelp");
                int flag = AppConstants.flag;
                createIntentWithMode.putExtra("keyword", keyword);
                activity.startActivity(createIntentWithMode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
