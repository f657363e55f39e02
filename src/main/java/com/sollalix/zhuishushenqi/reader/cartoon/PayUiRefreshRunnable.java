package com.sollalix.zhuishushenqi.reader.cartoon;

/** After a purchase the reader reloads: the loading indicator shows until the chapter is back. */
class PayUiRefreshRunnable implements Runnable {
    final CartoonReaderActivity activity;

    PayUiRefreshRunnable(CartoonReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.reloadView != null && activity.reloadView.getParent() != null) {
            activity.rootView.removeView(activity.reloadView);
        }
        activity.showLoading(true);
    }
}
