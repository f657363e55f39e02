package com.sollalix.zhuishushenqi.model;

public class BookReviewRoot {
}
