/*
 * Builds a Retrofit service whose OkHttp client runs FormEncryptInterceptor on each request, and
 * turns device-command arguments into one JSON string posted as the form field "json" to
 * device/sendcmd/. Response bodies pass through ResponseConverterFactory into a
 * StringResponseEntry. The constructor is package-private, so outside code gets the shared
 * instance from ApiProvider.
 */
package com.syvazo.common;

import com.syvazo.config.ServerConfig;
import com.syvazo.http.CodecUtil;
import com.syvazo.http.FormEncryptInterceptor;
import com.syvazo.http.ResponseConverterFactory;
import com.syvazo.model.StringResponseEntry;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The server's API. Each call posts a form whose "json" field FormEncryptInterceptor encrypts.
 */
public class Api {

    interface Service {
        @FormUrlEncoded
        @POST("device/sendcmd/")
        Call<StringResponseEntry> deviceCmd(@Field("json") String json);
    }

    private final Service service;

    Api() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new FormEncryptInterceptor())
                .build();
        // The base URL is built from ServerConfig.host once, here, so a later change to host does
        // not reach an Api that already exists.
        service = new Retrofit.Builder()
                .baseUrl("http://" + ServerConfig.host + "/")
                .client(client)
                .addConverterFactory(ResponseConverterFactory.create())
                .build()
                .create(Service.class);
    }

    public Call<StringResponseEntry> getDeviceCmdCall(String uid, String devicetoken, String taskId, String cmd, boolean force) {
        JSONObject json = new JSONObject();
        try {
            json.put("uid", uid);
            json.put("devicetoken", devicetoken);
            json.put("taskId", taskId);
            json.put("cmd", cmd);
            json.put("force", force);
        } catch (JSONException e) {
            // Turns the checked JSONException into an unchecked one, so callers need not catch it.
            throw new IllegalArgumentException(e);
        }
        // Returns the call without running it; the caller must execute or enqueue it.
        return service.deviceCmd(json.toString());
    }

    /**
     * Adds the current time in microseconds, as the token carries it, and encodes the text.
     */
    public String getRC4StringWithGMTime(JSONObject jsonObject) throws JSONException {
        // Writes into the caller's object, replacing any "gmtime" it already holds.
        jsonObject.put("gmtime", System.currentTimeMillis() * 1000);
        return CodecUtil.getSC(jsonObject.toString());
    }
}
