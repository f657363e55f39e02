package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 搜索输入框: tells typing by the user apart from text the code sets with setTextByCode, so the
 * listeners hear about the user's input only.
 */
public class SearchEditText extends EditText {

    private boolean settingByCode;
    private OnUserInputListener onUserInputListener;
    private AfterUserInputListener afterUserInputListener;

    public SearchEditText(Context context) {
        super(context);
        init();
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!settingByCode && onUserInputListener != null) {
                    onUserInputListener.onUserInput();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!settingByCode && afterUserInputListener != null) {
                    afterUserInputListener.afterUserInput(s == null ? "" : s.toString());
                }
            }
        });
    }

    /**
     * Sets the text without telling the listeners and puts the cursor at its end.
     */
    public void setTextByCode(CharSequence text) {
        settingByCode = true;
        try {
            setText(text);
            setSelection(getText() == null ? 0 : getText().length());
        } finally {
            settingByCode = false;
        }
    }

    public void setOnUserInputListener(OnUserInputListener listener) {
        this.onUserInputListener = listener;
    }

    public void setAfterUserInputListener(AfterUserInputListener listener) {
        this.afterUserInputListener = listener;
    }

    public interface OnUserInputListener {
        void onUserInput();
    }

    public interface AfterUserInputListener {
        void afterUserInput(String text);
    }
}
