package com.sollalix.zhuishushenqi.ui.search.newsearch.searchload;

import cn.jzvd.Utils;

import com.sollalix.zhuishushenqi.model.unreachbook.UnreachableBookInfo;
import com.sollalix.zhuishushenqi.model.unreachbook.UnreachableBookInfo.UnreachableBookInfoBean;
import com.sollalix.zhuishushenqi.util.LogUtil;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Maps an unreachable-book response to its bean list and keeps the data holder's stored list in
 * step with it.
 */
class UnreachableBookListMapper implements Function<UnreachableBookInfo, List<UnreachableBookInfoBean>> {

    final SearchModel presenter;

    UnreachableBookListMapper(SearchModel m) {
        presenter = m;
    }

    @Override
    public List<UnreachableBookInfoBean> apply(UnreachableBookInfo bookInfo) throws Exception {
        List<UnreachableBookInfoBean> unreachableBookInfoBeans;
        //不可搜索书籍
        if (bookInfo != null && bookInfo.isOk() && !Utils.isEmpty(bookInfo.getData())) {
            // Only a response that is present, reports ok and passes the Utils.isEmpty check is cached and
            // returned.
            LogUtil.debug("getSearchUnreachableBookInfo", bookInfo.toString());
            presenter.dataHolder.setUnreachableBooks(Arrays.asList(bookInfo.getData()));
            unreachableBookInfoBeans = Arrays.asList(bookInfo.getData());
        } else {
            // Any other response resets the stored list to a new empty one and returns what the
            // data holder then holds.
            presenter.dataHolder.setUnreachableBooks(new ArrayList<>());
            unreachableBookInfoBeans = presenter.dataHolder.getUnreachableBooks();
        }
        return unreachableBookInfoBeans;
    }
}
