package com.sollalix.zhuishushenqi.model.community;

import com.sollalix.zhuishushenqi.model.DiscussSummary;
import java.util.List;

public class CommunityListModel extends BaseModel {
    public boolean last;
    public List<DiscussSummary> posts;

    public boolean isLast() {
        return last;
    }
}
