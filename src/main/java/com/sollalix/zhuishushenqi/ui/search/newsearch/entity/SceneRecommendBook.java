package com.sollalix.zhuishushenqi.ui.search.newsearch.entity;

public class SceneRecommendBook {
}
