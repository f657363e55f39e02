package com.android.zhuishushenqi.module.homebookcity.main;

import com.android.zhuishushenqi.module.homebookcity.helper.HomeViewPoolPreloader;
import lib.base.ext.core.CommonExtensions;
import lib.base.log.Logger;

/**
 * Runs after a 200 ms delay, so the fragment state is checked again before binding.
 */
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

        Logger.debug("BookCityNativeFragment", CommonExtensions
                .newBuilder("bindRecyclerViewPool  title=")
                .append(fragment.getTabTitle())
                .toString());
        fragment.recyclerView.setRecycledViewPool(HomeViewPoolPreloader.getInstance().getViewPool());
    }

}
