package com.android.zhuishushenqi.booklist.model;

public class BookSummary {
}
