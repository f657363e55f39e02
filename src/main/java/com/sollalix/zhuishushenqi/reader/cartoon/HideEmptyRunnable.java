package com.sollalix.zhuishushenqi.reader.cartoon;

/** The tab of all chapters shows the current waiting and downloaded marks. */
class HideEmptyRunnable implements Runnable {
    final CartoonReaderDownLoadActivity activity;

    HideEmptyRunnable(CartoonReaderDownLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.allChaptersAdapter.notifyDataSetChanged();
    }
}
