package com.android.zhuishushenqi.module.buy.readerbuy.util;

import com.sollalix.zhuishushenqi.model.BatchResponse;
import com.talvavan.analysis.sensors.model.base.BookInfoDecorator;

/**
 * State of one reader purchase sheet, shared by ReaderBuyActivity (which fills it from the
 * reader's intent), its presenter and the price subscriber.
 */
public class ReaderChapterState {
    public String bookId;
    /** The book's source (cp), the reader's toc id. */
    public String bookSource;
    public String bookTitle;
    public BookInfoDecorator bookInfoDecorator;
    /** The chapter the purchase starts from, and its order value as the reader gave it. */
    public int currentChapter;
    public int chapterOrder;
    public int bookChapterCount;
    public int remainChapterCount;
    /** 9: the book is sold whole; any other value: by chapter batches. */
    public int buyType;
    /** Batch chosen when no position was saved: "1" ten chapters on, "2" this chapter. */
    public String defaultBatchType = "1";
    public BatchResponse.Batch selectedBatch;
    public int selectedPosition;
    public int chapterNum;

    public int coinBalance;
    public int voucherBalance;
    /** Price of the selected batch, and how much the balance lacks to pay it. */
    public int price;
    public int lackAmount;
    public boolean useVoucher;
    public boolean balanceEnough;
    /** 0 when the chapter is free to read. */
    public int freeFlag = 1;

    /** 0: the reader is told through the bus; any other value: through the book's own channel. */
    public int requestSource;
    public int buySense;
    public String clickSource;
    public String whereFrom;
    public boolean newUserBuyUsed;
    public boolean monthlyBook;
    public boolean allowFree;
    public boolean canUseFreeBuy;
    public boolean serial;
    public boolean questionUser;
    public boolean notQuestionOrAnswerUser;
    public boolean explainShown;
    public boolean dismissed;
    public boolean released;
    public boolean trackSource;
    public boolean trackPosition;
}
