/*
 * Loads the native secretkey-lib library on first use of the class and exposes its key and token
 * routines; a missing library throws UnsatisfiedLinkError.
 */
package com.mineno.encrypt.sdk;

public class ZsSecret
{
    static {
        System.loadLibrary("secretkey-lib");
    }


    protected static native String getKey(byte[] key);

    protected static native String getToken(String tempft,String postData,String nonce,String secret);

    protected static native String getChpterKey(String firstKey,String secondKey,String chapterId);


}
