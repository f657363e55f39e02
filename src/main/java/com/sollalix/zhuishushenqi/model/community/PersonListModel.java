package com.sollalix.zhuishushenqi.model.community;

import com.sollalix.zhuishushenqi.model.DiscussSummary;
import java.util.List;

public class PersonListModel extends BaseModel {
    public PersonalHeaderModel headerModel;
    private boolean last;
    public List<DiscussSummary> posts;

    public boolean isLast() {
        return last;
    }
}
