/*
 * Applies a typeface loaded from an app asset to spanned text, for both drawing and measuring,
 * reusing loaded typefaces through a cache shared by every span.
 */
package com.sollalix.zhuishushenqi.font;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.util.LruCache;

public class CustomTypefaceSpan extends MetricAffectingSpan {
  private Typeface typeface;
  /**
   * Keyed by asset path and holding five typefaces at most; least recently used entries are
   * evicted, so a later span for an evicted path loads the asset again.
   */
  private static LruCache<String, Typeface> typefaceCache = new LruCache<>(5);
  
  public CustomTypefaceSpan(Context context, String assetPath)
  {
    this.typeface = typefaceCache.get(assetPath);
    if (this.typeface == null)
    {
      this.typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), String.format("%s", new Object[] { assetPath }));
      typefaceCache.put(assetPath, this.typeface);
    }
  }

@Override
public void updateDrawState(TextPaint tp) {
	   tp.setTypeface(this.typeface);
}

@Override
public void updateMeasureState(TextPaint p) {
	   p.setTypeface(this.typeface);
}
}
