package com.sollalix.zhuishushenqi.util;

/**
 * The answer order last picked on a book help question (0 until one is picked), read when an
 * answer is opened.
 */
public class SortState {
    public static int sortType;
}
