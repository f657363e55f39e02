/*
 * Nickname input field whose only addition is an input filter set after inflation; setFilters
 * replaces any filters declared in XML.
 */
package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 用户名输入框
 */

public class NicknameEditText extends EditText {
    
    public NicknameEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        
                setFilters(new InputFilter[] {
                new NicknameFilter()
        });
        
    }

    // 字母数字计1，其他字符计2，累计达到28时不再接受输入
    private class NicknameFilter implements InputFilter {
        
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                int dstart, int dend) {
            // The weight comes from the text already in the field; e.g. 10 letters plus 9 other
            // characters give 10 + 18 = 28, so every later insertion is replaced by an empty
            // string. Deletions have an empty source, so they still go through.
            String text = getText().toString();
            int length = 0;
            for (int i = 0; i < text.length(); i++) {
                if (Character.isLetterOrDigit(text.charAt(i))) {
                    length += 1;
                } else {
                    length += 2;
                }
            }
            return length >= 28 ? "" : source;
        }
    }
}
