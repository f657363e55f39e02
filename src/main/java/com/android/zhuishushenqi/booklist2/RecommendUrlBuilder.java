/*
 * Builds the request URL that fetches recommendations for one book list, with a page size and an
 * optional start offset.
 */
package com.android.zhuishushenqi.booklist2;

import app.util.AppUtils;

import com.android.zhuishushenqi.base.callback.ViewCallback;
import com.android.zhuishushenqi.config.AppConfig;

public class RecommendUrlBuilder implements ViewCallback {
    public String buildRecommendUrl(final String bookListId,
                                    final int limit,
                                    final int start) {
        final StringBuilder builder = new StringBuilder();
        final String apiHost = AppConfig.host;
        return builder
                .append("http://apinew.example")
                .append(
                        String.format(
                                "/freebooklist/book-list/%s/recommend",
                                bookListId
                        )
                )
                .append("?limit=").append(limit)
                .append(start >= 0 ? AppUtils.concatStrIntPlain("&start=", start) : "")
                .toString();
    }
}
