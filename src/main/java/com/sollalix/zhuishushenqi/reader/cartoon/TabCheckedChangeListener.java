package com.sollalix.zhuishushenqi.reader.cartoon;

import android.view.View;
import android.widget.RadioGroup;

import com.zhuishushenqi.R;

/** The screen's two tabs: all chapters to pick from, and the chapters downloaded. */
class TabCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    final CartoonReaderDownLoadActivity activity;

    TabCheckedChangeListener(CartoonReaderDownLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        boolean allChapters = checkedId == R.id.tv_add_dn;
        activity.allChapterGrid.setVisibility(allChapters ? View.VISIBLE : View.GONE);
        activity.myDownloadGrid.setVisibility(allChapters ? View.GONE : View.VISIBLE);
        activity.addTabLine.setVisibility(allChapters ? View.VISIBLE : View.INVISIBLE);
        activity.myTabLine.setVisibility(allChapters ? View.INVISIBLE : View.VISIBLE);
        if (allChapters) {
            CartoonReaderDownLoadActivity.hideEmptyLayout(activity);
        } else {
            CartoonReaderDownLoadActivity.notifyListChanged(activity, activity.downloadedAdapter.getCount() > 0);
        }
    }
}
