/*
 * Image view that draws its picture normally, then paints maskColor over it whenever maskColor is
 * anything other than -1.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MaskAbleImageView
  extends ImageView
{
  /**
   * As an ARGB int, -1 is 0xFFFFFFFF (opaque white), so white cannot be used as a mask colour.
   */
  protected int maskColor = -1;
  
  public MaskAbleImageView(Context context)
  {
    super(context);
  }
  
  public MaskAbleImageView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  public MaskAbleImageView(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
  }
  
  protected void drawMask(Canvas canvas)
  {
    // SRC_ATOP keeps the existing alpha, so the colour covers only the opaque pixels and
    // transparent areas stay clear.
    canvas.drawColor(maskColor, PorterDuff.Mode.SRC_ATOP);
  }
  
  protected void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    // -1 means no mask is set
    if (maskColor != -1) {
      drawMask(canvas);
    }
  }
}
