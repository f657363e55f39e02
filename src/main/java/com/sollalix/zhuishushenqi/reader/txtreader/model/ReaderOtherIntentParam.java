/*
 * Holds extra details about how the reader was opened and is Serializable, because
 * ReaderIntentBookInfo serializes it as mOtherIntentParam. Instances come from the empty
 * constructor plus setters, from the four-argument constructor, from newInstance with only the
 * source page, or from the nested Builder, which fills one instance through the same setters. No
 * serialVersionUID is declared, so Java computes one from the class's members.
 */
package com.sollalix.zhuishushenqi.reader.txtreader.model;

import app.util.AppUtils;

import java.io.Serializable;

public class ReaderOtherIntentParam
  implements Serializable
{
  private String mBookInfoSource;
  private int mFromSourcePage;
  private boolean isFromBookDetailContinueRead;
  private boolean isFromSplashUser;
  private boolean isNoQuestionOrAnswerUser;
  private boolean isQuestionUser;
  /**
   * Has a getter and setter, but neither constructor nor Builder sets it, and toString leaves it
   * out.
   */
  private int mReaderSourceFrom;
  
  public ReaderOtherIntentParam() {}
  
  /**
   * The splash and continue-read flags keep false and mReaderSourceFrom keeps 0.
   */
  public ReaderOtherIntentParam(int fromSourcePage, String bookInfoSource, boolean questionUser, boolean noQuestionOrAnswerUser)
  {
    this.mFromSourcePage = fromSourcePage;
    this.mBookInfoSource = bookInfoSource;
    this.isQuestionUser = questionUser;
    this.isNoQuestionOrAnswerUser = noQuestionOrAnswerUser;
  }
  
  /**
   * For example, newInstance(4) gives fromSourcePage 4, a null bookInfoSource and every flag
   * false.
   */
  public static ReaderOtherIntentParam newInstance(int fromSourcePage)
  {
    ReaderOtherIntentParam intentParam = new ReaderOtherIntentParam();
    intentParam.setFromSourcePage(fromSourcePage);
    return intentParam;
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
  
  public void setBookInfoSource(String bookInfoSource)
  {
    this.mBookInfoSource = bookInfoSource;
  }
  
  public void setFromBookDetailContinueRead(boolean fromBookDetailContinueRead)
  {
    this.isFromBookDetailContinueRead = fromBookDetailContinueRead;
  }
  
  public void setFromSourcePage(int fromSourcePage)
  {
    this.mFromSourcePage = fromSourcePage;
  }
  
  public void setFromSplashUser(boolean fromSplashUser)
  {
    this.isFromSplashUser = fromSplashUser;
  }
  
  public void setNoQuestionOrAnswerUser(boolean noQuestionOrAnswerUser)
  {
    this.isNoQuestionOrAnswerUser = noQuestionOrAnswerUser;
  }
  
  public void setQuestionUser(boolean questionUser)
  {
    this.isQuestionUser = questionUser;
  }
  
  public void setReaderSourceFrom(int readerSourceFrom)
  {
    this.mReaderSourceFrom = readerSourceFrom;
  }
  
  /**
   * Prints only fromSourcePage, bookInfoSource and the two question flags, then closes with '}'.
   */
  public String toString()
  {
    StringBuilder builder = AppUtils.newBuilder("ReaderOtherIntentParam{mFromSourcePage=");
    builder.append(this.mFromSourcePage);
    builder.append(", mBookInfoSource='");
    AppUtils.appendCharBetween(builder, this.mBookInfoSource, '\'', ", isQuestionUser=");
    builder.append(this.isQuestionUser);
    builder.append(", isNoQuestionOrAnswerUser=");
    return AppUtils.appendBoolChar(builder, this.isNoQuestionOrAnswerUser, '}');
  }

  /**
   * Every call writes into one shared instance, and build returns that same object, not a copy.
   * Setter calls made after build therefore change the object build already returned, and a second
   * build returns it again.
   */
  public static class Builder
  {
    private ReaderOtherIntentParam param = new ReaderOtherIntentParam();
    
    public ReaderOtherIntentParam build()
    {
      return param;
    }
    
    public Builder bookInfoSource(String bookInfoSource)
    {
      param.setBookInfoSource(bookInfoSource);
      return this;
    }
    
    public Builder fromBookDetailContinueRead(boolean fromBookDetailContinueRead)
    {
      param.setFromBookDetailContinueRead(fromBookDetailContinueRead);
      return this;
    }
    
    public Builder fromSourcePage(int fromSourcePage)
    {
      param.setFromSourcePage(fromSourcePage);
      return this;
    }
    
    public Builder fromSplashUser(boolean fromSplashUser)
    {
      param.setFromSplashUser(fromSplashUser);
      return this;
    }
    
    public Builder noQuestionOrAnswerUser(boolean noQuestionOrAnswerUser)
    {
      param.setNoQuestionOrAnswerUser(noQuestionOrAnswerUser);
      return this;
    }
    
    public Builder questionUser(boolean questionUser)
    {
      param.setQuestionUser(questionUser);
      return this;
    }
  }
}
