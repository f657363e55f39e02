/*
 * Keeps the activity's tab indicator in step with the result pager by forwarding every
 * scroll-state, scroll-offset and selection callback to it. On selection it also stores the page
 * index in the activity's inputCount field, which the text watcher reads so that suggestions load
 * only while page 0 is shown. It also hides the condition container for any page other than the
 * first.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.activity;

import android.view.View;
import androidx.viewpager.widget.ViewPager;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SearchPageChangeListener implements ViewPager.OnPageChangeListener {
    final SearchMainActivity activity;

    SearchPageChangeListener(SearchMainActivity searchMainActivity) {
        this.activity = searchMainActivity;
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public void onPageScrollStateChanged(int state) {
        this.activity.magicIndicator.onPageScrollStateChanged(state);
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.activity.magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public void onPageSelected(int position) {
        // The enter and exit instrumentation calls bracket the selection work.
        NBSActionInstrumentation.onPageSelectedEnter(position, this);
        this.activity.inputCount = position;
        this.activity.magicIndicator.onPageSelected(position);
        if (position != 0) {
            this.activity.conditionContainer.setVisibility(View.GONE);
        }
        NBSActionInstrumentation.onPageSelectedExit();
    }
}
