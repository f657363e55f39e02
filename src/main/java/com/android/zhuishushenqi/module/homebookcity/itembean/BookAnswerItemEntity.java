/*
 * Wraps one BookAnswerBean as a list row for a multi-type adapter, along with a title, a summary
 * and a count; the adapter picks the row's layout from the value returned by getItemType.
 */
package com.android.zhuishushenqi.module.homebookcity.itembean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sollalix.zhuishushenqi.model.homebookcity.nativepage.BookAnswerBean;

public class BookAnswerItemEntity implements MultiItemEntity {

    private int itemType;
    private BookAnswerBean answer;
    private String title;
    private String summary;
    private int count;

    public BookAnswerBean getAnswer() {
        return answer;
    }

    public String getSummary() {
        return summary;
    }

    public int getCount() {
        return count;
    }

    public String getTitle() {
        return title;
    }

    public void setAnswer(BookAnswerBean answer) {
        this.answer = answer;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the type set through setItemType, or 0 if it was never set, so 0 is what the adapter
     * sees for an item nobody typed.
     */
    @Override
    public int getItemType() {
        return itemType;
    }
}
