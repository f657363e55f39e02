/*
 * Binds the user's book lists to rows of a load-more RecyclerView. Each row shows three covers,
 * the title, the description, tag chips, the review state and the book and collector counts. It
 * also shows a draft update time or a read count, depending on the tab the adapter serves.
 * setFragmentTag must be called before binding, and setPosCodeAndNavPrefix before a row is tapped,
 * because bindItem and the row click listener read those values. A tap hands the model and this
 * adapter to a listener that opens either the editor or the detail page.
 */
package com.android.zhuishushenqi.booklist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sollalix.zhuishushenqi.model.BookList.MyBooKListDataModel;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils.AppUtils;
import com.sollalix.zhuishushenqi.ui.refreshlist.BaseLoadMoreAdapter;
import com.sollalix.zhuishushenqi.util.DateHelper;
import com.sollalix.zhuishushenqi.util.UiUtils;
import com.sollalix.zhuishushenqi.widget.CoverView;
import com.sollalix.zhuishushenqi.widget.TagsLayout;
import com.zhuishushenqi.R;

import java.util.List;

public class MyBookListAdapter extends BaseLoadMoreAdapter {
   /**
    * Tab identifier: the value fragment_tag_draft switches both binding and clicks to draft
    * behaviour, and a null value makes bindItem throw.
    */
   String fragmentTag;
   Context context;
   /**
    * Passed into the detail page URL by the row click listener.
    */
   protected String posCode;
   protected String navigationPathPrefix;


   public MyBookListAdapter(Context context, List list) {
      super(context, list);
      this.context = context;
   }

   @Override
   public void bindItem(RecyclerView.ViewHolder holder, int position) {
      MyBookListAdapter.BookListViewHolder holder1 = (MyBookListAdapter.BookListViewHolder)holder;
      // A null or empty item list binds nothing, so the row keeps whatever it showed before.
      if(this.getItems() != null && this.getItems().size() > 0) {
         MyBooKListDataModel.BookList model = (MyBooKListDataModel.BookList)this.getItems().get(position);
         if(model != null) {
            // Needs at least three cover URLs: index 0 goes to the left cover, 1 to the right and
            // 2 to the middle.
            holder1.leftCover.setImageUrl(model.getFullCovers().get(0));
            holder1.rightCover.setImageUrl(model.getFullCovers().get(1));
            holder1.middleCover.setImageUrl(model.getFullCovers().get(2));
            holder1.title.setText(model.getTitle());
            holder1.content.setText(model.getDesc());
            // Rows are recycled, so old tag chips are cleared before the new ones are added.
            holder1.tagsLayout.removeAllViews();
            if(model.getTags() != null && model.getTags().size() > 0) {
               List<String> tagsList = model.getTags();
               ViewGroup tagsLayout = holder1.tagsLayout;
               LayoutInflater inflater = LayoutInflater.from(this.context);
               // The 8dp gap is converted to pixels once and used as the right margin of every
               // chip.
               int margin = AppUtils.dpToPx(this.context, 8.0F);

                for (String tag : tagsList) {
                    // Inflating against the parent without attaching gives the view layout params
                    // of the parent's type, and the MarginLayoutParams cast below relies on that.
                    TextView tagTextView = (TextView) inflater.inflate(R.layout.book_info_tags_item, tagsLayout, false)
                            .findViewById(R.id.tag_text);
                    tagTextView.setText(tag);
                    tagTextView.setBackgroundResource(R.drawable.bg_book_info_tag_dark);
                    ((ViewGroup.MarginLayoutParams) tagTextView.getLayoutParams()).rightMargin = margin;
                    tagsLayout.addView(tagTextView);
                }
            }

             // flag 1: waiting for review, flag 2: rejected
             int flag = model.getFlag();
             if (flag == 1) {
                 // Both labels are set in each branch because a recycled row may still show the
                 // other one.
                 holder1.postCheckContainer.setVisibility(View.VISIBLE);
                 holder1.waitCheck.setVisibility(View.VISIBLE);
                 holder1.notAllow.setVisibility(View.GONE);
             } else if (flag == 2) {
                 holder1.postCheckContainer.setVisibility(View.VISIBLE);
                 holder1.waitCheck.setVisibility(View.GONE);
                 holder1.notAllow.setVisibility(View.VISIBLE);
             } else {
                 // Any flag other than 1 or 2 hides the review banner.
                 holder1.postCheckContainer.setVisibility(View.GONE);
             }

           // The count gets the unit 本, so 12 is shown as 12本.
           holder1.bookCount.setText(model.getBookCount() + "本");
           // The collector count is shortened by the app's formatter before the 收藏 suffix is
           // added.
           holder1.collectionCount.setText(AppUtils.formatWanShort(model.getCollectorCount()) + "收藏");
           if(this.fragmentTag.equals("fragment_tag_draft")) {
              holder1.draftUpdateTime.setVisibility(View.VISIBLE);
              holder1.draftUpdateTime.setText(DateHelper.formatNullableRelativeTime(model.getUpdated()));
           } else if(flag != 1 && flag != 2) {
              holder1.readCount.setText(UiUtils.formatReadCount(model.getReadCount()));
           }

           // A new listener on each bind captures the current model, so a recycled row opens the
           // list it now shows.
           holder1.itemView.setOnClickListener(new BookListItemClickListener(this, model));
         }
      }

   }

