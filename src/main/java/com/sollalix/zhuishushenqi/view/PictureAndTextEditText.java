/*
 * Holds text with inline pictures. insertImage puts a placeholder token into the text at the
 * cursor and covers the whole token with an ImageSpan, so the editor shows the bitmap while the
 * underlying string keeps the image's encoded URL and size. Touch handling drops focus on release.
 * It also hides the soft keyboard once the finger moves vertically away from where it went down.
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

import java.net.URLEncoder;

/**
 * 图文并存的EditText
 */
public class PictureAndTextEditText extends AppCompatEditText {

	private Context context;
	float lastTouchY = 0.0f;
	private InputMethodManager inputMethodManager;

	public PictureAndTextEditText(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		this.context = context;
		inputMethodManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	public PictureAndTextEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inputMethodManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	public PictureAndTextEditText(Context context) {
		super(context);
		this.context = context;
		inputMethodManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
            	lastTouchY = event.getY();
            	break;
            case MotionEvent.ACTION_MOVE:
            	float dy = event.getY();
                // lastTouchY is set only on down, so the distance is measured from the press
                // point: a press at y=100 followed by a move to 101.5 gives 1.5, which hides the
                // keyboard.
                if( Math.abs(lastTouchY - dy) > 1)
                {
                	clearFocus();  
                	inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
                }
                break;
            case MotionEvent.ACTION_UP:
            	clearFocus();
                break;
        }
		// Every event still reaches the base class, so cursor placement and scrolling keep
		// working.
		return super.onTouchEvent(event);
	}

	public void insertImage(Bitmap bitmap, String imageUrl)
	{
			ImageSpan imageSpan = new ImageSpan(context, bitmap);
			// The dimensions are cast to double, so a 300x200 bitmap gives "300.0-200.0".
			String size = (double)bitmap.getWidth() + "-" + (double)bitmap.getHeight();
			try
			{
				// Encoding turns commas and braces in the URL into percent escapes, so they cannot
				// break the comma-separated token. It runs before any insert, so a failure here
				// leaves the text unchanged.
				String encodedImageURL = URLEncoder.encode(imageUrl, "UTF-8");
				SpannableString spannableString = new SpannableString("{{type:image,url:" + encodedImageURL + ",size:" + size + ",}}");
				spannableString.setSpan(imageSpan, 0, spannableString.length(),
						Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				Editable editable = getText();
				SpannableString lineSeparator = new SpannableString("\n");
				editable.insert(getSelectionStart(), lineSeparator);
				// The cursor is read again after the newline insert instead of reusing the earlier
				// value.
				int position = getSelectionStart();
				editable.insert(position, spannableString);
				editable.insert(position + spannableString.length(), "\n");
				setText(editable);
				// Adding one skips the trailing newline and leaves the cursor on the line after
				// the image.
				setSelection(position + spannableString.length() + 1);
			}
			catch (Exception e1)
			{
				e1.printStackTrace();
			}
	}

}
