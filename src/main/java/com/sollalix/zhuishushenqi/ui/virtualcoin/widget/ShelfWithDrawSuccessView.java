/*
 * Pop-up confirming a withdrawal, showing an amount inside a clickable container plus a cancel
 * image. Its constructors inflate the layout and route the container click to onConfirm and the
 * cancel click to onCancel on the inherited listener. A host sets the displayed amount with
 * setMoneyNum.
 */
package com.sollalix.zhuishushenqi.ui.virtualcoin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhuishushenqi.R;

@NBSInstrumented
public class ShelfWithDrawSuccessView extends BaseCoinView implements View.OnClickListener {

    private FrameLayout moneyContainer;
    private TextView moneyNumView;
    private Context context;
    private ImageView cancelView;

    public ShelfWithDrawSuccessView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public ShelfWithDrawSuccessView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    public ShelfWithDrawSuccessView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);

    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_coin_with_draw_view, this);
        // fm_container and cancel must exist in this layout, since their click listeners are set
        // without null checks.
        moneyContainer = findViewById(R.id.fm_container);
        moneyNumView = findViewById(R.id.money_num);
        cancelView = findViewById(R.id.cancel);
        // The whole container, not just the amount text, acts as the confirm target.
        moneyContainer.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        // Click hooks bracket the dispatch. With no listener registered, a click is tracked but
        // does nothing else.
        if (id == R.id.fm_container) {
            if (listener != null) {
                listener.onConfirm();
            }
        } else if (id == R.id.cancel) {
            if (listener != null) {
                listener.onCancel();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    public void setMoneyNum(String moneyNum) {
        if (moneyNumView != null) {
            // The amount is shown exactly as the caller formats it. This view adds no currency
            // sign or rounding.
            moneyNumView.setText(moneyNum);
        }
    }
}
