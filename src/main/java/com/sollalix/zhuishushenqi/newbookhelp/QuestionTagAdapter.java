/*
 * Supplies the tag-choosing screen's flow layout with one TextView per tag, inflated from
 * book_help_tags_item and using the outer screen as context.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.model.bookhelp.QuestionTag;
import com.sollalix.zhuishushenqi.ui.tagflowlayout.DXFlowlayout;
import com.sollalix.zhuishushenqi.ui.tagflowlayout.TagBaseAdapter;
import com.zhuishushenqi.R;

import java.util.List;

class QuestionTagAdapter extends TagBaseAdapter {
   final ChooseQuestionTags.LoadTagsTask owner;

   QuestionTagAdapter(ChooseQuestionTags.LoadTagsTask owner, List tagList) {
      super(tagList);
      this.owner = owner;
   }

   @Override
   public View getView(DXFlowlayout parent, int position, Object item) {
      QuestionTag.Tag questionTag = (QuestionTag.Tag) item;
      // Inflating against tagLayout with attachToRoot false gives the view that parent's layout
      // params without adding it, leaving placement to the caller.
      TextView tv = (TextView) LayoutInflater.from(this.owner.outer)
            .inflate(R.layout.book_help_tags_item, this.owner.outer.tagLayout, false);
      // A null item keeps the layout's default text. An item that is not a QuestionTag.Tag already
      // fails the cast above.
      if (questionTag != null) {
         tv.setText(questionTag.getName());
      }
      return tv;
   }
}
