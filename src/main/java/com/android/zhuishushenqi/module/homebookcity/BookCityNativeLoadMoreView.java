/*
 * Provides a load-more footer for the native book-city list. The first four overrides supply the
 * layout and the IDs of the loading, retry and end containers. convert shows exactly one of them
 * for the current status, or none in the default case. Only when loading has ended does it wire
 * the three footer text views. They open a ranking web page, whose base URL depends on useAltUrl,
 * the book help screen, or customer service.
 */
package com.android.zhuishushenqi.module.homebookcity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.android.zhuishushenqi.module.bookhelp.activity.ZssqBookHelpActivity;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.reader.support.service.CustomerServiceHelper;
import com.sollalix.zhuishushenqi.ui.user.WebIntentFactory;
import com.zhuishushenqi.R;

import app.util.AppUtils;

public class BookCityNativeLoadMoreView extends LoadMoreView {


    /**
     * @param useAltUrl 是否使用备选url
     */
    public BookCityNativeLoadMoreView(boolean useAltUrl) {
        this.useAltUrl = useAltUrl;
    }

    /**
     * Read on each click of the ranking link, so the choice is fixed when the view is built and
     * cannot change later.
     */
    private boolean useAltUrl;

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

    /**
     * The zero check lets a subclass return 0 from getLoadEndViewId to mean there is no end
     * container. In that case this method does nothing.
     */
    private void visibleLoadEnd(BaseViewHolder holder, boolean visible) {
        int loadEndViewId = getLoadEndViewId();
        if (0 != loadEndViewId) {
            holder.setGone(loadEndViewId, visible);
        }
    }

    @Override
    public void convert(BaseViewHolder helper) {
        // Status 1 hides all three containers. Status 2 shows only loading, 3 only retry, and 4
        // only the end container. In this library setGone(id, true) shows a view and false hides
        // it.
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

        // Click listeners are bound only in status 4, because the ranking, book-help and
        // customer-service links live inside the end container.
        if (4 != getLoadMoreStatus()) {
            return;
        }
        final View v10 = helper.getView(R.id.tv_load_more_complete_rank);
        if (null != v10) {
            v10.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The suffix adds the position and source query parameters. For example, a
                    // base URL that ends in "?x=1" becomes "?x=1&posCode=B1&from=6".
                    String loadUrl = "";
                    if (useAltUrl) {
                        loadUrl = AppUtils.appendTwoStrings(new StringBuilder(), AppConstants.ranking2Url, "&posCode=B1&from=6");
                    }else{
                        loadUrl = AppUtils.appendTwoStrings(new StringBuilder(), AppConstants.rankingUrl, "&posCode=B1&from=6");
                    }
                    Intent intent = WebIntentFactory.createWebIntent(v10.getContext(), "", loadUrl);
                    v10.getContext().startActivity(intent);
                }
            });
        }

        final View v11 = helper.getView(R.id.tv_load_more_complete_bookhelp);
        if (null != v11) {
            v11.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The post-source extras leave module and position empty and give only a
                    // direct path, which marks the click as coming from the book city's
                    // load-complete footer.
                    final Intent intent = new Intent(v11.getContext(), ZssqBookHelpActivity.class);
                    intent.putExtra("extra_post_source_module", "");
                    intent.putExtra("extra_post_source_position_id", "");
                    intent.putExtra("extra_post_source_direct_path", "书城$_$加载更多完成");
                    v11.getContext().startActivity(intent);
                }
            });
        }

        final View v12 = helper.getView(R.id.tv_load_more_complete_kefu);
        if (null != v12) {
            v12.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // CustomerServiceHelper.open needs an Activity. When the view is hosted by
                    // another kind of Context, the click does nothing.
                    if (v12.getContext() instanceof Activity) {
                        CustomerServiceHelper.open((Activity) v12.getContext(), "");
                    }
                }
            });
        }
    }
}
