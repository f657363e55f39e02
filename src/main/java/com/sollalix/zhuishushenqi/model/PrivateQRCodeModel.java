package com.sollalix.zhuishushenqi.model;

/**
 * The customer-service QR code of the purchase sheet: ok, and the picture's url as result.
 */
public class PrivateQRCodeModel {
    private boolean ok;
    private String result;

    public boolean isOk() {
        return ok;
    }

    public String getResult() {
        return result;
    }
}