   @Override
   public RecyclerView.ViewHolder createItem(ViewGroup parent, int viewType) {
      // Inflated against the parent for its layout params but not attached, because the
      // RecyclerView attaches the row itself.
      View view = LayoutInflater.from(this.context).inflate(R.layout.my_book_list_item, parent, false);
      return new MyBookListAdapter.BookListViewHolder(view);
   }

   public void setFragmentTag(String fragmentTag) {
      this.fragmentTag = fragmentTag;
   }

   public void setPosCodeAndNavPrefix(String posCode, String navPrefix) {
      this.posCode = posCode;
      this.navigationPathPrefix = navPrefix;
   }

   /**
    * Looks up the row's child views once, so bindItem does not search the view tree on each bind.
    */
   public static class BookListViewHolder extends RecyclerView.ViewHolder {
      CoverView leftCover;
      CoverView rightCover;
      CoverView middleCover;
      TextView title;
      TextView content;
      TagsLayout tagsLayout;
      TextView bookCount;
      TextView collectionCount;
      TextView draftUpdateTime;
      RelativeLayout postCheckContainer;
      TextView waitCheck;
      TextView notAllow;
      TextView readCount;

      public BookListViewHolder(View view) {
         super(view);
         this.leftCover = (CoverView)view.findViewById(R.id.my_book_list_left_cover);
         this.rightCover = (CoverView)view.findViewById(R.id.my_book_list_right_cover);
         this.middleCover = (CoverView)view.findViewById(R.id.my_book_list_middle_cover);
         this.title = (TextView)view.findViewById(R.id.my_book_list_title);
         this.content = (TextView)view.findViewById(R.id.my_book_list_content);
         LinearLayout tagsRoot = (LinearLayout)view.findViewById(R.id.my_book_list_tags_root);
         this.tagsLayout = (TagsLayout)view.findViewById(R.id.tags_layout);
         this.bookCount = (TextView)view.findViewById(R.id.book_count);
         this.collectionCount = (TextView)view.findViewById(R.id.book_list_collections);
         this.draftUpdateTime = (TextView)view.findViewById(R.id.draft_update_time);
         this.postCheckContainer = (RelativeLayout)view.findViewById(R.id.post_check_container);
         this.waitCheck = (TextView)view.findViewById(R.id.wait_check);
         this.notAllow = (TextView)view.findViewById(R.id.not_allow);
         this.readCount = (TextView)view.findViewById(R.id.read_count);
      }
   }
}
