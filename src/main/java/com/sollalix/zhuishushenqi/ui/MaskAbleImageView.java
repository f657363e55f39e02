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
   * -1 means no mask, but it is also opaque white as an ARGB int, so white can never be used as a
   * mask colour.
   */
  protected int maskColor = -1;
  
  public MaskAbleImageView(Context paramContext)
  {
    super(paramContext);
  }
  
  public MaskAbleImageView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }
  
  public MaskAbleImageView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
  }
  
  protected void drawMask(Canvas paramCanvas)
  {
    // SRC_ATOP tints only pixels already drawn, so transparent parts of the image stay clear.
    paramCanvas.drawColor(maskColor, PorterDuff.Mode.SRC_ATOP);
  }
  
  protected void onDraw(Canvas paramCanvas)
  {
    // The image must be drawn before the mask, or the mask has nothing to cover.
    super.onDraw(paramCanvas);
    // -1 means no mask is set
    if (maskColor != -1) {
      drawMask(paramCanvas);
    }
  }
}
