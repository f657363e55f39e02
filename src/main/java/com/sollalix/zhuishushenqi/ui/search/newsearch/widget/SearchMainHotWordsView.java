/*
 * Shows search hot words as tappable chips in a flow layout, trimmed to what should fit in three
 * rows. setInitHotWordsData shuffles the list and estimates each chip's width with a text paint
 * set up like the chips. It keeps words until a fourth row would start, then rebuilds the chips.
 * Each chip stores its word as a view tag, and onClick posts that word as a LabelHolder event on
 * the app bus.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.widget;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.model.search.SearchHotWordsResult;
import com.sollalix.zhuishushenqi.ui.category.widget.SpecifiedFlowLayout;
import com.sollalix.zhuishushenqi.ui.search.newsearch.holder.LabelHolder;
import com.sollalix.zhuishushenqi.AppConstants;
import com.zhuishushenqi.R;
import app.info.AppInfoHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@NBSInstrumented
public class SearchMainHotWordsView extends LinearLayout implements View.OnClickListener {

  private SpecifiedFlowLayout flowLayout;

  /**
   * Spacing is converted to pixels once per instance, using the application context. Chips get 12
   * dp horizontal and 8 dp vertical padding, plus 5 dp side margins and 6 dp top and bottom
   * margins.
   */
  private int horizontalPadding = cn.jzvd.Utils.dpToPx(AppInfoHolder.getInstance().getContext(), 12F);

  private int verticalPadding = cn.jzvd.Utils.dpToPx(AppInfoHolder.getInstance().getContext(),
      8F);

  private int itemMargin = cn.jzvd.Utils.dpToPx(AppInfoHolder.getInstance().getContext(),
      5F);

  private int itemVerticalMargin = cn.jzvd.Utils.dpToPx(AppInfoHolder.getInstance().getContext(),
      6F);

  /**
   * Passed to setTextSize(float), which reads the value in sp. It is used for both the chips and
   * the measuring view, so the width estimates match the real chips.
   */
  private int textSize = 13;

  private TextView moreView;

  public SearchMainHotWordsView(Context context) {
    super(context);
    init(context);
  }

  public SearchMainHotWordsView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public SearchMainHotWordsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  private void init(Context context) {
    setOrientation(LinearLayout.VERTICAL);
    LayoutInflater.from(context).inflate(R.layout.search_main_search_hot_words_view, this);
    moreView = findViewById(R.id.tv_more);
    flowLayout = findViewById(R.id.flow_layout);
    // Limits the display to three rows, the same limit the width trimming below uses.
    flowLayout.setDisplayRowCount(3);
    moreView.setOnClickListener(new HotwordsEntryClickListener(this));
  }

  @SensorsDataInstrumented
  @Override
  public void onClick(View v) {
    NBSActionInstrumentation.onClickEventEnter(v, this);
    try {
      // The word was stored under this tag key when the chip was built. A tag that is not a String
      // throws ClassCastException, which is caught, and nothing is posted.
      String tag = (String) v.getTag(R.id.search_main_flow_child_view);
      // read but not used
      AppInfoHolder.getInstance().getContext();
      int reportFlag = AppConstants.flag;
      AppInfoHolder.getInstance().getContext();
      AppInfoHolder.getInstance().getContext();

      BusHolder.getBus().post(new LabelHolder(tag));
    } catch (Exception e) {
      e.printStackTrace();
    }

    SensorsDataAutoTrackHelper.trackViewOnClick(v);
    NBSActionInstrumentation.onClickEventExit();
  }


  public void setInitHotWordsData(List<SearchHotWordsResult.SearchHotWordsBean> hotWords) {
    // When isEmpty reports the list as empty, the view is hidden and the existing chips are left
    // as they were.
    if (cn.jzvd.Utils.isEmpty(hotWords)) {
      setVisibility(GONE);
      return;
    } else {
      setVisibility(VISIBLE);
    }
    //先打乱集合下
    Collections.shuffle(hotWords);
    List<SearchHotWordsResult.SearchHotWordsBean> hotWordsRefine = hotWords;

    int itemCount = hotWords.size();

    // This view is never added to the layout. It only supplies a paint at the chip text size for
    // measuring.
    final TextView textView = new TextView(getContext());
    textView.setTextSize(textSize);
    textView.setTextColor(0xFF393C3E);
    final TextPaint paint = textView.getPaint();
    int flowLayoutMaxLen = flowLayout.getMeasuredWidth();
    // The width is 0 before the layout has been measured. In that case no trimming happens and
    // every word becomes a chip.
    if (flowLayoutMaxLen != 0) {
      int len = 0;
      int row = 0;

      hotWordsRefine = new ArrayList<>();
      for (int index = 0; index < itemCount; index++) {
        SearchHotWordsResult.SearchHotWordsBean item = hotWords.get(index);
        // Each chip is estimated as its text width plus padding and margins on both sides. With a
        // width of 1000 and every chip at 300, each row holds three chips. The tenth chip pushes
        // row to 3 and stops the loop, so nine are kept.
        len += ((int) (paint.measureText(item.getWord()) + horizontalPadding * 2) + itemMargin * 2);
        // A chip that overflows starts a new row, whose running length is that chip's own width.
        if (len > flowLayoutMaxLen) {
          len = (int) (paint.measureText(item.getWord()) + horizontalPadding * 2) + itemMargin * 2;
          row++;
        }
        // This is checked before adding, so the first chip of a fourth row is dropped along with
        // every chip after it.
        if (row == 3) {
          break;
        }
        hotWordsRefine.add(item);
      }
    }
    itemCount = hotWordsRefine.size();
    flowLayout.removeAllViews();
    for (int index = 0; index < itemCount; index++) {
      String word = hotWordsRefine.get(index).getWord();
      TextView childItemView = new TextView(getContext());
      childItemView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
      MarginLayoutParams params = new MarginLayoutParams(MarginLayoutParams.WRAP_CONTENT,
          MarginLayoutParams.WRAP_CONTENT);
      params.topMargin = itemVerticalMargin;
      params.leftMargin = itemMargin;
      params.rightMargin = itemMargin;
      params.bottomMargin = itemVerticalMargin;
      childItemView.setLayoutParams(params);
      childItemView.setText(word);
      childItemView.setTextSize(textSize);
      childItemView.setTextColor(0xFF393C3E);
      // This tag key must match the one read in onClick.
      childItemView.setTag(R.id.search_main_flow_child_view, word);
      childItemView.setBackgroundResource(R.drawable.search_main_bg_hot_word_item);
      childItemView.setOnClickListener(this);
      flowLayout.addView(childItemView);
    }
  }
}
