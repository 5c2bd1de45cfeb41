package com.syvazo.util;

public class StringUtil {

    /**
     * Left-pads with zeros up to strLength; a longer text is returned as it is.
     */
    public static String addZeroForNum(String str, int strLength) {
        StringBuilder sb = new StringBuilder(str);
        while (sb.length() < strLength) {
            sb.insert(0, '0');
        }
        return sb.toString();
    }
}
