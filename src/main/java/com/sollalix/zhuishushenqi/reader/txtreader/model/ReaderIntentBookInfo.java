package com.sollalix.zhuishushenqi.reader.txtreader.model;

import android.text.TextUtils;

import com.sollalix.zhuishushenqi.api.ApiService;

import app.util.AppUtils;

import java.io.Serializable;
import java.util.Date;

/**
 * Serializable bundle of book and entry details. The public fields are read and written directly
 * as well as through the accessors below.
 */
public class ReaderIntentBookInfo
  implements Serializable
{
  /**
   * This fixed serial version must stay the same. Java serialization also rejects previously
   * serialized instances if a field changes to a type it can't read back.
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
   * This object is serialized along with its owner. ReaderOtherIntentParam implements
   * Serializable, so any field added there must be serializable as well.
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
   * True only for mode 15. No other mode value counts as a net search reader.
   */
  public boolean isNetSearchReader()
  {
    return this.mode == 15;
  }
  
  /**
   * True for fromSourcePage 1 or 4. It reads this object's own field, not the fromSourcePage held
   * in mOtherIntentParam.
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
  
  public void setFromSourcePage(int paramInt)
  {
    this.fromSourcePage = paramInt;
  }
  
  public void setHideLoading(boolean paramBoolean)
  {
    this.hideLoading = paramBoolean;
  }
  
  public void setSerial(boolean paramBoolean)
  {
    this.isSerial = paramBoolean;
  }
  
  /**
   * Used for debug output. enSource, fromPage, updated, fileName, hideLoading, lastChapter,
   * minorCate, isSerial and allowFree are not printed, and a new field appears here only if it is
   * added by hand.
   */
  public String toString()
  {
    // Each label after the first begins by closing the previous quoted value. Keep the labels and
    // calls paired when reordering fields.
    StringBuilder localStringBuilder = AppUtils.newBuilder("ReaderIntentBookInfo{bookId='");
    AppUtils.appendCharBetween(localStringBuilder, this.bookId, '\'', ", author='");
    AppUtils.appendCharBetween(localStringBuilder, this.author, '\'', ", majorCate='");
    AppUtils.appendCharBetween(localStringBuilder, this.majorCate, '\'', ", bookTitle='");
    AppUtils.appendCharBetween(localStringBuilder, this.bookTitle, '\'', ", tocId='");
    AppUtils.appendCharBetween(localStringBuilder, this.tocId, '\'', ", sizeType=");
    localStringBuilder.append(this.sizeType);
    localStringBuilder.append(", coverUrl='");
    AppUtils.appendCharBetween(localStringBuilder, this.coverUrl, '\'', ", contentType='");
    AppUtils.appendCharBetween(localStringBuilder, this.contentType, '\'', ", bookAllResource=");
    localStringBuilder.append(this.bookAllResource);
    localStringBuilder.append(", userAllResource=");
    localStringBuilder.append(this.userAllResource);
    localStringBuilder.append(", continueUseMonthlyKey=");
    localStringBuilder.append(this.continueUseMonthlyKey);
    localStringBuilder.append(", canThreeDayFreeRead=");
    localStringBuilder.append(this.canThreeDayFreeRead);
    localStringBuilder.append(", bookIsMonthly=");
    localStringBuilder.append(this.bookIsMonthly);
    localStringBuilder.append(", allowVoucher=");
    localStringBuilder.append(this.allowVoucher);
    localStringBuilder.append(", isUpdate=");
    localStringBuilder.append(this.isUpdate);
    localStringBuilder.append(", hasOtherSources=");
    localStringBuilder.append(this.hasOtherSources);
    localStringBuilder.append(", buyType=");
    localStringBuilder.append(this.buyType);
    localStringBuilder.append(", advertRead=");
    localStringBuilder.append(this.advertRead);
    localStringBuilder.append(", mode=");
    localStringBuilder.append(this.mode);
    localStringBuilder.append(", filePath='");
    AppUtils.appendCharBetween(localStringBuilder, this.filePath, '\'', ", txtLocalFlag='");
    AppUtils.appendCharBetween(localStringBuilder, this.txtLocalFlag, '\'', ", fromChangeSource='");
    AppUtils.appendCharBetween(localStringBuilder, this.fromChangeSource, '\'', ", bookChapterCount=");
    localStringBuilder.append(this.bookChapterCount);
    localStringBuilder.append(", fromSourcePage=");
    localStringBuilder.append(this.fromSourcePage);
    localStringBuilder.append(", mOtherIntentParam=");
    // Appends mOtherIntentParam's own toString. StringBuilder.append(Object) writes "null" when it
    // is unset.
    localStringBuilder.append(this.mOtherIntentParam);
    localStringBuilder.append('}');
    return localStringBuilder.toString();
  }
}
