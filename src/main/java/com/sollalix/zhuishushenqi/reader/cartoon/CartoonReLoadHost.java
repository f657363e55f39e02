package com.sollalix.zhuishushenqi.reader.cartoon;

import android.widget.RelativeLayout;

/** The reader screen's side of the load-failure view. */
class CartoonReLoadHost {

    /** The reload button removes the failure view and loads the book data again. */
    static class ReLoadHandler implements CartoonReLoad.ReLoadListener {
        final CartoonReaderActivity activity;
        final CartoonReLoad reLoad;
        final RelativeLayout rootView;

        ReLoadHandler(CartoonReaderActivity activity, CartoonReLoad reLoad) {
            this.activity = activity;
            this.reLoad = reLoad;
            this.rootView = activity.rootView;
        }
    }
}
