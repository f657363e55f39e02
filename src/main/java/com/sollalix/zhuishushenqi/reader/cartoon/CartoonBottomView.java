/*
 * A bottom status bar for the comic reader. It inflates its layout into itself and keeps five text
 * views, which one setViewData call fills with the chapter title, the page text with a red leading
 * highlight, the time and the battery text.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zhuishushenqi.R;

public class CartoonBottomView extends LinearLayout
{
  private TextView a;
  private TextView b;
  private TextView c;
  private TextView d;
  private TextView e;
  private Context f;

  public CartoonBottomView(Context context)
  {
    super(context);
    this.f = context;
    // Inflating with this as the root attaches the layout's children to this view, so the
    // findViewById lookups below must come after it.
    LayoutInflater.from(getContext()).inflate(R.layout.cartoon_bottom_view_layout, this);
    this.a = ((TextView)findViewById(R.id.cartoon_tv_show1));
    this.b = ((TextView)findViewById(R.id.cartoon_tv_show2));
    this.c = ((TextView)findViewById(R.id.cartoon_tv_show3));
    this.d = ((TextView)findViewById(R.id.cartoon_tv_show4));
    this.e = ((TextView)findViewById(R.id.cartoon_tv_show5));
  }
  /**
   * The second text shows its first highlightLength characters in red, so highlightLength must
   * lie within that text's length or setSpan throws. The fifth view is always cleared.
   */
  public void setViewData(String chapterTitle, String pageText, String time, String batteryText, int highlightLength) {
    this.a.setText(chapterTitle);
    this.c.setText(time);
    this.d.setText(batteryText);
    SpannableStringBuilder styledPageText = new SpannableStringBuilder(pageText);
    // -65536 is 0xFFFF0000, opaque red.
    ForegroundColorSpan redSpan = new ForegroundColorSpan(-65536);
    // The span end is exclusive: page text "12/30" with highlightLength 2 colours only "12", and a
    // highlightLength of 0 colours nothing.
    styledPageText.setSpan(redSpan, 0, highlightLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    this.b.setText(styledPageText);
    this.e.setText("");
  }
}
