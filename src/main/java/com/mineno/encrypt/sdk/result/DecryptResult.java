package com.mineno.encrypt.sdk.result;

/**
 * Outcome of a ZsApiClient call: a status code (10002 on successful decryption, negative on
 * failure) and the decrypted text, or on failure the key that was tried.
 */
public class DecryptResult {
    private int code;
    private String data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
