/*
 * Rewrites every request that has a body before sending it. The json form field is replaced with
 * the API's encrypted string, the token field is natively encoded with a timestamp suffix, and
 * gm=1 is appended. The host is then swapped for a stored key or sent in headers. Responses that
 * are not successful become an IOException.
 */
package com.syvazo.http;

import com.syvazo.common.ApiProvider;
import com.syvazo.config.ServerConfig;
import com.syvazo.util.AppLog;
import com.syvazo.util.ConfigStore;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class FormEncryptInterceptor implements Interceptor {
	@Override
	public Response intercept(Interceptor.Chain chain) throws IOException {
		Request request = chain.request();
		if (request.body() != null) {
			// Any body must be a FormBody; any other body type throws ClassCastException here.
			FormBody formBody = (FormBody) request.body();
			FormBody.Builder formBuilder = new FormBody.Builder();
			for (int i = 0; i < formBody.size(); i++) {
				if (formBody.name(i).equals("json")) {
					String json = formBody.value(i);
					// If the json value does not parse, the field is left out of the rebuilt form
					// entirely.
					try {
						JSONObject jsonObject = new JSONObject(json);
						formBuilder.addEncoded("json", ApiProvider.getApi().getRC4StringWithGMTime(jsonObject));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else if (formBody.name(i).equals("token")) {
					// The suffix is "_" plus the current epoch milliseconds multiplied by 1000.
					formBuilder.addEncoded("token", CodecUtil.getSC(formBody.value(i)+"_"+System.currentTimeMillis()*1000));
				} else {
					formBuilder.addEncoded(formBody.name(i), formBody.value(i));
				}

			}
			// gm=1 is appended on every request, even if the original form already had a gm field.
			formBuilder.addEncoded("gm", "1");

			Request.Builder requestBuilder = request.newBuilder();

			if (ConfigStore.Exists("apikey")) {
				// replaceFirst treats the host as a regular expression and replaces its first
				// match anywhere in the URL.
				String apiLink = request.url().toString().replaceFirst(request.url().host(),ConfigStore.Str("apikey"));
				requestBuilder.url(apiLink);
				AppLog.i("widget helper","++++ Exists :"+apiLink+" ++++");
			}else{
				// Otherwise the URL is kept, and both headers carry ServerConfig.host.
				requestBuilder.addHeader("Host", ServerConfig.host);
				requestBuilder.addHeader("X-Online-Host", ServerConfig.host);
			}

			request = requestBuilder.post(formBuilder.build()).build();



		}


		Response response = chain.proceed(request);
		AppLog.i("network","code:"+response.code()+" message:"+response.message()+" url:"+request.url()+"params:"+request.body());
		if (!response.isSuccessful()) {
			AppLog.log("network","code:"+response.code()+" message:"+response.message()+" url:"+request.url()+"params:"+request.body());
			// The response is closed before the throw so its connection is released; callers see
			// only the IOException.
			response.close();
			throw new IOException("message:" + response.message() + " code:" + response.code());
		}
		return response;
	}

}
