package com.sollalix.zhuishushenqi.model.siyu;

public class GenerateArticleUrlResultBean {
}
