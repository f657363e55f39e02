/*
 * Base for vertical LinearLayouts that render a rich-text node into child views. Each constructor
 * sets pixel and style defaults, then initAttributes overrides them from XML attributes and
 * applies the padding to the layout. setRichText clears the old children and, for a non-null node,
 * hands the node to the subclass's renderContent, which adds the new views.
 */
package com.android.zhuishushenqi.module.rich.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.android.zhuishushenqi.richtext.node.RichNode;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

public abstract class ZssqRichTextView<T extends RichNode> extends LinearLayout {
  protected Context context;
  
  protected LayoutInflater inflater;
  
  /**
   * The padding fields are applied to the layout in initAttributes. Subclasses also read them, for
   * example to subtract the horizontal padding from the screen width.
   */
  protected int paddingTop;
  
  protected int paddingBottom;
  
  protected int paddingLeft;
  
  protected int paddingRight;
  
  /**
   * A plain int that subclasses pass to TextView.setTextSize, which reads it as sp.
   */
  protected int textSize;
  
  protected int textColor;
  
  /**
   * In pixels, passed as the extra spacing to setLineSpacing.
   */
  protected float lineSpacingAdd;
  
  protected float lineSpacingMult;
  
  protected int maxLines;
  
  /**
   * The defaults must be set before initAttributes, because it reads them as fallbacks for
   * attributes that are absent. For that reason each constructor repeats them.
   */
  public ZssqRichTextView(Context paramContext) {
    super(paramContext);
    this.paddingTop = (int) ToastUtil.dpToPx(5.0F);
    this.paddingBottom = (int) ToastUtil.dpToPx(5.0F);
    this.paddingLeft = (int) ToastUtil.dpToPx(5.0F);
    this.paddingRight = (int) ToastUtil.dpToPx(5.0F);
    this.textSize = 8;
    this.textColor = Color.BLACK;
    this.lineSpacingAdd = ToastUtil.dpToPx(3.0F);
    this.lineSpacingMult = 1.1F;
    this.maxLines = 4;
    // With a null AttributeSet, obtainStyledAttributes finds no values, so every field keeps its
    // default.
    initAttributes(paramContext, (AttributeSet)null);
  }
  
  public ZssqRichTextView(Context paramContext, @Nullable AttributeSet attrs) {
    super(paramContext, attrs);
    this.paddingTop = (int) ToastUtil.dpToPx(5.0F);
    this.paddingBottom = (int) ToastUtil.dpToPx(5.0F);
    this.paddingLeft = (int) ToastUtil.dpToPx(5.0F);
    this.paddingRight = (int) ToastUtil.dpToPx(5.0F);
    this.textSize = 8;
    this.textColor = Color.BLACK;
    this.lineSpacingAdd = ToastUtil.dpToPx(3.0F);
    this.lineSpacingMult = 1.1F;
    this.maxLines = 4;
    initAttributes(paramContext, attrs);
  }
  
  public ZssqRichTextView(Context paramContext, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(paramContext, attrs, defStyleAttr);
    this.paddingTop = (int) ToastUtil.dpToPx(5.0F);
    this.paddingBottom = (int) ToastUtil.dpToPx(5.0F);
    this.paddingLeft = (int) ToastUtil.dpToPx(5.0F);
    this.paddingRight = (int) ToastUtil.dpToPx(5.0F);
    this.textSize = 8;
    this.textColor = Color.BLACK;
    this.lineSpacingAdd = ToastUtil.dpToPx(3.0F);
    this.lineSpacingMult = 1.1F;
    this.maxLines = 4;
    initAttributes(paramContext, attrs);
  }
  
  private void initAttributes(Context paramContext, AttributeSet attrs) {
    this.context = paramContext;
    TypedArray typedArray = paramContext.obtainStyledAttributes(attrs, R.styleable.ZssqRichTextView);
    this.paddingTop = typedArray.getDimensionPixelSize(R.styleable.ZssqRichTextView_sp_padding_top, this.paddingTop);
    this.paddingBottom = typedArray.getDimensionPixelSize(R.styleable.ZssqRichTextView_sp_padding_bottom, this.paddingBottom);
    this.paddingLeft = typedArray.getDimensionPixelSize(R.styleable.ZssqRichTextView_sp_padding_left, this.paddingLeft);
    this.paddingRight = typedArray.getDimensionPixelSize(R.styleable.ZssqRichTextView_sp_padding_right, this.paddingRight);
    // Read as an integer, not a dimension, so the attribute carries a bare number.
    this.textSize = typedArray.getInt(R.styleable.ZssqRichTextView_sp_text_size, this.textSize);
    this.textColor = typedArray.getColor(R.styleable.ZssqRichTextView_sp_text_color, this.textColor);
    this.lineSpacingAdd = typedArray.getDimension(R.styleable.ZssqRichTextView_sp_line_spacing_add, this.lineSpacingAdd);
    this.lineSpacingMult = typedArray.getFloat(R.styleable.ZssqRichTextView_sp_line_spacing_mult, this.lineSpacingMult);
    this.maxLines = typedArray.getInt(R.styleable.ZssqRichTextView_sp_text_maxLines, this.maxLines);
    typedArray.recycle();
    setOrientation(LinearLayout.VERTICAL);
    // Padding is applied only here, so changing the padding fields later does not move existing
    // content.
    setPadding(this.paddingLeft, this.paddingTop, this.paddingRight, this.paddingBottom);
  }
  
  /**
   * Adds the views for one node to this layout. It is called only after the old children are
   * removed and only with a non-null node.
   */
  protected abstract void renderContent(T node);
  
  public void setRichText(T node) {
    // Children are removed before the null check, so passing null clears the view.
    removeAllViews();
    if (node == null)
      return; 
    renderContent(node);
  }
}
