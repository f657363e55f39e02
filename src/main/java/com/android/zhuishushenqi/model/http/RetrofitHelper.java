/*
 * Sends batch-follow and follow-list requests to the MinenoApis host through transformFull.
 * batchFollows passes getToken() with its body, while getFollow passes getCurrentToken(); both
 * methods come from BaseRetrofitHelper.
 */
package com.android.zhuishushenqi.model.http;

import com.android.zhuishushenqi.config.BaseRetrofitHelper;
import com.android.zhuishushenqi.model.http.api.MinenoApis;
import com.sollalix.zhuishushenqi.model.community.BaseModel;
import com.sollalix.zhuishushenqi.model.guide.BatchFollowsBody;
import com.sollalix.zhuishushenqi.model.mine.UserFollowModel;

import io.reactivex.Flowable;

public class RetrofitHelper extends BaseRetrofitHelper<MinenoApis> {

    @Override
    protected String getRequestHost() {
        return MinenoApis.HOST;
    }

    /**
     * The BatchFollowsBody goes through as the second argument without being inspected here.
     */
    public Flowable<BaseModel> batchFollows(BatchFollowsBody followsBody){
        return transformFull(mApi.batchFollows(getToken(),followsBody));
    }

    public Flowable<UserFollowModel> getFollow(){
        return transformFull(mApi.getFollow(getCurrentToken()));
    }



}
