/*
 * Link span for a book from the book city. On tap it caches an exposure bean for the book in
 * BookExposureCache, then returns a NewBookInfoActivity intent carrying exposure extras built from
 * constructor arguments. The book may be null; in that case nothing is cached and a null id goes
 * to the intent factory.
 */
package com.sollalix.zhuishushenqi.linkspan;

import android.content.Context;
import android.content.Intent;

import com.android.zhuishushenqi.module.homebookcity.bookinfo.BookInfo2;
import com.sollalix.zhuishushenqi.ui.bookinfo.activity.NewBookInfoActivity;
import com.sollalix.zhuishushenqi.util.BookExposureManager;
import analytics.BookExposureCache;
import com.talvavan.analysis.sensors.model.SensorsBookExposureBean;
import com.talvavan.analysis.sensors.model.base.BaseDecorator;
import com.talvavan.analysis.sensors.model.base.BookInfoDecorator;

public class BookCityLinkSpan extends BaseLinkSpan {
	private BookInfo2 bookCity;
	private String sourceTag;
	private String referrer;
	private String pageName;
	private String communityId;
	private String fromName;
	private String tagName;
	private int rank;
	private Boolean exposed;

	public BookCityLinkSpan(Context context, BookInfo2 bookCity, String sourceTag, String referrer,
							String pageName, String communityId, String fromName, String tagName, int rank, Boolean exposed) {
		super(context);
		this.bookCity = bookCity;
		this.sourceTag = sourceTag;
		this.referrer = referrer;
		this.pageName = pageName;
		this.communityId = communityId;
		this.fromName = fromName;
		this.tagName = tagName;
		this.rank = rank;
		this.exposed = exposed;
	}

	@Override
	Intent buildIntent() {

		// 构建传感器事件BookInfoData对象，存入缓存
		String fromName = this.fromName;
		// The fields are copied to locals, so the pre-increment of rank below changes only this
		// call's copy and repeated taps report the same value.
		String tageName = this.tagName;
		int rank = this.rank;
		Boolean exposed = this.exposed;
		String communityId = this.communityId;
		if (bookCity != null) {
			SensorsBookExposureBean bookInfo = new SensorsBookExposureBean();
			// The stored rank is sent one higher; for example, a stored rank of 0 is reported as
			// 1.
			SensorsBookExposureBean exposureBean = bookInfo
					.fillNormalBean("书城",
							fromName, tageName, null, ++rank, exposed)
					.setCommunity_id(communityId)
					.fillBookInfoSourceBean("书籍曝光");
			BookInfoDecorator decorator = new BookInfoDecorator(exposureBean);
			BaseDecorator sensorsBookInfoBean = decorator.fillBookData(bookCity.getId(), bookCity.getTitle(), null, null, null);
			// The bean is cached under the same book id that the detail-page intent below is built
			// with.
			BookExposureCache.putToMemory(bookCity.getId(), sensorsBookInfoBean.getSensorsExposure());
		}

		Intent jumpIntent = NewBookInfoActivity.createIntent(context, bookCity != null ? bookCity.getId() : null);
		// The exposure extras come from pageName, referrer and sourceTag, with a fixed "-1" in one
		// slot and null in the others.
		BookExposureManager.getInstance().putExposureExtras(jumpIntent,
				pageName, null, referrer, "-1", sourceTag,
				null);
		return jumpIntent;
	}
}
