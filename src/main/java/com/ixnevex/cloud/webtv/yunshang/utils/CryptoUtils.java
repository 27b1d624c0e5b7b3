/*
 * Encrypts and decrypts request and response text with AES, and builds the request settings.
 * cipher derives the AES key from the MD5 of a key string, and encrypt and decrypt use that cipher
 * with Base64 text on the outside. getRequestConfig yields the URL to call plus MyConfig.codeKey
 * under codeKey. The other Map factories return what getRequestConfig returns for the same url.
 */
package com.ixnevex.cloud.webtv.yunshang.utils;

import android.util.Base64;

import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Transport encryption of the gateway requests: AES with the MD5 of the key, Base64 text on the
 * wire. The factories give the URL to call (with a timestamp) and the key for both directions.
 */
public class CryptoUtils {
    private static final String GATEWAY = "http://portal.example/api";

    public static String encrypt(String key, String plain) {
        try {
            // The plain text is encoded as UTF-8, and Base64 with NO_WRAP keeps the result on a
            // single line.
            byte[] out = cipher(Cipher.ENCRYPT_MODE, key).doFinal(plain.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            // Any crypto failure becomes an unchecked IllegalStateException carrying the cause.
            throw new IllegalStateException(e);
        }
    }

    public static String encryptContent(String key, String plain) {
        return encrypt(key, plain);
    }

    public static String decrypt(String key, byte[] body) {
        try {
            // The body is read as UTF-8 text and trimmed before Base64 decoding, so surrounding
            // whitespace or a trailing newline does not break it.
            byte[] raw = Base64.decode(new String(body, StandardCharsets.UTF_8).trim(), Base64.DEFAULT);
            return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(raw), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        // MD5 always gives 16 bytes, so any key string yields a 128-bit AES key.
        byte[] k = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(k, "AES"));
        return cipher;
    }

    public static Map<String, String> getRequestConfig(String url) {
        Map<String, String> map = new HashMap<>();
        // When StringUtils.isEmpty reports the url empty, the GATEWAY constant is used instead.
        // Either way a fresh millisecond timestamp is appended, so "api/x" becomes
        // "api/x?timestamp=" followed by the current time.
        map.put("url", (StringUtils.isEmpty(url) ? GATEWAY : url) + "?timestamp=" + System.currentTimeMillis());
        map.put("codeKey", MyConfig.codeKey);
        return map;
    }

    public static Map<String, String> buildParams(String url) {
        return getRequestConfig(url);
    }

    public static Map<String, String> buildRequestConfig(String url) {
        return getRequestConfig(url);
    }

    public static Map<String, String> createRequestInfo(String url) {
        return getRequestConfig(url);
    }

    public static Map<String, String> encryptUrl(String url) {
        return getRequestConfig(url);
    }

    public static Map<String, String> fetchConfig(String url) {
        return getRequestConfig(url);
    }

    public static Map<String, String> getApiConfig(String url) {
        return getRequestConfig(url);
    }

    public static Map<String, String> getEncryptConfig(String url) {
        return getRequestConfig(url);
    }

    public static Map<String, String> getInterfaceInfo(String url) {
        return getRequestConfig(url);
    }

    public static Map<String, String> getRequestParams(String url) {
        return getRequestConfig(url);
    }

    public static Map<String, String> getServerConfig(String url) {
        return getRequestConfig(url);
    }

    public static String buildUrl(String url) {
        // Builds the whole map and keeps only the url, so each call carries its own timestamp.
        return getRequestConfig(url).get("url");
    }

    public static String buildRequestUrl(String url) {
        return buildUrl(url);
    }
}
