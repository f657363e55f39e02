package com.sollalix.zhuishushenqi.reader;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;

import com.android.zhuishushenqi.model.db.dbmodel.BookReadRecord;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.message.presenter.CommonHelper;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.model.bookshelf.BookShelfEmptyRecommendBean;
import com.sollalix.zhuishushenqi.model.bookshelf.BookShelfEmptyRecommendResponse;
import com.sollalix.zhuishushenqi.reader.cartoon.CartoonReaderActivity;
import com.sollalix.zhuishushenqi.reader.epub.EpubReaderActivity;
import com.sollalix.zhuishushenqi.reader.settings.BookApiClient;
import com.sollalix.zhuishushenqi.reader.txtreader.activity.ReaderNewActivity;
import com.sollalix.zhuishushenqi.reader.txtreader.model.ReaderIntentBookInfo;
import com.sollalix.zhuishushenqi.reader.txtreader.model.ReaderOtherIntentParam;
import com.sollalix.zhuishushenqi.v.HttpCallback;

/**
 * Opens a book in the reader that fits its content: EPUB books in the EPUB reader, picture
 * books in the comic reader and every other book in the text reader. The reader gets the book
 * as a ReaderIntentBookInfo; a book read before continues in the table of contents and mode of
 * its read record.
 */
public class ReaderLauncher {
    /**
     * The "MIX_TOC_ID" table of contents: the reader turns it into the book's own toc id.
     */
    private static final String MIX_TOC_ID = "MIX_TOC_ID";

    Dialog dialog;
    private final Activity activity;
    private final ReaderOtherIntentParam otherIntentParam;

    public ReaderLauncher(Activity activity, ReaderOtherIntentParam otherIntentParam) {
        this.activity = activity;
        this.otherIntentParam = otherIntentParam;
    }

    public void openBook(BookInfo bookInfo) {
        launch(bookInfo);
    }

    public void openBook(BookReadRecord record) {
        launch(record);
    }

    public void openRecord(BookReadRecord record) {
        launch(record);
    }

    public void launch(BookInfo bookInfo) {
        if (bookInfo == null || TextUtils.isEmpty(bookInfo.getId())) {
            return;
        }
        ReaderIntentBookInfo info = new ReaderIntentBookInfo();
        info.bookId = bookInfo.getId();
        info.bookTitle = bookInfo.getTitle();
        info.author = bookInfo.getAuthor();
        info.coverUrl = bookInfo.getCover();
        info.contentType = bookInfo.getContentType();
        info.majorCate = bookInfo.getMajorCate();
        info.minorCate = bookInfo.getMinorCate();
        info.lastChapter = bookInfo.getLastChapter();
        info.bookChapterCount = bookInfo.getChaptersCount();
        info.enSource = bookInfo.getEnSource();
        info.buyType = bookInfo.getBuytype();
        info.sizeType = bookInfo.getSizetype();
        info.isSerial = bookInfo.isSerial();
        info.allowFree = bookInfo.isAllowFree();
        info.bookIsMonthly = bookInfo.isAllowMonthly();
        info.allowVoucher = bookInfo.isAllowVoucher();
        info.advertRead = bookInfo.isAdvertRead();
        info.bookAllResource = bookInfo.is_le();
        info.userAllResource = bookInfo.is_ss();
        info.tocId = MIX_TOC_ID;
        start(info);
    }

    public void launch(BookReadRecord record) {
        if (record == null || TextUtils.isEmpty(record.getBookId())) {
            return;
        }
        ReaderIntentBookInfo info = new ReaderIntentBookInfo();
        info.bookId = record.getBookId();
        info.bookTitle = record.getTitle();
        info.author = record.getAuthor();
        info.coverUrl = record.getCover();
        info.contentType = record.getContentType();
        info.majorCate = record.getMajorCate();
        info.lastChapter = record.getLastChapter();
        info.bookChapterCount = record.getChapterCount();
        info.enSource = record.getEnSource();
        info.buyType = record.getBuytype();
        info.sizeType = record.getSizetype();
        info.bookIsMonthly = record.isAllowMonthly();
        info.allowVoucher = record.isAllowVoucher();
        info.advertRead = record.isAdvertRead();
        info.bookAllResource = record.is_le();
        info.userAllResource = record.is_ss();
        info.mode = record.getReadMode();
        info.tocId = TextUtils.isEmpty(record.getTocId()) ? MIX_TOC_ID : record.getTocId();
        start(info);
    }

    /**
     * A recommended book carries only its id: its details are loaded first.
     */
    public void launch(BookShelfEmptyRecommendResponse.BookBean book) {
        if (book == null || TextUtils.isEmpty(book.get_id())) {
            return;
        }
        BookApiClient.getInstance().loadBookInfo(book.get_id(), new HttpCallback<BookInfo>() {
            @Override
            public void onFailure(HttpError error) {
            }

            @Override
            public void onSuccess(BookInfo bookInfo) {
                launch(bookInfo);
            }
        });
    }

    /**
     * The book recommended above the shelf, opened the same way by its id.
     */
    public void launch(BookShelfEmptyRecommendBean book) {
        if (book == null || TextUtils.isEmpty(book.get_id())) {
            return;
        }
        BookApiClient.getInstance().loadBookInfo(book.get_id(), new HttpCallback<BookInfo>() {
            @Override
            public void onFailure(HttpError error) {
            }

            @Override
            public void onSuccess(BookInfo bookInfo) {
                launch(bookInfo);
            }
        });
    }

    private void start(ReaderIntentBookInfo info) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        info.mOtherIntentParam = otherIntentParam;
        if (otherIntentParam != null) {
            info.fromSourcePage = otherIntentParam.getFromSourcePage();
        }
        Class<?> readerClass;
        if ("epub".equals(info.contentType)) {
            readerClass = EpubReaderActivity.class;
            // the EPUB reader, too, asks for its toc by this id as it is
            if (MIX_TOC_ID.equals(info.tocId)) {
                info.tocId = MIX_TOC_ID + info.bookId;
            }
        } else if ("picture".equals(info.contentType)) {
            readerClass = CartoonReaderActivity.class;
            // the comic reader asks for its toc by this id as it is: the mixed toc gets the book's id
            if (MIX_TOC_ID.equals(info.tocId)) {
                info.tocId = MIX_TOC_ID + info.bookId;
            }
        } else {
            readerClass = ReaderNewActivity.class;
        }
        Intent intent = CommonHelper.buildReaderIntent(activity, readerClass, info);
        activity.startActivity(intent);
    }
}
