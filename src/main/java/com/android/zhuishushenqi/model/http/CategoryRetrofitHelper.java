/*
 * Builds the category-screen requests against the CategoryApis host. Each public method calls one
 * method of the API object held in mApi, hands the resulting Flowable to transformFull from
 * BaseRetrofitHelper, and returns what transformFull produces. Every call except the home-page one
 * adds the user id cached in the UserHelper singleton as its last argument. That id is read each
 * time a method runs, not when the helper is built. getRequestHost supplies the host constant the
 * base class asks for.
 */
package com.android.zhuishushenqi.model.http;

import com.android.zhuishushenqi.base.UserHelper;
import com.android.zhuishushenqi.config.BaseRetrofitHelper;
import com.android.zhuishushenqi.model.http.api.CategoryApis;
import com.sollalix.zhuishushenqi.model.category.CategoryCatsBean;
import com.sollalix.zhuishushenqi.model.category.CategoryCatsModel;
import com.sollalix.zhuishushenqi.model.category.CategoryDetailModel;
import com.sollalix.zhuishushenqi.model.category.CategoryHomePageModel;
import com.sollalix.zhuishushenqi.model.category.CategoryTagsBean;
import com.sollalix.zhuishushenqi.model.category.CategoryV2StaticsModel;
import com.sollalix.zhuishushenqi.ui.category.model.CategoryQuery;
import com.sollalix.zhuishushenqi.ui.category.model.CategorySearchQuery;

import io.reactivex.Flowable;

public class CategoryRetrofitHelper extends BaseRetrofitHelper<CategoryApis> {

    @Override
    protected String getRequestHost() {
        return CategoryApis.HOST;
    }

    /**
     * The gender and type strings go to the API untouched, so the caller decides which values are
     * allowed. The cached user id is read fresh on every call.
     */
    public Flowable<CategoryV2StaticsModel> getCategoryV2HomePageData(String gender, String type) {
        return transformFull(
                mApi.getCategoryV2HomePageDetail(
                        gender,
                        type,
                        UserHelper.getInstance().getCachedUserId()
                )
        );
    }

    /**
     * The only request in this class that sends no arguments at all, not even the cached user id.
     */
    public Flowable<CategoryHomePageModel> getCategoryHomePageData() {
        return transformFull(
                mApi.getCategoryHomePageDetail()
        );
    }

    /**
     * This three-filter overload yields a CategoryCatsBean, while the one-argument overload below
     * yields a CategoryCatsModel, so choosing an overload also chooses the response type.
     */
    public Flowable<CategoryCatsBean> getCategoryCatsData(String gender, String type, String major) {
        return transformFull(
                mApi.getCategoryCats(
                        gender,
                        type,
                        major,
                        UserHelper.getInstance().getCachedUserId()
                )
        );
    }

    /**
     * Both overloads call an overloaded getCategoryCats on the API, and Java picks the API method
     * by argument count: two here, four above.
     */
    public Flowable<CategoryCatsModel> getCategoryCatsData(String type) {
        return transformFull(
                mApi.getCategoryCats(
                        type,
                        UserHelper.getInstance().getCachedUserId()
                )
        );
    }

    /**
     * Unpacks a CategoryQuery into thirteen positional arguments, the cached user id last. The
     * getters must stay in the same order as the API method's parameters: if two neighbouring
     * parameters share a type, swapping them still compiles but sends wrong values. A null query
     * throws NullPointerException before any request is made.
     */
    public Flowable<CategoryDetailModel> getCategoryDetailBooksData(CategoryQuery query) {
        return transformFull(
                mApi.getCategoryDetailBooks(
                        query.getTitle(),
                        query.getAuthor(),
                        query.getCover(),
                        query.getState(),
                        query.getSort(),
                        query.getWordCount(),
                        query.getUpdateTime(),
                        query.getSerialStatus(),
                        query.getStart(),
                        query.getLimit(),
                        query.getTag(),
                        query.getCategory(),
                        UserHelper.getInstance().getCachedUserId()
                )
        );
    }

    /**
     * Same pattern for tag search with a CategorySearchQuery, which pages by offset and size
     * rather than start and limit. It sends eleven arguments in the API's order, with the cached
     * user id last.
     */
    public Flowable<CategoryDetailModel> getTagDetailBooks(CategorySearchQuery query) {
        return transformFull(
                mApi.getTagDetailBooks(
                        query.getAuthor(),
                        query.getName(),
                        query.getSort(),
                        query.getCover(),
                        query.getStatus(),
                        query.getLastUpdate(),
                        query.getType(),
                        query.getOffset(),
                        query.getSize(),
                        query.getTag(),
                        UserHelper.getInstance().getCachedUserId()
                )
        );
    }

    /**
     * Tags for one category type, sent together with the cached user id.
     */
    public Flowable<CategoryTagsBean> getCategoryTags(String type) {
        return transformFull(
                mApi.getCategoryTags(
                        type,
                        UserHelper.getInstance().getCachedUserId()
                )
        );
    }
}
