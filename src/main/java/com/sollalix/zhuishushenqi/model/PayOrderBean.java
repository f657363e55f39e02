/*
 * Carries the fields of a payment order: merchant, application id, product name and description,
 * request id, amount, url, sdk channel, signature, service catalog and merchant name, each with a
 * getter and setter. toString assembles them into one PayOrderBean{name='value', ...} line through
 * AppUtils helpers.
 */
package com.sollalix.zhuishushenqi.model;

import app.util.AppUtils;

public class PayOrderBean {
    private String merchantId;
    private String applicationID;//appid
    private String productName;
    private String productDesc;
    private String requestId;
    /**
     * Held as text rather than a number; nothing here parses or checks it.
     */
    private String amount;
    private String url;
    private int sdkChannel;
    private String sign;
    private String serviceCatalog;
    private String merchantName;

    public String getAmount() {
        return amount;
    }

    public String getApplicationID() {
        return applicationID;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getProductName() {
        return productName;
    }

    public String getRequestId() {
        return requestId;
    }

    public int getSdkChannel() {
        return sdkChannel;
    }

    public String getServiceCatalog() {
        return serviceCatalog;
    }

    public String getSign() {
        return sign;
    }

    public String getUrl() {
        return url;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setApplicationID(String applicationID) {
        this.applicationID = applicationID;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setSdkChannel(int sdkChannel) {
        this.sdkChannel = sdkChannel;
    }

    public void setServiceCatalog(String serviceCatalog) {
        this.serviceCatalog = serviceCatalog;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Each label literal ends with =' so it opens the quote for the next value. Each
        // appendCharBetween call then passes that value, the closing quote and the label for the
        // field after it.
        StringBuilder sb = AppUtils.newBuilder("PayOrderBean{merchantId='");
        AppUtils.appendCharBetween(sb, this.merchantId, '\'', ", applicationID='");
        AppUtils.appendCharBetween(sb, this.applicationID, '\'', ", productName='");
        AppUtils.appendCharBetween(sb, this.productName, '\'', ", productDesc='");
        AppUtils.appendCharBetween(sb, this.productDesc, '\'', ", requestId='");
        AppUtils.appendCharBetween(sb, this.requestId, '\'', ", amount='");
        AppUtils.appendCharBetween(sb, this.amount, '\'', ", url='");
        AppUtils.appendCharBetween(sb, this.url, '\'', ", sdkChannel=");
        // sdkChannel is an int, so it is appended without quotes, and its label above therefore
        // ends with = alone. The ", sign='" label has to be appended separately because no helper
        // call carries it.
        sb.append(this.sdkChannel);
        sb.append(", sign='");
        AppUtils.appendCharBetween(sb, this.sign, '\'', ", serviceCatalog='");
        AppUtils.appendCharBetween(sb, this.serviceCatalog, '\'', ", merchantName='");
        // The last value is closed by both a quote and the final brace.
        return AppUtils.appendTwoChars(sb, this.merchantName, '\'', '}');
    }
}
