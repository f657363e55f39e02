/*
 * Shows a titled grid of ranked books, at most ten, and opens a book's detail screen when its cell
 * is tapped. initView adds the ten cells once, and each cell gets a listener that keeps its own
 * cell index. bindRankItem stores the group item in a field those listeners read, fills one cell
 * per book, hides the rest and tracks an exposure for each shown cell. A tap tracks the book and
 * then starts NewBookInfoActivity with the book's id.
 */
package com.android.zhuishushenqi.module.homebookcity.viewholder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.zhuishushenqi.bookcity.tracking.BookCityTracker;
import com.android.zhuishushenqi.module.homebookcity.itembean.BookCityGroupItem;
import com.android.zhuishushenqi.module.homebookcity.widget.BookCityManualRankItemView;
import com.android.zhuishushenqi.module.homebookcity.widget.BookCityNormalTitleLayout;
import com.android.zhuishushenqi.module.homebookcity.widget.SameChildGridLayout;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sollalix.zhuishushenqi.model.homebookcity.itembean.BookCityBookBean;
import com.sollalix.zhuishushenqi.ui.bookinfo.activity.NewBookInfoActivity;
import com.zhuishushenqi.R;
import app.info.AppInfoHolder;

import java.util.List;

public class BookCityManualRankViewHolder extends BookCityBaseViewHolder {

    /**
     * Replaced on each bind. The cell listeners read it at tap time instead of capturing it.
     */
    private BookCityGroupItem rankItem;
    private BookCityNormalTitleLayout titleLayout;
    private SameChildGridLayout<BookCityManualRankItemView> gridLayout;

    public BookCityManualRankViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindItem(Context context, MultiItemEntity itemEntity) {
        bindRankItem((BookCityGroupItem) itemEntity);
    }

    @Override
    protected void initView(View itemView) {
        titleLayout = itemView.findViewById(R.id.book_city_normal_title_layout);
        // Sets a 13dp gap below the title, converted to pixels with the application context.
        titleLayout.setMarginBottom(cn.jzvd.Utils.dpToPx(AppInfoHolder.getInstance().getContext(), 13.0F));

        gridLayout = itemView.findViewById(R.id.gl_manual_rank);

        itemView.findViewById(R.id.book_city_item_divide);

        // Exactly ten cells are created here, once. Binding hides the cells the book list does not
        // cover.
        for (int i = 0 ; i < 10; i++) {
            // Per-iteration copy so each listener keeps its own cell index.
            int index = i;
            RelativeLayout rl = new BookCityManualRankItemView(itemView.getContext());
            ((SameChildGridLayout) gridLayout).addChildView(rl);
            rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hidden cells take no taps, so the index stays within the book list from the
                    // latest bind. A null or empty list ends the tap here.
                    if (rankItem != null && !cn.jzvd.Utils.isEmpty(rankItem.getBooks())) {
                        BookCityBookBean book = rankItem.getBooks().get(index);
                        // A null book or an empty id opens nothing and records nothing.
                        if (book != null && !TextUtils.isEmpty(book.get_id())) {
                            BookCityTracker.trackBookExposureInFragment(getBelongFragment(),
                                    rankItem.getTitle(), index, null, book);
                            Intent intent = NewBookInfoActivity.createIntent(v.getContext(), book.get_id());
                            v.getContext().startActivity(intent);
                        }
                    }
                }
            });
        }
    }

    /**
     * Binds one book per grid cell by position. Cells beyond the end of the book list are hidden.
     */
    public void bindRankItem(BookCityGroupItem rankItem) {
        this.rankItem = rankItem;

        titleLayout.setTitleString(rankItem.getTitle(), false, null);

        List<BookCityManualRankItemView> children = gridLayout.getChildren();
        List<BookCityBookBean> books = this.rankItem.getBooks();
        int count = children.size();
        // A null book list counts as zero, which hides all ten cells. With 7 books, cells 0 to 6
        // show and 7 to 9 are GONE. Books past the tenth are never shown, because the loop runs
        // over the cells.
        int bookCount = books == null ? 0 : books.size();
        for (int i = 0; i < count; i++) {
            BookCityManualRankItemView child = children.get(i);
            if (i >= bookCount) {
                child.setVisibility(View.GONE);
                continue;
            }
            child.setVisibility(View.VISIBLE);
            BookCityBookBean book = books.get(i);
            child.bindBook(book, i, this.rankItem.getMoreUrl());

            // An exposure is recorded for every shown cell on each bind, with the cell index as its
            // position.
            BookCityTracker.trackBookExposureForFragment(getBelongFragment(), this.rankItem.getTitle(), i, book);
        }
    }

    @Override
    public void onDetach() {

    }
}
