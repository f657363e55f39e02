/*
 * Shows a search-result row with a titled, horizontally scrolling strip of recommended books, and
 * records an exposure for each book bound. The outer holder takes a SearchRecommendBookEntity in
 * bindData, sets the header title, and passes the entity's book list and the result adapter's
 * current keyword to the nested RecommendBookAdapter. That adapter fills RecommendBookViewHolder
 * rows with cover, title and author, and attaches a click listener per book. The keyword must be
 * set before notifyDataSetChanged, because each row bind reads it both for its click listener and
 * to decide whether exposure tracking runs.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;
import com.android.zhuishushenqi.module.homebookcity.widget.CoverViewWithShade;
import com.sollalix.zhuishushenqi.model.BookExposureBean;
import com.sollalix.zhuishushenqi.model.search.SearchRecommendModel;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils;
import com.sollalix.zhuishushenqi.ui.search.newsearch.entity.SearchRecommendBookEntity;
import com.sollalix.zhuishushenqi.ui.search.newsearch.entity.SearchResultEntity;
import com.sollalix.zhuishushenqi.util.BookExposureManager;
import com.zhuishushenqi.R;

import analytics.ExposureReporter;

import java.util.ArrayList;
import java.util.List;

public class SearchRecommendBookViewHolder extends SearchResultViewHolder{

    /**
     * The same layout id is used by SearchRecommendRankViewHolder, so both holders find their list
     * in the same content_recycler_view.
     */
    public static final int LAYOUT_ID = R.layout.layout_search_recommend_content;

    private RecyclerView contentRecyclerView;
    private TextView titleView;
    private RecommendBookAdapter adapter2;
    private View headSpaceView;
    private View contentView;

    /**
     * Used both as the adapter position of the first book and as its zero left offset in the item
     * decoration.
     */
    public static final int DEFAULT_INDEX = 0;

    /**
     * Wires the views, adapter, layout manager and spacing once per holder; later binds only
     * replace the adapter's data.
     */
    public SearchRecommendBookViewHolder(Context context, View itemView) {
        super(itemView);

        contentRecyclerView = (RecyclerView) itemView.findViewById(R.id.content_recycler_view);
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
        TextView summaryView = (TextView) itemView.findViewById(R.id.tv_summary);
        contentView = itemView.findViewById(R.id.content_view);
        // A bad color string throws from Color.parseColor; catching it leaves the layout's own
        // background in place.
        try {
            //设置内容区域背景
            contentView.setBackgroundColor(Color.parseColor("#FFFAFAFA"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The head space view is optional in the layout, so it is made visible only when it
        // exists.
        headSpaceView = itemView.findViewById(R.id.head_space_view);
        if(null != headSpaceView){
            if (headSpaceView.getVisibility() != View.VISIBLE) {
                headSpaceView.setVisibility(View.VISIBLE);
            }
        }

        adapter2 = new RecommendBookAdapter(context);
        // A horizontal LinearLayoutManager makes the books scroll sideways in one row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        contentRecyclerView.setLayoutManager(layoutManager);
        contentRecyclerView.setAdapter(adapter2);

        // Spacing: the first book gets no left gap, every other book gets 5dp on the left, and all
        // books get 5dp on the right, so two neighbours sit 10dp apart and the row starts flush
        // with the edge.
        contentRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int leftSpace = SystemUtils.AppUtils.systemDpToPx(5.0F);
                int rightSpace = leftSpace;
                int index = parent.getChildLayoutPosition(view);
                if (index == DEFAULT_INDEX) {
                    outRect.left = DEFAULT_INDEX;
                } else {
                    outRect.left = leftSpace;
                }
                outRect.right = rightSpace;
            }
        });
    }

    @Override
    public void bindData(Context context,SearchResultEntity item, int position) {
        bindRecommendBooks(context,(SearchRecommendBookEntity) item);
    }

    /**
     * Returns without changing anything when the context is null or the entity has no books, so
     * the holder keeps whatever it showed before.
     */
    public void bindRecommendBooks(Context context,SearchRecommendBookEntity searchRecommendBookEntity) {
        if (context == null) {
            return;
        }
        if (searchRecommendBookEntity == null || cn.jzvd.Utils.isEmpty(searchRecommendBookEntity.getRecommendBooks())) {
            return;
        }

        String title = searchRecommendBookEntity.getTitle();
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }

        searchRecommendBookEntity.getSummary();

        if (adapter2 != null) {
            // With no outer adapter the keyword is "", which turns off exposure tracking in the
            // rows.
            adapter2.setKeyword(getAdapter() != null ? getAdapter().getKeyword() : "");
            adapter2.setBooks(searchRecommendBookEntity.getRecommendBooks());
            adapter2.notifyDataSetChanged();
        }
    }


    /**
     * Row adapter for the horizontal strip; it keeps its own list and the keyword of the search
     * being shown.
     */
    public static class RecommendBookAdapter extends RecyclerView.Adapter {

        private Context context;
        private List<SearchRecommendModel.SearchRecommendBook> books;
        private String searchKeyword;

        public RecommendBookAdapter(Context context) {
            this.context = context;
            books = new ArrayList<>(4);
        }

        /**
         * Copies the given books into the adapter's own list, so later changes to the caller's
         * list are not seen until setBooks is called again.
         */
        public void setBooks(List<SearchRecommendModel.SearchRecommendBook> books) {
            if (this.books == null) {
                this.books = new ArrayList<>(4);
            }
            if (this.books != null) {
                this.books.clear();
            }
            this.books.addAll(books);
        }

        public void setKeyword(String keyword) {
            this.searchKeyword = keyword;
        }

        @Override
        public int getItemCount() {
            return books != null ? books.size() : 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            RecommendBookViewHolder viewHolder = (RecommendBookViewHolder) holder;

            // get model
            SearchRecommendModel.SearchRecommendBook itemModel = null;
            if(books != null){
                if(position >= 0 && position < books.size()){
                    itemModel = books.get(position);
                }
            }
            if (itemModel == null) {
                return;
            }

            // set cover
            viewHolder.coverView.setImageUrl(SystemUtils.AppUtils.toAbsoluteUrl(itemModel.getCover()),itemModel.isAllowMonthly(), itemModel.isAllowFree(), itemModel.getContentType(), itemModel.isExclusive(), itemModel.isFirstLaunch(), !itemModel.isSerial());
            // set title
            viewHolder.titleView.setText(itemModel.getTitle());
            // set author
            viewHolder.authorView.setText(itemModel.getAuthor());

            // set click listener
            if (viewHolder.itemView != null) {
                // The listener gets the 0-based adapter position together with the keyword set at
                // bind time.
                viewHolder.itemView.setOnClickListener(new SearchRecommendBookClickListener(itemModel, context, searchKeyword, position));
            }

            // exposure
            if(!TextUtils.isEmpty(searchKeyword)) {
                // Exposure positions are 1-based: the first book in the strip is reported as 1.
                int index = position + 1;
                // Each bind adds one exposure, and the keyword is prefixed with the recommend tag
                // and the "$_$" separator.
                BookExposureBean bookExposureBean = new BookExposureBean("1006", "25",
                        itemModel.get_id(),itemModel.getTitle(),AppUtils.newBuilder("搜索推荐$_$").append(searchKeyword).toString(),"0",index);
                BookExposureManager.getInstance().addExposure(bookExposureBean);
                ExposureReporter.trackSearchExposureForContext(viewHolder.itemView.getContext(), itemModel.get_id(), itemModel.getTitle(), "搜索结果页对标书推荐", index, itemModel.isAllowMonthly(), itemModel.isAllowFree(), !itemModel.isSerial());
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with a null parent, so the item layout's root layout params are not taken
            // from the RecyclerView.
            View contentView = LayoutInflater.from(context).inflate(R.layout.layout_search_recommend_book_item, null,false);
            return new RecommendBookViewHolder(contentView);
        }
    }


    /**
     * Holds the cover, title and author views of one recommended book.
     */
    public static class RecommendBookViewHolder extends RecyclerView.ViewHolder {

        private CoverViewWithShade coverView;
        private TextView titleView;
        private TextView authorView;

        public RecommendBookViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            authorView = (TextView) itemView.findViewById(R.id.tv_author);
            coverView = (CoverViewWithShade) itemView.findViewById(R.id.cover_view);
        }
    }
}
