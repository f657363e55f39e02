/*
 * AES-GCM helpers that produce chapter keys, chapter payloads and request tokens from the keys
 * held by KeyLoader. Every method here needs ZsApiClient.initialize to have run first. That call
 * loads the keys and puts the app id into CommonUtils.lastErrorMessage. The GCM calls feed the app
 * id in as additional authenticated data. ZsApiClient picks the native ZsSecret path below API 21
 * and the javax.crypto path from 21 up. Empty inputs give null, and the try-wrapped methods also
 * turn any exception into null.
 */
package com.mineno.encrypt.sdk;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.annotation.RequiresApi;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import com.sollalix.zhuishushenqi.util.cache.CommonUtils;

public class GcmCipherHelper {

   /**
    * Builds {"time":N} with N in whole seconds, so 12345678 ms gives {"time":12345}.
    */
   private static String buildTimestampJson() {
      StringBuilder stringBuilder = new StringBuilder();
      stringBuilder.append("{\"time\":");
      stringBuilder.append(System.currentTimeMillis() / 1000);
      stringBuilder.append("}");
      return stringBuilder.toString();
   }

   /**
    * Native path below API 21. It passes the loaded chapter key, secondKey (the chapter id from
    * ZsApiClient) and the app id to ZsSecret. ZsApiClient then Base64-decodes the result into an
    * AES key.
    */
   public static String fetchChapterKey(String secondKey){
      try {
         String firstKey  = KeyLoader.getChapterKey();

         if (TextUtils.isEmpty(firstKey)) {
           if (ZsApiClient.debugEnabled) {
              Log.i("ZsApi", "chapter parsing key get failed");
           }
           return null;
         }


         if (TextUtils.isEmpty(secondKey)) {
            return null;
         }
         if (TextUtils.isEmpty(CommonUtils.lastErrorMessage)) {
            return null;
         }

         return ZsSecret.getChpterKey(firstKey, secondKey, CommonUtils.lastErrorMessage);

      }
      catch (Exception e) {
         e.printStackTrace();
         e.getMessage();
         if (ZsApiClient.debugEnabled) {
            Log.i("ZsApi", "token parsing exception2:" + e);
         }

         return null;
      }
   }

   /**
    * Token for API levels below 21. It is the app id, a colon, 24 lowercase hex nonce characters,
    * then the native getToken output. This method has no try block, so an exception from the
    * native call reaches the caller.
    */
   protected static String buildToken(String tokenKey){
      String message = buildTimestampJson();
      if (TextUtils.isEmpty(tokenKey)) {
         return null;
      }
      if (TextUtils.isEmpty(CommonUtils.lastErrorMessage)) {
         return null;
      }
      if (TextUtils.isEmpty(message)) {
         return null;
      }
      SecureRandom random = new SecureRandom();
      // Each call draws a fresh 12-byte nonce, which toHex turns into 24 characters.
      byte[] encrypt =  new byte[12];
      random.nextBytes(encrypt);

      String nonce = toHex(encrypt);

      String messgeDigest = ZsSecret.getToken(message, tokenKey,nonce, CommonUtils.lastErrorMessage);

      return new StringBuilder()
              .append(CommonUtils.lastErrorMessage)
              .append(":").append(nonce).append(messgeDigest).toString();
   }



  /**
   * Input is Base64 of a 12-byte nonce followed by ciphertext and a 16-byte tag. The key is the
   * chapter key string's bytes and the AAD is the app id. From API 21 ZsApiClient passes the
   * chapter id here and treats the plaintext as a Base64 AES key.
   */
  @RequiresApi(api = Build.VERSION_CODES.KITKAT)
   public static String decryptChapterContent(String content) {
      try {
         String firstKey  = KeyLoader.getChapterKey();
         if (TextUtils.isEmpty(firstKey)) {
            if (ZsApiClient.debugEnabled) {
               Log.i("ZsApi", "chapter parsing key get failed");
            }
            return null;
         }

         if (TextUtils.isEmpty(content)) {
            return null;
         }

         if (TextUtils.isEmpty(CommonUtils.lastErrorMessage)) {
            return null;
         }

         byte[] contetnBase64Decode = Base64.decode(content,Base64.DEFAULT);

         // first 12 bytes are the GCM nonce, the rest is ciphertext plus tag
         byte[] nonce = CommonUtils.copyOfRange(contetnBase64Decode,0,12);
         // If fewer than 16 bytes follow the nonce, no full tag exists, so doFinal throws and the
         // method returns null.
         byte[] ciphertext = CommonUtils.copyOfRange(contetnBase64Decode,12,contetnBase64Decode.length);
         int mac = ciphertext.length;
         // The key size follows the key string's byte count: 32 single-byte characters give
         // AES-256. Any size other than 16, 24 or 32 bytes makes init throw.
         SecretKeySpec keySpec = new SecretKeySpec(firstKey.getBytes(),CipherConstants.ZERO,firstKey.getBytes().length,"AES");
         GCMParameterSpec gcmParameterSpec = new GCMParameterSpec(128,nonce);
         Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
         // Mode 2 is Cipher.DECRYPT_MODE. doFinal checks the 128-bit tag, and a wrong key, nonce
         // or app id throws AEADBadTagException, which the catch below turns into null.
         cipher.init(2, keySpec, gcmParameterSpec);
         // The AAD must be supplied before doFinal and must match the app id used when encrypting.
         cipher.updateAAD(CommonUtils.lastErrorMessage.getBytes());
         byte[] result = cipher.doFinal(ciphertext);
         return result == null ? null : new String(result);
      } catch (Exception e) {
         e.printStackTrace();
         e.getMessage();
         if (ZsApiClient.debugEnabled) {
            Log.i("ZsApi", "token parsing exception2:" + e);
         }
         return null;
      }
   }

