/*
 * Renders a list node as a vertical stack of child views. Each image child becomes a cover view
 * sized to the usable width, and each search child becomes a TextView styled from the base class
 * fields. Search text that carries inside-link or search spans is wrapped in a SpannableString
 * with those spans attached and given a PostSpanMovementMethod. Text without spans is set as it
 * is.
 */
package com.android.zhuishushenqi.module.rich.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.zhuishushenqi.richtext.node.ImageNode;
import com.android.zhuishushenqi.richtext.node.ListNode;
import com.android.zhuishushenqi.richtext.node.RichNode;
import com.android.zhuishushenqi.richtext.node.SearchNode;
import com.sollalix.zhuishushenqi.community.widget.NewCoverView;
import com.sollalix.zhuishushenqi.model.rich.BaseZssqPostSpan;
import com.sollalix.zhuishushenqi.model.rich.ZssqImageSpan;
import com.sollalix.zhuishushenqi.model.rich.ZssqInsideLinkSpan;
import com.sollalix.zhuishushenqi.model.rich.ZssqSearchSpan;
import com.sollalix.zhuishushenqi.ui.endpage.shelf.EndPageShelfHelper;
import com.zhuishushenqi.R;

import java.util.Iterator;

public class PostDetailSpanView extends ZssqRichTextView {
  public PostDetailSpanView(Context paramContext) {
    super(paramContext);
  }
  
  public PostDetailSpanView(Context paramContext, @Nullable AttributeSet attrs) {
    super(paramContext, attrs);
  }
  
  public PostDetailSpanView(Context paramContext, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(paramContext, attrs, defStyleAttr);
  }
  
  @Override
  protected void renderContent(RichNode richNode) {
    // The root must be a ListNode, or this cast throws ClassCastException. Children are rendered
    // in list order, so the views stack in that same order.
    ListNode listNode = (ListNode)richNode;
    for (RichNode node : listNode.children) {
      if (node instanceof ImageNode) {
        ZssqImageSpan image = ((ImageNode)node).image;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        NewCoverView newCoverView = new NewCoverView(this.context);
        // Image fills the available width, height keeps the aspect ratio
        int i = EndPageShelfHelper.getScreenWidth() - this.paddingLeft - this.paddingRight;
        // The usable width is scaled by the image's height-to-width ratio and then truncated. For
        // example, a 400×300 image shown 1000 px wide gets 300 / 400 × 1000 = 750 px.
        int j = (int)((image.getImageHeight() * 1.0F  / image.getImageWidth()) * 1.0F  * i);
        layoutParams.width = i;
        layoutParams.height = j;
        newCoverView.setLayoutParams(layoutParams);
        newCoverView.setImageUrl(image.getUrl(), R.drawable.dafalt);
        addView(newCoverView);
        continue;
      } 
      // Text views fill the parent's width and wrap their height. Their color, spacing and size
      // come from the fields that ZssqRichTextView reads from attributes.
      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      TextView textView = new TextView(this.context);
      textView.setTextColor(this.textColor);
      textView.setLineSpacing(this.lineSpacingAdd, this.lineSpacingMult);
      // textSize is a plain int, and TextView.setTextSize(float) reads it as scaled pixels (sp).
      textView.setTextSize(this.textSize);
      textView.setLayoutParams(layoutParams);
      if (node instanceof SearchNode) {
        SearchNode searchNode = (SearchNode)node;
        // Spans are built only when at least one of the two lists has entries. Otherwise the
        // plain-text path below sets the text and adds the view without a movement method.
        if (!searchNode.insideLinkSpans.isEmpty() || !searchNode.searchSpans.isEmpty()) {
          SpannableString spannableString = new SpannableString(searchNode.text);
          Iterator<ZssqInsideLinkSpan> iterator = searchNode.insideLinkSpans.iterator();
          while (iterator.hasNext()) {
            BaseZssqPostSpan baseZssqPostSpan = iterator.next();
            // Start and end must lie within the text, or setSpan throws.
            spannableString.setSpan(baseZssqPostSpan, baseZssqPostSpan.getStartIndex(), baseZssqPostSpan.getEndIndex(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
          } 
          // Search spans go onto the same string after the inside-link spans. A Spannable allows
          // overlapping ranges, so both kinds can cover the same characters.
          Iterator<ZssqSearchSpan> searchIterator = searchNode.searchSpans.iterator();
          while (searchIterator.hasNext()) {
            BaseZssqPostSpan baseZssqPostSpan = searchIterator.next();
            spannableString.setSpan(baseZssqPostSpan, baseZssqPostSpan.getStartIndex(), baseZssqPostSpan.getEndIndex(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
          } 
          // Only views that carry spans get this movement method, so it is set here before the
          // spanned text is applied.
          textView.setMovementMethod(new PostSpanMovementMethod());
          textView.setText(spannableString);
          addView(textView);
          continue;
        } 
        textView.setText(searchNode.text);
        addView(textView);
      } 
    } 
  }
}
