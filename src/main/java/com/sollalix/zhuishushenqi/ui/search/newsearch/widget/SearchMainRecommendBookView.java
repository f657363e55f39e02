/*
 * Shows up to six recommended books from a list the caller supplies, reordered by the items' own
 * sort order. Each refresh adds to the show counter of every displayed item, records exposures
 * with one-based positions and updates the adapter. It then writes the whole list to a cache file
 * on a background executor.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.base.TaskExecutor;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.model.BookExposureBean;
import com.sollalix.zhuishushenqi.ui.search.newsearch.view.adapter.HotRecommendSearchAdapter;
import com.sollalix.zhuishushenqi.util.BookExposureManager;
import com.sollalix.zhuishushenqi.util.cache.FileCacheUtils;
import analytics.ExposureReporter;
import com.zhuishushenqi.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchMainRecommendBookView extends LinearLayout {

  private TextView changeButton;
  private HotSearchGridView gridView;
  HotRecommendSearchAdapter adapter;

  List<HotRecommendSearchAdapter.SortWords> words;

  public SearchMainRecommendBookView(Context context) {
    super(context);
    init(context);
  }

  public SearchMainRecommendBookView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public SearchMainRecommendBookView(Context context, @Nullable AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  private void init(Context context) {
    setOrientation(LinearLayout.VERTICAL);
    LayoutInflater.from(context).inflate(R.layout.search_main_recommend_book_view, this);
    changeButton = findViewById(R.id.tv_change);
    gridView = findViewById(R.id.rl_hot_recommend_search);
    adapter = new HotRecommendSearchAdapter(getContext());
    gridView.setAdapter(adapter);
    changeButton.setOnClickListener(new RecommendMoreClickListener(this));
    gridView.setOnItemClickListener(new RecommendBookItemClickListener(this));
  }

  /**
   * words must already have been set by setInitRecommendBookData. Sorting happens in place on that
   * same list.
   */
  final void refreshBooks() {
    Collections.sort(words);
    int count = Math.min(words.size(), 6);
    List<HotRecommendSearchAdapter.SortWords> displays = new ArrayList<>();
    for (int i = 0; i < count; i++) {
      HotRecommendSearchAdapter.SortWords w = words.get(i);
      // Math.random() * 3, truncated, gives 0, 1 or 2, so each displayed item's show count grows
      // by 1 to 3.
      int show = (int) (Math.random() * 3) + 1;
      w.setShow(w.getShow() + show);
      displays.add(w);
      // Position i + 1 is one-based, so the first book is reported as 1.
      BookExposureBean bookExposureBean = new BookExposureBean("1006", "25",
          w.getBookId(), w.getContent(), "热门推荐", "0", i + 1);
      BookExposureManager.getInstance().addExposure(bookExposureBean);

      ExposureReporter
          .trackSearchExposureForContext(getContext(), w.getBookId(), w.getContent(), "热门推荐", i + 1,
              null, null, null);
    }
    adapter.setItems(displays);
    adapter.notifyDataSetChanged();

    TaskExecutor.getExecutor().execute(new Runnable() {
      @Override
      public void run() {
        // The full list is written to hot_recommend.txt under the search history directory, off
        // the main thread. It includes items that were not shown and the updated counts.
        FileCacheUtils.writeSerialized(words, AppConstants.searchHistoryDir,
            "hot_recommend.txt");
      }
    });

  }

  /**
   * When isEmpty reports the list as empty, the view is hidden and words keeps its previous value.
   * Otherwise the caller's own list is stored and refreshed, so the sorting and counter changes
   * show up in it.
   */
  public void setInitRecommendBookData(List<HotRecommendSearchAdapter.SortWords> words) {
    if (cn.jzvd.Utils.isEmpty(words)) {
      setVisibility(GONE);
      return;
    } else {
      setVisibility(VISIBLE);
    }
    this.words = words;
    refreshBooks();
  }

}
