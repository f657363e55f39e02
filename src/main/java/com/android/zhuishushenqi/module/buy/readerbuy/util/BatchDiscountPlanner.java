/*
 * Turns a list of batch-purchase tiers into the rows of a chapter-count picker: the current
 * chapter first, then each tier that fits in the chapters left, then one row for all remaining
 * chapters. The list passed in is modified in place and returned. At most three tiers are read;
 * index 0 is taken as the shortest and the last as the longest.
 */
package com.android.zhuishushenqi.module.buy.readerbuy.util;

import androidx.annotation.NonNull;

import com.sollalix.zhuishushenqi.model.BatchResponse;

import java.util.Iterator;
import java.util.List;

/**
 * 用于计算 多批次折扣
 */
public class BatchDiscountPlanner {

    /**
     * Shared with the caller: buildBatchList removes from, inserts into and appends to this same
     * list.
     */
    private List<BatchResponse.Batch> batches;
    private int remainingChapters;

    public BatchDiscountPlanner(@NonNull List<BatchResponse.Batch> batchList,
                                int remainingChapterCount) {
        this.batches = batchList;
        this.remainingChapters = remainingChapterCount;
    }

    public List<BatchResponse.Batch> buildBatchList() {
        int firstBatinterval = 0;
        float firstBatDiscount = 0;
        int secondBatinterval = 0;
        int thirdBatinterval = 0;
        float secondBatDiscount = 0;
        float thirdBatDiscount = 0;

        // firstBatinterval 最短区间
        // thirdBatinterval最长区间
        if (batches.size() > 0) {
            // Only sizes 1 to 3 set tier bounds; a longer list leaves every bound and discount at
            // 0. Each tier's chapterCount is set from its num here, before the loop below rewrites
            // num as display text.
            switch (batches.size()) {
                case 1:
                    thirdBatinterval = Integer.parseInt(batches.get(0).getNum());
                    batches.get(0).setChapterCount(thirdBatinterval);
                    thirdBatDiscount = batches.get(0).getDiscount();
                    break;
                case 2:
                    thirdBatinterval = Integer.parseInt(batches.get(1).getNum());
                    batches.get(1).setChapterCount(thirdBatinterval);

                    firstBatinterval = Integer.parseInt(batches.get(0).getNum());
                    batches.get(0).setChapterCount(firstBatinterval);

                    thirdBatDiscount = batches.get(1).getDiscount();
                    firstBatDiscount = batches.get(0).getDiscount();
                    break;
                case 3:
                    thirdBatinterval = Integer.parseInt(batches.get(2).getNum());
                    batches.get(2).setChapterCount(thirdBatinterval);

                    secondBatinterval = Integer.parseInt(batches.get(1).getNum());
                    batches.get(1).setChapterCount(secondBatinterval);

                    firstBatinterval = Integer.parseInt(batches.get(0).getNum());
                    batches.get(0).setChapterCount(firstBatinterval);

                    thirdBatDiscount = batches.get(2).getDiscount();
                    secondBatDiscount = batches.get(1).getDiscount();
                    firstBatDiscount = batches.get(0).getDiscount();

                    break;
                default:
                    break;
            }

            try {
                for (Iterator<BatchResponse.Batch> iterator = batches.iterator(); iterator.hasNext(); ) {
                    BatchResponse.Batch batch = iterator.next();
                    // A tier survives only if fewer chapters than it names remain. With 30 left,
                    // tiers of 10 and 20 become 后10章 and 后20章, and a tier of 50 is removed. A
                    // non-numeric num ends the loop at that entry.
                    if (remainingChapters > Integer.parseInt(batch.getNum())) {
                        batch.setNum(String.format("后%s章", batch.getNum()));
                    } else {
                        iterator.remove();
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        BatchResponse.Batch currentChapter = new BatchResponse.Batch();
        currentChapter.setDiscount(0f);
        currentChapter.setNum("本章");
        currentChapter.setChapterCount(1);
        batches.add(0, currentChapter);

        BatchResponse.Batch remainingChapterBatch = new BatchResponse.Batch();
        // Picks the remaining row's discount from the tier bounds. With tiers 10, 50 and 100: 120
        // or 100 left takes the third discount, 60 the second and 30 the first. With 50 or 5 left,
        // no branch sets it. With a single tier of 20 and 15 left, the second branch matches and
        // gives the unset second discount of 0.
        if (remainingChapters > thirdBatinterval) {
            remainingChapterBatch.setDiscount(thirdBatDiscount);
        } else if (remainingChapters > secondBatinterval && thirdBatinterval > remainingChapters) {
            remainingChapterBatch.setDiscount(secondBatDiscount);
        } else if (remainingChapters > firstBatinterval && secondBatinterval > remainingChapters) {
            remainingChapterBatch.setDiscount(firstBatDiscount);
        } else if (remainingChapters == thirdBatinterval) {
            remainingChapterBatch.setDiscount(thirdBatDiscount);
        } else if (remainingChapters == firstBatinterval) {
            remainingChapterBatch.setDiscount(firstBatDiscount);
        }
        // Both the label and the count are clamped to at least 1, so 0 chapters left gives 剩余1章
        // with a count of 1.
        remainingChapterBatch.setNum(String.format("剩余%s章", remainingChapters <= 0 ? 1 : remainingChapters));
        remainingChapterBatch.setChapterCount(remainingChapters > 0 ? remainingChapters : 1);
        batches.add(remainingChapterBatch);
        return batches;
    }
}
