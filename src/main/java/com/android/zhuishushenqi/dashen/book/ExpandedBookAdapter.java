/*
 * Binds each book of a video post to a row and reports every bound row to ExposureTracker. The
 * bean's isOnShelve picks the branch. When true, the row loads the cover and shows an add or an
 * added button, chosen from the local read-record table. When false, it shows a placeholder and a
 * fixed label, and row taps open the unreachable-book page. The shelf listeners call
 * notifyItemChanged, so the next bind recomputes the button. The user id and post id reach
 * exposure data only in the true branch.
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

import com.android.zhuishushenqi.model.db.dbhelper.BookReadRecordHelper;
import com.sollalix.zhuishushenqi.model.starcircle.TopicDetailBean;
import com.zhuishushenqi.R;
import com.talvavan.analysis.sensors.model.SensorsBookExposureBean;
import com.talvavan.analysis.sensors.model.base.BookInfoDecorator;

import java.util.List;

/**
 * Full book list for a video post, one row per book with add and remove shelf buttons. Rows come
 * from the list passed to the constructor, or from setBooks.
 */
public class ExpandedBookAdapter extends RecyclerView.Adapter {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates ExpandedBookViewHolder.
        ExpandedBookViewHolder viewHolder = (ExpandedBookViewHolder) holder;

        // books is non-null here, since getItemCount returns 0 for a null list; a null entry
        // returns early and leaves the recycled row showing its previous book.
        TopicDetailBean.DataBean.BooksBean topics = books.get(position);
        if (topics == null) {
            return;
        }
        viewHolder.title.setText(topics.getTitle());
        viewHolder.author.setText(topics.getAuthor());

        if (topics.isOnShelve()) {
            // Converts 3dp to pixels for the cover's corner radius.
            int radius = cn.jzvd.Utils.dpToPx(AppInfoHolder.getInstance().getContext(), 3.0F);

            ImageLoader.getInstance().displayImageWithSize(
                    viewHolder.cover,
                    topics.getFullCover(),
                    R.drawable.cover_default,
                    radius
            );
            // Zero hides the line; otherwise it shows a dot separator, the formatted count and a
            // readers suffix.
            if (topics.getLatelyFollower() != 0) {
                viewHolder.popularity.setVisibility(View.VISIBLE);
                String followerStr = SystemUtils.AppUtils.formatWanOrYiCount(topics.getLatelyFollower());
                viewHolder.popularity.setText("·  " + followerStr + "人在读");
            } else {
                viewHolder.popularity.setVisibility(View.GONE);

            }

            // The button comes from the local read-record table, not the bean, so after
            // RemoveBookClickListener deletes the record the rebind shows the add button.
            boolean flag = BookReadRecordHelper.getInstance().getOnShelf(topics.get_id()) != null;
            // Position is reported one-based, so adapter position 0 becomes 1.
            SensorsBookExposureBean exposureBean = new SensorsBookExposureBean()
                    .fillNormalBean("发现", "视频帖子详情页", "只看书籍",
                            null, viewHolder.getAdapterPosition() + 1, Boolean.TRUE)
                    .setZs_uid(zsUid)
                    .setDashen_post_id(dashenPostId)
                    .fillBookInfoSourceBean("书籍曝光");
            // The last flag is the negation of isSerial, so a serial book is sent as false.
            BookInfoDecorator decorator = new BookInfoDecorator(exposureBean)
                    .fillBookData(
                            topics.get_id(),
                            topics.getTitle(),
                            topics.isAllowMonthly(),
                            topics.isAllowFree(),
                            !topics.isSerial()
                    );
            // Runs on every bind, including rebinds from notifyItemChanged.
            ExposureTracker.getInstance().trackBookInfo(
                    context.hashCode(),
                    decorator
            );
            // INVISIBLE keeps the hidden button's space, so swapping the two does not shift the
            // row.
            if (flag) {
                viewHolder.addButton.setVisibility(View.INVISIBLE);
                viewHolder.addedButton.setVisibility(View.VISIBLE);

                viewHolder.addedButton.setOnClickListener(
                        new RemoveBookClickListener(this, topics, viewHolder)
                );
            } else {
                viewHolder.addButton.setVisibility(View.VISIBLE);
                viewHolder.addedButton.setVisibility(View.INVISIBLE);

                // Reset on each bind because the other branch writes a different label into the
                // same recycled view.
                viewHolder.addButton.setText("加入书架");

                viewHolder.addButton.setOnClickListener(
                        new AddToShelfClickListener(this, topics, decorator, viewHolder)
                );
            }

            viewHolder.itemView.setOnClickListener(
                    new ExpandedBookInfoClickListener(this, topics, exposureBean)
            );
        } else {
            // Non-shelf books get a fixed placeholder instead of loading getFullCover.
            viewHolder.cover.setImageResource(R.drawable.community_star_circle_ic_book_cover_default);
            viewHolder.popularity.setVisibility(View.GONE);

            viewHolder.addButton.setVisibility(View.VISIBLE);
            viewHolder.addedButton.setVisibility(View.INVISIBLE);
            viewHolder.addButton.setText("查看详情");
            // Clears any add listener left on a recycled row; setOnClickListener(null) leaves
            // clickable unchanged, so the next line turns it off.
            viewHolder.addButton.setOnClickListener(null);
            viewHolder.addButton.setClickable(false);

            // Unlike the shelf branch, no user id or post id is attached.
            SensorsBookExposureBean exposureBean = new SensorsBookExposureBean()
                    .fillNormalBean("发现", "视频帖子详情页", "只看书籍",
                            null, viewHolder.getAdapterPosition() + 1, Boolean.TRUE)
                    .fillBookInfoSourceBean("书籍曝光");
            // Monthly, free and finished flags are passed as null rather than read from the bean.
            BookInfoDecorator decorator = new BookInfoDecorator(exposureBean)
                    .fillBookData(
                            topics.get_id(),
                            topics.getTitle(),
                            null,
                            null,
                            null
                    );
            ExposureTracker.getInstance().trackBookInfo(
                    context.hashCode(),
                    decorator
            );
            // The holder lets the listener read the row position at tap time.
            viewHolder.itemView.setOnClickListener(
                    new UnreachedBookRecordClickListener(this, topics, exposureBean, viewHolder)
            );
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new ExpandedBookViewHolder(LayoutInflater.from(context).inflate(
                R.layout.star_video_expanded_book_recycler_item,
                parent,
                false)
        );
    }

