package com.sollalix.zhuishushenqi.model;

public class CategoryLevelRoot {
}
