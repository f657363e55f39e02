package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The comment box under an answer: an input field and a send button side by side. The screen
 * attaches the send action to getSendButton(); reset() empties the field and puts the default
 * hint back after a reply was sent or cancelled.
 */
public class SendView extends LinearLayout {
    private static final String DEFAULT_HINT = "写评论...";

    private EditText editText;
    private TextView sendButton;

    public SendView(Context context) {
        super(context);
        initView(context);
    }

    public SendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        editText = new EditText(context);
        editText.setHint(DEFAULT_HINT);
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        sendButton = new TextView(context);
        sendButton.setText("发送");
        sendButton.setGravity(Gravity.CENTER);
        addView(sendButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public EditText getEditText() {
        return editText;
    }

    public TextView getSendButton() {
        return sendButton;
    }

    public void reset() {
        editText.setText("");
        editText.setHint(DEFAULT_HINT);
    }
}
