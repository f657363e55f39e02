/*
 * Declares a book-city row whose only behavior is its layout resource and a click handler that
 * records the click through the two instrumentation libraries and does nothing else. Unlike the
 * other rows here, it has no initViews, no bindData and no three-argument constructor.
 */
package com.android.zhuishushenqi.module.homebookcity.view2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.zhuishushenqi.module.homebookcity.itembean.BookCityGroupItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhuishushenqi.R;

@NBSInstrumented
public class BookCityInformationFlowView extends BookCityItemBaseView<BookCityGroupItem> implements View.OnClickListener {

    public BookCityInformationFlowView(@NonNull Context context) {
        super(context);
    }

    public BookCityInformationFlowView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.book_city_item_information_flow_view;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The enter and exit calls bracket the handler, with click tracking between them, in the
        // same order as the other rows.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
