/*
 * Shows one book as a feed card with an editor cover, an editor title, a minor category and a tag,
 * and handles taps on the card and on its read button. bindItem keeps the bound book in a field
 * that onClick reads, so a tap acts on the most recently bound book. Tapping the card opens the
 * book detail screen. Tapping the read button, shown only for items with a single book, launches
 * the reader directly. Both paths report exposure before navigating, and onDetach drops the cover
 * drawable.
 */
package com.android.zhuishushenqi.module.homebookcity.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.zhuishushenqi.bookcity.tracking.BookCityTracker;
import com.android.zhuishushenqi.module.homebookcity.helper.BookCityHelper;
import com.android.zhuishushenqi.module.homebookcity.itembean.BookCityBookItem;
import com.android.zhuishushenqi.module.homebookcity.exposure.ExposureTracker;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.model.homebookcity.itembean.BookCityBookBean;
import com.sollalix.zhuishushenqi.reader.ReaderLauncher;
import com.sollalix.zhuishushenqi.reader.txtreader.model.ReaderOtherIntentParam;
import com.sollalix.zhuishushenqi.ui.bookinfo.activity.NewBookInfoActivity;
import com.zhuishushenqi.R;
import app.info.AppInfoHolder;
import image.loader.ImageLoader;
import cn.jzvd.Utils;

@NBSInstrumented
public class BookCityInformationFlowViewHolder extends BookCityBaseViewHolder implements
    View.OnClickListener {

  private ConstraintLayout container;
  private ImageView cover;
  private TextView title, category, dataType;
  private RelativeLayout readButton;
  private View divider;
  /**
   * Book from the latest bindItem; while it is null, onClick only sends the click report and
   * closes its instrumentation.
   */
  private BookCityBookBean book;

  public BookCityInformationFlowViewHolder(View itemView) {
    super(itemView);
  }


  @Override
  public void bindItem(Context context, MultiItemEntity item) {
    bindItem((BookCityBookItem) item);
  }

  @Override
  protected void initView(View rootView) {
    container = (ConstraintLayout) rootView.findViewById(R.id.infoamation_flow_container);
    cover = (ImageView) rootView.findViewById(R.id.iv_banner);
    title = (TextView) rootView.findViewById(R.id.tv_editor_titale);
    category = (TextView) rootView.findViewById(R.id.tv_minor_category);
    divider = rootView.findViewById(R.id.line);
    dataType = (TextView) rootView.findViewById(R.id.tv_show_data_type);
    readButton = (RelativeLayout) rootView.findViewById(R.id.rl_to_read);
    rootView.findViewById(R.id.book_city_item_divide);

    // Only the container gets a listener here; the read button gets one in bindItem when it is
    // shown.
    container.setOnClickListener(this);
    rootView.setBackgroundColor(Color.WHITE);
  }

  /**
   * 释放视图上的drawable
   */
  @Override
  public void onDetach() {
    if (cover != null) {
      cover.setImageDrawable(null);
    }
  }

  public void bindItem(BookCityBookItem bookCityBookItem) {
    book = bookCityBookItem.getBook();
    // 5dp converted to pixels is passed as the size argument of the image load, with a default
    // drawable as the placeholder.
    int width = Utils.dpToPx(AppInfoHolder.getInstance().getContext(), 5.0F);
    ImageLoader.getInstance().displayImageWithSize(cover, book.getEditorCover(),
        R.drawable.book_city_small_banner_default,
        width);
    title.setText(book.getEditorTitle());
    category.setText(book.getMinorCate());
    BookCityHelper.SpanInfo tagInfo =
        BookCityHelper.bindTag(dataType, false, book, bookCityBookItem.getTag());
    // The divider shows only when the book has a major category and bindTag returned info that has
    // text.
    if (book.getMajorCate() == null || tagInfo == null || tagInfo.getText() == null) {
      divider.setVisibility(View.GONE);
    } else {
      divider.setVisibility(View.VISIBLE);
    }

    int bookCount = bookCityBookItem.getBookCount();
    // Only single-book items show the read button; otherwise INVISIBLE hides it but keeps its
    // space in the layout.
    if (bookCount == 1) {
      readButton.setVisibility(View.VISIBLE);
      readButton.setOnClickListener(this);
    } else {
      readButton.setVisibility(View.INVISIBLE);
    }
    // Exposure is reported on every bind, so binding the same position again reports again.
    ExposureTracker
        .getInstance().trackBookExposure(getBelongFragment(), "信息流节点",
        0, "0", book);
    //曝光打点
    BookCityTracker
        .trackBookExposureForFragment(getBelongFragment(), null, getAdapterPosition(), book);
  }

  @SensorsDataInstrumented
  @Override
  public void onClick(View v) {
    NBSActionInstrumentation.onClickEventEnter(v, this);
    // Each early return repeats the click report and instrumentation exit, so every enter is
    // paired with an exit.
    if (book == null) {
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
      NBSActionInstrumentation.onClickEventExit();
      return;
    }
    if (v.getId() == R.id.rl_to_read) {
      // If the book cannot be converted to BookInfo, the read tap does nothing.
      BookInfo info = BookCityHelper.toBookInfo(book);
      if (info == null) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
        return;
      }

      //曝光打点
      BookCityTracker
          .trackBookExposureInFragment(getBelongFragment(), null, getAdapterPosition(), null, book);
      ReaderOtherIntentParam readerOtherIntentParam = ReaderOtherIntentParam.newInstance(2);
      // The view's context is cast to Activity, so this card must be shown inside an Activity.
      ReaderLauncher readerLauncher = new ReaderLauncher((Activity) v.getContext(),
          readerOtherIntentParam);
      readerLauncher.launch(info);
      ExposureTracker
          .getInstance().trackF06Event(info.getId(), getBelongFragment());
    } else if (v.getId() == R.id.infoamation_flow_container) {
      /*上报*/
      BookCityTracker
          .trackBookExposureInFragment(getBelongFragment(), null, getAdapterPosition(), null, book);
      // The detail intent carries the book id, plus tracking data attached before the screen
      // starts.
      Intent intent = NewBookInfoActivity.createIntent(v.getContext(), book.get_id());
      ExposureTracker
          .getInstance()
          .attachTrackToIntent(intent, getBelongFragment(), "信息流节点", 0);
      v.getContext().startActivity(intent);
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
    NBSActionInstrumentation.onClickEventExit();
  }
}
