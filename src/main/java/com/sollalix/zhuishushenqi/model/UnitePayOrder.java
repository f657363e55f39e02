package com.sollalix.zhuishushenqi.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * Result of creating a unified pay order. The nested classes are not referenced by any field of
 * this class.
 */
public class UnitePayOrder {

    /**
     * Starts as "" rather than null. Gson keeps "" when the response has no orderId key, because
     * the default constructor runs.
     */
    public String orderId = "";

    public String ecode;
    public String message;
    public int payOrderType;
    public String payOrder;

    /**
     * Only an ecode of exactly "0" counts as success. A null ecode, "00" or " 0" all count as
     * failure.
     */
    public boolean isSucess() {
        return TextUtils.equals("0", ecode);
    }

    public static class MessagePayOrder {

        private int amount;
        private String payName;
        private String spPayCode;
        private String appOrderid;

        public int getAmount() {
            return amount;
        }

        public String getAppOrderid() {
            return appOrderid;
        }

        public String getPayName() {
            return payName;
        }

        public String getSpPayCode() {
            return spPayCode;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public void setAppOrderid(String appOrderid) {
            this.appOrderid = appOrderid;
        }

        public void setPayName(String payName) {
            this.payName = payName;
        }

        public void setSpPayCode(String spPayCode) {
            this.spPayCode = spPayCode;
        }
    }

    public static class QQPayOrder {

        private String appId;
        /**
         * This field is an int. A JSON timestamp above 2147483647 fails Gson parsing instead of
         * overflowing quietly.
         */
        private int timestamp;
        private String nonce;
        private String pubAcc;
        private String tokenId;
        private String bargainorId;
        private String sig;

        public String getAppId() {
            return appId;
        }

        public String getBargainorId() {
            return bargainorId;
        }

        public String getNonce() {
            return nonce;
        }

        public String getPubAcc() {
            return pubAcc;
        }

        public String getSig() {
            return sig;
        }

        public int getTimestamp() {
            return timestamp;
        }

        public String getTokenId() {
            return tokenId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setBargainorId(String bargainorId) {
            this.bargainorId = bargainorId;
        }

        public void setNonce(String nonce) {
            this.nonce = nonce;
        }

        public void setPubAcc(String pubAcc) {
            this.pubAcc = pubAcc;
        }

        public void setSig(String sig) {
            this.sig = sig;
        }

        public void setTimestamp(int timestamp) {
            this.timestamp = timestamp;
        }

        public void setTokenId(String tokenId) {
            this.tokenId = tokenId;
        }
    }

    public static class WeiXinPayOrder {
        private String appid;
        private String noncestr;
        private String partnerid;
        private String prepayid;
        /**
         * The JSON key is "package", which is a Java keyword, so the field carries a different
         * name. Changing the annotation value breaks parsing of that key.
         */
        @SerializedName("package")
        private String packageName;
        /**
         * Unlike QQPayOrder, the timestamp here is a String, so any JSON text is accepted as is.
         */
        private String timestamp;
        private String sign;
        private String pre_entrustweb_id;

        public String getAppid() {
            return appid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPre_entrustweb_id() {
            return pre_entrustweb_id;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getSign() {
            return sign;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public void setPre_entrustweb_id(String pre_entrustweb_id) {
            this.pre_entrustweb_id = pre_entrustweb_id;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        @Override
        public String toString() {
            StringBuilder localStringBuilder = new StringBuilder();
            localStringBuilder.append("PayOrder{");
            localStringBuilder.append("appid='").append(this.appid).append('\'');
            localStringBuilder.append(", partnerid='").append(this.partnerid).append('\'');
            localStringBuilder.append(", prepayid='").append(this.prepayid).append('\'');
            localStringBuilder.append(", xpackage='").append(this.packageName).append('\'');
            localStringBuilder.append(", timestamp='").append(this.timestamp).append('\'');
            localStringBuilder.append(", noncestr='").append(this.noncestr).append('\'');
            localStringBuilder.append(", sign='").append(this.sign).append('\'');

            localStringBuilder.append(", pre_entrustweb_id = ").append(this.pre_entrustweb_id).append('\'');
            localStringBuilder.append('}');
            return localStringBuilder.toString();
        }
    }
}
