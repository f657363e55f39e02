/*
 * Static helpers for book-city list items. buildTag turns one of four tag names into a localized
 * label and the length of a run to highlight, and bindTag puts that label on a TextView with a
 * TypefaceSpan over the run, built from the shared typeface. toBookInfo copies a list item's
 * fields into a BookInfo. addToShelf fetches full book info by id, opens the reader, and then,
 * when allowed, adds the book to the shelf and records an exposure event. Strings, colors and the
 * font come through the application context from AppInfoHolder, so that context must be ready
 * before this class loads.
 */
package com.android.zhuishushenqi.module.homebookcity.helper;


import com.android.zhuishushenqi.model.db.dbhelper.BookSyncRecordHelper;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.android.zhuishushenqi.model.db.dbhelper.BookReadRecordHelper;
import com.android.zhuishushenqi.module.homebookcity.bookinfo.TypefaceSpan;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.model.homebookcity.itembean.BookCityBookBean;
import com.sollalix.zhuishushenqi.reader.txtreader.model.ReaderOtherIntentParam;
import com.sollalix.zhuishushenqi.reader.ReaderLauncher;
import com.sollalix.zhuishushenqi.teenagermode.TeenagerModeManager;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.ui.bookapi.DataCallback;
import com.sollalix.zhuishushenqi.ui.bookdetail.BookRequests;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;
import com.talvavan.analysis.sensors.model.SensorsBookExposureBean;
import com.talvavan.analysis.sensors.model.base.BookInfoDecorator;
import analytics.BookExposureCache;
import app.info.AppInfoHolder;
import app.util.AppUtils;

import java.text.DecimalFormat;
import java.util.List;

/** 书城工具类 */
public class BookCityHelper {
    /**
     * Loaded once from the app's assets when the class is first used; every span made by bindTag
     * shares this one instance.
     */
    public static Typeface bebasTypeface = Typeface.createFromAsset(
            AppInfoHolder.getInstance().getContext().getAssets(),
            String.format("%s", "fonts/BEBAS_.TTF"));

    /**
     * Result of buildTag: the label text plus the start and length of the run to draw in the
     * shared typeface; buildTag always leaves start at 0.
     */
    public static class SpanInfo {
        private String text;
        private int start;
        private int length;

        public String getText() {
            return text;
        }

        public int getLength() {
            return length;
        }

        public int getStart() {
            return start;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setLength(int length) {
            this.length = length;
        }

        public void setStart(int start) {
            this.start = start;
        }
    }

    /**
     * Appends items in order, keeping duplicates; nothing is added when list is null or no items
     * are passed.
     */
    public static <T> void addAll(List<T> list, T... items) {
        if(list==null||items.length==0){
            return;
        }
        for (T item : items) {
            list.add(item);
        }
    }

    /**
     * Returns null for a null item; otherwise a new BookInfo carrying the item's id, cover,
     * pricing flags, title, author, categories, chapter data and update info.
     */
    public static BookInfo toBookInfo(BookCityBookBean item) {
        if (item == null) {
            return null;
        }

        BookInfo bookInfo = new BookInfo();
        bookInfo.setId(item.get_id());
        bookInfo.setCover(item.getCover());
        bookInfo.set_gg(item.is_gg());
        bookInfo.setAllowMonthly(item.isAllowMonthly());
        bookInfo.setAllowFree(item.isAllowFree());
        bookInfo.setAllowVoucher(item.isAllowVoucher());
        bookInfo.setTitle(item.getTitle());
        bookInfo.setAuthor(item.getAuthor());
        bookInfo.setAdvertRead(item.isAdvertRead());
        bookInfo.setBuytype(item.getBuyType());
        bookInfo.setMajorCate(item.getMajorCate());
        bookInfo.setContentType(item.getContentType());
        bookInfo.setSizetype(item.getSizetype());
        bookInfo.setFineBook(item.isFineBook());
        bookInfo.setCopyrightDesc(item.getCopyrightDesc());
        bookInfo.setChaptersCount(item.getChaptersCount());
        bookInfo.setLastChapter(item.getLastChapter());
        bookInfo.setUpdated(item.getUpdated());
        bookInfo.setMinorCate(item.getMinorCate());
        bookInfo.setHasCp(item.isHasCp());
        return bookInfo;
    }

