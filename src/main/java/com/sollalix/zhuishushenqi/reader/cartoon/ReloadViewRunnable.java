package com.sollalix.zhuishushenqi.reader.cartoon;

/** Shows the load-failure view over the reader; its button loads the book again. */
class ReloadViewRunnable implements Runnable {
    final CartoonReaderActivity activity;

    ReloadViewRunnable(CartoonReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CartoonReLoad reloadView = activity.reloadView;
        if (reloadView == null || activity.rootView == null) {
            return;
        }
        reloadView.setReLoadListener(new CartoonReLoadHost.ReLoadHandler(activity, reloadView));
        if (reloadView.getParent() == null) {
            activity.rootView.addView(reloadView);
        }
    }
}
