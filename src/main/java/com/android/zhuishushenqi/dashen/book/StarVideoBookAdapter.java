/*
 * Binds each book of a video post to a compact row with a cover, a title and one subtitle line,
 * and reports every bound row to ExposureTracker before choosing its look. isOnShelve decides the
 * look and the tap target. When true, the row loads the cover, shows the reader count and opens
 * book detail. When false, it shows a placeholder and the author and opens the unreachable-book
 * page. The user id and post id go into every row's exposure data, but only rows bound after the
 * setters run get them.
 */
package com.android.zhuishushenqi.dashen.book;

import com.sollalix.zhuishushenqi.reader.share.SystemUtils;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import analytics.ExposureTracker;
import image.loader.ImageLoader;
import app.info.AppInfoHolder;

import com.sollalix.zhuishushenqi.model.starcircle.TopicDetailBean;
import com.zhuishushenqi.R;
import com.talvavan.analysis.sensors.model.SensorsBookExposureBean;
import com.talvavan.analysis.sensors.model.base.BookInfoDecorator;

import java.util.List;

/**
 * Lists the books embedded in a video post. Rows come from the list given to the constructor or
 * to setBooks; while the list is null the count is 0.
 */
public class StarVideoBookAdapter extends RecyclerView.Adapter {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holds because onCreateViewHolder only creates StarVideoBookViewHolder.
        StarVideoBookViewHolder viewHolder = (StarVideoBookViewHolder) holder;

        // books is non-null here since getItemCount returns 0 for null; a null entry returns
        // early, leaving the recycled row's old content.
        TopicDetailBean.DataBean.BooksBean topics = books.get(position);
        if (topics == null) {
            return;
        }
        viewHolder.title.setText(topics.getTitle());

        // Position is reported one-based; the last flag is FALSE here, where ExpandedBookAdapter
        // passes TRUE.
        SensorsBookExposureBean exposureBean = new SensorsBookExposureBean().fillNormalBean(
                "发现",
                "视频帖子详情页",
                "内容中插书籍",
                null,
                viewHolder.getAdapterPosition() + 1,
                Boolean.FALSE
        ).setDashen_post_id(dashenPostId)
                .setZs_uid(zsUid)
                .fillBookInfoSourceBean("书籍曝光");
        boolean onShelf = topics.isOnShelve();
        // For non-shelf books the three flags are null; otherwise the finished flag is the
        // negation of isSerial.
        BookInfoDecorator decorator = new BookInfoDecorator(exposureBean)
                .fillBookData(
                        topics.get_id(),
                        topics.getTitle(),
                        onShelf ? topics.isAllowMonthly() : null,
                        onShelf ? topics.isAllowFree() : null,
                        onShelf ? !topics.isSerial() : null
                );
        // Tracked before the branch, so both kinds of row are reported on every bind.
        ExposureTracker.getInstance().trackBookInfo(context.hashCode(), decorator);
        if (onShelf) {
            // Converts 3dp to pixels for the cover's corner radius.
            int radius = cn.jzvd.Utils.dpToPx(AppInfoHolder.getInstance().getContext(), 3.0F);
            ImageLoader.getInstance().displayImageWithSize(
                    viewHolder.cover,
                    topics.getFullCover(),
                    R.drawable.cover_default,
                    radius
            );

            viewHolder.itemView.setOnClickListener(new BookInfoClickListener(this, topics, exposureBean));

            // Zero hides the line; otherwise it shows the formatted count plus a readers suffix,
            // without the dot separator the expanded list adds.
            if (topics.getLatelyFollower() != 0) {
                viewHolder.popularity.setVisibility(View.VISIBLE);
                String followerStr = SystemUtils.AppUtils.formatWanOrYiCount(topics.getLatelyFollower());
                viewHolder.popularity.setText(followerStr + "人在读");
            } else {
                viewHolder.popularity.setVisibility(View.GONE);

            }
        } else {
            viewHolder.cover.setImageResource(R.drawable.community_star_circle_ic_book_cover_default);

            viewHolder.itemView.setOnClickListener(new UnreachedBookClickListener(this, topics, exposureBean));
            // Set VISIBLE again because a recycled on-shelf row with zero followers may have
            // hidden this view.
            viewHolder.popularity.setVisibility(View.VISIBLE);
            viewHolder.popularity.setText(topics.getAuthor());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StarVideoBookViewHolder(LayoutInflater.from(context).inflate(
                R.layout.star_video_book_recycler_item,
                parent,
                false)
        );
    }

    /**
     * Null until set; getItemCount treats null as no rows.
     */
    private List<TopicDetailBean.DataBean.BooksBean> books;
    /**
     * Package-private so the click listeners can use it.
     */
    Context context;
    private String dashenPostId;
    private String zsUid;

    public StarVideoBookAdapter(Context context, List<TopicDetailBean.DataBean.BooksBean> books) {
        this.context = context;
        this.books = books;
    }

    public StarVideoBookAdapter setZsUid(String zsUid) {
        this.zsUid = zsUid;
        return this;
    }

    /**
     * Replaces the list without notifying observers; a notify call is still needed for rows to
     * refresh.
     */
    public StarVideoBookAdapter setBooks(List<TopicDetailBean.DataBean.BooksBean> books) {
        this.books = books;
        return this;
    }

    public StarVideoBookAdapter setDashenPostId(String dashenPostId) {
        this.dashenPostId = dashenPostId;
        return this;
    }

    @Override
    public int getItemCount() {
        return books == null ? 0 : books.size();
    }


    protected static class StarVideoBookViewHolder extends RecyclerView.ViewHolder {

        private ImageView cover;
        private TextView title;
        private TextView popularity;

        public StarVideoBookViewHolder(View itemView) {
            super(itemView);

            cover = (ImageView) itemView.findViewById(R.id.iv_book_cover);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            popularity = (TextView) itemView.findViewById(R.id.tv_popularity);
        }
    }
}
