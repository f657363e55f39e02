package com.sollalix.zhuishushenqi.community.model;

import java.util.List;

public class BigVRecommendModels {
    public boolean ok;
    public List<BigVRecommendModel> users;
}
