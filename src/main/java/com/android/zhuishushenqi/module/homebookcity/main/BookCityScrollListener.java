/*
 * Scroll hook for the book city list. On every scroll step it reads the list's vertical offset and
 * stops any ongoing fling once the last adapter item is fully visible. It then hands the offset,
 * tab type, title and bottom recommend view to FiveScreenPopup.
 */
package com.android.zhuishushenqi.module.homebookcity.main;

import androidx.recyclerview.widget.RecyclerView;

import com.android.zhuishushenqi.module.scenepopup.scene.fivescreen.FiveScreenPopup;

class BookCityScrollListener extends RecyclerView.OnScrollListener {

    final BookCityNativeFragment fragment;

    BookCityScrollListener(BookCityNativeFragment bookcitynativefragment) {
        fragment = bookcitynativefragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int i) {
        super.onScrollStateChanged(recyclerView, i);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int offset = recyclerView.computeVerticalScrollOffset();

        // With 20 items, a last fully visible position of 19 matches 20 - 1 and stops the scroll.
        if (fragment.layoutManager.findLastCompletelyVisibleItemPosition() ==
                fragment.adapter.getItemCount() - 1) {
            fragment.recyclerView.stopScroll();
        }

        FiveScreenPopup.getInstance().maybeShowPopup(fragment.getActivity(), fragment.tabType, fragment.tabTitle, offset, fragment.bottomRecommendView);
    }
}
