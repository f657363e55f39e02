package com.sollalix.zhuishushenqi.model;

public class BookRating implements java.io.Serializable {
}
