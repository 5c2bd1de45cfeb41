package com.syvazo.plugin.widget.utils;

public class LocaleUtils {

    /**
     * The text in the app's language. No translation table is part of this code, so the text is
     * given back as it is.
     */
    public static String s(String text) {
        return text;
    }
}
