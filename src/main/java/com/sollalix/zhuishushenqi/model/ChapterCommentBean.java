/*
 * Response model for a chapter's comments: it extends BaseResponse2 and adds a ChapterInfo that
 * holds a blog count, a today count and a list of CommentBean entries. Most CommentBean getters
 * return stored values, but three reshape them for display. getCreatetime runs the raw time string
 * through DateHelper, getPraisecount returns text from SystemUtils.AppUtils, and getScreenname
 * puts a fixed placeholder in place of an empty name. Code that needs the raw number should call
 * getActualPraiseCount.
 */
package com.sollalix.zhuishushenqi.model;

import android.text.TextUtils;

import com.sollalix.zhuishushenqi.reader.share.SystemUtils;
import com.sollalix.zhuishushenqi.reader.txtreader.base.BaseResponse2;
import com.sollalix.zhuishushenqi.util.DateHelper;

import java.util.ArrayList;
import java.util.List;

public class ChapterCommentBean extends BaseResponse2
{
  /**
   * Null until setInfo is called, so callers of getInfo must check for null.
   */
  private ChapterInfo info;

  public ChapterInfo getInfo()
  {
    return this.info;
  }

  public void setInfo(ChapterInfo paramChapterInfo)
  {
    this.info = paramChapterInfo;
  }

  public static class ChapterInfo
  {
    private int blogcount;
    /**
     * Starts as an empty ArrayList, so getList never returns null unless setList is given null.
     * setList keeps the caller's list object instead of copying it.
     */
    private List<CommentBean> list = new ArrayList<>();
    private int todaycount;

    public int getBlogcount()
    {
      return this.blogcount;
    }

    public List<CommentBean> getList()
    {
      return this.list;
    }

    public int getTodaycount()
    {
      return this.todaycount;
    }

    public void setBlogcount(int paramInt)
    {
      this.blogcount = paramInt;
    }

    public void setList(List<CommentBean> paramList)
    {
      this.list = paramList;
    }

    public void setTodaycount(int paramInt)
    {
      this.todaycount = paramInt;
    }

    public static class CommentBean
    {
      private String chapterid;
      private String chaptertitle;
      private String content;
      /**
       * Kept as the raw string passed to setCreatetime. Only getCreatetime converts it, so the
       * setter's input and the getter's output are in different forms.
       */
      private String createtime;
      private String gender;
      private String id;
      private boolean ispraised;
      private int newusertime;
      private int praisecount;
      private String profileimageurl;
      private String screenname;
      private int type;
      private String userid;

      /**
       * Returns the raw praisecount int for counting and comparing, while getPraisecount returns
       * display text built from the same field.
       */
      public int getActualPraiseCount()
      {
        return this.praisecount;
      }

      public String getChapterid()
      {
        return this.chapterid;
      }

      public String getChaptertitle()
      {
        return this.chaptertitle;
      }

      public String getContent()
      {
        return this.content;
      }

      public String getCreatetime()
      {
        // Parses createtime with DateHelper.parseIsoDate and formats the result with
        // DateHelper.formatNullableRelativeTime. Passing this output back into setCreatetime would
        // hand formatted text to the parser.
        return DateHelper.formatNullableRelativeTime(DateHelper.parseIsoDate(this.createtime));
      }

      public String getGender()
      {
        return this.gender;
      }

      public String getId()
      {
        return this.id;
      }

      public int getNewusertime()
      {
        return this.newusertime;
      }

      public String getPraisecount()
      {
        // The result is a String from SystemUtils.AppUtils.formatWanShortHundredThousand, not a
        // number, so do not use it for arithmetic.
        return SystemUtils.AppUtils.formatWanShortHundredThousand(this.praisecount);
      }

      public String getProfileimageurl()
      {
        return this.profileimageurl;
      }

      public String getScreenname()
      {
        // TextUtils.isEmpty is true for both null and "", so either case returns the fixed
        // placeholder name instead of the stored value.
        if (TextUtils.isEmpty(this.screenname))
          return "王大壮";
        return this.screenname;
      }

      public int getType()
      {
        return this.type;
      }

      public String getUserid()
      {
        return this.userid;
      }

      public boolean isIspraised()
      {
        return this.ispraised;
      }

      public void setChapterid(String paramString)
      {
        this.chapterid = paramString;
      }

      public void setChaptertitle(String paramString)
      {
        this.chaptertitle = paramString;
      }

      public void setContent(String paramString)
      {
        this.content = paramString;
      }

      public void setCreatetime(String paramString)
      {
        this.createtime = paramString;
      }

      public void setGender(String paramString)
      {
        this.gender = paramString;
      }

      public void setId(String paramString)
      {
        this.id = paramString;
      }

      public void setIspraised(boolean paramBoolean)
      {
        this.ispraised = paramBoolean;
      }

      public void setNewusertime(int paramInt)
      {
        this.newusertime = paramInt;
      }

      public void setPraisecount(int paramInt)
      {
        this.praisecount = paramInt;
      }

      public void setProfileimageurl(String paramString)
      {
        this.profileimageurl = paramString;
      }

      public void setScreenname(String paramString)
      {
        this.screenname = paramString;
      }

      public void setType(int paramInt)
      {
        this.type = paramInt;
      }

      public void setUserid(String paramString)
      {
        this.userid = paramString;
      }
    }
  }
}
