/*
 * Turns the all-pages response in loadTabs into the list TabsSubscriber shows, saving the server
 * tabs only when the server version differs from the stored current_book_city_version. It runs on
 * an io thread and keeps no state of its own.
 */
package com.android.zhuishushenqi.module.homebookcity.presenter;

import android.text.TextUtils;

import com.android.zhuishushenqi.model.db.dbhelper.BookCityTabsInfoHelper;
import com.android.zhuishushenqi.module.homebookcity.helper.BookCityTabsCache;
import com.android.zhuishushenqi.module.homebookcity.helper.StringArrayCache;
import com.sollalix.zhuishushenqi.model.homebookcity.BookCityAllPagesBean;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import app.info.AppInfoHolder;
import com.sollalix.zhuishushenqi.util.LogUtil;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

class TabsMapper implements Function {
    TabsMapper(BookCityPresenter bookCityPresenter) {
    }

    @Override
    public Object apply(Object response) throws Exception {
        BookCityAllPagesBean bookCityAllPagesBean = (BookCityAllPagesBean) response;
        List list;
        List list2;
        StringArrayCache.getInstance().refresh();
        if (bookCityAllPagesBean != null && bookCityAllPagesBean.isOk() && bookCityAllPagesBean.getData() != null) {
            BookCityAllPagesBean.DataBean data = bookCityAllPagesBean.getData();
            String version = data.getVersion();
            // The default -1 matches the reset saveUserGroupInfo writes, so a missing or reset
            // version counts as changed unless the server also sends -1.
            String string = ToastUtil.getString(AppInfoHolder.getInstance().getContext(), "current_book_city_version", "-1");
            LogUtil.error("BookCityMainPresenter", "getBookCityAllPages serverVersion==" + version + " ,localVersion==" + string);
            // Example: server 12 against stored 11 with tabs saves them and returns the state-1
            // tabs; server 12 against stored 12 returns an empty list, so the tabs already shown
            // stay.
            if (!TextUtils.equals(version, string) && !cn.jzvd.Utils.isEmpty(data.getTablist())) {
                BookCityTabsCache.saveTabs(data.getTablist(), BookCityTabsInfoHelper.getInstance().queryAllTabs());
                // The version is written only after saveTabs returns, so an exception there leaves
                // the old version and the next load tries again.
                ToastUtil.putString(AppInfoHolder.getInstance().getContext(), "current_book_city_version", version);
                list2 = BookCityTabsInfoHelper.getInstance().queryTabsByState(1);
                return list2;
            }
            list = new ArrayList();
            return list;
        }
        list = new ArrayList();
        return list;
    }
}
