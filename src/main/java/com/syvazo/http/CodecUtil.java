/*
 * Provides the codec helpers for the HTTP layer: native encode and decode calls, Snappy
 * decompression, HMAC-SHA1 URL signing and bit-level string regrouping. getReverSC first decodes
 * its input with native code and then Snappy-decompresses the result into a String. getSC and
 * getReverSCWithOutSnappy pass their input straight to native code. privateDownloadUrlWithDeadline
 * adds an expiry parameter to a URL, signs that URL with HmacSHA1 and then adds the token.
 * hexStrToStr64 uses addZeroForNum and splitIntoChunks to regroup bits.
 */
package com.syvazo.http;

import com.syvazo.util.AppLog;
import com.qiniu.android.utils.UrlSafeBase64;
import com.rinfon.secret.NativeHelper;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.iq80.snappy.Snappy;

public class CodecUtil {
    private static String hexString = "0123456789ABCDEF";

    public static String getSC(String pValue) {
        byte[] bufIn = NativeHelper.getEncode(pValue);
        // new String uses the platform default charset to turn the native bytes into text.
        return new String(bufIn);
    }

    public static String getReverSCWithOutSnappy(String pValue)  {
        return NativeHelper.getDecodeMsg(pValue);
    }

    /**
     * Converts a hex string to its binary form and re-encodes it in 6-bit groups
     * using a custom 64-character alphabet.
     */
    static public String hexStrToStr64(String hexStr) {
        // Holds 64 entries, so each 6-bit value from 0 to 63 maps to exactly one symbol; index 0
        // is "G" and index 63 is "@".
        String[] b64Codes = {"G", "H", "I", "J", "K", "L", "M", "N", "O", "P",
                "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "a", "b", "c", "d", "e", "f",
                "g", "h", "i", "j", "k", "l", "m", "n", "o", "p", "q", "r", "s", "t", "u", "v",
                "w", "x", "y", "z", "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A", "B",
                "C", "D", "E", "F", "$", "@"};

        try {
            String str64 = "";

            String binaryStr = "";
            // Each hex digit becomes exactly 4 bits, padded on the left, so "3" gives "11" and
            // then "0011". A character that is not hex makes parseInt throw, and the catch then
            // returns null.
            for (int i = 0; i < hexStr.length(); i++) {

                String hexTemp = hexStr.substring(i, i + 1);
                String codeTemp = (addZeroForNum(Integer.toBinaryString(Integer
                                .parseInt(hexTemp, 16)),
                        4));

                binaryStr = binaryStr + codeTemp;

            }

            // Groups are cut from the right, so only the first group can be short. For "ABC" the
            // 12 bits 101010111100 give 42 and 60, which makes "wE". For "F" the single group 1111
            // gives 15, which makes "V". An empty input yields [""], and parsing that throws, so
            // the method returns null.
            String[] splitStr = splitIntoChunks(binaryStr, 6);

            for (String part : splitStr) {
                str64 += b64Codes[Integer.valueOf(part, 2)];
            }

            return str64;
        } catch (Exception e) {
            // On any failure the method returns null instead of throwing.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Pads on the left with '0' until the string has strLength characters; a string that is
     * already long enough comes back unchanged.
     */
    private static String addZeroForNum(String str, int strLength) {
        int strLen = str.length();
        if (strLen < strLength) {

            while (strLen < strLength) {
                StringBuffer sb = new StringBuffer();
                sb.append("0").append(str);
                str = sb.toString();
                strLen = str.length();
            }

        }
        return str;
    }

    // Splits into chunks of chunkSize; a shorter remainder chunk, if any, comes first.
    private static String[] splitIntoChunks(String slice, int chunkSize) {
        int dataLen = slice.length();
        // Input of chunkSize characters or fewer, including an empty string, comes back as a
        // single chunk.
        if (dataLen <= chunkSize) {
            return new String[]{slice};
        }
        String head = "";
        String body = "";

        // With 14 bits and a chunkSize of 6, headSize is 2: the result is one 2-character chunk
        // followed by two 6-character chunks.
        int headSize = dataLen % chunkSize;

        List<String> resultList = new ArrayList<String>();

        if (headSize > 0) {
            head = slice.substring(0, headSize);
            body = slice.substring(headSize);
            resultList.add(head);
        } else {
            body = slice;
        }

        int bodyLen = dataLen - headSize;
        int offset = 0;
        // offset stays 0 because body is trimmed after each chunk, and bodyLen is a multiple of
        // chunkSize, so substring never runs past the end.
        while (bodyLen > 0) {
            head = body.substring(offset, offset + chunkSize);
            resultList.add(head);
            bodyLen -= chunkSize;
            body = body.substring(chunkSize);
        }

        String[] resultArray = new String[resultList.size()];
        return resultList.toArray(resultArray);
    }

    public static String getReverSC(String pValue)  {
        // The input is uppercased before native decoding, and the decoded bytes must be valid
        // Snappy data or uncompress throws.
        byte[] bufIn = NativeHelper.getDecodeByte(pValue.toUpperCase());
        return new String(snappy(bufIn));
    }

    /**
     * Despite its name, this method decompresses; a null input is returned as null.
     */
    public static byte[] snappy(byte[] bufIn) {
        if (bufIn == null) {
            return null;
        }

        return Snappy.uncompress(bufIn, 0, bufIn.length);
    }

    public static String HmacSHA1(String value) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            SecretKeySpec secret = new SecretKeySpec("YOUR_SECRET_KEY".getBytes("UTF-8"), mac.getAlgorithm());
            mac.init(secret);
            byte[] digest = mac.doFinal(value.getBytes());
            // The digest is URL-safe Base64. Each of the three checked exceptions is logged, and
            // the method then returns "".
            return UrlSafeBase64.encodeToString(digest);
        } catch (NoSuchAlgorithmException e1) {
            AppLog.e("hmacsha1", "Hash algorithm SHA-1 is not supported" + e1);
        } catch (UnsupportedEncodingException e2) {
            AppLog.e("hmacsha1", "Encoding UTF-8 is not supported" + e2);
        } catch (InvalidKeyException e3) {
            AppLog.e("hmacsha1", "Invalid key" + e3);
        }
        return "";
    }

    public static String privateDownloadUrlWithDeadline(String baseUrl) {
        // The deadline is in epoch milliseconds, 200 ms after now.
        long dead = System.currentTimeMillis() + 200;
        return privateDownloadUrlWithDeadline(baseUrl, dead);
    }

    public static String privateDownloadUrlWithDeadline(String baseUrl, long deadline) {
        StringBuilder sb = new StringBuilder();
        sb.append(baseUrl);
        if (baseUrl.indexOf("?") > 0) {
            sb.append("&e=");
        } else {
            sb.append("?e=");
        }
        sb.append(deadline);
        // The HMAC covers the whole URL including the e parameter, so any change before "&token="
        // invalidates the token.
        String token = "YOUR_ACCESS_KEY" + ":" + CodecUtil.HmacSHA1(sb.toString());
        return sb.append("&token=").append(token).toString();
    }

    /**
     * Returns the binary digits padded to at least two, so 1 gives "01", 0 gives "00" and 5 gives
     * "101".
     */
    public static String intToByte(int n) {
        String str = Integer.toBinaryString(n);
        if (str.length() < 2) {
            str = "0" + str;
        }
        return str;
    }

}
