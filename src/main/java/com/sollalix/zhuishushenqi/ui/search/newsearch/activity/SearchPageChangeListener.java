package com.sollalix.zhuishushenqi.ui.search.newsearch.activity;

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
    public void onPageScrollStateChanged(int i) {
        this.activity.magicIndicator.onPageScrollStateChanged(i);
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public void onPageScrolled(int i, float f, int i2) {
        this.activity.magicIndicator.onPageScrolled(i, f, i2);
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public void onPageSelected(int i) {
        NBSActionInstrumentation.onPageSelectedEnter(i, this);
        this.activity.inputCount = i;
        this.activity.magicIndicator.onPageSelected(i);
        if (i != 0) {
            this.activity.conditionContainer.setVisibility(8);
        }
        NBSActionInstrumentation.onPageSelectedExit();
    }
}