  /**
   * Token for API 21 and up. It encrypts the timestamp JSON under the token key's bytes and
   * returns the app id, a colon, the hex nonce, then hex of ciphertext plus tag. For
   * {"time":12345}, 15 bytes plus a 16-byte tag give 62 hex characters after the nonce.
   */
  @TargetApi(Build.VERSION_CODES.KITKAT)
   protected static String encryptToken(String token) {
      try {
         String message = buildTimestampJson();
         if (TextUtils.isEmpty(token)) {
            return null;
         }
         if (TextUtils.isEmpty(CommonUtils.lastErrorMessage)) {
            return null;
         }
         if (TextUtils.isEmpty(message)) {
            return null;
         }

         byte[] keys = token.getBytes();
         byte[] aad = CommonUtils.lastErrorMessage.getBytes();
         byte[] ciphertext = message.getBytes();
         SecureRandom secureRandom = new SecureRandom();
         byte[] encrypto =  new byte[12];
         secureRandom.nextBytes(encrypto);

         SecretKeySpec keySpec = new SecretKeySpec(keys,"AES");
         Cipher mode = Cipher.getInstance("AES/GCM/NoPadding");
         GCMParameterSpec parameterSpec = new GCMParameterSpec(128, encrypto);
         // Mode 1 is Cipher.ENCRYPT_MODE.
         mode.init(1, keySpec, parameterSpec);
         mode.updateAAD(aad);

         byte[] encodeAndTag = mode.doFinal(ciphertext);

         if (encodeAndTag  == null){
           return null;
         }

         return CommonUtils.lastErrorMessage+":"+toHex(encrypto)+toHex(encodeAndTag);

      }
      catch (Exception e) {
         e.printStackTrace();
         e.getMessage();
         if (ZsApiClient.debugEnabled) {
            Log.i("ZsApi", "token parsing exception:" + e);
         }

         return null;
      }
   }




   /**
    * Returns Base64(nonce) followed directly by Base64(ciphertext plus tag), with the chapter key
    * as key and the app id as AAD. Base64.DEFAULT ends its output with a newline, so the 12-byte
    * nonce becomes 16 characters plus a newline that separates the two parts. Returns null on API
    * 21 and lower.
    */
   @TargetApi(19)
   public static String encryptPayload(String payload) {

      if (Build.VERSION.SDK_INT > 21) {
         try {

            if (TextUtils.isEmpty(payload)) {
               return null;
            } else {
               if (TextUtils.isEmpty(CommonUtils.lastErrorMessage)) {
                  return null;
               } else if (TextUtils.isEmpty(KeyLoader.getChapterKey())) {
                  return null;
               }

               byte[] content  = payload.getBytes();
               byte[] keys = KeyLoader.getChapterKey().getBytes();
               if (keys == null){
                  return null;
               }
               SecureRandom secureRandom = new SecureRandom();
               byte[] iv =  new byte[12];
               secureRandom.nextBytes(iv);

               SecretKeySpec keypec = new SecretKeySpec(keys,0,keys.length,"AES");
               Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
               GCMParameterSpec GCMParameterSpec = new GCMParameterSpec(128, iv);
               cipher.init(1, keypec, GCMParameterSpec);
               cipher.updateAAD(CommonUtils.lastErrorMessage.getBytes());
               byte[] encodeed = cipher.doFinal(content);
               if(encodeed == null){
                  return null;
               }
               byte[] ivBase64 = Base64.encode(iv, Base64.DEFAULT);
               if(ivBase64 == null){
                  return null;
               }
               byte[] xBase64 = Base64.encode(encodeed, Base64.DEFAULT);
               if(xBase64 == null){
                  return null;
               }

               String isData = new String(ivBase64);
               String encodeData = new String(xBase64);

               return isData+encodeData;
            }
         } catch (Exception e) {
            e.printStackTrace();
            e.getMessage();
            if (ZsApiClient.debugEnabled) {
               Log.i("ZsApi", "token parsing exception:" + e);
            }

            return null;
         }
      } else {
         return null;
      }
   }

   // lowercase hex, two digits per byte
   private static String toHex(byte[] buf) {
      StringBuffer result = new StringBuffer();
      for (int i = 0; i < buf.length; i++) {
         // Masking with 0xff turns negative bytes positive. Byte -1 becomes 255 and "ff"; byte 10
         // becomes "a", which is padded to "0a" below.
         String hex = Integer.toHexString(buf[i] & 0xff);
         if (hex.length() == 1) {
            hex = "0" + hex;
         }
         result.append(hex);
      }
      return result.toString();
   }
}
