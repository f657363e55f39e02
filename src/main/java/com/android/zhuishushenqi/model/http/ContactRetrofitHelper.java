/*
 * Sends the friend-list request to the ContactApis host, passing the token from getCurrentToken in
 * the base class along with the caller's paging values, wrapped by transformFull.
 */
package com.android.zhuishushenqi.model.http;

import com.android.zhuishushenqi.config.BaseRetrofitHelper;
import com.android.zhuishushenqi.model.http.api.ContactApis;
import com.sollalix.zhuishushenqi.model.mine.ContactFollowerModel;

import io.reactivex.Flowable;

public class ContactRetrofitHelper extends BaseRetrofitHelper<ContactApis> {

    @Override
    protected String getRequestHost() {
        return ContactApis.HOST;
    }

    /**
     * skip and limit go through as given, so the caller owns paging; for example, skip 40 with
     * limit 20 asks for the third page of twenty.
     */
    public Flowable<ContactFollowerModel> getAppFriends(int skip, int limit){
        return transformFull(
                mApi.getAppFriends(
                        getCurrentToken(),
                        skip,
                        limit
                )
        );
    }
}
