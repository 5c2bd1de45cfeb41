/*
 * Retrofit body converter that unwraps the server's JSON envelope before Gson parsing. For Status
 * 1 it decodes the Result string through `SecretCodec` and puts back the parsed object, array or
 * plain string. Any other status throws `NetWorkException`, and -12 also posts a `LogoutEvent`
 * first. The rebuilt envelope is parsed whole by the `TypeAdapter`, so T models the envelope
 * rather than Result alone. The response body is closed on every path.
 */
package com.syvazo.plugin.widget.net;

import android.text.TextUtils;

import com.syvazo.plugin.widget.utils.JsonUtils;
import com.syvazo.plugin.widget.utils.LogUtils;
import com.syvazo.plugin.widget.model.LogoutEvent;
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

    /**
     * Used when the body declares no content type or no charset.
     */
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private final TypeAdapter<T> adapter;

    /**
     * Package-private, so instances can only be created from this package.
     */
    ResponseConverter(TypeAdapter<T> adapter) {
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody responseBody) throws IOException {
        JSONObject jsonObject = null;
        try {
            try {
                jsonObject = new JSONObject(responseBody.string());
                // A missing Status or Result makes `getInt` or `getString` throw `JSONException`,
                // which ends as the IOException below. A Status 1 reply with an empty or "null"
                // Result skips decoding and passes through unchanged.
                if (jsonObject.getInt("Status") == 1) {
                    if (isValidResult(jsonObject.getString("Result"))) {
                        String decoded = SecretCodec.getReverSC(jsonObject.getString("Result"));
                        try {
                            JSONObject obj = new JSONObject(decoded);
                            // An empty strResult keeps the whole decoded object as Result.
                            // Otherwise Result becomes an empty string when `checkIsOnlyGMSTime`
                            // holds, or else strResult parsed as an object or array when it has
                            // that form, or strResult as plain text.
                            String strResult = JsonUtils.checkIsOnlyGMSTimeAndData(obj);
                            if (TextUtils.isEmpty(strResult)) {
                                jsonObject.put("Result", obj);
                            } else {
                                if (JsonUtils.checkIsOnlyGMSTime(obj)) {
                                    jsonObject.put("Result", "");
                                } else if (JsonUtils.checkIsJsonObject(strResult)) {
                                    jsonObject.put("Result", new JSONObject(strResult));
                                } else if (JsonUtils.checkIsJsonArray(strResult)) {
                                    jsonObject.put("Result", new JSONArray(strResult));
                                } else {
                                    jsonObject.put("Result", strResult);
                                }
                            }
                        } catch (Exception e) {
                            // Also reached when a `JsonUtils` check throws, not only when decoded
                            // is not an object; the code tries an array next and then falls back
                            // to raw text.
                            try {
                                JSONArray array = new JSONArray(decoded);
                                jsonObject.put("Result", array);
                            } catch (Exception ex) {
                                // Text starting with a quote loses its first and last character:
                                // for example, a decoded value of "ok" in quotes (4 chars) gives
                                // substring(1, 3) = ok. The length check keeps substring valid for
                                // a lone one-character input.
                                if (decoded.length() > 1) {
                                    if (decoded.startsWith("\"")) {
                                        jsonObject.put("Result", decoded.substring(1, decoded.length() - 1));
                                    } else {
                                        jsonObject.put("Result", decoded);
                                    }
                                } else {
                                    jsonObject.put("Result", decoded);
                                }
                            }
                        }
                    }
                } else if (jsonObject.getInt("Status") == -12) {
                    LogUtils.logPoint(jsonObject.getInt("Status") + ":" + jsonObject.getString("ErrorMessage"));
                    // The event is posted before the throw, so subscribers are notified even
                    // though the call fails.
                    EventBus.getDefault().post(new LogoutEvent());
                    // `NetWorkException` is unchecked, so the JSONException catch does not swallow
                    // it; it reaches the caller, and finally still closes the body.
                    throw new NetWorkException(jsonObject.getInt("Status"), jsonObject.getString("ErrorMessage"));
                } else {
                    LogUtils.logPoint(jsonObject.getInt("Status") + ":" + jsonObject.getString("ErrorMessage"));
                    throw new NetWorkException(jsonObject.getInt("Status"), jsonObject.getString("ErrorMessage"));
                }
            } catch (JSONException e) {
                // Also reached when the body is not a JSON object at all; every such case ends in
                // the IOException thrown below.
                e.printStackTrace();
                // An envelope without its fields is no result: fail below.
                jsonObject = null;
                LogUtils.logPoint("exceptions:" + e.getMessage());
            }
            if (jsonObject == null) {
                LogUtils.logPoint("Result decode onFail");
                throw new IOException("Result decode onFail");
            } else {
                MediaType contentType = responseBody.contentType();
                // The rebuilt JSON is encoded and read back with the same charset, so text
                // round-trips unchanged into the adapter.
                Charset charset = contentType != null ? contentType.charset(UTF_8) : UTF_8;
                InputStream inputStream = new ByteArrayInputStream(jsonObject.toString().getBytes(charset));
                Reader reader = new InputStreamReader(inputStream, charset);
                LogUtils.log("network", jsonObject.toString());
                return adapter.fromJson(reader);
            }
        } finally {
            // The body was already consumed by `string()`; closing here releases it on success and
            // on every exception.
            responseBody.close();
        }
    }

    private boolean isValidResult(String result) {
        // Rejects an empty result and the literal null in any letter case, such as "NULL" or
        // "Null".
        return !TextUtils.isEmpty(result) && !"null".equals(result.toLowerCase());
    }

}
