/*
 * Requests the signed-in user's follower and following lists, profile and balance from the
 * MineApis host. Each request carries the token from getCurrentToken and is wrapped by
 * transformFull.
 */
package com.android.zhuishushenqi.model.http;

import com.android.zhuishushenqi.config.BaseRetrofitHelper;
import com.android.zhuishushenqi.model.http.api.MineApis;
import com.sollalix.zhuishushenqi.cps.ChannelHelper;
import com.sollalix.zhuishushenqi.model.PayBalance;
import com.sollalix.zhuishushenqi.model.UserInfo;
import com.sollalix.zhuishushenqi.model.mine.FollowerModel;
import com.sollalix.zhuishushenqi.model.mine.FollowingModel;

import io.reactivex.Flowable;

public class MineRetrofitHelper extends BaseRetrofitHelper<MineApis> {

    @Override
    protected String getRequestHost() {
        return MineApis.HOST;
    }

    /**
     * The page size is fixed at 20, so skip should advance in steps of 20: skip 0 gives the first
     * twenty followers, skip 20 the next twenty.
     */
    public Flowable<FollowerModel> getFollowers(String userId, int skip){
        return transformFull(
                mApi.getFollowers(
                        userId,
                        getCurrentToken(),
                        skip,
                        20
                )
        );
    }

    /**
     * Same fixed size of 20 and the same skip arithmetic as getFollowers, but for the accounts the
     * user follows.
     */
    public Flowable<FollowingModel> getFollowings(String userId, int skip){
        return transformFull(
                mApi.getFollowings(
                        userId,
                        getCurrentToken(),
                        skip,
                        20
                )
        );
    }

    /**
     * Only the token is sent, with no user id, so the result is tied to whoever owns the current
     * token.
     */
    public Flowable<UserInfo> getPersonalMes(){
        return transformFull(mApi.getPersonMes(getCurrentToken()));
    }

    /**
     * 获取书币余额
     */
    public Flowable<PayBalance> getBalance(){
        // The second argument is ChannelHelper.getPayChannel, not the getChannel value that the
        // gold helper sends.
        return transformFull(
                mApi.getBalance(
                        getCurrentToken(),
                        ChannelHelper.getPayChannel()
                )
        );
    }

}
