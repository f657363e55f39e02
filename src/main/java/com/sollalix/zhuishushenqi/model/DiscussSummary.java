/*
 * Holds one post's author, book, counts, dates and raw content as plain fields, plus a few values
 * derived from them. getBlock rewrites "short_review" to "review" in place, and getStateType uses
 * it to turn the block into an index in PostState. getConvertContent takes plain text from the
 * markup in content, and getConvertImageUrls collects image tag URLs from it through
 * MarkupSpanParser.
 */
package com.sollalix.zhuishushenqi.model;

import android.text.TextUtils;

import com.sollalix.zhuishushenqi.model.community.CommunityBook;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils;
import com.sollalix.zhuishushenqi.ui.MarkupSpanParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class DiscussSummary
  implements Serializable
{
  public Author author;
  public CommunityBook book;
  public String content;
  public ArrayList<String> imgUrls = new ArrayList();
  public boolean isLike;
  public int rating;
  public String title;
  public String _id;
  private String block;
  public int commentCount;
  public Date created;
  private ReviewHelpful helpful;
  public boolean haveImage;
  public int likeCount;
  private long readCount;
  public String state;
  public Date updated;
  public int voteCount;
  /**
   * Order matters: getStateType returns a block's position here, so "ramble" is 0 and "review" is
   * 2.
   */
  public static final String[] PostState = { "ramble", "help", "review", "fuli", "original", "girl", "yingxiong", "erciyuan", "wangwen", "dahua" };
  public String posId;
  public String contentMes;
  public int itemType;
  public int flag;
  public String source;
  public String sortType;
  public String tagType;
  public String type;
  public String themeType;
  
  public Author getAuthor()
  {
    return this.author;
  }
  
  public String getBlock()
  {
    // This overwrites the field, so after the first call the raw short_review value is gone for
    // every later reader.
    if ("short_review".equals(this.block)) {
      this.block = "review";
    }
    return this.block;
  }
  
  public int getCommentCount()
  {
    return this.commentCount;
  }
  
  public String getConvertContent()
  {
    try
    {
      // The stripped text is written back into content, so later calls and getConvertImageUrls see
      // the stripped version.
      this.content = SystemUtils.AppUtils.removeWhitespace(this.content);
      // 返回按 {{...}} 标记切分后的第一段非空文本
      String[] parts = this.content.split("\\{\\{.+?\\}\\}");
      if ((parts != null) && (parts.length > 0))
      {
        for (String part : parts) {
          // For content "{{img:a}}Hello{{b}}", split yields ["", "Hello"] because a leading empty
          // part is kept; the empty part is skipped and "Hello" is returned.
          if (!TextUtils.isEmpty(part)) {
            return part;
          }
        }
      }
    }
    catch (Exception e) {}
    // Reached when every part is empty or when any step above throws.
    return "";
  }
  
  public ArrayList<String> getConvertImageUrls()
  {
    // Appends to imgUrls without clearing it, so each call adds the found URLs again.
    for (MarkupSpanParser.ImageTag imageTag : new MarkupSpanParser().parseImageTags(this.content)) {
      this.imgUrls.add(imageTag.getUrl());
    }
    return this.imgUrls;
  }
  
  public Date getCreated()
  {
    return this.created;
  }
  
  public ReviewHelpful getHelpful()
  {
    return this.helpful;
  }
  
  public int getLikeCount()
  {
    return this.likeCount;
  }
  
  public long getReadCount()
  {
    return this.readCount;
  }
  
  public String getState()
  {
    return this.state;
  }
  
  public int getStateType()
  {
    // getBlock runs on each pass and turns short_review into review, giving 2; a null or unknown
    // block falls through to 0, the same value as "ramble".
    for (int i = 0; i < this.PostState.length; i++) {
      if (this.PostState[i].equals(getBlock())) {
        return i;
      }
    }
    return 0;
  }
  
  public String getTitle()
  {
    return this.title;
  }
  
  public String getType()
  {
    return this.type;
  }
  
  public Date getUpdated()
  {
    return this.updated;
  }
  
  public int getVoteCount()
  {
    return this.voteCount;
  }
  
  public String get_id()
  {
    return this._id;
  }
  
  public boolean isBookComment()
  {
    // Reads the raw field, so it matches both before and after getBlock has rewritten
    // short_review.
    return (this.block.equals("short_review")) || (this.block.equals("review"));
  }
  
  public boolean isHaveImage()
  {
    return this.haveImage;
  }
  
  public void setAuthor(Author author)
  {
    this.author = author;
  }
  
  public void setCommentCount(int commentCount)
  {
    this.commentCount = commentCount;
  }
  
  public void setCreated(Date created)
  {
    this.created = created;
  }
  
  public void setHaveImage(boolean haveImage)
  {
    this.haveImage = haveImage;
  }
  
  public void setHelpful(ReviewHelpful helpful)
  {
    this.helpful = helpful;
  }
  
  public void setLikeCount(int likeCount)
  {
    this.likeCount = likeCount;
  }
  
  public void setReadCount(long readCount)
  {
    this.readCount = readCount;
  }
  
  public void setState(String state)
  {
    this.state = state;
  }
  
  public void setTitle(String title)
  {
    this.title = title;
  }
  
  public void setType(String type)
  {
    this.type = type;
  }
  
  public void setUpdated(Date updated)
  {
    this.updated = updated;
  }
  
  public void setVoteCount(int voteCount)
  {
    this.voteCount = voteCount;
  }
  
  public void set_id(String id)
  {
    this._id = id;
  }
}
