/*
 * Text view used as a small flag. It stays hidden until setType is called. Types 1 to 4 each set a
 * fixed size, background, text colour and label. Type 0 hides the view while keeping its space,
 * and any other value shows it with whatever it already had.
 */
package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zhuishushenqi.R;

public class BookShelfFlagView extends TextView
{
  private int flagType;

  public BookShelfFlagView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    // -1 is white.
    setVisibility(View.GONE);
    setTextColor(-1);
    setGravity(Gravity.CENTER);
    // The pixel size is passed to setTextSize with the pixel unit.
    setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.shelf_flag_text));
    getResources().getDrawable(R.drawable.shelf_red_circle);
  }

  /**
   * Overwrites the width and height of the current layout params with dimension resources, so the
   * view must already have layout params when a known type is set.
   */
  private void applySize() {
    Resources res = getResources();
    int width = res.getDimensionPixelSize(R.dimen.bookshelf_flag_width);
    int height = res.getDimensionPixelSize(R.dimen.bookshelf_flag_height);
    ViewGroup.LayoutParams layoutParams = getLayoutParams();
    layoutParams.width = width;
    layoutParams.height = height;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  public void setType(int type)
  {
    this.flagType = type;
    switch (type) {
      case 3:
        applySize();
        setBackgroundResource(R.drawable.shelf_book_update_btn);

        // Only the update flag takes its text colour from a colour resource; the other types use
        // white.
        setTextColor(getResources().getColor(R.color.common_tbn_text_color));
        setText("更新");
        break;
      case 1:
        applySize();
        setBackgroundResource(R.drawable.shelf_prom_btn);
        setTextColor(Color.parseColor("#FFFFFF"));
        setText("推广");
        break;
      case 2:
        applySize();
        setBackgroundResource(R.drawable.shelf_broadcast_btn);
        setTextColor(Color.parseColor("#FFFFFF"));
        setText("公告");
        break;
      case 4:
        applySize();
        setBackgroundResource(R.drawable.shelf_feed_flag_bg);
        setTextColor(Color.parseColor("#FFFFFF"));
        setText("待杀");
        break;
      default:
        break;
    }

    // Visibility is decided from the stored type after the switch. An unknown type such as 5
    // therefore still makes the view visible, with the text and background left from earlier calls
    // or the constructor.
    if (this.flagType == 0)
      setVisibility(View.INVISIBLE);
    else
      setVisibility(View.VISIBLE);
  }
}
