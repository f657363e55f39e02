/*
 * Public entry points of the SDK. initialize must run first: it stores the context and app id and
 * loads both keys. decryptChapter derives a per-chapter AES key through GcmCipherHelper, then
 * decrypts an AES-CBC payload that carries a 16-byte IV prefix. getToken builds a request token
 * from the token key. Results come back as DecryptResult codes rather than exceptions.
 */
package com.mineno.encrypt.sdk;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import com.sollalix.zhuishushenqi.util.cache.CommonUtils;
import com.mineno.encrypt.sdk.keys.EncryptKeys;
import com.mineno.encrypt.sdk.result.DecryptResult;

public class ZsApiClient {

    /**
     * Turns on the Log.i diagnostics across the SDK and is off by default.
     */
    public static boolean debugEnabled = false;

    private static Context context;


    /**
     * @param payload 传入的是base64处理过的章节内容
     */
    public static DecryptResult decryptChapter(int index, String payload,String chapterId) {

        // Codes: -1001 for an empty argument, -10001 when no chapter key could be derived, -10002
        // when decryption fails, and 10002 with the plaintext on success.
        DecryptResult decryptResult = new DecryptResult();
        if (TextUtils.isEmpty(chapterId)) {
            decryptResult.setCode(-1001);
            return decryptResult;
        }
        if (TextUtils.isEmpty(payload)) {
            decryptResult.setCode(-1001);
            return decryptResult;
        }

        String fkey;
        // Below API 21 the key comes from native code. From 21 up it comes from GCM-decrypting the
        // chapter id with the loaded chapter key.
        if (Build.VERSION.SDK_INT < 21) {
            fkey = GcmCipherHelper.fetchChapterKey(chapterId);
        }else {
            fkey = GcmCipherHelper.decryptChapterContent(chapterId);
        }

        if (TextUtils.isEmpty(fkey)){
            if (debugEnabled) {
                Log.i("ZsApi", "chapter parsing key get failed2");
            }
            decryptResult.setCode(-10001);
            return decryptResult;
        }

        byte[] Byte = null;

        try {
            if (TextUtils.isEmpty(fkey) || TextUtils.isEmpty(payload)) {
                Byte =  null;
            } else {
                // The derived key is Base64 text of raw key bytes. Decoded lengths of 16, 24 or 32
                // select AES-128, 192 or 256, and other sizes make init throw.
                byte[] keysBase64Decode = Base64.decode(fkey.getBytes(), Base64.DEFAULT);

                if (keysBase64Decode == null) {
                    Byte =  null;
                }else {

                    SecretKeySpec keySpec = new SecretKeySpec(keysBase64Decode, CipherConstants.ZERO, keysBase64Decode.length, "AES");

                    byte[] contentBase64Decode = Base64.decode(payload, Base64.DEFAULT);

                    // The first 16 bytes, one AES block, are the IV, and the rest is ciphertext.
                    byte[] iv = CommonUtils.copyOfRange(contentBase64Decode,0, 16);

                    byte[] content = CommonUtils.copyOfRange(contentBase64Decode,16, contentBase64Decode.length);

                    IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);

                    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

                    // Mode 2 is decrypt. A wrong key usually surfaces as a padding exception in
                    // doFinal, which ends in -10002.
                    cipher.init(2, keySpec, ivParameterSpec);

                    byte[] d = cipher.doFinal(content);

                    String decodeText = new String(d);

                    int len = decodeText.length();

                    // replacement characters near the start mean the text did not decode correctly
                    if(len > 100){
                        // Two adjacent U+FFFD characters in the first 100 characters reject the
                        // result. Text of 100 characters or fewer skips this check.
                        String fBuilder = decodeText.substring(0, 100);
                        if(fBuilder.contains("\uFFFD\uFFFD")){
                            Byte = null;
                        }else{
                            Byte = decodeText.getBytes();
                        }
                    }else{
                        Byte = decodeText.getBytes();
                    }
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
            e.getMessage();
            if (debugEnabled) {
                Log.i("ZsApi", "chapter content parsing exception:" + e);
            }

            Byte = null;
        }

        if (Byte == null) {
            decryptResult.setCode(-10002);
            // On failure the derived key is returned as data.
            decryptResult.setData(fkey);
        } else {
            decryptResult.setCode(10002);
            decryptResult.setData(new String(Byte));
        }

        return decryptResult;
    }

    /**
     * Stores the context and puts appId into CommonUtils.lastErrorMessage, where the GCM helpers
     * read it as AAD. It then loads the keys from the asset named keyName.
     */
    public static DecryptResult initialize(Context context,String keyName,String appId) {

        DecryptResult decryptResult = new DecryptResult();

        if (context == null){

            decryptResult.setCode(-1001);
            return decryptResult;
        }

        if (TextUtils.isEmpty(keyName)){
            decryptResult.setCode(-1001);
            return decryptResult;
        }

        if (TextUtils.isEmpty(appId)){
            decryptResult.setCode(-1001);
            return decryptResult;
        }

        ZsApiClient.context = context;

        CommonUtils.lastErrorMessage = appId;

        KeyLoader.loadKey(ZsApiClient.context,keyName);

        if (!TextUtils.isEmpty("hie")){
            HashMap<String, String> hashMap = new HashMap();
            String s = GcmCipherHelper.encryptPayload("");
            if (!TextUtils.isEmpty(s)) {
                hashMap.put("hie", s);
            }
        }
        String thirdKey = EncryptKeys.keys[2];
        String sixthKey = EncryptKeys.keys[5];
        String tenthKey = EncryptKeys.keys[9];
        // Reports 10000 even when no key was loaded; isKeyMissing tells whether both keys are
        // present.
        decryptResult.setCode(10000);
        if (debugEnabled) {
            Log.i("ZsAPI", "sdk initialization success");
        }
        return decryptResult;
    }

    /**
     * True when either the chapter key or the token key is absent.
     */
    public static boolean isKeyMissing() {
        return TextUtils.isEmpty(KeyLoader.getChapterKey()) || TextUtils.isEmpty(KeyLoader.getTokenKey());
    }

    /**
     * Below API 21 this returns the native digest form, otherwise the GCM-encrypted timestamp. It
     * returns null when the token key is absent or token building fails.
     */
    public static String getToken() {

        String item = KeyLoader.getTokenKey();
        if (TextUtils.isEmpty(item)) {
            if (debugEnabled) {
                Log.i("-10001", "token init failed");
            }
            return null;
        }else {
            String token;
            if (Build.VERSION.SDK_INT < 21) {
                token = GcmCipherHelper.buildToken(item);
            }else {
                token = GcmCipherHelper.encryptToken(item);
            }
            if (TextUtils.isEmpty(token)) {
                if (debugEnabled) {
                    Log.i("-10001", "token get failed");
                }
                return null;
            }

            return token;
        }
    }
}
