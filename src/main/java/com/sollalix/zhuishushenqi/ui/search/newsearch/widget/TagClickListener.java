/*
 * Opens the book-help search screen for a tapped tag. The intent carries the tag's name, a fixed
 * position id, and a source path built from a literal prefix followed by the item view's source.
 * It is started through AppUtils.startActivityTracked with the item view's context and the clicked
 * view. The item view and the tag are fixed when the listener is built.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.widget;

import android.content.Intent;
import android.view.View;

import app.util.AppUtils;
import com.android.zhuishushenqi.module.bookhelp.activity.ZssqBookHelpSearchActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.bookhelp.QuestionDetailBean;

@NBSInstrumented
class TagClickListener implements View.OnClickListener {
    final SearchBookHelpHeaderView.BookHelpItemView itemView;
    final QuestionDetailBean.QuestionBean.TagListBean tagBean;

    TagClickListener(SearchBookHelpHeaderView.BookHelpItemView itemView, QuestionDetailBean.QuestionBean.TagListBean tagBean) {
        this.itemView = itemView;
        this.tagBean = tagBean;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Intent intent = new Intent(itemView.context, ZssqBookHelpSearchActivity.class);
        String source = AppUtils.newBuilder("社区$_$").append(itemView.source).toString();
        intent.putExtra("extra_post_source_position_id", "25");
        intent.putExtra("extra_post_source_direct_path", source);
        intent.putExtra("tag", tagBean.getName());
        AppUtils.startActivityTracked(itemView.context, intent, v);
    }
}
