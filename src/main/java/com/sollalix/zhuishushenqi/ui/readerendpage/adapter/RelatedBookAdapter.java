/*
 * Adapts a list of BookSummary items to a RecyclerView of related-book cards. An item with a null
 * id becomes a blank spacer view, and any other item becomes a book card. Binding a card fills its
 * cover and texts, records an exposure off the main thread, and sets the add or remove button from
 * the shelf record. It also wires the card click to open NewBookInfoActivity with exposure extras
 * and reports the card to ExposureTracker. Button clicks go to AddBookClickListener or
 * RemoveBookClickListener, which read context and itemClickListener and call back through
 * OnBookClickListener.
 */
package com.sollalix.zhuishushenqi.ui.readerendpage.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import analytics.BookExposureCache;
import analytics.ExposureTracker;

import app.info.AppInfoHolder;
import app.util.AppUtils;

import cn.jzvd.Utils;

import com.android.zhuishushenqi.model.db.dbhelper.BookReadRecordHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.exposure.BookExposureRecorder;
import com.sollalix.zhuishushenqi.model.BookSummary;
import com.sollalix.zhuishushenqi.ui.bookinfo.activity.NewBookInfoActivity;
import com.sollalix.zhuishushenqi.ui.endpage.activity.MoreRelatedBookActivity;
import com.sollalix.zhuishushenqi.ui.endpage.shelf.EndPageShelfHelper;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.BookExposureManager;
import com.sollalix.zhuishushenqi.widget.CoverView;
import com.zhuishushenqi.R;
import com.talvavan.analysis.sensors.model.SensorsBookExposureBean;
import com.talvavan.analysis.sensors.model.base.BookInfoDecorator;

import java.util.List;

