/*
 * Stand-in for the encryption SDK's native part (libsecretkey-lib, not to be had), loaded by
 * com.mineno.encrypt.sdk.ZsSecret. The key file holds its keys as plain text (chapter key, then
 * token key, 32 characters each); the AES-GCM work is handed on to javax.crypto through JNI, in the
 * forms GcmCipherHelper uses: key = the key string's bytes, 128-bit tag, the app id as AAD.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

static jbyteArray bytes(JNIEnv *env, jstring s) {
    jclass c = (*env)->FindClass(env, "java/lang/String");
    return (*env)->CallObjectMethod(env, s, (*env)->GetMethodID(env, c, "getBytes", "()[B"));
}

static jbyteArray raw(JNIEnv *env, const unsigned char *b, jsize n) {
    jbyteArray a = (*env)->NewByteArray(env, n);
    (*env)->SetByteArrayRegion(env, a, 0, n, (const jbyte *) b);
    return a;
}

/* AES/GCM/NoPadding: mode 1 encrypts, 2 decrypts; NULL with the Java exception pending on failure. */
static jbyteArray gcm(JNIEnv *env, jint mode, jbyteArray key, jbyteArray iv, jbyteArray aad, jbyteArray data) {
    jclass cc = (*env)->FindClass(env, "javax/crypto/Cipher");
    jclass kc = (*env)->FindClass(env, "javax/crypto/spec/SecretKeySpec");
    jclass pc = (*env)->FindClass(env, "javax/crypto/spec/GCMParameterSpec");
    jobject k = (*env)->NewObject(env, kc, (*env)->GetMethodID(env, kc, "<init>", "([BLjava/lang/String;)V"), key,
                                  (*env)->NewStringUTF(env, "AES"));
    jobject p = (*env)->NewObject(env, pc, (*env)->GetMethodID(env, pc, "<init>", "(I[B)V"), 128, iv);
    jobject cipher = (*env)->CallStaticObjectMethod(env, cc,
            (*env)->GetStaticMethodID(env, cc, "getInstance", "(Ljava/lang/String;)Ljavax/crypto/Cipher;"),
            (*env)->NewStringUTF(env, "AES/GCM/NoPadding"));
    if ((*env)->ExceptionCheck(env)) return NULL;
    (*env)->CallVoidMethod(env, cipher, (*env)->GetMethodID(env, cc, "init",
            "(ILjava/security/Key;Ljava/security/spec/AlgorithmParameterSpec;)V"), mode, k, p);
    if ((*env)->ExceptionCheck(env)) return NULL;
    (*env)->CallVoidMethod(env, cipher, (*env)->GetMethodID(env, cc, "updateAAD", "([B)V"), aad);
    return (*env)->CallObjectMethod(env, cipher, (*env)->GetMethodID(env, cc, "doFinal", "([B)[B"), data);
}

/* The key file as it is: its text. */
JNIEXPORT jstring JNICALL Java_com_mineno_encrypt_sdk_ZsSecret_getKey(JNIEnv *env, jclass cls, jbyteArray key) {
    jsize n = (*env)->GetArrayLength(env, key);
    char *text = calloc(n + 1, 1);
    (*env)->GetByteArrayRegion(env, key, 0, n, (jbyte *) text);
    jstring s = (*env)->NewStringUTF(env, text);
    free(text);
    return s;
}

/* The token's digest: the message sealed under the token key with the hex nonce as IV, in lowercase hex. */
JNIEXPORT jstring JNICALL Java_com_mineno_encrypt_sdk_ZsSecret_getToken(JNIEnv *env, jclass cls, jstring message,
        jstring tokenKey, jstring nonce, jstring appId) {
    const char *hex = (*env)->GetStringUTFChars(env, nonce, NULL);
    unsigned char iv[64];
    jsize n = 0;
    for (; n < (jsize) sizeof iv && hex[2 * n] && hex[2 * n + 1]; n++) {
        char pair[3] = {hex[2 * n], hex[2 * n + 1], 0};
        iv[n] = (unsigned char) strtol(pair, NULL, 16);
    }
    (*env)->ReleaseStringUTFChars(env, nonce, hex);
    jbyteArray sealed = gcm(env, 1, bytes(env, tokenKey), raw(env, iv, n), bytes(env, appId), bytes(env, message));
    if (sealed == NULL) return NULL;
    jsize len = (*env)->GetArrayLength(env, sealed);
    jbyte *b = (*env)->GetByteArrayElements(env, sealed, NULL);
    char *out = malloc(2 * len + 1);
    for (jsize i = 0; i < len; i++) {
        static const char digits[] = "0123456789abcdef";
        out[2 * i] = digits[(b[i] >> 4) & 0xf];
        out[2 * i + 1] = digits[b[i] & 0xf];
    }
    out[2 * len] = 0;
    (*env)->ReleaseByteArrayElements(env, sealed, b, JNI_ABORT);
    jstring s = (*env)->NewStringUTF(env, out);
    free(out);
    return s;
}

/* A bought chapter's key: Base64 of a 12-byte nonce and the AES-GCM ciphertext under the chapter key. */
JNIEXPORT jstring JNICALL Java_com_mineno_encrypt_sdk_ZsSecret_getChpterKey(JNIEnv *env, jclass cls, jstring firstKey,
        jstring secondKey, jstring appId) {
    jclass b64 = (*env)->FindClass(env, "android/util/Base64");
    jbyteArray all = (*env)->CallStaticObjectMethod(env, b64,
            (*env)->GetStaticMethodID(env, b64, "decode", "(Ljava/lang/String;I)[B"), secondKey, 0);
    if ((*env)->ExceptionCheck(env)) return NULL;
    jsize n = (*env)->GetArrayLength(env, all);
    if (n < 12) return NULL;
    jbyte *b = (*env)->GetByteArrayElements(env, all, NULL);
    jbyteArray iv = raw(env, (unsigned char *) b, 12);
    jbyteArray body = raw(env, (unsigned char *) b + 12, n - 12);
    (*env)->ReleaseByteArrayElements(env, all, b, JNI_ABORT);
    jbyteArray key = gcm(env, 2, bytes(env, firstKey), iv, bytes(env, appId), body);
    if (key == NULL) return NULL;
    jclass sc = (*env)->FindClass(env, "java/lang/String");
    return (*env)->NewObject(env, sc, (*env)->GetMethodID(env, sc, "<init>", "([B)V"), key);
}
