/*
 * Gives each grid position its column span from activity.tags. A header (type 0) fills all three
 * columns and a category takes one, matching the span count of 3 set in setupTagList.
 */
package com.sollalix.zhuishushenqi.ui.newuserwelfare.activity;

import androidx.recyclerview.widget.GridLayoutManager;

import com.sollalix.zhuishushenqi.model.UserPreferenceTagBean;

import java.util.ArrayList;

class TagSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final NewUserChoosePreferenceActivity activity;

    TagSpanSizeLookup(NewUserChoosePreferenceActivity newUserChoosePreferenceActivity) {
        this.activity = newUserChoosePreferenceActivity;
    }

    @Override
    public int getSpanSize(int i) {
        ArrayList<UserPreferenceTagBean> tags = this.activity.tags;
        // Headers take the whole row, categories one of three columns
        int spanSize = 3;
        // Example: header, X, Y, Z, W lays out as one full header row, then X, Y and Z in a row,
        // and W alone.
        if (tags.get(i).getType() != 0) {
            spanSize = 1;
        }
        return spanSize;
    }
}
