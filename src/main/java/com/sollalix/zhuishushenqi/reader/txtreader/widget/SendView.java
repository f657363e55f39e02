/*
 * An input row holding a text field and a commit button. A commit click checks that the user is
 * logged in, has a bound phone, and has typed non-blank text no longer than 100 characters. If
 * every check passes it posts a ReaderSignal on the event bus, and receivers can then read the
 * stored account and text through the getters. A failed check shows a dialog or a short toast
 * instead. clearInput empties the field and hides the keyboard after a send.
 */
package com.sollalix.zhuishushenqi.reader.txtreader.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.reader.intent.ReaderSignal;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.DialogUtil;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

import app.util.AppUtils;

@NBSInstrumented
public class SendView extends FrameLayout implements View.OnClickListener {
    private Button sendButton;
    private EditText contentEditText;
    private Account account;
    private String content;
    Context context;

    public SendView(@NonNull Context context) {
        super(context);
        this.initView(context);
    }

    /**
     * Clears the typed text and hides the soft keyboard tied to the field.
     */
    public void clearInput() {
        this.contentEditText.setText("");
        AppHelper.hideKeyboard(this.context, this.contentEditText);
    }

    public Account getAccount() {
        return this.account;
    }

    public String getContent() {
        return this.content;
    }

    public void hideSendButton() {
        if (this.sendButton != null) {
            this.sendButton.setVisibility(View.GONE);
        }

    }

    public void initView(Context context) {
        this.context = context;
        // Inflated without a parent, so the root's layout_ attributes are dropped and addView
        // gives it this FrameLayout's default params.
        View inflate = inflate(context, R.layout.view_send_view, null);
        inflate.findViewById(R.id.commit).setOnClickListener(this);
        this.contentEditText = (EditText) inflate.findViewById(R.id.send_content);
        this.sendButton = (Button) inflate.findViewById(R.id.commit);
        this.addView(inflate);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.commit) {
            boolean canSend = false;
            // The account and text are stored before any check, so getAccount and getContent hold
            // the latest click's values even when the send is refused.
            this.account = AppHelper.requireLoginFromContext(this.context);
            this.content = AppUtils.getTrimmedText(this.contentEditText);
            // A null account skips every later check and nothing is posted.
            if (this.account != null) {
                if (!AppHelper.hasBoundPhone()) {
                    DialogUtil.showBindPhoneTip(this.context);
                } else {
                    // Only the emptiness check trims, so text made only of spaces counts as empty.
                    boolean isEmpty = TextUtils.isEmpty(this.contentEditText.getText().toString().trim());
                    if (isEmpty) {
                        ToastUtil.showToast(this.getContext(), "\u53d1\u9001\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT);
                    } else {
                        // The length check counts the untrimmed text: 98 characters plus 3
                        // trailing spaces is 101, which is rejected.
                        int length = this.contentEditText.getText().length();
                        if (length > 100) {
                            ToastUtil.showToast(this.getContext(), "\u56de\u590d\u5b57\u6570\u5728100\u5b57\u4ee5\u5185", Toast.LENGTH_SHORT);
                        } else {
                            canSend = true;
                        }
                    }
                }
            }

            // The signal carries no data, so receivers must read getAccount and getContent from
            // this view.
            if (canSend) {
                BusHolder.getBus().post(new ReaderSignal());
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    public void setEtHint(String hint) {
        if (this.contentEditText != null) {
            // setTextSize with a bare float uses sp, so setting a hint also shrinks the typed text
            // to 11sp.
            this.contentEditText.setTextSize(11.0F);
            this.contentEditText.setHint(hint);
        }
    }

    public SendView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    public SendView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView(context);
    }
}
