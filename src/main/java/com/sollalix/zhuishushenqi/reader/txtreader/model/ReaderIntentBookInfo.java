/*
 * Carries the book and reading-mode details for the reader screen, mostly in public fields that
 * callers fill directly, with a few getters, setters and derived checks on top. It implements
 * Serializable, so a whole instance can be written out, for example as an Intent extra. The nested
 * mOtherIntentParam and the Date in updated are serialized along with it, so they must stay
 * serializable.
 */
package com.sollalix.zhuishushenqi.reader.txtreader.model;

import android.text.TextUtils;

import com.sollalix.zhuishushenqi.api.ApiService;

import app.util.AppUtils;

import java.io.Serializable;
import java.util.Date;

public class ReaderIntentBookInfo
  implements Serializable
{
  /**
   * The fixed value keeps serialized copies compatible when the class changes, and changing it
   * makes earlier serialized instances fail to read with InvalidClassException.
   */
  private static final long serialVersionUID = 7060210544600464481L;
  public String enSource;
  public String author;
  public boolean bookAllResource;
  public int buyType;
  public String contentType;
  public int fromPage;
  public int mode;
  /**
   * Serialized with this object; it may be null, in which case toString prints "null" for it.
   */
  public ReaderOtherIntentParam mOtherIntentParam;
  public String tocId;
  public String txtLocalFlag;
  public Date updated;
  public boolean userAllResource;
  public String bookId;
  public String coverUrl;
  public int bookChapterCount;
  public String fileName;
  public boolean hideLoading;
  public boolean isUpdate;
  public String fromChangeSource;
  public String majorCate;
  public int sizeType;
  public boolean isSerial;
  public boolean hasOtherSources;
  public String lastChapter;
  public String bookTitle;
  public String filePath;
  public boolean advertRead;
  public boolean bookIsMonthly;
  public boolean allowVoucher;
  public int fromSourcePage;
  public String minorCate;
  public boolean canThreeDayFreeRead;
  public boolean continueUseMonthlyKey;
  public boolean allowFree;
  
  public boolean isAllowFree()
  {
    return this.allowFree;
  }
  
  /**
   * Returns "" when coverUrl is null or empty. Otherwise the result is built from
   * ApiService.IMG_BASE_URL, coverUrl and the "-coverxxl" suffix.
   */
  public String getFullCoverUrl()
  {
    if (TextUtils.isEmpty(this.coverUrl)) {
      return "";
    }
    return AppUtils.appendTwoStrings(new StringBuilder().append(ApiService.IMG_BASE_URL), this.coverUrl, "-coverxxl");
  }
  
  public String getAuthor()
  {
    return this.author;
  }
  
  public String getBookId()
  {
    return this.bookId;
  }
  
  public String getBookTitle()
  {
    return this.bookTitle;
  }
  
  public int getBuyType()
  {
    return this.buyType;
  }
  
  public String getContentType()
  {
    return this.contentType;
  }
  
  public String getCoverUrl()
  {
    return this.coverUrl;
  }
  
  public int getFromSourcePage()
  {
    return this.fromSourcePage;
  }
  
  public String getMajorCate()
  {
    return this.majorCate;
  }
  
  public int getMode()
  {
    return this.mode;
  }
  
  public int getSizeType()
  {
    return this.sizeType;
  }
  
  public String getTocId()
  {
    return this.tocId;
  }
  
  public boolean isAdvertRead()
  {
    return this.advertRead;
  }

  public boolean isAllowVoucher()
  {
    return this.allowVoucher;
  }
  
  public boolean isBookAllResource()
  {
    return this.bookAllResource;
  }
  
  public boolean isBookIsMonthly()
  {
    return this.bookIsMonthly;
  }
  
  public boolean isCanThreeDayFreeRead()
  {
    return this.canThreeDayFreeRead;
  }
  
  public boolean isContinueUseMonthlyKey()
  {
    return this.continueUseMonthlyKey;
  }
  
  public boolean isHasOtherSources()
  {
    return this.hasOtherSources;
  }
  
  public boolean isHideLoading()
  {
    return this.hideLoading;
  }
  
  /**
   * mode is a plain int with no range check, so the default 0 and every value other than 15 give
   * false.
   */
  public boolean isNetSearchReader()
  {
    return this.mode == 15;
  }
  
  /**
   * fromSourcePage values 1 and 4 count, and the default 0 does not. The check reads this object's
   * own fromSourcePage, not the separate one held in mOtherIntentParam.
   */
  public boolean isRandomUser()
  {
    return (this.fromSourcePage == 1) || (this.fromSourcePage == 4);
  }
  
  public boolean isSerial()
  {
    return this.isSerial;
  }
  
  public boolean isUpdate()
  {
    return this.isUpdate;
  }
  
  public boolean isUserAllResource()
  {
    return this.userAllResource;
  }
  
  public void setAllowFree(boolean paramBoolean)
  {
    this.allowFree = paramBoolean;
  }
  
  /**
   * Only this object's fromSourcePage changes; mOtherIntentParam keeps its own value, so the two
   * can differ.
   */
  public void setFromSourcePage(int page)
  {
    this.fromSourcePage = page;
  }
  
  public void setHideLoading(boolean hide)
  {
    this.hideLoading = hide;
  }
  
  public void setSerial(boolean serial)
  {
    this.isSerial = serial;
  }
  
  /**
   * Prints most fields in a fixed order with string fields in single quotes, chaining each value
   * to the label of the next field. enSource, fromPage, updated, fileName, hideLoading, isSerial,
   * lastChapter, minorCate and allowFree are left out, so a new field appears only if it is added
   * here by hand.
   */
  public String toString()
  {
    StringBuilder builder = AppUtils.newBuilder("ReaderIntentBookInfo{bookId='");
    AppUtils.appendCharBetween(builder, this.bookId, '\'', ", author='");
    AppUtils.appendCharBetween(builder, this.author, '\'', ", majorCate='");
    AppUtils.appendCharBetween(builder, this.majorCate, '\'', ", bookTitle='");
    AppUtils.appendCharBetween(builder, this.bookTitle, '\'', ", tocId='");
    AppUtils.appendCharBetween(builder, this.tocId, '\'', ", sizeType=");
    builder.append(this.sizeType);
    builder.append(", coverUrl='");
    AppUtils.appendCharBetween(builder, this.coverUrl, '\'', ", contentType='");
    AppUtils.appendCharBetween(builder, this.contentType, '\'', ", bookAllResource=");
    builder.append(this.bookAllResource);
    builder.append(", userAllResource=");
    builder.append(this.userAllResource);
    builder.append(", continueUseMonthlyKey=");
    builder.append(this.continueUseMonthlyKey);
    builder.append(", canThreeDayFreeRead=");
    builder.append(this.canThreeDayFreeRead);
    builder.append(", bookIsMonthly=");
    builder.append(this.bookIsMonthly);
    builder.append(", allowVoucher=");
    builder.append(this.allowVoucher);
    builder.append(", isUpdate=");
    builder.append(this.isUpdate);
    builder.append(", hasOtherSources=");
    builder.append(this.hasOtherSources);
    builder.append(", buyType=");
    builder.append(this.buyType);
    builder.append(", advertRead=");
    builder.append(this.advertRead);
    builder.append(", mode=");
    builder.append(this.mode);
    builder.append(", filePath='");
    AppUtils.appendCharBetween(builder, this.filePath, '\'', ", txtLocalFlag='");
    AppUtils.appendCharBetween(builder, this.txtLocalFlag, '\'', ", fromChangeSource='");
    AppUtils.appendCharBetween(builder, this.fromChangeSource, '\'', ", bookChapterCount=");
    builder.append(this.bookChapterCount);
    builder.append(", fromSourcePage=");
    builder.append(this.fromSourcePage);
    builder.append(", mOtherIntentParam=");
    builder.append(this.mOtherIntentParam);
    builder.append('}');
    return builder.toString();
  }
}
