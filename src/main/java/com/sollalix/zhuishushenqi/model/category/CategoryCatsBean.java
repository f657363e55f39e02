package com.sollalix.zhuishushenqi.model.category;

public class CategoryCatsBean {
}
