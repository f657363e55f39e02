package com.sollalix.zhuishushenqi.model.guide;

public class BatchFollowsBody {
}
