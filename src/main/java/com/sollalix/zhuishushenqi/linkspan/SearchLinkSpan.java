/*
 * Link span that opens the search screen in mode 2, using the keyword from a
 * MarkupSpanParser.TitleMark and extras that mark the search as coming from a post.
 */
package com.sollalix.zhuishushenqi.linkspan;

import android.content.Context;
import android.content.Intent;

import com.sollalix.zhuishushenqi.ui.MarkupSpanParser;
import com.sollalix.zhuishushenqi.ui.search.newsearch.activity.SearchMainActivity;
import com.sollalix.zhuishushenqi.AppConstants;

public class SearchLinkSpan extends BaseLinkSpan {

	private MarkupSpanParser.TitleMark keywordProvider;

	public SearchLinkSpan(Context context, MarkupSpanParser.TitleMark keywordProvider) {
		super(context);
		this.keywordProvider = keywordProvider;
	}

	@Override
	public Intent buildIntent() {
		Intent intent = SearchMainActivity.createIntentWithMode(context, 2);
		intent.putExtra("isFromNormalPost", true);
		intent.putExtra("extra_search_source", "searchFromBookHelp");
		int initState = AppConstants.flag;
		// The title is read when the link is tapped, not when the span is constructed.
		intent.putExtra("keyword", keywordProvider.getTitle());
		return intent;
	}

}
