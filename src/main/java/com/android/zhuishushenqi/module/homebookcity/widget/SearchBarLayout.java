/*
 * A white search bar holding a category button and a search box. Building the view binds both
 * containers, tints their icons and sends clicks from both to one handler. A category click opens
 * either the native category home page or a link-driven page, chosen by a remote config switch. A
 * search click opens the search screen with the bar's current text as its hint. The public setters
 * recolor the icons, category text, search text and search box background after creation.
 */
package com.android.zhuishushenqi.module.homebookcity.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import app.info.AppInfoHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.ui.category.activity.CategoryHomePageActivity;
import com.sollalix.zhuishushenqi.ui.search.newsearch.activity.SearchMainActivity;
import com.sollalix.zhuishushenqi.ui.user.WebIntentFactory;
import com.sollalix.zhuishushenqi.util.InsideLinkIntent;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

@NBSInstrumented
public class SearchBarLayout extends RelativeLayout implements View.OnClickListener {

  private RelativeLayout categoryContainer;
  private ImageView categoryIcon;
  private TextView categoryText;

  private RelativeLayout searchContainer;
  private ImageView searchIcon;
  private TextView searchText;

  private Drawable searchDrawable;
  private Drawable categoryDrawable;
  private Drawable searchContainerDrawable;

  public SearchBarLayout(Context context) {
    super(context);
    initView(context);
  }

  public SearchBarLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public SearchBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  public void initView(Context context) {
    // The layout is inflated into this view itself, so the findViewById calls below find its
    // children; every later setter relies on these fields being bound here.
    LayoutInflater.from(context).inflate(R.layout.book_city_search_bar_layout, this);

    categoryContainer = (RelativeLayout) findViewById(R.id.rl_category_container);
    categoryIcon = (ImageView) findViewById(R.id.iv_category_icon);
    categoryText = (TextView) findViewById(R.id.tv_category_text);

    searchContainer = (RelativeLayout) findViewById(R.id.rl_search_container);
    searchIcon = (ImageView) findViewById(R.id.iv_search_icon);
    searchText = (TextView) findViewById(R.id.tv_search_text);

    // Each drawable is wrapped once and kept in a field so the setters can retint the same
    // instance later.
    searchDrawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, R.drawable.bookcity_seach));
    categoryDrawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, R.drawable.bookcity_classify));
    searchContainerDrawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, R.drawable.bg_book_city_search_container));

    // The initial tint is the red text color; later calls to setSearchIconAndCategoryColor replace
    // it.
    setSearchIconAndCategoryColor(ContextCompat.getColor(context, R.color.text_red_EE));

    categoryContainer.setOnClickListener(this);
    searchContainer.setOnClickListener(this);

    setBackgroundColor(Color.WHITE);
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {
    NBSActionInstrumentation.onClickEventEnter(v, this);
    int id = v.getId();
    if (id == R.id.rl_category_container) {
      // The switch is read with an empty default, so a missing key falls through to the link
      // branch.
      String shouldOpenCategoryHomePage = AppConstants.getConfigValue(AppInfoHolder.getInstance().getContext(), "category_native_switch", "");
      Intent intent;
      // Only the exact string "1" selects the native page; any other value, including empty, takes
      // the link path.
      if ("1".equals(shouldOpenCategoryHomePage)) {
        getContext().startActivity(new Intent(getContext(), CategoryHomePageActivity.class).putExtra(
            "extra_bi_position_id", "B1"));
      } else {
        try {
          // The link text is the "分类:" label followed by the category URL. If building that intent
          // throws, the web intent for the B1 category URL is started instead.
          intent = new InsideLinkIntent(getContext(), "分类:" + AppConstants.categoryUrl);
        } catch (Exception e) {
          // 默认打开
          String categoryB1Url = AppConstants.categoryB1Url;
          intent = WebIntentFactory.createWebIntent(getContext(), "分类", categoryB1Url);
        }
        getContext().startActivity(intent);
      }
    } else if (id == R.id.rl_search_container) {

      int systemCode = com.sollalix.zhuishushenqi.AppConstants.flag;
      Intent intent = SearchMainActivity.createIntent(getContext());
      intent.putExtra("extra_search_source", "searchFromBookCity");
      // The bar's current text goes along as the hint, so text set through setSearchText is
      // carried into the search screen.
      intent.putExtra("extra_search_text_hint", searchText.getText());
      getContext().startActivity(intent);
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);

    NBSActionInstrumentation.onClickEventExit();
  }

  // 设置SearchContainer的Background颜色
  public void setSearchContainerBackgroundCorlor(int color) {
    // The same wrapped drawable is tinted and reassigned each time, so repeated calls do not
    // create new drawables.
    DrawableCompat.setTint(searchContainerDrawable, color);
    searchContainer.setBackground(searchContainerDrawable);
  }

  // 设置SearchContainer的Icon和Category的字体的颜色
  public void setSearchIconAndCategoryColor(int color) {
    // The category text, category icon and search icon all share one color; the search text color
    // is set separately through setSearchTextColor.
    categoryText.setTextColor(color);

    DrawableCompat.setTint(searchDrawable, color);
    DrawableCompat.setTint(categoryDrawable, color);

    searchIcon.setImageDrawable(searchDrawable);
    categoryIcon.setImageDrawable(categoryDrawable);
  }

  // 设置搜索栏里面的文字
  public void setSearchText(String text) {
    searchText.setText(text);
  }

  public void setSearchTextColor(int color) {
    searchText.setTextColor(color);
  }

}
