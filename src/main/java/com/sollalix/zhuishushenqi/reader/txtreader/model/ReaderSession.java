package com.sollalix.zhuishushenqi.reader.txtreader.model;

import com.peltario.txtreader.lib.view.TxtReaderView;

public class ReaderSession {
    public boolean allowFree;
    public boolean allowVoucher;
    public boolean bookAllResource;
    public int bookChapterCount;
    public String bookId;
    public boolean bookIsMonthly;
    public String bookTitle;
    public boolean canThreeDayFreeRead;
    public int chapterIndex;
    public boolean continueUseMonthlyKey;
    public String enSource;
    public String fileName;
    public String filePath;
    public boolean isLocalBook;
    public boolean isUpdate;
    public int mode;
    public ReaderOtherIntentParam otherIntentParam;
    public int pagePosition;
    public TxtReaderView readerView;
    public String tocId;
    public boolean userAllResource;
}
