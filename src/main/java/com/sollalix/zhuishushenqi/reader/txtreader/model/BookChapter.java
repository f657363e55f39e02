/*
 * Adds a message code and error text to the library's Book model, stored and returned by plain
 * setters and getters without any checks.
 */
package com.sollalix.zhuishushenqi.reader.txtreader.model;

import com.peltario.txtreader.lib.model.Book;

public class BookChapter
  extends Book
{
  private int msgCode;
  private String msgError;
  
  public int getMsgCode()
  {
    return this.msgCode;
  }
  
  public String getMsgError()
  {
    return this.msgError;
  }
  
  public void setMsgCode(int paramInt)
  {
    this.msgCode = paramInt;
  }
  
  public void setMsgError(String paramString)
  {
    this.msgError = paramString;
  }
}
