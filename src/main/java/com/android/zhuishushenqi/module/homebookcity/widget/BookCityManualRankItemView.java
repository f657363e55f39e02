/*
 * Row of a manual ranking list showing a cover, a rank number, the title and a popularity tag.
 * bindBook fills these from one BookCityBookBean and its list position. For the first three places
 * the rank also appears as a badge on the cover.
 */
package com.android.zhuishushenqi.module.homebookcity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.zhuishushenqi.module.homebookcity.helper.BookCityHelper;
import com.sollalix.zhuishushenqi.model.homebookcity.itembean.BookCityBookBean;
import com.zhuishushenqi.R;

public class BookCityManualRankItemView extends RelativeLayout {

    private CoverViewWithShade coverView;
    private TextView coverOrderView;
    private TextView bookOrderView;
    private TextView titleView;
    private TextView popularityView;
    private FrameLayout coverOrderLayout;

    public BookCityManualRankItemView(Context context) {
        super(context);
        initView(context);
    }

    public BookCityManualRankItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.book_city_manual_rank_book_item_view, this);
        FrameLayout coverLayout = (FrameLayout) findViewById(R.id.fl_book_cover);
        coverView = (CoverViewWithShade) findViewById(R.id.iv_book_cover);
        coverOrderLayout = (FrameLayout) findViewById(R.id.fl_book_cover_order);
        coverOrderView = (TextView) findViewById(R.id.tv_book_cover_order);
        bookOrderView = (TextView) findViewById(R.id.tv_book_order);
        titleView = (TextView) findViewById(R.id.tv_book_title);
        popularityView = (TextView) findViewById(R.id.tv_popularity);
    }

    /**
     * position is zero-based. A null item returns before any view is touched, so the row keeps
     * showing whatever it held before.
     */
    public void bindBook(BookCityBookBean item, int position, String cid) {
        if (null == item) {
            return;
        }

        coverView.setImageUrl(item.getFullCover());
        // Rank shown to the user: position 4 yields "5", which is used for both the badge and the
        // row number.
        String order = String.valueOf(position + 1);
        // Positions 0 to 2 show the cover badge. Later positions make it INVISIBLE, which keeps
        // its space so the row layout does not shift.
        if (position < 3) {
            coverOrderView.setText(order);
            coverOrderLayout.setVisibility(VISIBLE);
        } else {
            coverOrderLayout.setVisibility(INVISIBLE);
        }
        bookOrderView.setText(order);
        titleView.setText(item.getTitle());
        // The popularity text is delegated to BookCityHelper.bindTag, which gets the book and the
        // category id cid.
        BookCityHelper.bindTag(popularityView, false, item, cid);
    }
}
