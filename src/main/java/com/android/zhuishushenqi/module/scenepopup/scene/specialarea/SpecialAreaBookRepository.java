package com.android.zhuishushenqi.module.scenepopup.scene.specialarea;


import com.android.zhuishushenqi.module.booksshelf.bookcache.BookCacheHelper;
import com.android.zhuishushenqi.module.booksshelf.bookcache.ShelfItem;
import com.android.zhuishushenqi.module.scenepopup.scene.specialarea.crypto.AesStringDecryptor;
import com.android.zhuishushenqi.module.scenepopup.scene.specialarea.crypto.CityInfoSucceedEvent;
import com.android.zhuishushenqi.module.scenepopup.scene.specialarea.crypto.UserGenderSucceedEvent;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.v.HttpCallback;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.httputils.HttpManager;
import com.sollalix.zhuishushenqi.httputils.HttpRequestBody;
import com.sollalix.zhuishushenqi.httputils.HttpRequestMethod;
import com.sollalix.zhuishushenqi.model.NewUserAttribute;
import com.sollalix.zhuishushenqi.model.RecommendBook;
import com.sollalix.zhuishushenqi.model.SpecialAreaBookModel;
import com.sollalix.zhuishushenqi.model.community.BaseModel;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.cache.FileCacheUtils;

import app.info.AppInfoHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import com.squareup.otto.Subscribe;

/**
 * 读取存储书籍等操作
 */
public class SpecialAreaBookRepository {
    private static List<RecommendBook> books;

    /**
     * 随机返回一本书籍，优先返回未展示过的
     */
    public static RecommendBook getRandomBook() {
        if (books == null || books.size() == 0) {
            return null;
        }
        try {
            ArrayList<String> mShowedBooks = (ArrayList<String>) FileCacheUtils.readInternalObject("SpecialAreaSceneShowedBooksCacheKey");
            if (mShowedBooks != null) {
                ArrayList<RecommendBook> unShowBooks = new ArrayList();
                for (RecommendBook book :
                        books) {
                    if (!mShowedBooks.contains(book.get_id())) {
                        unShowBooks.add(book);
                    }
                }
                if (unShowBooks.size() > 0) {
                    int random = ((int) (Math.random() * 100.0)) % unShowBooks.size();
                    return unShowBooks.get(random);
                }
            }
            int random = ((int) (Math.random() * 100.0)) % books.size();
            return books.get(random);
        } catch (Exception e) {
        }
        return null;
    }

    static void fetchBooks() {
        HttpCallback bookListCallBack = new HttpCallback() {
            @Override
            public void onFailure(HttpError error) {
            }

            @Override
            public void onSuccess(Object result) {
                SpecialAreaBookModel bookListModel = (SpecialAreaBookModel) result;
                if (bookListModel != null) {
                    String booksJson = bookListModel.books;
                    if (booksJson != null) {
                        try {
                            String enStr = AesStringDecryptor.decrypt(booksJson);
                            books = (List<RecommendBook>) NBSGsonInstrumentation.fromJson(new Gson(), enStr, new RecommendBookListToken(this).getType());
                        } catch (Exception e) {
                        }
                    }
                }
            }
        };
        // 请求推荐书籍 /book/recommendv2
        String url = ApiService.getApiHost() + "/book/recommendv2";
        HashMap paramMap = new HashMap();
        // 标签
        NewUserAttribute newUserAttribute = (NewUserAttribute) FileCacheUtils.readInternalObject("new_user_attribute");
        if (newUserAttribute != null && newUserAttribute.getSex() != null && newUserAttribute.getSex().equals("female")) {
            paramMap.put("cats", "女自用");
        } else {
            paramMap.put("cats", "男自用");
        }
        paramMap.put("token", AppHelper.getTokenOrEmpty());
        paramMap.put("packageName", "com.android.sys.ctscom.kyy.mlxx");
        paramMap.put("group", "zssq");
        paramMap.put("city", ToastUtil.getString(AppInfoHolder.getInstance().getContext(), "open_app_city", ""));
        HttpRequestBody.RequestBuilder builder = new HttpRequestBody.RequestBuilder();
        builder.setUrl(url);
        builder.setParams(paramMap);
        builder.setMethod(HttpRequestMethod.GET);
        builder.setUiThread(HttpRequestBody.HttpUiThread.MAINTHREAD);
        builder.setCallback(bookListCallBack);
        builder.setResponseClass(SpecialAreaBookModel.class);
        HttpRequestBody httpRequestBody = builder.build();
        HttpManager.getInstance().execute2(httpRequestBody);
    }


    /**
     * 删除在指定日期之后加入、且最后阅读时间超过设定天数的专区书籍
     *
     * @param items
     */
    public static void deleteExpiredBooks(List<ShelfItem> items) {
        try {
            if (SpecialAreaSenceCondition.DEFAULT_STATE == 0) {
                // 最大保留天数
                int days = 10;
                try {
                    days = Integer.parseInt(ToastUtil.getString(AppInfoHolder.getInstance().getContext(), "sence_max_delete_days", "3"));
                } catch (Exception e) {
                }
                long maxSecond = days * 24L * 60 * 60 * 1000;
                long currentSec = System.currentTimeMillis();
                ArrayList<ShelfItem> removeItems = new ArrayList<>();
                for (ShelfItem item : items) {
                    if (item.getReadRecord() != null && item.getReadRecord().is_ss()) {
                        if (item.getReadRecord().getLocalModifiedDate().before(new Date(1598630399000L))) {
                        } else {
                            boolean shouldDelete = false;
                            Date readTime = item.getReadRecord().getReadTime();
                            // 从未阅读过的书籍不删除
                            if (readTime != null && currentSec - readTime.getTime() > maxSecond) {
                                shouldDelete = true;
                            }
                            if (shouldDelete) {
                                removeItems.add(item);
                            }
                        }
                    }
                }
                BookCacheHelper.batchDeleteBooks(removeItems, true);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 获取城市信息成功后请求用户限定
     *
     * @param event
     */
    @Subscribe
    public void getCityInfoSucceedEvent(CityInfoSucceedEvent event) {
        HttpCallback bookListCallBack = new UserLimitCallback();
        // 请求用户限定 /user/userlimit
        String url = ApiService.getApiHost() + "/user/userlimit";
        HashMap paramMap = new HashMap();
        paramMap.put("token", AppHelper.getTokenOrEmpty());
        paramMap.put("packageName", "com.android.sys.ctscom.kyy.mlxx");
        paramMap.put("group", "zssq");
        paramMap.put("city", ToastUtil.getString(AppInfoHolder.getInstance().getContext(), "open_app_city", ""));
        HttpRequestBody.RequestBuilder builder = new HttpRequestBody.RequestBuilder();
        builder.setUrl(url);
        builder.setParams(paramMap);
        builder.setMethod(HttpRequestMethod.GET);
        builder.setUiThread(HttpRequestBody.HttpUiThread.MAINTHREAD);
        builder.setCallback(bookListCallBack);
        builder.setResponseClass(BaseModel.class);
        HttpRequestBody httpRequestBody = builder.build();
        HttpManager.getInstance().execute2(httpRequestBody);
    }

    /**
     * 获取用户性别成功后拉取书籍
     *
     * @param event
     */
    @Subscribe
    public void getUserGenderSucceedEvent(UserGenderSucceedEvent event) {
        fetchBooks();
    }


}
