/*
 * Holds shared lookup tables for the forum: icon resource ids for user levels and roles, and
 * display labels with the request keys that pair with them by index. Label and key arrays form
 * parallel pairs of equal length, so a position picked in a label list is used unchanged to read
 * the matching key. Changing the order or length of one array in a pair without the other breaks
 * that match.
 */
package com.sollalix.zhuishushenqi.forum;

import com.zhuishushenqi.R;

public class ForumConstants {

    /**
     * Thirty entries, one per level from 1 to 30, so level n reads index n - 1; for example, level
     * 21 reads index 20.
     */
    public static int[] levelIcons = {
            R.drawable.forum_icon_level_1,
            R.drawable.forum_icon_level_2,
            R.drawable.forum_icon_level_3,
            R.drawable.forum_icon_level_4,
            R.drawable.forum_icon_level_5,
            R.drawable.forum_icon_level_6,
            R.drawable.forum_icon_level_7,
            R.drawable.forum_icon_level_8,
            R.drawable.forum_icon_level_9,
            R.drawable.forum_icon_level_10,
            R.drawable.forum_icon_level_11,
            R.drawable.forum_icon_level_12,
            R.drawable.forum_icon_level_13,
            R.drawable.forum_icon_level_14,
            R.drawable.forum_icon_level_15,
            R.drawable.forum_icon_level_16,
            R.drawable.forum_icon_level_17,
            R.drawable.forum_icon_level_18,
            R.drawable.forum_icon_level_19,
            R.drawable.forum_icon_level_20,
            R.drawable.forum_icon_level_21_39_12,
            R.drawable.forum_icon_level_22_39_12,
            R.drawable.forum_icon_level_23_39_12,
            R.drawable.forum_icon_level_24_39_12,
            R.drawable.forum_icon_level_25_39_12,
            R.drawable.forum_icon_level_26_39_12,
            R.drawable.forum_icon_level_27_39_12,
            R.drawable.forum_icon_level_28_39_12,
            R.drawable.forum_icon_level_29_39_12,
            R.drawable.forum_icon_level_30_39_12
    };

  /**
   * Indexed by role number; index 0 holds 0 rather than a drawable id, so role 0 has no icon, and
   * valid roles run from 1 to 6.
   */
  public static int[] roleIcons = {
      0,
      R.drawable.forum_icon_author,
      R.drawable.forum_icon_expert,
      R.drawable.forum_icon_kol,
      R.drawable.forum_icon_moderator,
      R.drawable.forum_icon_reviewer,
      R.drawable.forum_icon_kol_v,
  };


  /**
   * Same role order as roleIcons, but only six entries, so role 6 has no slot here and would fall
   * outside the array.
   */
  public static int[] bookHelpRoleIcons = {
      0,
      R.drawable.ic_book_help_author,
      R.drawable.ic_book_help_expert,
      R.drawable.ic_book_help_kol,
      R.drawable.ic_book_help_moderator,
      R.drawable.ic_book_help_reviewer,
  };


  /**
   * Ten forum category titles, read by position.
   */
  public static String[] categoryNames = {"综合讨论", "书荒互助", "精彩书评", "活动福利", "原创写作", "女生密语", "电子竞技", "二次元", "网文江湖", "大话历史"};
  /**
   * Three labels that pair with commentSortKeys by index, for example index 2 with comment-count.
   */
  public static String[] commentSortLabels = {"默认排序", "最新发布", "最多评论"};
  /**
   * Three labels that pair with hotSortKeys by index.
   */
  public static String[] hotSortLabels = {"默认排序", "最新发布", "最高热度"};
  public static String[] commentSortKeys = {"updated", "created", "comment-count"};
  public static String[] hotSortKeys = {"lastUpdated", "newest", "mostlike"};
  /**
   * Thirteen genre labels matched by index to genreKeys; index 0 means no genre filter and pairs
   * with the key all.
   */
  public static String[] genreNames = {"不限类型", "玄幻奇幻", "武侠仙侠", "都市异能", "历史军事", "游戏竞技", "科幻灵异", "穿越架空", "豪门总裁", "现代言情", "古代言情", "幻想言情", "耽美同人"};
  public static String[] genreKeys = {"all", "xhqh", "wxxx", "dsyn", "lsjs", "yxjj", "khly", "cyjk", "hmzc", "xdyq", "gdyq", "hxyq", "dmtr"};
  /**
   * Four labels that pair with reviewSortKeys by index, for example index 2 with helpful.
   */
  public static String[] reviewSortLabels = {"默认排序", "最新发布", "最有用的", "最多评论"};
  public static String[] reviewSortKeys = {"updated", "created", "helpful", "comment-count"};
  /**
   * Six entries: the first asks for a score, and the other five run from the lowest rating to the
   * highest.
   */
  public static String[] reviewTagLabels = {"打个分吧", "浪费生命", "打发时间", "值得一看", "非常喜欢", "必看神作"};
}
