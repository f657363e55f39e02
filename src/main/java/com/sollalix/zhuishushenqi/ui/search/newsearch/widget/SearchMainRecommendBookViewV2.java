/*
 * Shows a vertical RecyclerView of recommended search entries, capped at 30, below this
 * LinearLayout. setInitRecommendBookData hides the whole view for an empty list; otherwise it
 * hands the list to BookAdapter and refreshes. BookAdapter binds each entry's cover, title and an
 * optional follower line, and gives the first three rows their own backgrounds and a hot icon. It
 * also records an exposure for each row it binds. Row clicks go to a HotWordItemClickListener
 * built from the adapter and the holder.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.widget;

import com.sollalix.zhuishushenqi.reader.share.SystemUtils;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import image.loader.ImageLoader;
import app.info.AppInfoHolder;
import analytics.ExposureReporter;
import com.sollalix.zhuishushenqi.model.BookExposureBean;
import com.sollalix.zhuishushenqi.model.search.SearchRecommendBookResult;
import com.sollalix.zhuishushenqi.util.BookExposureManager;
import com.zhuishushenqi.R;

import java.util.List;

public class SearchMainRecommendBookViewV2 extends LinearLayout {
    private RecyclerView recyclerView;
    private BookAdapter adapter;

    public SearchMainRecommendBookViewV2(Context context) {
        super(context);
        initView(context);
    }

    public SearchMainRecommendBookViewV2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SearchMainRecommendBookViewV2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The layout is inflated into this view itself, so recommend_book_rv must exist in it; the
     * adapter starts with no list and reports zero rows until setBooks is called.
     */
    private void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.search_main_recommend_book_view_v2, this);
        recyclerView = findViewById(R.id.recommend_book_rv);
        adapter = new BookAdapter(context, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

    public void setInitRecommendBookData(List<SearchRecommendBookResult.NewHotWordsBean> newHotWords) {
        if (cn.jzvd.Utils.isEmpty(newHotWords)) {
            setVisibility(View.GONE);
        } else {
            // subList gives a view over the caller's list, not a copy; e.g. 45 entries are cut to
            // indices 0 to 29.
            if (newHotWords.size() > 30) {
                newHotWords = newHotWords.subList(0, 30);
            }
            setVisibility(View.VISIBLE);
            adapter.setBooks(newHotWords);
            // A full refresh is needed because setBooks only swaps the reference and does not
            // notify the RecyclerView.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Caches the row's child views once, so binding does not repeat findViewById; every id must
     * exist in search_main_recommend_book_item_view.
     */
    public static class ItemHolder extends RecyclerView.ViewHolder {

        private View background;
        private ImageView cover;
        private TextView titleText;
        private TextView popularityText;
        private ImageView hotIcon;
        private LinearLayout popularityLayout;

        public ItemHolder(View itemView) {
            super(itemView);
            background = itemView.findViewById(R.id.view_bg);
            cover = itemView.findViewById(R.id.ic_book_cover);
            titleText = itemView.findViewById(R.id.tv_book_title);
            popularityText = itemView.findViewById(R.id.tv_book_popularity);
            popularityLayout = itemView.findViewById(R.id.ll_book_popularity);
            hotIcon = itemView.findViewById(R.id.iv_hot);
        }
    }

    /**
     * Raw adapter type, so onBindViewHolder casts each holder to ItemHolder; the cast holds
     * because onCreateViewHolder only builds ItemHolder.
     */
    public static class BookAdapter extends RecyclerView.Adapter {

        Context context;
        private LayoutInflater inflater;
        private List<SearchRecommendBookResult.NewHotWordsBean> books;

        public BookAdapter(Context context, List<SearchRecommendBookResult.NewHotWordsBean> books) {
            this.inflater = LayoutInflater.from(context);
            this.context = context;
            this.books = null;
        }

        public void setBooks(List<SearchRecommendBookResult.NewHotWordsBean> books){
            this.books = books;
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows, so binding cannot run before setBooks supplies
            // data.
            return this.books == null ? 0 : this.books.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ItemHolder itemHolder = (ItemHolder) holder;
            // A null entry skips all binding, so a recycled row keeps whatever it showed last.
            SearchRecommendBookResult.NewHotWordsBean item = books.get(position);
            if (item != null) {
                // A 3dp corner radius, converted to pixels, for the cover image.
                int radius = cn.jzvd.Utils.dpToPx(AppInfoHolder.getInstance().getContext(), 3.0F);
                ImageLoader.getInstance().displayImageWithSize(itemHolder.cover, item.getFullCover(), R.drawable.cover_default, radius);
                itemHolder.titleText.setText(item.getWord());
                String popularity = null;
                // A follower count of zero leaves popularity null, which hides the popularity row
                // below; a nonzero count is formatted by formatWanOrYiCount and inserted into
                // search_book_result_follower.
                if (item.getTotalFollower() != 0) {
                    String followerStr = SystemUtils.AppUtils.formatWanOrYiCount(item.getTotalFollower());
                    popularity = AppInfoHolder.getInstance().getContext().getString(R.string.search_book_result_follower, followerStr);
                }
                if (TextUtils.isEmpty(popularity)) {
                    itemHolder.popularityLayout.setVisibility(View.GONE);
                } else {
                    itemHolder.popularityLayout.setVisibility(View.VISIBLE);
                    itemHolder.popularityText.setText(popularity);
                }
                // Every branch sets background, hot icon and text color, so a recycled row that
                // moves from the top three to a later position is reset rather than keeping the
                // highlighted style.
                switch (position) {
                    case 0: {
                        itemHolder.background.setBackgroundResource(R.drawable.search_main_bg_recommend_book_item_one);
                        itemHolder.hotIcon.setVisibility(View.VISIBLE);
                        itemHolder.popularityText.setTextColor(ContextCompat.getColor(AppInfoHolder.getInstance().getContext(),R.color.text_red_EE));
                    }
                    break;
                    case 1: {
                        itemHolder.background.setBackgroundResource(R.drawable.search_main_bg_recommend_book_item_two);
                        itemHolder.hotIcon.setVisibility(View.VISIBLE);
                        itemHolder.popularityText.setTextColor(ContextCompat.getColor(AppInfoHolder.getInstance().getContext(),R.color.text_red_EE));
                    }
                    break;
                    case 2: {
                        itemHolder.background.setBackgroundResource(R.drawable.search_main_bg_recommend_book_item_three);
                        itemHolder.hotIcon.setVisibility(View.VISIBLE);
                        itemHolder.popularityText.setTextColor(ContextCompat.getColor(AppInfoHolder.getInstance().getContext(),R.color.text_red_EE));
                    }
                    break;
                    default: {
                        itemHolder.background.setBackgroundColor(0);
                        itemHolder.hotIcon.setVisibility(View.GONE);
                        itemHolder.popularityText.setTextColor(ContextCompat.getColor(AppInfoHolder.getInstance().getContext(),R.color.text_gray_88));
                    }
                    break;
                }
                // Stores the bound entry on the row view as its tag.
                itemHolder.itemView.setTag(item);
                // The reported rank is one-based, so position 0 is reported as 1; this runs on
                // every bind, so a row that scrolls back into view is reported again.
                BookExposureBean bookExposureBean = new BookExposureBean("1006", "25",
                        item.getBook(), item.getWord(),
                        "热门推荐", "0", position + 1);
                BookExposureManager.getInstance().addExposure(bookExposureBean);
                ExposureReporter.trackSearchExposureForContext(context, item.getBook(), item.getWord(), "热门推荐", position + 1, null, null, null);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The row is inflated with the parent for its layout params but not attached; the
            // RecyclerView attaches it. The click listener is made once per holder, so it is tied
            // to the holder rather than to any one entry.
            ItemHolder itemHolder = new ItemHolder(
                    inflater.inflate(R.layout.search_main_recommend_book_item_view, parent, false));
            itemHolder.itemView.setOnClickListener(new HotWordItemClickListener(this, itemHolder));
            return itemHolder;
        }
    }


}
