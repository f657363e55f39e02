/*
 * An edit text that embeds book references as inline images and hides the soft keyboard when the
 * user drags vertically. insertBookImage writes a "{{type:book,id:...}}" token covered by an
 * ImageSpan, so the editor shows the bitmap while getText still holds the token, placed on its own
 * line. Every constructor looks up the InputMethodManager that onTouchEvent uses.
 */
package com.sollalix.zhuishushenqi.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

import com.sollalix.zhuishushenqi.model.BookInfo;

public class BookAndTextEditText extends AppCompatEditText {
    private Context context;
    private InputMethodManager inputMethodManager;

    float lastTouchY = 0f;


    public BookAndTextEditText(Context context) {
        super(context);
        this.context = context;
        this.inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public void insertBookImage(Bitmap bitmap, BookInfo book) {
        // A null bitmap leaves the text unchanged; other failures inside the try are only logged.
        if (bitmap == null) {
            return;
        }

        ImageSpan imageSpan = new ImageSpan(context, bitmap);
        SpannableString string;
        try {
            string = new SpannableString("{{type:book,id:" + book.getId() + "}}");
            // The span covers the whole token, so the image replaces it on screen.
            string.setSpan(imageSpan, 0, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            Editable editable = getText();
            SpannableString string1 = new SpannableString("\n");
            // A newline goes in at the cursor first, the cursor is re-read, and the token plus a
            // trailing newline follow; e.g. index 5 and a token of length 20 put the newline at 25
            // and the cursor at 26.
            editable.insert(getSelectionStart(), string1);
            int index = getSelectionStart();
            editable.insert(index, string);
            editable.insert(index + string.length(), "\n");
            setText(editable);
            setSelection((index + string.length() + 1));

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float thisTouchY = event.getY();
                // lastTouchY is set only on ACTION_DOWN, so this compares against the press point;
                // e.g. down at 100 and a move to 101.5 clears focus and hides the keyboard. The
                // event still reaches super.
                if (Math.abs(lastTouchY - thisTouchY) > 1) {
                    clearFocus();
                    inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
                }
                break;
        }

        return super.onTouchEvent(event);
    }

    public BookAndTextEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public BookAndTextEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
