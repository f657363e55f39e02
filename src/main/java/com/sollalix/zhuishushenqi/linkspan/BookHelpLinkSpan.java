/*
 * Link span for a book mentioned in a book-help post. On tap it tries to copy the exposure bean
 * recorded for this context under the last segment of bookInfoKey into BookExposureCache. It then
 * builds a NewBookInfoActivity intent with exposure extras and two stored strings. Finally it adds
 * a user-role flag chosen by AppHelper.isCurrentUser checks on sourceTag and referrer.
 */
package com.sollalix.zhuishushenqi.linkspan;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sollalix.zhuishushenqi.model.BookDetailRange;
import com.sollalix.zhuishushenqi.ui.bookinfo.activity.NewBookInfoActivity;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.BookExposureManager;
import com.sollalix.zhuishushenqi.util.LogUtil;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import analytics.AnalyticsRecordManager;
import analytics.BookExposureCache;
import app.info.AppInfoHolder;
import com.talvavan.analysis.sensors.model.SensorsBookExposureBean;

public class BookHelpLinkSpan extends BaseLinkSpan {
	private BookDetailRange bookDetail;
	private String sourceTag;
	private String referrer;
	private Integer position;
	private String bookInfoKey;
	private String pageName;
	private String tagName;

	public BookHelpLinkSpan(Context context, BookDetailRange book, String sourceTag, String referrer, String ranking,
							Integer position, String bookInfoKey, String pageName, String tagName) {
		super(context);
		this.bookDetail = book;
		this.sourceTag = sourceTag;
		this.referrer = referrer;
		this.position = position;
		this.bookInfoKey = bookInfoKey;
		this.pageName = pageName;
		this.tagName = tagName;
	}

	@Override
	Intent buildIntent() {
		// bookDetail must be non-null, because it is dereferenced here without a check.
		String bookId = bookDetail.getBookId();

		// 回溯详情页的曝光数据
		restore:
		if (!TextUtils.isEmpty(bookId) && !TextUtils.isEmpty(bookInfoKey)) {
			// Each break leaves the labelled block, which skips the cache write and the debug log
			// but still builds the intent below.
			try {
				// 取key中最后一段作为曝光数据的索引
				String[] keyParts = bookInfoKey.split("\\$_\\$");
				// Segments are split on the literal "$_$", so "a$_$b$_$c" gives "c" and a key
				// without the separator is used whole. A key made only of separators splits to an
				// empty array, and the resulting index exception is caught below.
				String lastKey = keyParts[keyParts.length - 1];
				if (TextUtils.isEmpty(lastKey)) {
					break restore;
				}
				// Beans are looked up by the context's hashCode, so only exposures recorded under
				// the same hosting context are found.
				SensorsBookExposureBean exposureBean = AnalyticsRecordManager.getExposureBean(context.hashCode(), lastKey);
				if (exposureBean == null) {
					break restore;
				}
				BookExposureCache.putToMemory(bookId, exposureBean.fillBookInfoSourceBean("书籍曝光"));
			} catch (Exception e) {
				// Any lookup failure is only printed; navigation to the detail page still
				// proceeds.
				e.printStackTrace();
			}
			// This runs only when no break occurred, that is, after a successful cache write or a
			// caught exception.
			LogUtil.debug("addGotoBookInfoDataForBIInLinkText", bookInfoKey + " " + bookId);
		}

		Intent jumpIntent = NewBookInfoActivity.createIntent(this.context, bookDetail.getBookId());
		BookExposureManager.getInstance().putExposureExtras(jumpIntent,
				pageName, tagName, bookInfoKey, "-1", "" + position, null);
		jumpIntent.putExtra("isFromBookHelp", true);
		String param7 = ToastUtil.getString(AppInfoHolder.getInstance().getContext(), "shuhuang_title", "");
		String param8 = ToastUtil.getString(AppInfoHolder.getInstance().getContext(), "shuhuang_position", "");
		jumpIntent.putExtra("param7", param8);
		jumpIntent.putExtra("param8", param7);
		int initState = AppConstants.flag;
		// The two flags are exclusive. is_question_user wins when sourceTag is the current user.
		// Otherwise the second flag is set only if referrer is not the current user either, and no
		// flag is set when only referrer matches.
		if (AppHelper.isCurrentUser(sourceTag)) {
			jumpIntent.putExtra("is_question_user", true);
		} else if (!AppHelper.isCurrentUser(referrer)) {
			jumpIntent.putExtra("is_no_question_or_answer_user", true);
		}
		return jumpIntent;
	}
}
