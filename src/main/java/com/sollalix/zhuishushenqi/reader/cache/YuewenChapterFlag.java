/*
 * Empty class that ChapterBatchLimiter instantiates only when the id is "yuewen".
 */
package com.sollalix.zhuishushenqi.reader.cache;

public class YuewenChapterFlag {
}
