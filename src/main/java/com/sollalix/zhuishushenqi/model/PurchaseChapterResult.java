/*
 * Holds the result of buying a chapter. It extends TokenCode with the order id, a key, the
 * ordinal, and the amounts taken from each payment source. toString writes the fields in its own
 * order and quotes the Strings through the AppUtils helpers.
 */
package com.sollalix.zhuishushenqi.model;

import app.util.AppUtils;

public class PurchaseChapterResult extends TokenCode {
    private String chapterId;
    private String key;
    private String msg;
    private boolean ok;
    /**
     * An int ordinal that toString prints between _id and chapterId, while getters and setters
     * leave it unchanged.
     */
    private int order;
    /**
     * useCurrency, useVoucher and useBeanVoucher are kept as separate counts; nothing here adds
     * them up or checks them against a price.
     */
    private int useBeanVoucher;
    private int useCurrency;
    private int useVoucher;
    private String _id;

    public PurchaseChapterResult() {
    }

    public String getChapterId() {
        return chapterId;
    }

    public String getKey() {
        return key;
    }

    public String getMsg() {
        return msg;
    }

    public int getOrder() {
        return order;
    }

    public int getUseBeanVoucher() {
        return useBeanVoucher;
    }

    public int getUseCurrency() {
        return useCurrency;
    }

    public int getUseVoucher() {
        return useVoucher;
    }

    public String get_id() {
        return _id;
    }

    public boolean isOk() {
        return ok;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setUseBeanVoucher(int useBeanVoucher) {
        this.useBeanVoucher = useBeanVoucher;
    }

    public void setUseCurrency(int useCurrency) {
        this.useCurrency = useCurrency;
    }

    public void setUseVoucher(int useVoucher) {
        this.useVoucher = useVoucher;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    @Override
    public String toString() {
        // Prints ok first and leaves out msg and any field inherited from TokenCode. Each quoted
        // String goes through appendCharBetween, whose last argument is the next label. The output
        // closes with useBeanVoucher and '}'.
        StringBuilder builder = AppUtils.newBuilder("PurchaseChapterResult{ok=")
                .append(ok)
                .append(", key='");
        AppUtils.appendCharBetween(builder, key, '\'', ", _id='");
        AppUtils.appendCharBetween(builder, _id, '\'', ", order=");
        builder.append(order)
                .append(", chapterId='");
        AppUtils.appendCharBetween(builder, chapterId, '\'', ", useCurrency=");
        return AppUtils.appendIntChar(builder
                .append(useCurrency)
                .append(", useVoucher=")
                .append(useVoucher)
                .append(", useBeanVoucher="), useBeanVoucher, '}');
    }
}
