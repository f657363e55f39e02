/*
 * Reacts to a tap on a question tag. It restyles the tapped chip from its checked state, then
 * updates the counter text and the publish button from the size of the layout's selected set.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.ui.tagflowlayout.DXFlowlayout;
import com.sollalix.zhuishushenqi.ui.tagflowlayout.TagFlowLayout;
import com.sollalix.zhuishushenqi.ui.tagflowlayout.TagView;
import com.zhuishushenqi.R;

import java.util.HashSet;

class TagSelectionListener implements TagFlowLayout.OnTagClickListener {
   final ChooseQuestionTags tags;
   TagSelectionListener(ChooseQuestionTags tags) {
      this.tags = tags;
   }

   @Override
   public boolean onTagClick(View view, int pos, DXFlowlayout parent) {
      // The chip is looked up by position among tagLayout's children, so pos must match the child
      // order.
      TagView tagView = (TagView) tags.tagLayout.getChildAt(pos);
      TextView tagNameView = (TextView) tagView.getTagView();
      boolean isChecked = tagView.isChecked();
      // Checked chips get the select background with white text; unchecked ones get the normal
      // background with grey text.
      if (isChecked) {
         tagNameView.setBackgroundResource(R.drawable.bg_book_help_tag_select);
         tagNameView.setTextColor(Color.parseColor("#FFFFFF"));
      } else {
         tagNameView.setBackgroundResource(R.drawable.bg_book_help_tag_normal);
         tagNameView.setTextColor(Color.parseColor("#879099"));
      }

      // The cast requires getSelectedList to return a HashSet; any other Set type throws
      // ClassCastException.
      int selectedNum = ((HashSet) tags.tagLayout.getSelectedList()).size();
      // For example, 2 selected tags show 选择标签 (2/3) and enable publishing with opaque red text.
      // With 0 selected, the at-least-one hint shows and publishing is disabled, using the same
      // red at alpha 0x66 instead of 0xff. The /3 is only text; no limit is enforced here.
      if (selectedNum > 0) {
         tags.selectNumView.setText("选择标签 (" + selectedNum + "/3)");
         tags.publishButton.setTextColor(Color.parseColor("#ffd82626"));
         tags.publishButton.setClickable(true);
      } else {
         tags.selectNumView.setText("选择标签（至少选择一个标签)");
         tags.publishButton.setTextColor(Color.parseColor("#66d82626"));
         tags.publishButton.setClickable(false);
      }
      // Returning true marks the tap as handled.
      return true;
   }
}
