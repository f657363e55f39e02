/*
 * Pop-up shown after an invite binding succeeds, with a confirm image, a cancel image and a text
 * line naming the inviter. Its constructors inflate the layout and wire both images to this
 * class's onClick, which forwards them to the inherited listener. A host calls setInviterName to
 * fill the text.
 */
package com.sollalix.zhuishushenqi.ui.virtualcoin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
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
public class ShelfBindSuccessView extends BaseCoinView implements View.OnClickListener {

    private TextView inviterText;
    private Context context;

    public ShelfBindSuccessView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public ShelfBindSuccessView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    public ShelfBindSuccessView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);

    }

    private void initView(Context context) {
        this.context = context;
        // The lookups below run after inflation. complete_task and cancel must exist in the
        // layout, because the listeners are set without null checks.
        LayoutInflater.from(context).inflate(R.layout.layout_coin_shelf_bind_success_view, this);
        ImageView completeView = findViewById(R.id.complete_task);
        ImageView cancelView = findViewById(R.id.cancel);
        inviterText = findViewById(R.id.tv_inviter);
        completeView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // The enter and exit tracking hooks bracket the whole handler. Clicks whose ids match
        // neither branch are still tracked but trigger no callback.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.complete_task) {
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

    public void setInviterName(String inviterName) {
        // Null only if the layout has no tv_inviter, in which case the name is silently dropped.
        if (inviterText != null) {
            // String concatenation turns a null name into the text null, so a host passing null
            // gets that word inside the fixed message.
            inviterText.setText("与好友" + inviterName + "绑定成功");
        }
    }
}
