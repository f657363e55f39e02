/*
 * Provides the load-more footer for a book-city category list. It uses the same native layout and
 * status handling as BookCityNativeLoadMoreView, and shows exactly one container for the current
 * status. Once loading has ended, it asks BoyGirlTagsManager for tags for categoryName. If any are
 * available, the three footer links become the first three tags, and each opens
 * BookTagListActivity and records a tag click. A display event listing every tag name is also
 * sent. Without tags, the links fall back to the ranking page, book help, and an FAQ page.
 */
package com.android.zhuishushenqi.module.homebookcity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.jzvd.Utils;

import com.android.zhuishushenqi.module.bookhelp.activity.ZssqBookHelpActivity;
import com.android.zhuishushenqi.module.localbook.paths.LocalBookHelper;
import com.android.zhuishushenqi.module.scenepopup.scene.boygirl.BoyGirlTagsManager;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.model.category.CategoryTagsBean;
import com.sollalix.zhuishushenqi.reader.config.ReaderConfig;
import com.sollalix.zhuishushenqi.ui.BookTagListActivity;
import com.sollalix.zhuishushenqi.ui.user.WebIntentFactory;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.zhuishushenqi.R;

import java.util.HashMap;
import java.util.List;

import app.info.AppInfoHolder;
import app.util.AppUtils;

public class BookCityTagsLoadMoreView extends LoadMoreView {

    /**
     * Caches the first non-null tag list fetched for this footer. Later convert calls keep using
     * it, even if the manager returns a different list.
     */
    private List<CategoryTagsBean.TagsBean> tags;

    /**
     * @param categoryName 分类名字
     */
    public BookCityTagsLoadMoreView(String categoryName, boolean useAltUrl) {
        this.categoryName = categoryName;
        this.useAltUrl = useAltUrl;
    }

    private boolean useAltUrl;

    private String categoryName;

    @Override
    public int getLayoutId() {
        return R.layout.book_city_native_load_more_recycler_item;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.ll_loading_container;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.ll_load_retry_container;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.rl_load_complete_container;
    }

    private void visibleLoadEnd(BaseViewHolder holder, boolean visible) {
        int loadEndViewId = getLoadEndViewId();
        if (0 != loadEndViewId) {
            holder.setGone(loadEndViewId, visible);
        }
    }