    private List<TopicDetailBean.DataBean.BooksBean> books;
    /**
     * Package-private so the click listeners can use it to start activities and show toasts.
     */
    Context context;
    private String dashenPostId;
    private String zsUid;

    public ExpandedBookAdapter(Context context, List<TopicDetailBean.DataBean.BooksBean> books) {
        this.context = context;
        this.books = books;
    }

    public ExpandedBookAdapter setZsUid(String zsUid) {
        this.zsUid = zsUid;
        return this;
    }

    /**
     * Swaps the list without notifying observers; a notify call is still needed for rows to
     * update.
     */
    public ExpandedBookAdapter setBooks(List<TopicDetailBean.DataBean.BooksBean> books) {
        this.books = books;
        return this;
    }

    public ExpandedBookAdapter setDashenPostId(String dashenPostId) {
        this.dashenPostId = dashenPostId;
        return this;
    }

    @Override
    public int getItemCount() {
        return books == null ? 0 : books.size();
    }


    protected static class ExpandedBookViewHolder extends RecyclerView.ViewHolder {

        private ImageView cover;
        private TextView title;
        private TextView author;
        private TextView popularity;
        private TextView addButton;
        private TextView addedButton;

        public ExpandedBookViewHolder(View itemView) {
            super(itemView);

            // A view id missing from the layout leaves its field null, and bind then throws.
            cover = (ImageView) itemView.findViewById(R.id.iv_book_cover);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            author = (TextView) itemView.findViewById(R.id.tv_author);
            popularity = (TextView) itemView.findViewById(R.id.tv_popularity);
            addButton = (TextView) itemView.findViewById(R.id.tv_add_book);
            addedButton = (TextView) itemView.findViewById(R.id.tv_add_already);
        }
    }
}
