package com.sollalix.zhuishushenqi.ui.user;

class TopicTabListener implements com.flyco.tablayout.d.b {
    final UserTopicActivity activity;

    TopicTabListener(UserTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int position) {

    }

    /**
     * b moves the pager to the given position. a does nothing.
     */
    @Override
    public void b(int position) {
        this.activity.viewPager.setCurrentItem(position);
    }
}
