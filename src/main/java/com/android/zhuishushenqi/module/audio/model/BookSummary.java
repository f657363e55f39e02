package com.android.zhuishushenqi.module.audio.model;

public class BookSummary {
}