    /**
     * 构建标签文字及数字高亮范围
     *
     * @param item 书籍item
     * @param tag  标签
     */
    public static SpanInfo buildTag(BookCityBookBean item, String tag) {
        // A null item or a null or empty tag yields null, while an unknown tag, a missing rating
        // or a zero value yields a SpanInfo whose text is null; bindTag hides the view in both
        // cases.
        if (item == null || tag == null || tag.isEmpty()) {
            return null;
        }

        int spanStart = 0;
        int spanLength = 0;
        SpanInfo spanInfo = new SpanInfo();
        String text = null;
        // Each case formats its number, inserts it into a string resource and derives spanLength
        // from that number; because the span always starts at index 0, it covers the first
        // spanLength characters of the final text.
        switch (tag) {
            case "评分":
                if (item.getRating() != null && item.getRating().getScore() != 0) {
                    double score = item.getRating().getScore();
                    // One decimal place is always shown: a score of 7 formats as "7.0", so
                    // spanLength is 3.
                    String scoreNumber = new DecimalFormat("#0.0").format(score);
                    text = AppInfoHolder.getInstance().getContext().getString(R.string.book_city_book_score, scoreNumber);
                    spanLength = scoreNumber.length();
                }
                break;
            case "人气":
                if (item.getLatelyFollower() != 0) {
                    String peopleNumber = SystemUtils.AppUtils.formatWanOrYiCount(item.getLatelyFollower());
                    text = AppInfoHolder.getInstance().getContext().getString(R.string.search_book_result_follower, peopleNumber);
                    // The unit characters 亿 and 万 are stripped before counting, so only the
                    // numeric part sets the length.
                    spanLength = peopleNumber.replace("亿", "").replace("万", "").length();
                }
                break;
            case "留存":
                if (item.getRetentionRatio() != 0) {
                    String rankAddLible = item.getRetentionRatio() + "";
                    text = AppInfoHolder.getInstance().getContext().getString(R.string.search_book_result_retention, rankAddLible);
                    // One more than the number's character count: a ratio of 45 gives "45" and a
                    // length of 3.
                    spanLength = rankAddLible.length() + 1;
                }
                break;
            case "字数":
                if (item.getWordCount() != 0) {
                    int wordCount = item.getWordCount();
                    String message = "";
                    // Integer division picks the largest unit with a non-zero quotient and drops
                    // the remainder: 25300 gives 2 with 万, 4500 gives 4 with 千, 250 gives 2 with
                    // 百, and 50 stays "50".
                    if (wordCount / 10000 > 0) {
                        // 万
                        message = AppUtils.concatIntString(wordCount / 10000, "万");
                    } else if (wordCount / 1000 > 0) {
                        // 千
                        message = AppUtils.concatIntString(wordCount / 1000, "千");
                    } else if (wordCount / 100 > 0) {
                        // 百
                        message = AppUtils.concatIntString(wordCount / 100, "百");
                    } else {
                        message = String.valueOf(wordCount);
                    }
                    text = AppInfoHolder.getInstance().getContext().getString(R.string.search_book_result_word_count, message);
                    // The unit character is removed before counting, so "50" gives a length of 2.
                    spanLength = message.replace("万", "").replace("千", "")
                            .replace("百", "").length();
                }
                break;
            default:
                break;
        }
        spanInfo.setStart(spanStart);
        spanInfo.setLength(spanLength);
        spanInfo.setText(text);
        return spanInfo;
    }

