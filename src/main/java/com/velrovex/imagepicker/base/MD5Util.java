/*
 * Hashes a string with MD5 and returns the 16 digest bytes as 32 lowercase hex digits.
 */
package com.velrovex.imagepicker.base;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Lowercase hex MD5 of a string: a file name and DiskLruCache key for an image path or URL.
 */
public class MD5Util {
    public static String toMd5(String text) {
        try {
            // A null text is hashed as the empty string.
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Writes the high nibble, then the low one, each masked with 0xf. A negative byte
                // such as 0xa3 gives a then 3, and a leading zero is kept.
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
