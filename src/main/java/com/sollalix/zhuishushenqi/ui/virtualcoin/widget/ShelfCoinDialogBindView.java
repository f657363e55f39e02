/*
 * Dialog body where the user types an invite code and submits or cancels. On submit the trimmed
 * code is checked for emptiness. A non-empty code with a listener set goes to onSubmit and records
 * analytics event f008. Otherwise a toast is shown. setFromTag records its own f008 event and
 * stores the tag that later decides param2 of the submit event.
 */
package com.sollalix.zhuishushenqi.ui.virtualcoin.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

import app.util.AppUtils;

import java.util.HashMap;

@NBSInstrumented
public class ShelfCoinDialogBindView extends FrameLayout implements View.OnClickListener {
    private Context context;

    public interface BindViewListener {
        /**
         * Receives the code already trimmed and known to be non-empty.
         */
        void onSubmit(String code);

        void onCancel();
    }

    private EditText codeInput;
    private BindViewListener listener;
    /**
     * Only compared against 58: that value yields param2 "1", and any other yields "2", in both
     * the submit and setFromTag events.
     */
    private int fromTag = 58;

    public ShelfCoinDialogBindView(Context context) {
        super(context);
        initView(context);
    }

    public ShelfCoinDialogBindView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ShelfCoinDialogBindView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_coin_shelf_bind_view, this);
        codeInput = findViewById(R.id.coin_bind_enter);
        ImageView submitView = findViewById(R.id.iv_get_reward);
        ImageView cancelView = findViewById(R.id.cancel);
        submitView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.iv_get_reward) {
            String code = "";
            // Starting from an empty string means a missing input field falls through to the
            // empty-code toast instead of throwing.
            if (codeInput != null && codeInput.getText() != null) {
                code = AppUtils.getTrimmedText(codeInput);
            }
            if (!TextUtils.isEmpty(code)) {
                if (listener != null) {
                    // The callback runs before the event is recorded, so an exception thrown by
                    // the listener skips the f008 record.
                    listener.onSubmit(code);
                    HashMap<String, String> map = new HashMap<>();
                    map.put("param1", "2");
                    // With the default tag 58 this puts "1". After setFromTag(3) it puts "2".
                    map.put("param2", fromTag == 58 ? "1" : "2");
                    AppHelper.recordEventWithParams("f008", AppHelper.buildEventId(), null, map);
                } else {
                    // A non-empty code with no listener registered shows the same invalid-code
                    // toast as empty input, so the user gets no hint that nothing handled it.
                    ToastUtil.showToast("请输入正确的邀请码");
                }

            } else {
                ToastUtil.showToast("请输入正确的邀请码");
            }
        } else if (id == R.id.cancel) {
            if (listener != null) {
                listener.onCancel();
            }
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void setFromTag(int fromTag) {
        // Each call records an f008 event with param1 "1", whereas a submit records param1 "2".
        // Calling it twice records two events.
        this.fromTag = fromTag;
        HashMap<String, String> map = AppUtils.newMap("param1", "1");
        map.put("param2", this.fromTag == 58 ? "1" : "2");
        AppHelper.recordEventWithParams("f008", AppHelper.buildEventId(), null, map);

    }

    public void setOnBindViewClickListener(BindViewListener listener) {
        this.listener = listener;
    }
}
