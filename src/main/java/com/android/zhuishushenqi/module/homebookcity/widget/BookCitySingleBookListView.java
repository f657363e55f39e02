/*
 * Renders one book-list card: three cover images, a title, coloured tag chips, a description, the
 * author, a book count and an optional collector count with a divider. initView inflates the
 * layout and caches the children once. bindData fills them from a BookListBean and rebuilds the
 * tag chips from scratch on each call. recycleCovers clears the three cover images, which bindData
 * loads again.
 */
package com.android.zhuishushenqi.module.homebookcity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.model.homebookcity.nativepage.BookListBean;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils.AppUtils;
import com.zhuishushenqi.R;

import java.util.List;

public class BookCitySingleBookListView extends RelativeLayout {

    private CoverViewWithShade leftCover;
    private CoverViewWithShade middleCover;
    private CoverViewWithShade rightCover;
    private TextView listTitle;
    private BookListTagLayout tagLayout;
    private TextView listContent;
    private TextView authorText;
    private TextView bookCountText;
    private TextView collectionsText;
    private View dividerLine;

    public BookCitySingleBookListView(Context context) {
        super(context);
        initView(context);
    }

    public BookCitySingleBookListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * This constructor does not call initView, so the child fields stay null; recycleCovers checks
     * for that.
     */
    public BookCitySingleBookListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inflates into this layout so the children attach here, and caches them. Padding is 18dp
     * left, 15dp right and 20dp top and bottom.
     */
    private void initView(Context context) {
        View rView = LayoutInflater.from(context).inflate(R.layout.book_city_item_single_book_list, this);
        leftCover = rView.findViewById(R.id.book_cover_left);
        middleCover = rView.findViewById(R.id.book_cover_middle);
        rightCover = rView.findViewById(R.id.book_cover_right);
        listTitle = rView.findViewById(R.id.book_list_title);
        tagLayout = rView.findViewById(R.id.tag_layout);
        listContent = rView.findViewById(R.id.book_list_content);
        authorText = rView.findViewById(R.id.author);
        bookCountText = rView.findViewById(R.id.book_count);
        collectionsText = rView.findViewById(R.id.book_list_collections);
        dividerLine = rView.findViewById(R.id.line);
        setBackground(context.getResources().getDrawable(R.drawable.bg_book_city_book_item));
        int horizontalPadding = AppUtils.systemDpToPx(18.0F);
        int rightPadding = AppUtils.systemDpToPx(15.0F);
        int verticalPadding = AppUtils.systemDpToPx(20.0F);
        setPadding(horizontalPadding, verticalPadding, rightPadding, verticalPadding);
    }

    /**
     * A null bean hides the card and returns. The covers list must hold at least three entries.
     * Index 0 goes to the left cover, 1 to the right and 2 to the middle, so the order is not left
     * to right.
     */
    public void bindData(BookListBean bookListBean) {
        if (bookListBean == null) {
            setVisibility(GONE);
            return;
        }
        leftCover.setImageUrl(bookListBean.getFullCovers().get(0));
        rightCover.setImageUrl(bookListBean.getFullCovers().get(1));
        middleCover.setImageUrl(bookListBean.getFullCovers().get(2));
        // A null or empty title hides the title view, while the description and author further
        // down are set as given.
        if (bookListBean.getTitle() != null && !bookListBean.getTitle().isEmpty()) {
            listTitle.setText(bookListBean.getTitle());
            listTitle.setVisibility(VISIBLE);
        } else {
            listTitle.setVisibility(GONE);
        }
        // When isEmpty reports no tags, the tag row is hidden. Otherwise the old chips are removed
        // first so that a reused view does not keep tags from an earlier bind.
        if (cn.jzvd.Utils.isEmpty(bookListBean.getTags())) {
            tagLayout.setVisibility(GONE);
        } else {
            List<String> tags = bookListBean.getTags();
            tagLayout.removeAllViews();
            int verticalPadding = AppUtils.systemDpToPx(4.0F);
            int rightMargin = AppUtils.systemDpToPx(5.0F);
            int horizontalPadding = AppUtils.systemDpToPx(6.0F);
            // Each tag becomes a new TextView with a 5dp right margin, 6dp horizontal and 4dp
            // vertical padding, and 8sp text, added in list order.
            for (String tag : tags) {
                TextView textView = new TextView(getContext());
                MarginLayoutParams layoutParams = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                layoutParams.rightMargin = rightMargin;
                textView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                textView.setLayoutParams(layoutParams);
                int[] textColorAndBackGround = new int[2];
                if(tag == null){
                    textColorAndBackGround[0] = 0xFFDA8EFF;
                    textColorAndBackGround[1] = 0x1AC345EE;
                }
                // A Java switch on a null String throws, so a null tag is switched as an empty
                // string and falls to the default colour pair. Four fixed labels each get their
                // own text colour and background, and any other label uses the default.
                switch (tag == null ? "" : tag) {
                    case "走心粮草库":
                        textColorAndBackGround[0] = 0xFF68B45F;
                        textColorAndBackGround[1] = 0x36AFE5A8;
                        break;
                    case "编辑推荐":
                        textColorAndBackGround[0] = 0xFFE66663;
                        textColorAndBackGround[1] = 0x36FEBFBE;
                        break;
                    case "认证达人":
                        textColorAndBackGround[0] = 0xFFD9981E;
                        textColorAndBackGround[1] = 0x36FDD91E;
                        break;
                    case "收藏1000+":
                        textColorAndBackGround[0] = 0xFF658FE4;
                        textColorAndBackGround[1] = 0x36A9CAFF;
                        break;
                    default:
                        textColorAndBackGround[0] = 0xFFDA8EFF;
                        textColorAndBackGround[1] = 0x1AC345EE;
                }
                textView.setTextColor(textColorAndBackGround[0]);
                textView.setBackgroundColor(textColorAndBackGround[1]);
                textView.setTextSize(8f);
                textView.setText(tag);
                tagLayout.addView(textView);
            }
            tagLayout.setVisibility(VISIBLE);
        }
        listContent.setText(bookListBean.getDesc());
        authorText.setText(bookListBean.getAuthor());
        // The book count is always shown, including when it is 0.
        bookCountText.setText(getContext().getString(R.string.book_city_book_count, String.valueOf(bookListBean.getBookCount())));
        // A collector count above 0 shows both the count and the divider line. Otherwise both are
        // hidden, so the divider never appears without the count.
        if (bookListBean.getCollectorCount() > 0) {
            collectionsText.setText(getContext().getString(R.string.book_city_book_collections, AppUtils.formatWanShort(bookListBean.getCollectorCount())));
            collectionsText.setVisibility(VISIBLE);
            dividerLine.setVisibility(VISIBLE);
        } else {
            collectionsText.setVisibility(GONE);
            dividerLine.setVisibility(GONE);
        }
    }


    /**
     * Clears the three cover images; the next bindData loads them again.
     */
    public void recycleCovers(){
        if(leftCover != null){
            leftCover.clearImage();
        }
        if(rightCover != null){
            rightCover.clearImage();
        }
        if(middleCover != null){
            middleCover.clearImage();
        }
    }

}
