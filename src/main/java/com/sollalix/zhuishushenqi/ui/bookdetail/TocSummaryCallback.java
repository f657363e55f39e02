/*
 * Receives the table-of-contents response as a raw String, since the request asks for
 * String.class. It parses the String into a list of TocSummary and hands the list to the
 * DataCallback. Failures are forwarded unchanged.
 */
package com.sollalix.zhuishushenqi.ui.bookdetail;

import com.sollalix.zhuishushenqi.v.HttpCallback;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.model.TocSummary;
import com.sollalix.zhuishushenqi.ui.bookapi.DataCallback;
import com.sollalix.zhuishushenqi.util.JsonUtils;

import java.util.List;

class TocSummaryCallback implements HttpCallback {
    final DataCallback callback;

    TocSummaryCallback(DataCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(HttpError httpError) {
        this.callback.onGetDataFail(httpError);
    }

    @Override
    public void onSuccess(Object o) {
        String json = (String) o;
        List<TocSummary> tocSummaries = null;
        try {
            // A parse error is printed and swallowed. The callback still receives
            // onGetDataSuccess, with null as the list, so callers must handle a null success
            // value.
            tocSummaries = JsonUtils.parseList(json, TocSummary.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.callback.onGetDataSuccess(tocSummaries);
    }
}
