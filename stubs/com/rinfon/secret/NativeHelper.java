package com.rinfon.secret;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the app's native codec library, which cannot be had here. It codes with RC4 under
 * one fixed stand-in key and carries the cipher as hex text.
 */
public class NativeHelper {

    private static final byte[] KEY = "stand-in key".getBytes(StandardCharsets.UTF_8);

    private static byte[] rc4(byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("ARCFOUR");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "ARCFOUR"));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The bytes of the hex text of the cipher of the text's UTF-8 bytes.
     */
    public static byte[] getEncode(String text) {
        return encodeBytes(text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The bytes of the hex text of the cipher of any bytes.
     */
    public static byte[] encodeBytes(byte[] plain) {
        StringBuilder hex = new StringBuilder();
        for (byte b : rc4(plain)) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString().getBytes(StandardCharsets.US_ASCII);
    }

    /**
     * The deciphered bytes of hex text, in either case.
     */
    public static byte[] getDecodeByte(String hex) {
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return rc4(data);
    }

    public static String getDecodeMsg(String hex) {
        return new String(getDecodeByte(hex), StandardCharsets.UTF_8);
    }
}
