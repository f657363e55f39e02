package com.sollalix.zhuishushenqi.reader.txtreader.model;

import app.util.AppUtils;

import java.io.Serializable;

/**
 * Extra entry details that travel inside ReaderIntentBookInfo. No serialVersionUID is declared, so
 * the JVM derives one from the class shape, and changing the fields changes it.
 */
public class ReaderOtherIntentParam
  implements Serializable
{
  private String mBookInfoSource;
  private int mFromSourcePage;
  private boolean isFromBookDetailContinueRead;
  private boolean isFromSplashUser;
  private boolean isNoQuestionOrAnswerUser;
  private boolean isQuestionUser;
  private int mReaderSourceFrom;
  
  public ReaderOtherIntentParam() {}
  
  /**
   * Leaves mReaderSourceFrom, isFromSplashUser and isFromBookDetailContinueRead at their defaults
   * of 0, false and false.
   */
  public ReaderOtherIntentParam(int paramInt, String paramString, boolean paramBoolean1, boolean paramBoolean2)
  {
    this.mFromSourcePage = paramInt;
    this.mBookInfoSource = paramString;
    this.isQuestionUser = paramBoolean1;
    this.isNoQuestionOrAnswerUser = paramBoolean2;
  }
  
  /**
   * Same as the no-arg constructor with only mFromSourcePage set. Every other field keeps its
   * default.
   */
  public static ReaderOtherIntentParam newInstance(int paramInt)
  {
    ReaderOtherIntentParam localReaderOtherIntentParam = new ReaderOtherIntentParam();
    localReaderOtherIntentParam.setFromSourcePage(paramInt);
    return localReaderOtherIntentParam;
  }
  
  public String getBookInfoSource()
  {
    return this.mBookInfoSource;
  }
  
  public int getFromSourcePage()
  {
    return this.mFromSourcePage;
  }
  
  public int getReaderSourceFrom()
  {
    return this.mReaderSourceFrom;
  }
  
  public boolean isFromBookDetailContinueRead()
  {
    return this.isFromBookDetailContinueRead;
  }
  
  public boolean isFromSplashUser()
  {
    return this.isFromSplashUser;
  }
  
  public boolean isNoQuestionOrAnswerUser()
  {
    return this.isNoQuestionOrAnswerUser;
  }
  
  public boolean isQuestionUser()
  {
    return this.isQuestionUser;
  }
  
  public void setBookInfoSource(String paramString)
  {
    this.mBookInfoSource = paramString;
  }
  
  public void setFromBookDetailContinueRead(boolean paramBoolean)
  {
    this.isFromBookDetailContinueRead = paramBoolean;
  }
  
  public void setFromSourcePage(int paramInt)
  {
    this.mFromSourcePage = paramInt;
  }
  
  public void setFromSplashUser(boolean paramBoolean)
  {
    this.isFromSplashUser = paramBoolean;
  }
  
  public void setNoQuestionOrAnswerUser(boolean paramBoolean)
  {
    this.isNoQuestionOrAnswerUser = paramBoolean;
  }
  
  public void setQuestionUser(boolean paramBoolean)
  {
    this.isQuestionUser = paramBoolean;
  }
  
  public void setReaderSourceFrom(int paramInt)
  {
    this.mReaderSourceFrom = paramInt;
  }
  
  /**
   * Prints only mFromSourcePage, mBookInfoSource, isQuestionUser and isNoQuestionOrAnswerUser, and
   * closes the output with '}'.
   */
  public String toString()
  {
    StringBuilder localStringBuilder = AppUtils.newBuilder("ReaderOtherIntentParam{mFromSourcePage=");
    localStringBuilder.append(this.mFromSourcePage);
    localStringBuilder.append(", mBookInfoSource='");
    AppUtils.appendCharBetween(localStringBuilder, this.mBookInfoSource, '\'', ", isQuestionUser=");
    localStringBuilder.append(this.isQuestionUser);
    localStringBuilder.append(", isNoQuestionOrAnswerUser=");
    return AppUtils.appendBoolChar(localStringBuilder, this.isNoQuestionOrAnswerUser, '}');
  }

  /**
   * The builder mutates one instance it creates up front. It has no method for mReaderSourceFrom;
   * call setReaderSourceFrom on the built object instead.
   */
  public static class Builder
  {
    private ReaderOtherIntentParam param = new ReaderOtherIntentParam();
    
    public ReaderOtherIntentParam build()
    {
      // Returns the held instance, not a copy. Repeated build() calls return the same object, and
      // builder calls made after build() still change it.
      return param;
    }
    
    public Builder bookInfoSource(String paramString)
    {
      param.setBookInfoSource(paramString);
      return this;
    }
    
    public Builder fromBookDetailContinueRead(boolean paramBoolean)
    {
      param.setFromBookDetailContinueRead(paramBoolean);
      return this;
    }
    
    public Builder fromSourcePage(int paramInt)
    {
      param.setFromSourcePage(paramInt);
      return this;
    }
    
    public Builder fromSplashUser(boolean paramBoolean)
    {
      param.setFromSplashUser(paramBoolean);
      return this;
    }
    
    public Builder noQuestionOrAnswerUser(boolean paramBoolean)
    {
      param.setNoQuestionOrAnswerUser(paramBoolean);
      return this;
    }
    
    public Builder questionUser(boolean paramBoolean)
    {
      param.setQuestionUser(paramBoolean);
      return this;
    }
  }
}
