/*
 * Holds ten values for one book entry: the book's id, name, author and cover URL, plus fields
 * named for the last chapter number and title, word count, date, time and source id. It has only
 * plain fields with getters and setters, with no validation or derived values.
 */
package com.android.zhuishushenqi.model.db.dbmodel;

public class ReadHistoryInfo {
    private String Author_Name;
    private String Book_Cover_Url;
    private String Book_Id;
    private String Book_Name;
    /**
     * The three int fields default to 0 and the strings to null when the no-arg constructor is
     * used.
     */
    private int Last_Chapter;
    private String Last_ChapterTitle;
    private String Last_Date;
    private int Last_Time;
    private int Last_WordNum;
    private String Source_Id;

    /**
     * Leaves every field at its default, for callers that fill it through the setters.
     */
    public ReadHistoryInfo() {
    }

    /**
     * Parameters come in a different order from the field declarations: book id, cover URL, name,
     * author, chapter, chapter title, word count, date, time, source id. Positional callers must
     * follow this order. Swapping two int arguments, such as chapter and time, still compiles but
     * stores the values in the wrong fields.
     */
    public ReadHistoryInfo(String book_Id, String book_Cover_Url, String book_Name, String author_Name, int last_Chapter,
                           String last_ChapterTitle, int last_WordNum, String last_Date, int last_Time, String source_Id) {
        this.Book_Id = book_Id;
        this.Book_Cover_Url = book_Cover_Url;
        this.Book_Name = book_Name;
        this.Author_Name = author_Name;
        this.Last_Chapter = last_Chapter;
        this.Last_ChapterTitle = last_ChapterTitle;
        this.Last_WordNum = last_WordNum;
        this.Last_Date = last_Date;
        this.Last_Time = last_Time;
        this.Source_Id = source_Id;
    }

    public String getAuthor_Name() {
        return this.Author_Name;
    }

    public String getBook_Cover_Url() {
        return this.Book_Cover_Url;
    }

    public String getBook_Id() {
        return this.Book_Id;
    }

    public String getBook_Name() {
        return this.Book_Name;
    }

    public int getLast_Chapter() {
        return this.Last_Chapter;
    }

    public String getLast_ChapterTitle() {
        return this.Last_ChapterTitle;
    }

    public String getLast_Date() {
        return this.Last_Date;
    }

    /**
     * Last_Time is an int while Last_Date is a String; the class keeps them separately and
     * converts neither.
     */
    public int getLast_Time() {
        return this.Last_Time;
    }

    public int getLast_WordNum() {
        return this.Last_WordNum;
    }

    public String getSource_Id() {
        return this.Source_Id;
    }

    public void setAuthor_Name(String author_Name) {
        this.Author_Name = author_Name;
    }

    public void setBook_Cover_Url(String book_Cover_Url) {
        this.Book_Cover_Url = book_Cover_Url;
    }

    public void setBook_Id(String book_Id) {
        this.Book_Id = book_Id;
    }

    public void setBook_Name(String book_Name) {
        this.Book_Name = book_Name;
    }

    public void setLast_Chapter(int last_Chapter) {
        this.Last_Chapter = last_Chapter;
    }

    public void setLast_ChapterTitle(String last_ChapterTitle) {
        this.Last_ChapterTitle = last_ChapterTitle;
    }

    public void setLast_Date(String last_Date) {
        this.Last_Date = last_Date;
    }

    public void setLast_Time(int last_Time) {
        this.Last_Time = last_Time;
    }

    public void setLast_WordNum(int last_WordNum) {
        this.Last_WordNum = last_WordNum;
    }

    public void setSource_Id(String source_Id) {
        this.Source_Id = source_Id;
    }
}
