/*
 * Binds the rows of the search auto-complete list, where each item is a SearchResultEntity whose
 * item type selects one of four registered layouts. convert branches on the view type and hides
 * the row when the item's class does not match that type. Bookshelf rows cover either a local text
 * file or a read record, and suggestion rows cover book names, categories, authors and tags. Most
 * visible rows record an exposure and attach a click listener that receives this adapter. The
 * keyword from setKeyword feeds the exposure labels and the search report.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.view.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.android.zhuishushenqi.model.db.dbmodel.BookFile;
import com.android.zhuishushenqi.model.db.dbmodel.BookReadRecord;
import com.android.zhuishushenqi.module.booksshelf.bookcache.ShelfItem;
import com.android.zhuishushenqi.module.homebookcity.widget.CoverViewWithShade;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.message.presenter.CommonHelper;
import com.sollalix.zhuishushenqi.model.BookExposureBean;
import com.sollalix.zhuishushenqi.model.TxtFileObject;
import com.sollalix.zhuishushenqi.model.search.SearchAutoSuggestResult;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils;
import com.sollalix.zhuishushenqi.reader.txtreader.activity.ReaderNewActivity;
import com.sollalix.zhuishushenqi.reader.txtreader.model.ReaderIntentBookInfo;
import com.sollalix.zhuishushenqi.ui.search.newsearch.entity.SearchAllBookShelfBookEntity;
import com.sollalix.zhuishushenqi.ui.search.newsearch.entity.SearchBookShelfBookEntity;
import com.sollalix.zhuishushenqi.ui.search.newsearch.entity.SearchResultEntity;
import com.sollalix.zhuishushenqi.ui.search.newsearch.entity.SearchSuggestEntity;
import com.sollalix.zhuishushenqi.ui.search.newsearch.entity.SearchTitleEntity;
import com.sollalix.zhuishushenqi.ui.search.newsearch.holder.KeywordFlag;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.BookExposureManager;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

import analytics.ExposureReporter;
import app.info.AppInfoHolder;
import app.util.AppUtils;

import java.io.File;
import java.util.List;

public class SearchAutoCompleteAdapter extends BaseMultiItemQuickAdapter {

    /**
     * Null until setKeyword is called; it is read both when rows are bound and when a local-file
     * row is clicked.
     */
    String keyword;

    /**
     * Item types 14 title, 15 suggestion, 16 single shelf book and 17 whole shelf are each tied to
     * a layout; items must report one of these types.
     */
    public SearchAutoCompleteAdapter(List data) {
        super(data);
        addItemType(14, R.layout.search_result_title_item);
        addItemType(16, R.layout.search_result_book_shelf_item);
        addItemType(17, R.layout.search_result_all_book_shelf_item);
          addItemType(15, R.layout.search_result_suggest_item);
    }

    /**
     * Posts a KeywordFlag with text and flag on the shared bus.
     */
    static void postSearchEvent(SearchAutoCompleteAdapter adapter, String text, boolean flag) {
        BusHolder.getBus().post(new KeywordFlag(text, flag));
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        SearchResultEntity items = (SearchResultEntity) item;
        // Holders are recycled, so each branch that shows a row sets it back to VISIBLE after a
        // mismatched item may have hidden it earlier.
        switch (helper.getItemViewType()) {
            case 17:
                if (!(items instanceof SearchAllBookShelfBookEntity)) {
                    helper.itemView.setVisibility(View.GONE);
                    return;
                }
                helper.itemView.setVisibility(View.VISIBLE);
                SearchAllBookShelfBookEntity allBookShelf = (SearchAllBookShelfBookEntity) items;
                List<ShelfItem> shelfItems = allBookShelf.getBookShelfList();
                // The whole shelf list goes to the click listener; this row binds no text of its
                // own.
                helper.itemView.setOnClickListener(new BookShelfReplaceClickListener(this, helper, shelfItems));
                break;
            case 14:
                if (!(items instanceof SearchTitleEntity)) {
                    helper.itemView.setVisibility(View.GONE);
                    return;
                }
                helper.itemView.setVisibility(View.VISIBLE);
                SearchTitleEntity title = (SearchTitleEntity) items;
                helper.setText(R.id.tv_title, title.getTitle());
                break;
            case 16:
                if (!(items instanceof SearchBookShelfBookEntity)) {
                    helper.itemView.setVisibility(View.GONE);
                    return;
                }
                helper.itemView.setVisibility(View.VISIBLE);
                SearchBookShelfBookEntity bookShelfBookEntity = (SearchBookShelfBookEntity) items;
                // Shelf type 2 is a local text file and type 0 a read record; any other value
                // binds no views and sets no listener.
                switch (bookShelfBookEntity.getBookShelf().getType()) {
                    case 2:
                        bindBookShelfBook(helper, bookShelfBookEntity);
                        break;
                    case 0:
                        BookReadRecord bookReadRecord = bookShelfBookEntity.getBookShelf().getReadRecord();
                        // With no read record, binding stops before any text, exposure or click
                        // listener is set.
                        if (bookReadRecord == null) return;
                        CoverViewWithShade coverView = (CoverViewWithShade) helper.getView(R.id.cover_view);
                        coverView.setImageUrl(bookReadRecord.getFullCover());
                        helper.setText(R.id.tv_book_name, bookReadRecord.getTitle());
                        helper.setText(R.id.tv_book_author, bookReadRecord.getAuthor());
                        // The exposure label is the fixed prefix, then the keyword, then a shelf
                        // suffix, and its position is the 0-based adapter position.
                        BookExposureBean bookExposureBean = new BookExposureBean(
                                "1006",
                                "25",
                                bookReadRecord.getBookId(),
                                bookReadRecord.getTitle(),
                                AppUtils.appendTwoStrings(AppUtils.newBuilder("搜索$_$搜索联想$_$"), keyword, "$_$已在书架"),
                                "0", helper.getAdapterPosition());
                        BookExposureManager.getInstance().addExposure(bookExposureBean);
                        // A second exposure channel reports the read record's id and title
                        // together with its monthly and is_ff flags.
                        ExposureReporter.trackSearchExposureForContext(mContext, bookReadRecord.getBookId(),
                                bookReadRecord.getTitle(), "已在书架书", bookShelfBookEntity.getSensorsExposurePosition(),
                                bookReadRecord.isAllowMonthly(),
                                bookReadRecord.is_ff(), null);
                        // The listener gets the adapter, the record and the entity, so it can read
                        // the current keyword when clicked.
                        helper.itemView.setOnClickListener(new SearchAutoCompleteClickListener(SearchAutoCompleteAdapter.this, bookReadRecord, bookShelfBookEntity));
                        break;
                }
                break;
            case 15://搜索联想
                // A suggestion row stays hidden unless the entity is a SearchSuggestEntity with a
                // KeywordsBean and a non-null tag.
                if (!(items instanceof SearchSuggestEntity)) {
                    helper.itemView.setVisibility(View.GONE);
                    return;
                }

                    SearchSuggestEntity searchSuggestEntity = (SearchSuggestEntity) items;
                    SearchAutoSuggestResult.KeywordsBean keywordsBean = searchSuggestEntity.getKeywordsBean();
                    if (keywordsBean == null) {
                        helper.itemView.setVisibility(View.GONE);
                        return;
                    }
                    String tag = keywordsBean.getTag();
                    // The null check is required because a switch on a null String throws
                    // NullPointerException.
                    if (tag == null) {
                        helper.itemView.setVisibility(View.GONE);
                        return;
                    }
                    // Only the tags bookname, cat, bookauthor and tag produce a visible row; any
                    // other tag hides it.
                    switch (tag) {
                        case "bookname":
                            SearchAutoSuggestResult.KeywordsBean keywordsBean11 = searchSuggestEntity.getKeywordsBean();
                            helper.itemView.setVisibility(View.VISIBLE);
                            helper.setImageResource(R.id.iv_left_tag, R.drawable.search_ic_suggest_book);
                            helper.setText(R.id.tv_main_title, keywordsBean11.getText());

                            // A picture content type shows one comic badge; any other type hides
                            // both badges, clearing badges left by a recycled row.
                            if ("picture".equals(keywordsBean11.getContentType())) {
                                helper.setVisible(R.id.tv_right_tag1, true);
                                helper.setText(R.id.tv_right_tag1, "漫画");
                                helper.setVisible(R.id.tv_right_tag2, false);
                                AppInfoHolder.getInstance().getContext();
                                int appType = AppConstants.flag;
                            } else {
                                helper.setVisible(R.id.tv_right_tag1, false);
                                helper.setVisible(R.id.tv_right_tag2, false);
                            }
                            // Unlike shelf rows, this position is adapter position plus one, so
                            // the third row (position 2) reports 3; the label has no suffix.
                            BookExposureBean suggestExposureBean = new BookExposureBean(
                                    "1006", "25",
                                    keywordsBean11.getId(), keywordsBean11.getText(),
                                    AppUtils.newBuilder("搜索$_$搜索联想$_$").append(keyword).toString(),
                                    "0", (helper.getAdapterPosition() + 1));
                            BookExposureManager.getInstance().addExposure(suggestExposureBean);

                            // This exposure takes its context from the row view instead of the
                            // adapter's mContext.
                            ExposureReporter.trackSearchExposureForContext(helper.itemView.getContext(), keywordsBean11.getId(), keywordsBean11.getText(),
                                    "联想搜索", searchSuggestEntity.getSensorsExposurePosition(), null, null, null);
                            helper.itemView.setOnClickListener(new SearchSuggestBookClickListener(this, keywordsBean11, helper, searchSuggestEntity));
                            break;
                        case "cat":
                            SearchAutoSuggestResult.KeywordsBean keywordsBean1 = searchSuggestEntity.getKeywordsBean();
                            helper.itemView.setVisibility(View.VISIBLE);
                            helper.setImageResource(R.id.iv_left_tag, R.drawable.search_ic_suggest_category);
                            helper.setText(R.id.tv_main_title, keywordsBean1.getText());
                            helper.setVisible(R.id.tv_right_tag1, true);
                            helper.setText(R.id.tv_right_tag1, "分类");
                            // The null case is handled before the switch for the same reason as
                            // the tag check; female and male set the second badge text, and any
                            // other value hides it.
                            if (keywordsBean1.getGender() == null) {
                                helper.setVisible(R.id.tv_right_tag2, false);
                            } else {
                                switch (keywordsBean1.getGender()) {
                                    case "female":
                                        helper.setVisible(R.id.tv_right_tag2, true);
                                        helper.setText(R.id.tv_right_tag2, "女频");
                                        break;
                                    case "male":
                                        helper.setVisible(R.id.tv_right_tag2, true);
                                        helper.setText(R.id.tv_right_tag2, "男频");
                                        break;
                                    default:
                                        helper.setVisible(R.id.tv_right_tag2, false);
                                        break;
                                }
                            }
                            AppInfoHolder.getInstance().getContext();
                            int appType1 = AppConstants.flag;
                            helper.itemView.setOnClickListener(new SearchCategoryClickListener(this, keywordsBean1, searchSuggestEntity));
                            break;
                        case "bookauthor":
                            SearchAutoSuggestResult.KeywordsBean keywordsBean2 = searchSuggestEntity.getKeywordsBean();
                            helper.itemView.setVisibility(View.VISIBLE);
                            helper.setImageResource(R.id.iv_left_tag, R.drawable.search_ic_suggest_author);
                            helper.setText(R.id.tv_main_title, keywordsBean2.getText());
                            helper.setVisible(R.id.tv_right_tag1, true);
                            helper.setText(R.id.tv_right_tag1, "作者");
                            helper.setVisible(R.id.tv_right_tag2, false);
                            AppInfoHolder.getInstance().getContext();
                            int appType2 = AppConstants.flag;

                            helper.itemView.setOnClickListener(new SearchAuthorClickListener(this, keywordsBean2, searchSuggestEntity));
                            break;
                        case "tag":
                            SearchAutoSuggestResult.KeywordsBean keywordsBean3 = searchSuggestEntity.getKeywordsBean();
                            helper.itemView.setVisibility(View.VISIBLE);
                            helper.setImageResource(R.id.iv_left_tag, R.drawable.search_ic_suggest_tag);
                            helper.setText(R.id.tv_main_title, keywordsBean3.getText());
                            helper.setVisible(R.id.tv_right_tag1, true);
                            helper.setText(R.id.tv_right_tag1, "标签");
                            helper.setVisible(R.id.tv_right_tag2, false);
                            AppInfoHolder.getInstance().getContext();
                            int appType3 = AppConstants.flag;

                            helper.itemView.setOnClickListener(new SearchTagClickListener(this, keywordsBean3, searchSuggestEntity));
                            break;
                        default:
                            helper.itemView.setVisibility(View.GONE);
                            break;
                    }
                break;

        }
    }

    /**
     * Binds a shelf entry backed by a local text file: a fixed text-file icon, the file name, and
     * an empty author that clears text left from a reused row. Binding stops early if there is no
     * BookFile. Its exposure is reported with a null book id, because a local file has none.
     */
    private void bindBookShelfBook(BaseViewHolder helper, SearchBookShelfBookEntity bookShelfBookEntity) {
        final BookFile bookFile = bookShelfBookEntity.getBookShelf().getBookFile();
        if (bookFile == null) return;
        CoverViewWithShade coverView = (CoverViewWithShade) helper.getView(R.id.cover_view);
        coverView.setImageResource(R.drawable.home_shelf_txt_icon);
        helper.setText(R.id.tv_book_name, bookFile.getName());
        helper.setText(R.id.tv_book_author, "");
        ExposureReporter.trackSearchExposureForContext(mContext, null, bookFile.getName(), "已在书架书", bookShelfBookEntity.getSensorsExposurePosition(),
                null, null, null);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Activity activity = null;
                // A reader screen can only be launched when mContext is an Activity; otherwise the
                // click still reports but starts nothing.
                if (mContext instanceof Activity) activity = (Activity) mContext;
                final String bookPathAndName = bookFile.getFilePath();
                // Existence is checked on getFilePath, while the reader intent receives
                // getPathAndName and getName.
                if (new File(bookPathAndName).exists()) {
                    ReaderIntentBookInfo readerIntentBookInfo = new ReaderIntentBookInfo();
                    readerIntentBookInfo.filePath = bookFile.getPathAndName();
                    readerIntentBookInfo.fileName = bookFile.getName();
                    readerIntentBookInfo.txtLocalFlag = "TXT_LOCAL_FLAG";
                    // If a reader screen is already on top, the click ends early, and the exit
                    // tracking calls are repeated here because each path must pair with
                    // onClickEventEnter.
                    if (SystemUtils.AppUtils.isReaderActivityTop()) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    // The launch is skipped when the activity is finishing or destroyed, since
                    // starting an activity from it is then not possible.
                    if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                        activity.startActivity(CommonHelper.buildReaderIntent(activity, ReaderNewActivity.class, readerIntentBookInfo));
                    }
                    // The search report carries the current keyword, so setKeyword must have been
                    // called for it to be filled.
                    SystemUtils.AppUtils.reportEvent("1", keyword, bookFile.getName(), "2");
                    ExposureReporter.trackSearchExposureSimple("书籍曝光", null, bookFile.getName(), "已在书架书",
                            bookShelfBookEntity.getSensorsExposurePosition(), null, null, null);
                } else {
                    // When the file is missing, the user gets a toast, the BookFile record is
                    // deleted, and a book-sync event is posted on the shared bus.
                    ToastUtil.showToast(mContext, "书籍不存在", Toast.LENGTH_SHORT);
                    TxtFileObject.delete(bookFile);
                    AppUtils.postBookSync(BusHolder.getBus());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Rows read the keyword at bind time, so it should be set before the list binds its rows to
     * appear in their labels.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
