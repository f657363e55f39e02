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

  public CartoonBottomView(Context paramContext)
  {
    super(paramContext);
    this.f = paramContext;
    LayoutInflater.from(getContext()).inflate(R.layout.cartoon_bottom_view_layout, this);
    this.a = ((TextView)findViewById(R.id.cartoon_tv_show1));
    this.b = ((TextView)findViewById(R.id.cartoon_tv_show2));
    this.c = ((TextView)findViewById(R.id.cartoon_tv_show3));
    this.d = ((TextView)findViewById(R.id.cartoon_tv_show4));
    this.e = ((TextView)findViewById(R.id.cartoon_tv_show5));
  }
  /**
   * The second text shows its first paramInt characters in red, so paramInt must lie within that
   * text's length or setSpan throws. The fifth view is always cleared.
   */
  public void setViewData(String paramString1, String paramString2, String paramString3, String paramString4, int paramInt) {
    this.a.setText(paramString1);
    this.c.setText(paramString3);
    this.d.setText(paramString4);
    SpannableStringBuilder localSpannableStringBuilder = new SpannableStringBuilder(paramString2);
    // -65536 is 0xFFFF0000, opaque red.
    ForegroundColorSpan localForegroundColorSpan = new ForegroundColorSpan(-65536);
    localSpannableStringBuilder.setSpan(localForegroundColorSpan, 0, paramInt, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    this.b.setText(localSpannableStringBuilder);
    this.e.setText("");
  }
}
