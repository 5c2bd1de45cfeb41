/*
 * Converts Retrofit response bodies by unwrapping the server's JSON envelope. A Status other than
 * 1 is rejected, and Result is decoded and decompressed through CodecUtil.getReverSC. Result is
 * then replaced by the parsed object, array or plain string, and the rewritten envelope goes to
 * the Gson TypeAdapter. Status -12 also posts a LogoutEvent, and the body is closed in every case.
 */
package com.syvazo.http;

import android.text.TextUtils;

import com.syvazo.util.AppLog;
import com.syvazo.util.JsonTypeChecker;
import com.syvazo.model.LogoutEvent;
import com.google.gson.TypeAdapter;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

public class ResponseConverter<T> implements Converter<ResponseBody, T> {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final TypeAdapter<T> adapter;

    ResponseConverter(TypeAdapter<T> adapter) {
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        JSONObject respObj = null;
        try {
            try {
                respObj = new JSONObject(value.string());
                // Only Status 1 passes. Both failure paths throw NetWorkException, a
                // RuntimeException, so it escapes the JSONException catch below and reaches the
                // caller.
                if (respObj.getInt("Status") != 1) {
                    if (respObj.getInt("Status") == -12) {
                        AppLog.logPoint(respObj.getInt("Status") + ":"  + respObj.getString("ErrorMessage"));

                        EventBus.getDefault().post(new LogoutEvent());
                        throw new NetWorkException(respObj.getInt("Status"), respObj.getString("ErrorMessage"));
                    }
                    AppLog.logPoint(respObj.getInt("Status") + ":" + respObj.getString("ErrorMessage"));

                    throw new NetWorkException(respObj.getInt("Status"), respObj.getString("ErrorMessage"));
                }
                // A Result that is empty, or "null" in any letter case, is left untouched and
                // passed on as is.
                if (isValid(respObj.getString("Result"))) {
                    String result = CodecUtil.getReverSC(respObj.getString("Result"));
                    try {

                        JSONObject jsonObject = new JSONObject(result);

                        // If the checker returns empty text, the whole decoded object becomes
                        // Result. Otherwise the returned text is stored as an object, an array or
                        // a string, depending on which check matches, and an object holding only
                        // the GMS time leaves Result empty.
                        String responseData = JsonTypeChecker.checkIsOnlyGMSTimeAndData(jsonObject);

                        if (TextUtils.isEmpty(responseData)) {
                            respObj.put("Result", jsonObject);

                        } else {

                            if (JsonTypeChecker.checkIsOnlyGMSTime(jsonObject)) {// only GMS_Timer

                                respObj.put("Result", "");

                            } else if (JsonTypeChecker.checkIsJsonObject(responseData)) {
                                respObj.put("Result", new JSONObject(responseData));

                            } else if (JsonTypeChecker.checkIsJsonArray(responseData)) {
                                respObj.put("Result", new JSONArray(responseData));

                            } else {
                                respObj.put("Result", responseData);
                            }
                        }

                    } catch (Exception e) {

                        // The decoded text is not a JSON object, so the code tries an array next
                        // and then plain text. Quoted text such as "\"abc\"" loses its first and
                        // last characters and becomes abc.
                        try {
                            respObj.put("Result", new JSONArray(result));
                        } catch (Exception e1) {

                            if (result.length() > 1 && result.startsWith("\"")) {
                                respObj.put("Result", result.substring(1, result.length() - 1));
                            } else {
                                respObj.put("Result", result);
                            }

                        }
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
                // An envelope without its fields is no result: fail below.
                respObj = null;
                AppLog.logPoint("exceptions:" + e.getMessage());
            }

            if (respObj == null) {
                AppLog.logPoint("Result decode fail");
                // A failed parse surfaces as an IOException, so Retrofit reports it as a call
                // failure.
                throw new IOException("Result decode fail");
            }
            MediaType contentType = value.contentType();
            // The same charset encodes and reads back the rewritten JSON, so the text survives the
            // round trip unchanged.
            Charset charset = contentType != null ? contentType.charset(UTF_8) : UTF_8;
            InputStream inputStream = new ByteArrayInputStream(respObj.toString().getBytes(charset));
            Reader reader = new InputStreamReader(inputStream, charset);

            AppLog.log("network", respObj.toString());

            return adapter.fromJson(reader);
        } finally {
            value.close();
        }
    }

    private boolean isValid(String str) {

        // Treats "null" in any letter case as missing, alongside null and empty strings.
        return !TextUtils.isEmpty(str) && !"null".equals(str.toLowerCase());
    }


}