public class RelatedBookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * May be null, which getItemCount treats as empty. setBooks only stores the list, so
     * RecyclerView shows the change only once a notify method is called.
     */
    private List<BookSummary> books;
    Context context;
    /**
     * Package-private so the add and remove listeners can read it; when null, those listeners make
     * no callback.
     */
    OnBookClickListener itemClickListener;
    private LayoutInflater inflater;
    /**
     * A single span instance, created once and set on every bound intro; alignment 1 is
     * ImageSpan's ALIGN_BASELINE.
     */
    private ImageSpan commentSpan;
    /**
     * Inflated for every book card, and also compared in the card click to pick the reported
     * position.
     */
    private int layoutResId;

    public RelatedBookAdapter(Context context, int layoutResId) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.layoutResId = layoutResId;
        this.commentSpan = new ImageSpan(this.context,
                R.drawable.ic_reader_end_page_book_comment_start, 1);
    }

    public void setBooks(List<BookSummary> books) {
        this.books = books;
    }

    public void setOnItemClickListener(OnBookClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return books == null ? 0 : books.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null id marks a spacer (type 2), which onCreateViewHolder turns into a 34 dp blank
        // view.
        if(books.get(position).getId() == null) {
            return 2;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof SpacerViewHolder) {
            return;
        }
        if(books == null || books.size() == 0) {
            return;
        }
        final BookSummary summary = books.get(position);
        if(summary == null) {
            return;
        }
        // An exposure is recorded only for books with an id. The task runs on
        // BookExposureManager's executor with type 10 and the current time in milliseconds.
        if(summary.getId() != null) {
            BookExposureManager.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    BookExposureRecorder.addExposure(summary.getId(),
                            10,
                            System.currentTimeMillis());
                }
            });
        }
        BookViewHolder bookViewHolder = (BookViewHolder) holder;
        Utils.dpToPx(AppInfoHolder
                .getInstance().getContext(), 2.0f);
        bookViewHolder.cover.setImageUrl(summary);
        bookViewHolder.title.setText(summary.getTitle());
        bookViewHolder.author.setText(summary.getAuthor());
        // The intro is prefixed with "0 " and the span covers index 0 to 1, so the icon is drawn
        // in place of the 0 before the text.
        if(summary.getShortIntro() != null) {
            SpannableString spannableString = new SpannableString(
                    AppUtils.newBuilder("0 ").append(summary.getShortIntro()).toString());
            spannableString.setSpan(commentSpan, 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            bookViewHolder.comment.setText(spannableString);
        } else {
            // Cleared explicitly so a recycled card does not keep the previous book's intro.
            bookViewHolder.comment.setText(null);
        }
        bookViewHolder.readRatio.setText(this.context
                .getString(R.string.reader_end_page_book_read_radio,
                        String.valueOf(summary.getOtherReadRatio())));

        // A non-null shelf record shows the remove state; otherwise the add state is shown. Both
        // branches set the background, text and listener, so a recycled card never keeps stale
        // state.
        if(BookReadRecordHelper.getInstance().getOnShelf(summary.getId()) != null) {
            bookViewHolder.button.setBackgroundResource(R.drawable.bg_reader_end_page_book_button_disable);
            bookViewHolder.button.setText(this.context.getString(R.string.book_info_remove_book));
            bookViewHolder.button.setOnClickListener(new RemoveBookClickListener(this, bookViewHolder, position, summary));
        } else {
            bookViewHolder.button.setBackgroundResource(R.drawable.bg_reader_end_page_book_button_enable);
            bookViewHolder.button.setText(this.context.getString(R.string.book_info_add_book));
            bookViewHolder.button.setOnClickListener(new AddBookClickListener(this, bookViewHolder, position, summary));
        }

        // On MoreRelatedBookActivity the exposure position is one-based and the last field is
        // true; elsewhere it is zero-based and null. Example: position 0 is reported as 1 there
        // and as 0 elsewhere.
        final boolean isFromMoreRelatedPage = this.context instanceof MoreRelatedBookActivity;
        final SensorsBookExposureBean sensorsBookExposureBean = new SensorsBookExposureBean()
                .fillNormalBean("场景推书",
                        "页尾页推书",
                        null,
                        null,
                        isFromMoreRelatedPage ? (position + 1) : position,
                        isFromMoreRelatedPage ? isFromMoreRelatedPage : null)
                .fillBookInfoSourceBean("书籍曝光");
        // Wraps the exposure bean with the book's id, title, and monthly and free flags; the last
        // flag is passed as !isSerial.
        final BookInfoDecorator bookInfoDecorator = new BookInfoDecorator(sensorsBookExposureBean)
                .fillBookData(summary.getId(),
                        summary.getTitle(),
                        summary.isAllowMonthly(),
                        summary.isAllowFree(),
                        !summary.isSerial());
        bookViewHolder.itemView.setOnClickListener(
                new View.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // The exposure bean is cached under the book id before the book-info
                        // screen is started.
                        BookExposureCache.putToMemory(summary.getId(), sensorsBookExposureBean);
                        Intent intent = NewBookInfoActivity.createIntent(context, summary.getId());
                        int sourceEnterTypePosition = position;
                        // Reported position depends on the item layout; one-based for the more-related list
                        String bookSourceTypeFromEndPage = null;
                        // bookSourceTypeFromEndPage stays null for any other layout. Example:
                        // position 2 gives "3" with the more-related layout and "2" with the
                        // recommend layout.
                        if(layoutResId == R.layout.reader_end_page_more_related_recycler_item) {
                            bookSourceTypeFromEndPage = String.valueOf(sourceEnterTypePosition + 1);
                        } else if(layoutResId == R.layout.reader_end_page_recommend_recycler_item) {
                            bookSourceTypeFromEndPage = String.valueOf(sourceEnterTypePosition);
                        }
                        BookExposureManager.getInstance().putExposureExtras(intent, "1001", "-1", "页尾推荐", "-1", bookSourceTypeFromEndPage, "-1");
                        AppUtils.startActivityTracked(context, intent, v);
                    }
                }
        );
        // Keyed by the context's hashCode, so all cards bound in one screen report under the same
        // key.
        ExposureTracker.getInstance().trackBookInfo(
                this.context.hashCode(),
                bookInfoDecorator);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == 1) {
            // Inflated with a null parent, so the inflater does not apply the layout_ attributes
            // on the item's root view.
            View view = inflater.inflate(layoutResId, null);
            return new BookViewHolder(view);
        } else if(viewType == 2) {
            View view = new View(context);
            int viewWidth = AppHelper.dpToPx(AppInfoHolder.getInstance().getContext(), 34f);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(viewWidth,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
            return new SpacerViewHolder(view);
        } else {
            // Other view types get a blank view half as wide as the screen minus 200 dp. For
            // example, a 1080 px screen where 200 dp is 600 px gives 240 px.
            View view = new View(context);
            int screenWidth = EndPageShelfHelper.getScreenWidth();
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                    (screenWidth - AppHelper.dpToPx(AppInfoHolder.getInstance().getContext(), 200f)) / 2,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
            return new SpacerViewHolder(view);
        }
    }

    static class SpacerViewHolder extends RecyclerView.ViewHolder {

        public SpacerViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Looks up its views once per inflated card; button is public because the add and remove
     * listeners use it.
     */
    public static class BookViewHolder extends RecyclerView.ViewHolder {
        private CoverView cover;
        private TextView title;
        private TextView author;
        private TextView comment;
        private TextView readRatio;
        public TextView button;

        public BookViewHolder(View itemView) {
            super(itemView);
            cover = (CoverView) itemView.findViewById(R.id.iv_book_cover);
            title = (TextView) itemView.findViewById(R.id.tv_book_title);
            author = (TextView) itemView.findViewById(R.id.tv_book_author);
            comment = (TextView) itemView.findViewById(R.id.tv_book_comment);
            button = (TextView) itemView.findViewById(R.id.tv_book_button);
            readRatio = (TextView) itemView.findViewById(R.id.tv_book_read_radio);
        }

    }

    public interface OnBookClickListener {

        /**
         * source is 2 from AddBookClickListener and 3 from RemoveBookClickListener, and v is the
         * card's button.
         */
        void onItemClick(View v, int position, int source, BookSummary summary);
    }
}
