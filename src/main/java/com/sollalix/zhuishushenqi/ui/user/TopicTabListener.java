package com.sollalix.zhuishushenqi.ui.user;

class TopicTabListener implements com.flyco.tablayout.listener.OnTabSelectListener {
    final UserTopicActivity activity;

    TopicTabListener(UserTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabReselect(int position) {

    }

    /**
     * onTabSelect moves the pager to the given position. onTabReselect does nothing.
     */
    @Override
    public void onTabSelect(int position) {
        this.activity.viewPager.setCurrentItem(position);
    }
}
