/*
 * Models a remote bookshelf: three Book arrays (bookshelf, books, feedingBooks), two id lists, an
 * ok flag and a sync flag. Inner Book and ReadRecord classes hold the entries and each book's
 * reading position. Fields are set through plain setters. The only computed values are
 * getTotalBookCounts, which sums two of the arrays, and the toString methods, which chain each
 * object's fields into one text through StringBuilder and AppUtils helpers. Book.toString prints
 * its ReadRecord through that record's own toString, so the string forms nest.
 */
package com.sollalix.zhuishushenqi.model;

import app.util.AppUtils;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class RemoteBookShelf extends TokenCode
{
  private List<String> allBookIds;
  private List<String> allFeedingIds;
  /**
   * Read and written through getBookShelfs and setBookShelfs; counted by getTotalBookCounts
   * together with feedingBooks.
   */
  private Book[] bookshelf;
  /**
   * Not counted in getTotalBookCounts, unlike bookshelf and feedingBooks.
   */
  private Book[] books;
  private Book[] feedingBooks;
  /**
   * Starts true from the constructor rather than the default false, so a freshly built shelf
   * reports isNeedSync true until setNeedSync(false) is called.
   */
  private boolean mNeedSync;
  private boolean ok;

  public RemoteBookShelf()
  {
    this.mNeedSync = true;
  }

  public List<String> getAllBookIds()
  {
    return this.allBookIds;
  }

  public List<String> getAllFeedingIds()
  {
    return this.allFeedingIds;
  }

  /**
   * Returns the stored array itself, so writes into its slots change this shelf's contents.
   */
  public Book[] getBookShelfs()
  {
    return this.bookshelf;
  }

  public Book[] getBooks()
  {
    return this.books;
  }

  public Book[] getFeedingBooks()
  {
    return this.feedingBooks;
  }

  /**
   * Sums only bookshelf and feedingBooks, treating a null array as 0. For example, a bookshelf of
   * 3 with feedingBooks null gives 3 + 0 = 3, and books is left out whatever its length.
   */
  public int getTotalBookCounts()
  {
    int count = this.bookshelf != null ? this.bookshelf.length : 0;
    return count + (this.feedingBooks != null ? this.feedingBooks.length : 0);
  }

  public boolean isNeedSync()
  {
    return this.mNeedSync;
  }

  public boolean isOk()
  {
    return this.ok;
  }

  public void setAllBookIds(List<String> allBookIds)
  {
    this.allBookIds = allBookIds;
  }

  public void setAllFeedingIds(List<String> allFeedingIds)
  {
    this.allFeedingIds = allFeedingIds;
  }

  public void setBookShelfs(Book[] bookshelf)
  {
    this.bookshelf = bookshelf;
  }

  public void setBooks(Book[] books)
  {
    this.books = books;
  }

  public void setFeedingBooks(Book[] feedingBooks)
  {
    this.feedingBooks = feedingBooks;
  }

  public void setNeedSync(boolean needSync)
  {
    this.mNeedSync = needSync;
  }

  public void setOk(boolean ok)
  {
    this.ok = ok;
  }

  @Override
  public String toString()
  {
    // Arrays.toString prints a null array as null and otherwise lists each Book through
    // Book.toString; the two id lists are appended through their own toString, null giving null.
    StringBuilder builder = AppUtils.newBuilder("RemoteBookShelf{ok=").append(this.ok).append(", books=").append(Arrays.toString(this.books)).append(", bookshelf=").append(Arrays.toString(this.bookshelf)).append(", feedingBooks=").append(Arrays.toString(this.feedingBooks)).append(", allBookIds=").append(this.allBookIds).append(", allFeedingIds=").append(this.allFeedingIds).append(", mNeedSync=");
    // Passes the sync flag and the closing brace to AppUtils.appendBoolChar, whose result is
    // returned.
    return AppUtils.appendBoolChar(builder, this.mNeedSync, '}');
  }

  /**
   * A non-static inner class, so each Book keeps a reference to a RemoteBookShelf and, from
   * outside, can only be built with an enclosing instance, as shelf.new Book().
   */
  public class Book
  {
    private boolean _ff;
    private boolean _gg;
    private String _id;
    private boolean _le;
    private boolean _mm;
    private boolean _ss;
    private boolean advertRead;
    private boolean allowMonthly;
    private boolean allowVoucher;
    private String author;
    private int buytype;
    private int chaptersCount;
    private String contentType;
    private String cover;
    private String enSource;
    private boolean hasCp;
    private String lastChapter;
    private String majorCate;
    /**
     * Holds this book's reading position; may be null, and toString then prints null for it.
     */
    private RemoteBookShelf.ReadRecord readRecord;
    private int sizetype;
    /**
     * Starts at 0, the same as the int default; setSubscript is the only way to change it.
     */
    private int subscript = 0;
    private String title;
    /**
     * Stored as a Date here, while ReadRecord keeps its updated value as a String.
     */
    private Date updated;

    public Book()
    {
    }

    public String getAuthor()
    {
      return this.author;
    }

    public int getBuytype()
    {
      return this.buytype;
    }

    public int getChaptersCount()
    {
      return this.chaptersCount;
    }

    public String getContentType()
    {
      return this.contentType;
    }

    public String getCover()
    {
      return this.cover;
    }

    public String getEnSource()
    {
      return this.enSource;
    }

    /**
     * Unlike the other underscore fields, _id is exposed as getId and setId.
     */
    public String getId()
    {
      return this._id;
    }

    public String getLastChapter()
    {
      return this.lastChapter;
    }

    public String getMajorCate()
    {
      return this.majorCate;
    }

    public RemoteBookShelf.ReadRecord getReadRecord()
    {
      return this.readRecord;
    }

    public int getSizetype()
    {
      return this.sizetype;
    }

    public int getSubscript()
    {
      return this.subscript;
    }

    public String getTitle()
    {
      return this.title;
    }

    public Date getUpdated()
    {
      return this.updated;
    }

    public boolean isAdvertRead()
    {
      return this.advertRead;
    }

    public boolean isAllowMonthly()
    {
      return this.allowMonthly;
    }

    public boolean isAllowVoucher()
    {
      return this.allowVoucher;
    }

    public boolean isHasCp()
    {
      return this.hasCp;
    }

    public boolean is_ff()
    {
      return this._ff;
    }

    public boolean is_gg()
    {
      return this._gg;
    }

    public boolean is_le()
    {
      return this._le;
    }

    public boolean is_mm()
    {
      return this._mm;
    }

    public boolean is_ss()
    {
      return this._ss;
    }

    public void setAdvertRead(boolean advertRead)
    {
      this.advertRead = advertRead;
    }

    public void setAllowMonthly(boolean allowMonthly)
    {
      this.allowMonthly = allowMonthly;
    }

    public void setAllowVoucher(boolean allowVoucher)
    {
      this.allowVoucher = allowVoucher;
    }

    public void setAuthor(String author)
    {
      this.author = author;
    }

    public void setBuytype(int buytype)
    {
      this.buytype = buytype;
    }

    public void setChaptersCount(int chaptersCount)
    {
      this.chaptersCount = chaptersCount;
    }

    public void setContentType(String contentType)
    {
      this.contentType = contentType;
    }

    public void setCover(String cover)
    {
      this.cover = cover;
    }

    public void setEnSource(String enSource)
    {
      this.enSource = enSource;
    }

    public void setHasCp(boolean hasCp)
    {
      this.hasCp = hasCp;
    }

    public void setId(String id)
    {
      this._id = id;
    }

    public void setLastChapter(String lastChapter)
    {
      this.lastChapter = lastChapter;
    }

    public void setMajorCate(String majorCate)
    {
      this.majorCate = majorCate;
    }

    public void setReadRecord(RemoteBookShelf.ReadRecord readRecord)
    {
      this.readRecord = readRecord;
    }

    public void setSizetype(int sizetype)
    {
      this.sizetype = sizetype;
    }

    public void setSubscript(int subscript)
    {
      this.subscript = subscript;
    }

    public void setTitle(String title)
    {
      this.title = title;
    }

    public void setUpdated(Date updated)
    {
      this.updated = updated;
    }

    public void set_ff(boolean ff)
    {
      this._ff = ff;
    }

    public void set_gg(boolean gg)
    {
      this._gg = gg;
    }

    public void set_le(boolean le)
    {
      this._le = le;
    }

    public void set_mm(boolean mm)
    {
      this._mm = mm;
    }

    public void set_ss(boolean ss)
    {
      this._ss = ss;
    }

    @Override
    public String toString()
    {
      // Each appendCharBetween call receives a field value, the quote character and the label of
      // the field after it. Moving a field therefore means moving its label to the neighbouring
      // call as well.
      StringBuilder builder = AppUtils.newBuilder("Book{_id='");
      AppUtils.appendCharBetween(builder, this._id, '\'', ", title='");
      AppUtils.appendCharBetween(builder, this.title, '\'', ", cover='");
      AppUtils.appendCharBetween(builder, this.cover, '\'', ", lastChapter='");
      AppUtils.appendCharBetween(builder, this.lastChapter, '\'', ", updated=");
      // Date and int values go straight to StringBuilder.append, which prints a null Date as null.
      builder.append(this.updated).append(", chaptersCount=").append(this.chaptersCount).append(", author='");
      AppUtils.appendCharBetween(builder, this.author, '\'', ", majorCate='");
      AppUtils.appendCharBetween(builder, this.majorCate, '\'', ", hasCp=");
      builder.append(this.hasCp).append(", _le=").append(this._le).append(", _ss=").append(this._ss).append(", _mm=").append(this._mm).append(", _gg=").append(this._gg).append(", _ff=").append(this._ff).append(", allowMonthly=").append(this.allowMonthly).append(", allowVoucher=").append(this.allowVoucher).append(", contentType='");
      AppUtils.appendCharBetween(builder, this.contentType, '\'', ", readRecord=");
      // readRecord is appended through String.valueOf, so a null record prints null and a present
      // one uses ReadRecord.toString.
      builder.append(this.readRecord).append(", sizetype=").append(this.sizetype).append(", advertRead=").append(this.advertRead).append(", buytype=").append(this.buytype).append(", subscript=");
      // Ends by passing subscript and the closing brace to AppUtils.appendIntChar, whose result is
      // returned.
      return AppUtils.appendIntChar(builder, this.subscript, '}');
    }
  }

  /**
   * Also a non-static inner class, needing an enclosing RemoteBookShelf instance to be built.
   */
  public class ReadRecord
  {
    private String book;
    /**
     * An int position kept alongside wordIndex; both stay 0 until set.
     */
    private int order;
    private String title;
    private String tocId;
    private String tocName;
    /**
     * A String, not a Date, so no date parsing happens when it is set or read.
     */
    private String updated;
    private int wordIndex;

    public ReadRecord()
    {
    }

    public String getBook()
    {
      return this.book;
    }

    public int getOrder()
    {
      return this.order;
    }

    public String getTitle()
    {
      return this.title;
    }

    public String getTocId()
    {
      return this.tocId;
    }

    public String getTocName()
    {
      return this.tocName;
    }

    public String getUpdated()
    {
      return this.updated;
    }

    public int getWordIndex()
    {
      return this.wordIndex;
    }

    public void setBook(String book)
    {
      this.book = book;
    }

    public void setOrder(int order)
    {
      this.order = order;
    }

    public void setTitle(String title)
    {
      this.title = title;
    }

    public void setTocId(String tocId)
    {
      this.tocId = tocId;
    }

    public void setTocName(String tocName)
    {
      this.tocName = tocName;
    }

    public void setUpdated(String updated)
    {
      this.updated = updated;
    }

    public void setWordIndex(int wordIndex)
    {
      this.wordIndex = wordIndex;
    }

    @Override
    public String toString()
    {
      StringBuilder builder = AppUtils.newBuilder("ReadRecord{tocId='");
      AppUtils.appendCharBetween(builder, this.tocId, '\'', ", tocName='");
      AppUtils.appendCharBetween(builder, this.tocName, '\'', ", title='");
      AppUtils.appendCharBetween(builder, this.title, '\'', ", order=");
      builder.append(this.order).append(", wordIndex=").append(this.wordIndex).append(", book='");
      AppUtils.appendCharBetween(builder, this.book, '\'', ", updated='");
      // Closes with updated, the quote and the brace through AppUtils.appendTwoChars, mirroring
      // the quoted string fields before it.
      return AppUtils.appendTwoChars(builder, this.updated, '\'', '}');
    }
  }
}