    @Override
    public void convert(BaseViewHolder helper) {
        switch (getLoadMoreStatus()) {
            case 1:
                helper.setGone(R.id.ll_loading_container, false);
                helper.setGone(R.id.ll_load_retry_container, false);
                visibleLoadEnd(helper, false);
                break;

            case 3:
                helper.setGone(R.id.ll_loading_container, false);
                helper.setGone(R.id.ll_load_retry_container, true);
                visibleLoadEnd(helper, false);
                break;
            case 2:
                helper.setGone(R.id.ll_loading_container, true);
                helper.setGone(R.id.ll_load_retry_container, false);
                visibleLoadEnd(helper, false);
                break;
            case 4:
                helper.setGone(R.id.ll_loading_container, false);
                helper.setGone(R.id.ll_load_retry_container, false);
                visibleLoadEnd(helper, true);
                break;
            default:
                break;
        }

        if (4 != getLoadMoreStatus()) {
            return;
        }

        final TextView v10 = helper.getView(R.id.tv_load_more_complete_rank);
        final TextView v11 = helper.getView(R.id.tv_load_more_complete_bookhelp);
        final TextView v12 = helper.getView(R.id.tv_load_more_complete_kefu);

        // Fetched on every end-state bind. Only the first non-null result is stored, so this value
        // is ignored once tags is set.
        List<CategoryTagsBean.TagsBean> tagsBeen = BoyGirlTagsManager.getInstance().getTags(categoryName);

        // Because assignment happens only while tags is null, recordDisplay for the boy/girl scene
        // runs at most once per footer instance.
        if (null == tags && null != tagsBeen) {
            tags = tagsBeen;
            LocalBookHelper.recordDisplay("scene_type_bogyandgirl_last_show_time_stamp", "bookCityBoyAndGirl_display_time");
        }

        // The tag branch reads indexes 0, 1 and 2 directly, both when binding and inside each
        // click, so it relies on the list holding at least three tags.
        if (null != tags) {

            // Each text view shows one tag's name. Its listener reads the same index again at
            // click time from the cached list.
            v10.setText(tags.get(0).getName());
            v10.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = BookTagListActivity.createIntent(v.getContext(), tags.get(0).getName());
                    v.getContext().startActivity(intent);
                    //增加标签使用统计
                    LocalBookHelper.trackTagClick(categoryName, tags.get(0).getName());
                }
            });

            v11.setText(tags.get(1).getName());
            v11.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = BookTagListActivity.createIntent(v.getContext(), tags.get(1).getName());
                    v.getContext().startActivity(intent);
                    //增加标签使用统计
                    LocalBookHelper.trackTagClick(categoryName, tags.get(1).getName());
                }
            });

            v12.setText(tags.get(2).getName());
            v12.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = BookTagListActivity.createIntent(v.getContext(), tags.get(2).getName());
                    v.getContext().startActivity(intent);
                    //增加标签使用统计
                    LocalBookHelper.trackTagClick(categoryName, tags.get(2).getName());
                }
            });
            //添加标签显示统计
            String displayCategory = categoryName;
            List<CategoryTagsBean.TagsBean> displayTags = tags;
            // The display event is sent on every bind in the end state while tags is set, not only
            // the first time.
            if (!Utils.isEmpty(displayTags)) {
                StringBuilder builder = new StringBuilder();
                int size = displayTags.size();
                for (int i = 0; i < size; i++) {
                    CategoryTagsBean.TagsBean bean = displayTags.get(i);
                    // Joins names with "|" and adds no separator after the last name. For example,
                    // tags A, B and C produce "A|B|C".
                    if (i == size - 1) {
                        builder.append(bean.getName());
                    } else {
                        builder.append(bean.getName());
                        builder.append("|");
                    }
                }
                // param1 carries the category and param2 the joined tag names. Both go to
                // AppHelper.recordEventWithParams under the id from buildEventId.
                HashMap map = new HashMap<>(4);
                map.put("param1", displayCategory);
                map.put("param2", builder.toString());
                AppInfoHolder.getInstance().getContext();
                AppHelper.recordEventWithParams("", AppHelper.buildEventId(), "", map);
            }
        } else {
            // Clearing the text leaves the layout's own wording out, so the fallback links show no
            // label from this code.
            v10.setText("");
            v10.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String loadUrl = "";
                    if (useAltUrl) {
                        // Same choice as in the native footer. useAltUrl picks ranking2Url over
                        // rankingUrl, and the same position and source suffix is appended to
                        // either.
                        loadUrl = AppUtils.appendTwoStrings(new StringBuilder(), AppConstants.ranking2Url, "&posCode=B1&from=6");
                    }else{
                        loadUrl = AppUtils.appendTwoStrings(new StringBuilder(), AppConstants.rankingUrl, "&posCode=B1&from=6");
                    }
                    Intent intent = WebIntentFactory.createWebIntent(v10.getContext(), "", loadUrl);
                    v10.getContext().startActivity(intent);
                }
            });

            v11.setText("");
            v11.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    final Intent intent = new Intent(v11.getContext(), ZssqBookHelpActivity.class);
                    intent.putExtra("extra_post_source_module", "");
                    intent.putExtra("extra_post_source_position_id", "");
                    intent.putExtra("extra_post_source_direct_path", "书城$_$加载更多完成");
                    v11.getContext().startActivity(intent);
                }
            });

            v12.setText("");
            v12.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Unlike the native footer, the third link here opens ReaderConfig.faqUrl in a
                    // web view instead of customer service.
                    v12.getContext().startActivity(WebIntentFactory.createWebIntent(v12.getContext(), "", ReaderConfig.faqUrl + ""));
                }
            });
        }
    }

}
