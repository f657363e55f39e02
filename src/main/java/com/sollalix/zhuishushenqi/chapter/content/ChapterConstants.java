/*
 * Holds one chapter path and one load-failure message as public constant string arrays.
 */
package com.sollalix.zhuishushenqi.chapter.content;

public class ChapterConstants
{
  public static final String[] CHAPTER_PATHS = { "/chapter/" };
  public static final String[] LOAD_FAILED_MESSAGES = { "内容加载失败，请安装示例阅读最新版继续阅读" };
}