    public static void addToShelf(final Context context, final BookCityBookBean bookCityBookBean, final int position) {
        // The load is asynchronous and the callbacks run later, which is why the bean and position
        // are final captures; a failed load is ignored with no message.
        BookRequests.loadBookInfo(bookCityBookBean.get_id(), new DataCallback() {
            @Override
            public void onGetDataSuccess(Object data) {
                BookInfo bookInfo = (BookInfo) data;
                // A response without a book or an id does nothing.
                if (bookInfo == null || bookInfo.getId() == null) {
                    return;
                }
                // context must be an Activity or this cast throws. The reader opens before any
                // shelf check, so it opens even in teenager mode or when the book is already
                // shelved.
                ReaderLauncher readerLauncher = new ReaderLauncher((Activity) context,
                        ReaderOtherIntentParam.newInstance(2));
                readerLauncher.launch(bookInfo);
                if (TeenagerModeManager.isTeenagerModeOn()) {
                    ToastUtil.showToast("青少年模式暂不支持加入书架");
                } else if (BookReadRecordHelper.getInstance().getOnShelf(bookCityBookBean.get_id()) == null) {
                    // When the read record list is full, a toast explains and the book is not
                    // added.
                    if (AppHelper.isReadRecordFull()) {
                        ToastUtil.showToast(AppInfoHolder.getInstance().getContext(), AppInfoHolder.getInstance().getContext().getString(R.string.book_add_overflow), Toast.LENGTH_SHORT);
                    } else {
                        // On this path only, the local record is created, the sync helper gets the
                        // id, success is shown, and an exposure is saved with position + 1.
                        BookReadRecordHelper.getInstance().create(bookInfo);
                        BookSyncRecordHelper.onBookAdded(AppInfoHolder.getInstance().getContext(), bookInfo.getId());
                        ToastUtil.showToast(AppInfoHolder.getInstance().getContext(), "添加成功", Toast.LENGTH_SHORT);
                        SensorsBookExposureBean sensorsBookExposureBean = new SensorsBookExposureBean()
                                .fillNormalBean("场景推书", "新用户推荐", null, null, position + 1, null)
                                .fillBookInfoSourceBean("书籍曝光");
                        BookExposureCache.saveWithOperationPage(new BookInfoDecorator(
                                sensorsBookExposureBean).fillBookData(
                                bookCityBookBean.get_id(),
                                bookCityBookBean.getTitle(),
                                bookCityBookBean.isAllowMonthly(),
                                bookCityBookBean.isAllowFree(),
                                !bookCityBookBean.isIsSerial()), "书籍曝光");
                    }
                }
            }

            @Override
            public void onGetDataFail(HttpError error) {
            }
        });
    }

    /**
     * 绑定标签到TextView
     *
     * @param tiledTextView TextView
     * @param tag           标签
     * @param tagSelected   是否设置标签背景
     * @param item          书籍item
     */
    public static SpanInfo bindTag(TextView tiledTextView, boolean tagSelected,
                                   BookCityBookBean item, String tag) {
        // Gets the label from buildTag and either hides the view or shows it styled; the returned
        // SpanInfo is buildTag's own and may be null.
        SpanInfo spanInfo = buildTag(item, tag);
        if (spanInfo == null || spanInfo.getText() == null) {
            tiledTextView.setVisibility(View.GONE);
            return spanInfo;
        } else {
            tiledTextView.setVisibility(View.VISIBLE);
            // The word-count tag uses gray text and the plain tag background; every other tag uses
            // red text and the selected background.
            if ("字数".equals(tag)) {
                tiledTextView.setTextColor(ContextCompat.getColor(
                        AppInfoHolder.getInstance().getContext(), R.color.text_gray_88));
                // When tagSelected is false, the view's current background is left as it is.
                if (tagSelected) {
                    tiledTextView.setBackground(ContextCompat.getDrawable(
                            AppInfoHolder.getInstance().getContext(),
                            R.drawable.search_bg_result_tag));
                }
            } else {
                tiledTextView.setTextColor(ContextCompat.getColor(
                        AppInfoHolder.getInstance().getContext(), R.color.text_red_EE));
                if (tagSelected) {
                    tiledTextView.setBackground(ContextCompat.getDrawable(
                            AppInfoHolder.getInstance().getContext(),
                            R.drawable.search_bg_result_tag_selected));
                }
            }
        }
        SpannableString ss = new SpannableString(spanInfo.getText());
        TypefaceSpan typefaceSpan = new TypefaceSpan(bebasTypeface);
        // The third argument is the span end; since start is always 0, an end equal to the length
        // covers exactly the first length characters.
        ss.setSpan(typefaceSpan, spanInfo.getStart(), spanInfo.getLength(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tiledTextView.setText(ss);
        return spanInfo;
    }
}
