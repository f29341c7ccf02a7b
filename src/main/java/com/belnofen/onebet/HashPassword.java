/*
 * Turns a password into the SHA-256 digest of its UTF-8 bytes, written as 64 lowercase hex
 * characters, two per byte.
 */
package com.belnofen.onebet;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Hashes a password with SHA-256, as lowercase hex. */
public class HashPassword {
    public String hashPassword(String password) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x pads each byte to two digits, and a negative byte prints as its unsigned
                // value, so 10 gives "0a" and -1 gives "ff".
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
