/*
 * Carries a book price response: a status (ok, code, msg, time) plus an optional PriceInfo that
 * may hold a BookPriceEvent. Data moves one way, from the response into PurchaseBookPriceInfo,
 * then price, then event. Each level's toString nests the next level's text, so printing the top
 * object shows the whole tree. Both nested types are non-static inner classes, so each instance is
 * tied to an enclosing object.
 */
package com.sollalix.zhuishushenqi.model;

import app.util.AppUtils;

public class PurchaseBookPriceInfo {
    private int code;
    private String msg;
    private boolean ok;
    /**
     * Can be null, for example on a failed response; callers should check it before calling
     * getPrice().getEvent().
     */
    private PriceInfo price;
    private long time;

    /**
     * As an inner class, outside code can only create it with outerInstance.new BookPriceEvent(),
     * and each instance keeps a hidden reference to its enclosing PurchaseBookPriceInfo.
     */
    public class BookPriceEvent {
        private boolean allowVoucher;
        private int chargePoint;
        /**
         * Kept as a double, unlike the int prices, so a fractional rate survives; callers scaling
         * fullPrice with it must round on their own.
         */
        private double discount;
        private long endTime;
        private int eventType;
        private String eventTypeDesc;
        private int fullPrice;
        private long startTime;
        /**
         * Stored as a separate value next to startTime and endTime; nothing here derives it from
         * them or keeps it up to date as time passes.
         */
        private long timeRemaining;
        private boolean vipOnly;

        public BookPriceEvent() {
        }

        public int getChargePoint() {
            return chargePoint;
        }


        public double getDiscount() {
            return discount;
        }

        public long getEndTime() {
            return endTime;
        }

        public int getEventType() {
            return eventType;
        }

        public String getEventTypeDesc() {
            return eventTypeDesc;
        }

        public int getFullPrice() {
            return fullPrice;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getTimeRemaining() {
            return timeRemaining;
        }

        public boolean isAllowVoucher() {
            return allowVoucher;
        }

        public boolean isVipOnly() {
            return vipOnly;
        }


        public void setAllowVoucher(boolean allowVoucher) {
            this.allowVoucher = allowVoucher;
        }

        public void setChargePoint(int chargePoint) {
            this.chargePoint = chargePoint;
        }

        public void setDiscount(double discount) {
            this.discount = discount;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setEventType(int eventType) {
            this.eventType = eventType;
        }

        public void setEventTypeDesc(String eventTypeDesc) {
            this.eventTypeDesc = eventTypeDesc;
        }

        public void setFullPrice(int fullPrice) {
            this.fullPrice = fullPrice;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public void setTimeRemaining(long timeRemaining) {
            this.timeRemaining = timeRemaining;
        }

        public void setVipOnly(boolean vipOnly) {
            this.vipOnly = vipOnly;
        }

        @Override
        public String toString() {
            // The output labels follow the order of these calls, not the field order: eventType,
            // then eventTypeDesc, then allowVoucher. Each quoted String goes through the AppUtils
            // helper, whose last argument is the label of the next field.
            StringBuilder builder = AppUtils.newBuilder("BookPriceEvent{eventType=")
                    .append(eventType)
                    .append(", eventTypeDesc='");
            AppUtils.appendCharBetween(builder, eventTypeDesc, '\'', ", allowVoucher=");
            return AppUtils.appendBoolChar(builder
                    .append(allowVoucher)
                    .append(", chargePoint=")
                    .append(chargePoint)
                    .append(", discount=")
                    .append(discount)
                    .append(", endTime=")
                    .append(endTime)
                    .append(", fullPrice=")
                    .append(fullPrice)
                    .append(", startTime=")
                    .append(startTime)
                    .append(", timeRemaining=")
                    .append(timeRemaining)
                    .append(", vipOnly="), vipOnly, '}');
        }
    }

    /**
     * Like BookPriceEvent, this is an inner class bound to an enclosing PurchaseBookPriceInfo. It
     * holds both int prices and their display texts, and nothing here keeps the two in step.
     */
    public class PriceInfo {

        private int basicPrice;
        private String contentType;
        /**
         * Null when there is no price event; the accessors pass that null through unchanged.
         */
        private BookPriceEvent event;
        private int originalPrice;
        private String originalPriceText;
        private String priceType;
        private String realPriceText;
        private int realPrice;
        private String unit;

        public int getBasicPrice() {
            return basicPrice;
        }

        public String getContentType() {
            return contentType;
        }

        public BookPriceEvent getEvent() {
            return event;
        }

        public int getOriginalPrice() {
            return originalPrice;
        }

        public String getOriginalPriceText() {
            return originalPriceText;
        }

        public String getPriceType() {
            return priceType;
        }

        public int getRealPrice() {
            return realPrice;
        }

        public String getRealPriceText() {
            return realPriceText;
        }

        public String getUnit() {
            return unit;
        }

        public void setBasicPrice(int basicPrice) {
            this.basicPrice = basicPrice;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

        public void setEvent(BookPriceEvent event) {
            this.event = event;
        }

        public void setOriginalPrice(int originalPrice) {
            this.originalPrice = originalPrice;
        }

        public void setOriginalPriceText(String originalPriceText) {
            this.originalPriceText = originalPriceText;
        }

        public void setPriceType(String priceType) {
            this.priceType = priceType;
        }

        public void setRealPrice(int realPrice) {
            this.realPrice = realPrice;
        }

        public void setRealPriceText(String realPriceText) {
            this.realPriceText = realPriceText;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        @Override
        public String toString() {
            StringBuilder builder = AppUtils.newBuilder("PriceInfo{basicPrice=")
                    .append(basicPrice)
                    .append(", contentType='");
            AppUtils.appendCharBetween(builder, contentType, '\'', ", event=");
            // StringBuilder.append(Object) writes "null" for a missing event, and otherwise
            // inlines BookPriceEvent.toString, so the event text appears nested inside this one.
            builder.append(event)
                    .append(", originalPrice=")
                    .append(originalPrice)
                    .append(", originalPriceText='");
            AppUtils.appendCharBetween(builder, originalPriceText, '\'', ", priceType='");
            AppUtils.appendCharBetween(builder, priceType, '\'', ", realPriceText='");
            AppUtils.appendCharBetween(builder, realPriceText, '\'', ", realPrice=");
            return AppUtils.appendTwoChars(builder
                    .append(realPrice)
                    .append(", unit='"), unit, '\'', '}');
        }
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public PriceInfo getPrice() {
        return price;
    }

    public long getTime() {
        return time;
    }

    /**
     * Looks only at code, never at ok, so it answers the same whatever the ok flag says. Example:
     * code 4001 gives true, and any other code, including the default 0, gives false.
     */
    public boolean isEncryptError() {
        return code == 4001;
    }

    public boolean isOk() {
        return ok;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    public void setPrice(PriceInfo price) {
        this.price = price;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public String toString() {
        // Prints only ok and price; code, msg and time do not appear in the log text.
        return AppUtils.newBuilder("PurchaseBookPriceInfo{ok=")
                .append(ok)
                .append(", price=")
                .append(price)
                .append('}')
                .toString();
    }
}
