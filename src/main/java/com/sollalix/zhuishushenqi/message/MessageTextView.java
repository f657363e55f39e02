/*
 * A badge text view that hides itself for empty or "0" text and otherwise shows the number,
 * capping anything above 99 as "99+".
 */
package com.sollalix.zhuishushenqi.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class MessageTextView  extends AppCompatTextView {
    @Override
    public void setText(CharSequence text, BufferType type) {
        // When hidden, super.setText is not called, so the previously shown text stays in the
        // view.
        if(text.toString().isEmpty() ||"0".equals(text.toString())){
            setVisibility(View.GONE);
        }else {
            setVisibility(View.VISIBLE);
            // Any non-empty, non-zero text must be an integer string, or parseInt throws
            // NumberFormatException. Example: "150" shows as "99+", while "42" shows unchanged.
            int num = Integer.parseInt(text.toString());
            if(num > 99){
                text = "99+";
            }
            super.setText(text, type);
        }
    }

    public MessageTextView(Context context) {
        super(context);
    }

    public MessageTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
