package com.sollalix.zhuishushenqi.model.category;

public class CategoryHomePageModel {
}
