package com.sollalix.zhuishushenqi.model;

public class EncryptedRecommendBooksModel {
    public String books;
}
