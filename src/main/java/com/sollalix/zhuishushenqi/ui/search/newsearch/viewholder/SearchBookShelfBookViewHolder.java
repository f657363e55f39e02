/*
 * Binds a search result that is already on the user's shelf, branching on the shelf item's type.
 * Type 0 carries an online read record: it shows the cover URL, title and author, records an
 * exposure with BookExposureManager and the sensors tracker, and attaches
 * SearchShelfBookClickListener. Type 2 carries a local file: it shows a fixed text-file icon and
 * the file name, and attaches SearchLocalBookClickListener. Any other type, or a null record or
 * file, binds nothing.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.zhuishushenqi.model.db.dbmodel.BookFile;
import com.android.zhuishushenqi.model.db.dbmodel.BookReadRecord;
import com.android.zhuishushenqi.module.homebookcity.widget.CoverViewWithShade;
import com.sollalix.zhuishushenqi.model.BookExposureBean;
import com.sollalix.zhuishushenqi.ui.search.newsearch.entity.SearchBookShelfBookEntity;
import com.sollalix.zhuishushenqi.ui.search.newsearch.entity.SearchResultEntity;
import com.sollalix.zhuishushenqi.util.BookExposureManager;
import com.zhuishushenqi.R;
import app.util.AppUtils;
import analytics.ExposureReporter;

public class SearchBookShelfBookViewHolder extends SearchResultViewHolder {
    private CoverViewWithShade coverView;
    private TextView nameView;
    private TextView authorView;

    public SearchBookShelfBookViewHolder(View view) {
        super(view);
        this.coverView = view.findViewById(R.id.cover_view);
        TextView textView = view.findViewById(R.id.tv_go_read);
        this.nameView = view.findViewById(R.id.tv_book_name);
        this.authorView = view.findViewById(R.id.tv_book_author);
    }

    /**
     * Returns the adapter's search keyword, or "" when the holder is not attached to an adapter.
     */
    static String getShelfBookName(SearchBookShelfBookViewHolder searchBookShelfBookViewHolder) {
        if (searchBookShelfBookViewHolder.getAdapter() != null) {
            return searchBookShelfBookViewHolder.getAdapter().getKeyword();
        }
        return "";
    }

    @Override
    public void bindData(Context context, SearchResultEntity searchResultEntity, int position) {
        SearchBookShelfBookEntity searchBookShelfBookEntity = (SearchBookShelfBookEntity) searchResultEntity;
        int j = searchBookShelfBookEntity.getBookShelf().getType();
        if (j != 0) {
            if (j == 2) {
                BookFile bookFile = searchBookShelfBookEntity.getBookShelf().getBookFile();
                if (bookFile != null) {
                    // Local files have no cover URL, so a bundled icon is shown. The author is
                    // blanked so text from an earlier bind of this reused holder does not remain.
                    this.coverView.setImageResource(R.drawable.home_shelf_txt_icon);
                    this.nameView.setText(bookFile.getName());
                    this.authorView.setText("");
                    // Local files have no book id, so the id and the monthly and flag arguments
                    // are passed as null.
                    ExposureReporter.trackSearchExposureForContext(context, null, bookFile.getName(), "已在书架书", searchBookShelfBookEntity.getSensorsExposurePosition(), null, null, null);
                    this.itemView.setOnClickListener(new SearchLocalBookClickListener(this, context, bookFile, searchBookShelfBookEntity));
                }
            }
        } else {
            BookReadRecord bookReadRecord = searchBookShelfBookEntity.getBookShelf().getReadRecord();
            if (bookReadRecord != null) {
                this.coverView.setImageUrl(bookReadRecord.getFullCover());
                this.nameView.setText(bookReadRecord.getTitle());
                this.authorView.setText(bookReadRecord.getAuthor());
                // The label is the prefix, the keyword ("" without an adapter) and the shelf
                // suffix, joined in that order.
                String label = AppUtils.appendTwoStrings(AppUtils.newBuilder("书籍$_$"),
                        getAdapter() != null ? getAdapter().getKeyword() : "", "$_$已在书架");
                // The position is passed as is here, while SearchBookViewHolder passes position +
                // 1 for the same page code "25".
                BookExposureBean bookExposureBean = new BookExposureBean("1006", "25", bookReadRecord.getBookId(), bookReadRecord.getTitle(), label, "0", position);
                BookExposureManager.getInstance().addExposure(bookExposureBean);

                ExposureReporter.trackSearchExposureForContext(context, bookReadRecord.getBookId(), bookReadRecord.getTitle(),
                        "已在书架书", searchBookShelfBookEntity.getSensorsExposurePosition(), bookReadRecord.isAllowMonthly(), bookReadRecord.is_ff(), null);
                // The listener gets the context and the raw position along with the record and
                // entity.
                this.itemView.setOnClickListener(new SearchShelfBookClickListener(this, bookReadRecord, context, position, searchBookShelfBookEntity));
            }
        }
    }
}
