/*
 * Carries the details of one ad click: ad texts and URL, position and SDK type, book and chapter,
 * plan, product and owner IDs, package names, APK and reward flags, and the click time. Every
 * member is a plain accessor except getAdSdkTypeInt, which parses the SDK type, and getDateString,
 * which formats the click time through DateHelper. Nothing is validated, so string fields stay
 * null and the flags stay false until set.
 */
package com.sollalix.zhuishushenqi.model.advert;

import android.text.TextUtils;

import com.sollalix.zhuishushenqi.util.DateHelper;

import java.io.Serializable;
import java.util.List;

public class AdClickInstallParam implements Serializable
{
  private String adCrop;
  private String adDesc;
  private String adPackage;
  private String adPosition;
  private String adSdkType;
  private String adTittle;
  private String adUrl;
  private String advertId;
  private String bookId;
  private String chapterNum;
  private boolean isApk;
  private boolean isReward;
  /**
   * Click timestamp as a long; it is 0 until setClickTime is called, and getDateString formats
   * whatever value is stored.
   */
  private long mClickTime;
  private String ownerId;
  private List<String> packageNames;
  private String planId;
  private String productId;

  public String getAdCrop()
  {
    return this.adCrop;
  }

  public String getAdDesc()
  {
    return this.adDesc;
  }

  public String getAdPackage()
  {
    return this.adPackage;
  }

  public String getAdPosition()
  {
    return this.adPosition;
  }

  public String getAdSdkType()
  {
    return this.adSdkType;
  }

  /**
   * Parses the SDK type text as an int. "2" gives 2, while null, "" or non-numeric text such as
   * "x" all give 0. The parse exception is swallowed without logging, unlike the parsing getters
   * in the other beans here.
   */
  public int getAdSdkTypeInt()
  {
    if (!TextUtils.isEmpty(this.adSdkType))
      try
      {
        return Integer.parseInt(this.adSdkType);
      }
      catch (Exception e)
      {
      }
    return 0;
  }

  public String getAdTittle()
  {
    return this.adTittle;
  }

  public String getAdUrl()
  {
    return this.adUrl;
  }

  public String getAdvertId()
  {
    return this.advertId;
  }

  public String getBookId()
  {
    return this.bookId;
  }

  public String getChapterNum()
  {
    return this.chapterNum;
  }

  public long getClickTime()
  {
    return this.mClickTime;
  }

  public String getDateString()
  {
    return DateHelper.formatDateTime(this.mClickTime);
  }

  public String getOwnerId()
  {
    return this.ownerId;
  }

  /**
   * Returns the stored list reference itself, which is null until setPackageNames is called.
   */
  public List<String> getPackageNames()
  {
    return this.packageNames;
  }

  public String getPlanId()
  {
    return this.planId;
  }

  public String getProductId()
  {
    return this.productId;
  }

  public boolean isApk()
  {
    return this.isApk;
  }

  public boolean isReward()
  {
    return this.isReward;
  }

  public void setAdCrop(String adCrop)
  {
    this.adCrop = adCrop;
  }

  public void setAdDesc(String adDesc)
  {
    this.adDesc = adDesc;
  }

  public void setAdPackage(String adPackage)
  {
    this.adPackage = adPackage;
  }

  public void setAdPosition(String adPosition)
  {
    this.adPosition = adPosition;
  }

  public void setAdSdkType(String adSdkType)
  {
    this.adSdkType = adSdkType;
  }

  public void setAdTittle(String adTittle)
  {
    this.adTittle = adTittle;
  }

  public void setAdUrl(String adUrl)
  {
    this.adUrl = adUrl;
  }

  public void setAdvertId(String advertId)
  {
    this.advertId = advertId;
  }

  public void setApk(boolean isApk)
  {
    this.isApk = isApk;
  }

  public void setBookId(String bookId)
  {
    this.bookId = bookId;
  }

  public void setChapterNum(String chapterNum)
  {
    this.chapterNum = chapterNum;
  }

  public void setClickTime(long clickTime)
  {
    this.mClickTime = clickTime;
  }

  public void setOwnerId(String ownerId)
  {
    this.ownerId = ownerId;
  }

  /**
   * Keeps the caller's list itself, so later changes to that list show through getPackageNames.
   */
  public void setPackageNames(List<String> packageNames)
  {
    this.packageNames = packageNames;
  }

  public void setPlanId(String planId)
  {
    this.planId = planId;
  }

  public void setProductId(String productId)
  {
    this.productId = productId;
  }

  public void setReward(boolean isReward)
  {
    this.isReward = isReward;
  }
}
