/*
 * Shows a search-result row of recommended ranking lists in a two-column grid, and builds the
 * Intent each card opens. bindRank sets or hides the title and summary, then hands the ranks to
 * RankAdapter. Each RankViewHolder card gets an optional background color, up to three covers, the
 * ranking title, and a "NO.1" line naming the top book, tinted by an optional color. createIntent
 * turns a rank's link of the form [[a:b c]] into a web or in-app Intent, adding tracking
 * parameters to http(s) URLs. It falls back to the rank's top book detail page, and returns null
 * when neither is usable.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.viewholder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.model.InsideLink;
import com.sollalix.zhuishushenqi.model.InsideLinkFactory;
import com.sollalix.zhuishushenqi.model.InsideLinkType;
import com.sollalix.zhuishushenqi.model.search.SearchRecommendRankModel;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils;
import com.sollalix.zhuishushenqi.ui.bookinfo.activity.NewBookInfoActivity;
import com.sollalix.zhuishushenqi.ui.search.newsearch.entity.SearchRecommendRankEntity;
import com.sollalix.zhuishushenqi.ui.search.newsearch.entity.SearchResultEntity;
import com.sollalix.zhuishushenqi.ui.user.WebIntentFactory;
import com.sollalix.zhuishushenqi.util.InsideLinkIntent;
import com.sollalix.zhuishushenqi.widget.ShadowCoverView;
import com.zhuishushenqi.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchRecommendRankViewHolder extends SearchResultViewHolder{

    /**
     * Shares its layout with SearchRecommendBookViewHolder; here content_recycler_view holds a
     * grid instead of a horizontal strip.
     */
    public static final int LAYOUT_ID = R.layout.layout_search_recommend_content;

    private RecyclerView rankRecyclerView;
    private TextView titleView;
    private TextView summaryView;
    private RankAdapter adapter3;

    public static final int DEFAULT_INDEX = 0;

    public SearchRecommendRankViewHolder(Context context, View itemView) {
        super(itemView);

        rankRecyclerView = (RecyclerView) itemView.findViewById(R.id.content_recycler_view);
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
        summaryView = (TextView) itemView.findViewById(R.id.tv_summary);

        adapter3 = new RankAdapter(context);
        // Two columns, so ranks fill rows left to right: four ranks form two rows.
        GridLayoutManager layoutManager = new GridLayoutManager(context,2);
        rankRecyclerView.setLayoutManager(layoutManager);
        rankRecyclerView.setAdapter(adapter3);
    }

    @Override
    public void bindData(Context context,SearchResultEntity item, int position) {
        bindRank(context,(SearchRecommendRankEntity) item);
    }

    /**
     * Does nothing when the context is null or there are no ranks, so the previous content stays
     * on screen.
     */
    public void bindRank(Context context,SearchRecommendRankEntity searchRecommendRankEntity) {
        if (context == null) {
            return;
        }
        if (searchRecommendRankEntity == null || cn.jzvd.Utils.isEmpty(searchRecommendRankEntity.getRecommendRanks())) {
            return;
        }

        String title = searchRecommendRankEntity.getTitle();
        // setTextOrHide also sets the view back to visible, so a recycled holder whose title was
        // hidden shows it again when a later entity has one.
        setTextOrHide(titleView, title);
        String summary = searchRecommendRankEntity.getSummary();
        setTextOrHide(summaryView, summary);

        if (adapter3 != null) {
            adapter3.setRanks(searchRecommendRankEntity.getRecommendRanks());
            adapter3.notifyDataSetChanged();
        }
    }

    /**
     * Returns null when the link is empty or can't be parsed and there is no book id. Callers need
     * to handle that case.
     */
    static Intent createIntent(final Context context, SearchRecommendRankModel.SearchRecommendRank model) {
        // check jump url is available
        Intent intent = null;
        String link = model.getLink();
        if (!TextUtils.isEmpty(link)) {
            try {
                // Any parse failure is thrown here and caught below, which leaves intent null and
                // moves on to the book fallback.
                if(link == null || link.length() < 4){
                    throw new IllegalArgumentException(link  + " must have length above 4");
                }
                // Group 1 is the text up to the first colon, group 2 the text up to the next
                // space, and group 3 the rest. "[[a:b c d]]" gives "a", "b" and "c d".
                Pattern p = Pattern.compile("^\\[\\[(.+?):(.+?) (.+)\\]\\]$");
                final Matcher m = p.matcher(link);
                if (!m.find()) {
                    throw new IllegalArgumentException(link + " is in wrong format");
                }
                InsideLink l = InsideLinkFactory.create(m.group(1), m.group(2), m.group(3));
                // LINK types open a web page titled with the link's label; every other type goes
                // to InsideLinkIntent.
                if (l.getType() == InsideLinkType.LINK) {
                    String url = addTrackingParams(l.getValue());
                    intent =  WebIntentFactory.createWebIntent(context, l.getLabel(), url);
                }else{
                    intent = new InsideLinkIntent(context,l);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Fallback when there was no link or it failed: open the detail page of the rank's top
        // book, if it has an id.
        if (intent == null) {
            // open bookinfo
            SearchRecommendRankModel.SearchRecommendRankBook book = model.getBook();
            if (book != null && !TextUtils.isEmpty(book.get_id())) {
                intent = NewBookInfoActivity.createIntent(context, book.get_id());
                intent.putExtra("whereClick", "recommend");//推荐
                intent.putExtra("from_search_to_bookdetail",true);// 搜索结果-跳转到书籍详情页
            }
        }
        return intent;
    }

    private static String addTrackingParams(String url) {
        if (!TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"))) {
            if ((url.contains("&from=") || url.contains("?from="))) {
                // had param
            } else {
                // The "?" test is run again after from is appended, so the second parameter uses
                // "&" once a query exists.
                boolean hasParam = url.contains("?");
                url = AppUtils.newBuilder(url).append(hasParam ? "&from=4" : "?from=4").toString();
            }
            if ((url.contains("&posCode=") || url.contains("?posCode="))) {
                // had param
            } else {
                boolean hasParam = url.contains("?");
                url = AppUtils.newBuilder(url).append(hasParam ? "&posCode=25" : "?posCode=25").toString();
            }
        }
        return url;
    }

    /**
     * A null view is skipped; empty or null text hides the view with GONE, so it takes no space.
     */
    private void setTextOrHide(TextView tv, String text) {
        if (tv == null) {
            return;
        }
        if (!TextUtils.isEmpty(text)) {
            tv.setVisibility(View.VISIBLE);
            tv.setText(text);
        } else {
            tv.setVisibility(View.GONE);
        }
    }


    /**
     * Grid adapter for the rank cards; ranks stays null, and the count stays 0, until setRanks is
     * first called.
     */
    public static class RankAdapter extends RecyclerView.Adapter {

        private Context context;
        private List<SearchRecommendRankModel.SearchRecommendRank> ranks;

        public RankAdapter(Context context) {
            this.context = context;
        }

        /**
         * Clears and refills the adapter's own list rather than keeping the caller's list.
         */
        public void setRanks(List<SearchRecommendRankModel.SearchRecommendRank> ranks) {
            if (this.ranks == null) {
                this.ranks = new ArrayList<>(4);
            }
            this.ranks.clear();
            this.ranks.addAll(ranks);
        }

        @Override
        public int getItemCount() {
            return ranks != null ? ranks.size() : 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            RankViewHolder viewHolder = (RankViewHolder) holder;

            // get model
            SearchRecommendRankModel.SearchRecommendRank itemModel = null;
            if(ranks != null){
                if(position >= 0 && position < ranks.size()){
                    itemModel = ranks.get(position);
                }
            }
            if (itemModel == null) {
                return;
            }

            // set click
            View itemView = viewHolder.itemView;
            if (itemView != null) {
                // A new listener is set on each bind, so a recycled card opens the rank it
                // currently shows.
                itemView.setOnClickListener(new SearchRecommendRankClickListener(context, itemModel));
            }

            //设置内容区域背景色
            String bgColor = itemModel.getBgColor();
            // The background color is changed only when one is given and parses; otherwise the
            // card keeps its current background.
            if(!TextUtils.isEmpty(bgColor)){
                try {
                    //设置内容区域背景
                    viewHolder.contentView.setBackgroundColor(Color.parseColor(bgColor));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // 设置封面
            List<String> covers = itemModel.getCovers();
            // Empty entries are dropped. Absolute URLs are kept as they are, and relative paths
            // get IMG_BASE_URL in front and "-coverxxl" at the end.
            List<String> coverList = new ArrayList<>();
            if(covers != null && !covers.isEmpty()){
                for (String temp : covers) {
                    if(TextUtils.isEmpty(temp)){
                        continue;
                    }
                    boolean isAbsoluteUrl = !TextUtils.isEmpty(temp) && (temp.startsWith("http://") || temp.startsWith("https://"));
                    if(isAbsoluteUrl){
                        coverList.add(temp);
                    }else {
                        coverList.add(ApiService.IMG_BASE_URL + temp + "-coverxxl");
                    }
                }
            }
            // The list is padded with empty strings to at least three: one valid cover gives [url,
            // "", ""], so the other two slots load with an empty URL and get the default cover
            // drawable.
            int size = coverList.size();
            if(size < 3){
                int leastSize = 3 - coverList.size();
                for (int i = 0; i < leastSize; i++) {
                    coverList.add("");
                }
            }
            // Index 0 goes to the left cover, 1 to the right and 2 to the center; any covers past
            // the third are not shown.
            if(!cn.jzvd.Utils.isEmpty(coverList)){
                if(null != viewHolder.leftCover){
                    viewHolder.leftCover.setImageUrl(coverList.get(0), R.drawable.cover_default);
                }
                if(coverList.size() > 1){
                    if(null != viewHolder.rightCover){
                        viewHolder.rightCover.setImageUrl(coverList.get(1), R.drawable.cover_default);
                    }
                }
                if(coverList.size() > 2){
                    if(null != viewHolder.centerCover){
                        viewHolder.centerCover.setImageUrl(coverList.get(2), R.drawable.cover_default);
                    }
                }
            }


            String rankTitle = itemModel.getTitle();
            viewHolder.rankTitleView.setText(rankTitle);

            String bookTitle = "";
            if (itemModel.getBook() != null) {
                bookTitle = itemModel.getBook().getTitle();
            }
            // "NO.1 " is drawn at 9sp while the book title after it keeps the TextView's own size.
            // The title is "" when the rank has no book.
            SpannableString span = new SpannableString("NO.1 ");
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(SystemUtils.AppUtils.spToPx(context, 9.0F));
            span.setSpan(sizeSpan,0,span.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableStringBuilder spannableString = new SpannableStringBuilder(span).append(String.valueOf(bookTitle));
            viewHolder.topBookView.setText(spannableString);

            //背景
            String fontBgColor = itemModel.getFontBgColor();
            // Tints the label's background drawable with the given color, or sets a plain
            // background color when the view has no drawable.
            if(!TextUtils.isEmpty(fontBgColor)){
                try {
                    int fontColor = Color.parseColor(fontBgColor);
                    Drawable drawable = viewHolder.topBookView.getBackground();
                    if (drawable != null) {
                        // mutate() gives this view its own drawable state, so the tint is not
                        // shared with other views using the same drawable.
                        drawable = DrawableCompat.wrap(drawable.mutate());
                        // Sets the tint.
                        DrawableCompat.setTint(drawable, fontColor);
                    }
                    if(drawable != null){
                        viewHolder.topBookView.setBackground(drawable);
                    }else {
                        viewHolder.topBookView.setBackgroundColor(fontColor);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with a null parent, like the book strip items.
            View contentView = LayoutInflater.from(context).inflate(R.layout.layout_search_recommend_rank_item, null,false);
            return new RankViewHolder(contentView);
        }

    }


    /**
     * Holds one rank card: background area, three cover slots, ranking title and top-book label.
     */
    public static class RankViewHolder extends RecyclerView.ViewHolder {

        private View contentView;
        private ShadowCoverView leftCover;
        private ShadowCoverView centerCover;
        private ShadowCoverView rightCover;
        private TextView rankTitleView;
        private TextView topBookView;

        public RankViewHolder(View itemView) {
            super(itemView);

            contentView = itemView.findViewById(R.id.rank_content_view);
            leftCover = (ShadowCoverView) itemView.findViewById(R.id.ic_left_cover);
            centerCover = (ShadowCoverView) itemView.findViewById(R.id.ic_center_cover);
            rightCover = (ShadowCoverView) itemView.findViewById(R.id.ic_right_cover);
            rankTitleView = (TextView) itemView.findViewById(R.id.tv_rank_title);
            topBookView = (TextView) itemView.findViewById(R.id.tv_rank_top_book);
        }
    }
}
