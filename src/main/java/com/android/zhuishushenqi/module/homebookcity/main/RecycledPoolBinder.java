/*
 * Delayed task that moves the fragment's list onto HomeViewPoolPreloader's shared pool. It re-runs
 * canBindRecycledPool when it fires, because during the 200 ms wait the fragment may be destroyed
 * or already bound by an earlier post.
 */
package com.android.zhuishushenqi.module.homebookcity.main;

import com.android.zhuishushenqi.module.homebookcity.helper.HomeViewPoolPreloader;
import app.util.AppUtils;
import com.sollalix.zhuishushenqi.util.LogUtil;

class RecycledPoolBinder implements Runnable {

    final BookCityNativeFragment fragment;
    RecycledPoolBinder(BookCityNativeFragment bookcitynativefragment) {
        fragment = bookcitynativefragment;
    }

    @Override
    public void run() {

        if (!fragment.canBindRecycledPool()) {
            return;
        }

        LogUtil.debug("BookCityNativeFragment", AppUtils
                .newBuilder("bindRecyclerViewPool  title=")
                .append(fragment.getTabTitle())
                .toString());
        fragment.recyclerView.setRecycledViewPool(HomeViewPoolPreloader.getInstance().getViewPool());
    }

}
