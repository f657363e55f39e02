/*
 * Click handler for a BookShelfFragment that asks the fragment's host activity to select its city
 * tab, then reports the click to the Sensors Data analytics helper.
 */
package com.android.zhuishushenqi.module.booksshelf;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;

public final class BookShelfClickListener implements View.OnClickListener {
    public final BookShelfFragment owner;

    public BookShelfClickListener(BookShelfFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        ((HomeActivity) this.owner.getActivity()).selectCityTab();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
