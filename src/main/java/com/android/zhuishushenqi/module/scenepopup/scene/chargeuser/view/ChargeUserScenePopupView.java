/*
 * Popup view for the charge-user scene: it inflates its layout into itself and forwards taps on
 * three controls to a listener. Each constructor calls initViews, so the layout exists however the
 * view is created. Taps on the close icon, the charge button and the exit text map to onClose,
 * onCharge and onExit. onClick runs between the network instrumentation's enter and exit calls and
 * reports every tap to the analytics helper.
 */
package com.android.zhuishushenqi.module.scenepopup.scene.chargeuser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhuishushenqi.R;

/**
 * Click handling depends on a listener set through setOnChargeUserSceneClickListener; until one is
 * set, taps are only tracked.
 */
@NBSInstrumented
public class ChargeUserScenePopupView extends FrameLayout implements View.OnClickListener {
    private ChargeUserSceneClickListener listener;

    /**
     * Callback contract with one method for each control the view wires up.
     */
    public interface ChargeUserSceneClickListener {
        void onCharge();

        void onClose();

        void onExit();
    }

    public ChargeUserScenePopupView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public ChargeUserScenePopupView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ChargeUserScenePopupView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Inflating with this as the root attaches the layout's children directly to this FrameLayout.
     */
    private void initViews(Context context) {
        View inflate = View.inflate(context, R.layout.layout_scene_charge_user_style, this);
        TextView titleView = (TextView) inflate.findViewById(R.id.tv_title);
        TextView priceView = (TextView) inflate.findViewById(R.id.tv_product_price);
        inflate.findViewById(R.id.rl_activity_voucher);
        TextView activityVoucherView = (TextView) inflate.findViewById(R.id.tv_product_activity_voucher);
        TextView totalVoucherView = (TextView) inflate.findViewById(R.id.tv_product_total_voucher);
        TextView voucherView = (TextView) inflate.findViewById(R.id.tv_product_voucher);
        View findViewById = inflate.findViewById(R.id.iv_close);
        // A click handler is attached only if the layout has a view with that id, so a layout
        // without one of the controls does not crash.
        if (findViewById != null) {
            findViewById.setOnClickListener(this);
        }
        View findViewById2 = inflate.findViewById(R.id.btn_charge);
        if (findViewById2 != null) {
            findViewById2.setOnClickListener(this);
        }
        View findViewById3 = inflate.findViewById(R.id.tv_exit);
        if (findViewById3 != null) {
            findViewById3.setOnClickListener(this);
        }
    }

    /**
     * Dispatches on the view id. An id that matches none of the three controls, or a missing
     * listener, still reaches the tracking calls at the end.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Starts the instrumented click. It is paired with onClickEventExit at the end of the
        // method, which every path reaches.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.btn_charge) {
            ChargeUserSceneClickListener chargeUserSceneClickListener = this.listener;
            if (chargeUserSceneClickListener != null) {
                chargeUserSceneClickListener.onCharge();
            }
        } else if (id == R.id.iv_close) {
            ChargeUserSceneClickListener chargeUserSceneClickListener2 = this.listener;
            if (chargeUserSceneClickListener2 != null) {
                chargeUserSceneClickListener2.onClose();
            }
        } else if (id == R.id.tv_exit) {
            ChargeUserSceneClickListener chargeUserSceneClickListener3 = this.listener;
            if (chargeUserSceneClickListener3 != null) {
                chargeUserSceneClickListener3.onExit();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Replaces any previous listener; passing null stops all callbacks.
     */
    public void setOnChargeUserSceneClickListener(ChargeUserSceneClickListener chargeUserSceneClickListener) {
        this.listener = chargeUserSceneClickListener;
    }
}
