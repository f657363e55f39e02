/*
 * Handles taps in the CommunityForumFragment topic grid. It maps the tapped cell to a
 * HomeTopicBean, builds an Intent by block type and hands the Intent to the fragment's
 * startTopicActivity. Any failure in this lookup or launch is caught and printed, and the click is
 * still tracked.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.android.zhuishushenqi.module.bookhelp.activity.ZssqBookHelpActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.community.activity.ChannelListActivity;
import com.sollalix.zhuishushenqi.model.HomeTopicBean;
import com.sollalix.zhuishushenqi.AppConstants;

/**
 * Opens the topic behind a tapped item of a paged grid. The position counts only within the
 * current page.
 */
@NBSInstrumented
class TopicItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Source of the topic list, the paging state, the event id and the launcher.
     */
    final CommunityForumFragment fragment;

    TopicItemClickListener(CommunityForumFragment communityForumFragment) {
        this.fragment = communityForumFragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        Intent intent;
        try {
            // The absolute index is currentPage * itemsPerPage + position. For example, page 2
            // with 8 items per page and a tap at position 3 gives index 19. An index out of range
            // throws here and is caught below.
            HomeTopicBean homeTopicBean = this.fragment.sortedTopics.get((this.fragment.currentPage * this.fragment.itemsPerPage) + position);
            // The "help" block opens ZssqBookHelpActivity with the block and eventId as extras.
            // The "review" block and all other blocks use ChannelListActivity.createIntent with
            // the block.
            if ("help".equals(homeTopicBean.getBlock())) {
                intent = new Intent(this.fragment.getActivity(), ZssqBookHelpActivity.class);
                intent.putExtra("post_block", homeTopicBean.getBlock());
                intent.putExtra("communityEventId", this.fragment.eventId);
                this.fragment.getActivity();
                int i2 = AppConstants.flag;
            } else if ("review".equals(homeTopicBean.getBlock())) {
                intent = ChannelListActivity.createIntent(this.fragment.getActivity(), homeTopicBean.getBlock());
            } else {
                intent = ChannelListActivity.createIntent(this.fragment.getActivity(), homeTopicBean.getBlock());
            }
            // The launch is delegated with the block and name so the fragment decides how to start
            // the Intent.
            this.fragment.startTopicActivity(this.fragment.getActivity(), homeTopicBean.getBlock(), intent, homeTopicBean.getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Tracking runs whether or not the lookup or launch succeeded.
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
        NBSActionInstrumentation.onItemClickExit();
    }
}
