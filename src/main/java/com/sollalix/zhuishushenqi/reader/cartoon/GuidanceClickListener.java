package com.sollalix.zhuishushenqi.reader.cartoon;

import android.view.View;

/** A tap on the first-use guide picture removes it and closes the menu opened with it. */
class GuidanceClickListener implements View.OnClickListener {
    final CartoonReaderActivity activity;

    GuidanceClickListener(CartoonReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.guidanceImage != null) {
            activity.rootView.removeView(activity.guidanceImage);
            activity.guidanceImage = null;
        }
        activity.menuLayout.dismissMenu();
    }
}
