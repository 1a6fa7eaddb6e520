package com.example.ShamSwap.utils;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs the money-moving calls: X-Signature is the HMAC-SHA256 of the raw string the caller
 * builds (ids, amounts, timestamp), hex-encoded; the backend recomputes it with the same key.
 */
public class SecurityUtils {
    private static final String ALGORITHM = "HmacSHA256";
    private static final String SIGNING_KEY = "ShamSwap-request-signing-key";

    public static String generateSignature(String rawData) {
        try {
            Mac mac = Mac.getInstance(ALGORITHM);
            mac.init(new SecretKeySpec(SIGNING_KEY.getBytes(StandardCharsets.UTF_8), ALGORITHM));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(rawData.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException("HMAC unavailable", e);
        }
    }
}
