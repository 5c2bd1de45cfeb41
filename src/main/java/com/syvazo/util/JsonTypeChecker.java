package com.syvazo.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tells apart the shapes of a decoded result. The server puts its time under "gmtime", beside an
 * optional "data".
 */
public class JsonTypeChecker {

    private static final String GM_TIME = "gmtime";
    private static final String DATA = "data";

    /**
     * For an object holding gmtime and nothing but an optional data, the text of data (or the
     * object's own text when there is no data); "" for any other object.
     */
    public static String checkIsOnlyGMSTimeAndData(JSONObject obj) {
        if (!obj.has(GM_TIME)) {
            return "";
        }
        if (obj.length() == 1) {
            return obj.toString();
        }
        if (obj.length() == 2 && obj.has(DATA)) {
            return String.valueOf(obj.opt(DATA));
        }
        return "";
    }

    public static boolean checkIsOnlyGMSTime(JSONObject obj) {
        return obj.has(GM_TIME) && obj.length() == 1;
    }

    public static boolean checkIsJsonObject(String text) {
        try {
            new JSONObject(text);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    public static boolean checkIsJsonArray(String text) {
        try {
            new JSONArray(text);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }
}
