/*
 * Opens the full image preview when a thumbnail in CommunityImageAdapter is tapped. It passes the
 * full URL list, the on-screen rectangle of each visible cell and the tapped position. The
 * adapter's context, URL list and recycler view are read at click time. The context must be an
 * Activity, because the transition animation is turned off after starting.
 */
package com.sollalix.zhuishushenqi.community.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.community.activity.ImagePreviewActivity;

import java.io.Serializable;
import java.util.LinkedList;

@NBSInstrumented
class ImagePreviewClickListener implements View.OnClickListener {

    final CommunityImageAdapter owner;

    final int position;

    ImagePreviewClickListener(CommunityImageAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Intent intent = new Intent(owner.context, ImagePreviewActivity.class);
        Bundle bundle = new Bundle();
        // Passes the full URL list rather than the three-item preview, so the preview can page
        // through every image.
        bundle.putSerializable("image_info", (Serializable) owner.imageUrls);
        // 收集列表中每个子项在屏幕上的可见区域
        ViewGroup group = owner.recyclerView;
        // Rects come from the children currently attached to the recycler view, in child order.
        // With no children the extra is null.
        int childCount = group.getChildCount();
        LinkedList<Rect> list;
        if (childCount <= 0) {
            list = null;
        } else {
            list = new LinkedList<>();
            for (int i = 0; i < childCount; i++) {
                View child = group.getChildAt(i);
                if (child != null) {
                    // Each child is cast to ViewGroup, and getGlobalVisibleRect gives only the
                    // part of the child that is visible on screen.
                    ViewGroup viewGroup = (ViewGroup) child;
                    Rect rect = new Rect();
                    viewGroup.getGlobalVisibleRect(rect);
                    list.add(rect);
                }
            }
        }
        bundle.putSerializable("image_rect", list);
        // current_item is the adapter position, while the rect list covers only attached cells.
        // For example, with 9 URLs and 3 preview cells, tapping position 2 opens image 2 with 3
        // rects.
        bundle.putInt("current_item", position);
        intent.putExtras(bundle);
        owner.context.startActivity(intent);
        ((Activity) (owner.context)).overridePendingTransition(0, 0);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
