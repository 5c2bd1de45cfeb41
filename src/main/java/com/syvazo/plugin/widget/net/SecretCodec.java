/*
 * Static helpers built on `NativeHelper`. `getSC` and `getReverSCWithOutSnappy` pass text straight
 * to native calls. `getReverSC` upper-cases its input, takes bytes from the native decoder and
 * Snappy-uncompresses them into a String. `hexStrToStr64` turns hex text into symbols of a
 * 64-entry table, using `addZeroForNum` and `splitByLength`. No mutable state is shared.
 */
package com.syvazo.plugin.widget.net;

import com.rinfon.secret.NativeHelper;

import java.util.ArrayList;
import java.util.List;

import org.iq80.snappy.Snappy;

public class SecretCodec {

    private static String hexString = "0123456789ABCDEF";

    public static String getSC(String str) {
        byte[] data = NativeHelper.getEncode(str);
        // `new String(byte[])` uses the platform default charset, as does `getReverSC`.
        return new String(data);
    }

    public static String getReverSCWithOutSnappy(String data) {
        return NativeHelper.getDecodeMsg(data);
    }

    // Converts a hex string to text in a custom 64-character alphabet, 6 bits per character.
    public static String hexStrToStr64(String hexString) {

        String bString = "";
        String[] b64Codes = new String[]{"G", "H", "I", "J", "K", "L", "M", "N", "O",
                "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "a",
                "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m",
                "n", "o", "p", "q", "r", "s", "t", "u", "v", "w", "x", "y",
                "z", "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A",
                "B", "C", "D", "E", "F", "$", "@"};
        try {

            for (int i = 0; i < hexString.length(); i++) {

                // Each hex digit becomes exactly 4 bits: "A" gives 1010, and "3" gives "11",
                // padded to 0011. A non-hex digit throws `NumberFormatException`, caught below,
                // and the method returns null.
                bString += addZeroForNum(Integer.toBinaryString(Integer.parseInt(hexString
                        .substring(i, i + 1), 16)), 4);
            }
            // Groups of 6 bits index b64Codes, 0 to 63. Two hex digits give 8 bits, split 2 + 6, so
            // the output has two characters.
            String[] chunks = splitByLength(bString, 6);
            String result = "";
            for (int i = 0; i < chunks.length; i++) {
                // Example: "FF" gives bits 11111111, split into "11" and "111111", which pick
                // table indexes 3 and 63. An empty input yields one empty chunk, so valueOf throws
                // and the result is null.
                result += b64Codes[Integer.valueOf(chunks[i], 2)];
            }
            return result;
        } catch (Exception e) {

            e.printStackTrace();
            return null;
        }
    }

    /**
     * Left-pads with zeros up to strLength; strings already that long or longer are returned
     * unchanged.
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


    public static String getReverSC(String data) {
        // The input is upper-cased before the native decode; Snappy then uncompresses the returned
        // bytes.
        byte[] bytes = NativeHelper.getDecodeByte(data.toUpperCase());
        return new String(snappy(bytes));
    }


    public static byte[] snappy(byte[] data) {
        // A null array passes through as null; otherwise the whole array is uncompressed.
        if (data == null) {
            return null;
        }
        return Snappy.uncompress(data, 0, data.length);
    }

    // Splits into chunks of the given length; a shorter remainder comes first.
    private static String[] splitByLength(String s, int length) {
        int size = s.length();
        // A string no longer than one chunk comes back as a single element, including the empty
        // string.
        if (size <= length) {
            return new String[]{s};
        }
        // Example: 16 bits with length 6 gives len 4, so the chunks are 4, 6 and 6 bits long.
        int len = size % length;

        List<String> list = new ArrayList<String>();

        if (len > 0) {
            String str = s.substring(0, len);
            s = s.substring(len);
            list.add(str);
        }

        size -= len;

        // len is reused as the chunk count and size as the loop counter; s is cut by one chunk
        // after each pass.
        for (len = size / length, size = 0; size < len; size++, s = s.substring(length)) {
            String str = s.substring(0, length);
            list.add(str);
        }

        String[] splited = new String[list.size()];
        list.toArray(splited);

        return splited;
    }


    public static String intToByte(int i) {
        // Pads to at least two binary digits: 1 gives 01 and 0 gives 00, while 5 stays 101.
        String b = Integer.toBinaryString(i);
        if (b.length() < 2) {
            b = "0" + b;
        }
        return b;
    }
}
