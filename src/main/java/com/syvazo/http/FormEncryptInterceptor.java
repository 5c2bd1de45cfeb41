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
			FormBody.Builder c = new FormBody.Builder();
			for (int i = 0; i < ((FormBody) request.body()).size(); i++) {
				if (((FormBody) request.body()).name(i).equals("json")) {
					String json = ((FormBody) request.body()).value(i);
					try {
						JSONObject jsonObject = new JSONObject(json);
						c.addEncoded("json", ApiProvider.getApi().getRC4StringWithGMTime(jsonObject));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else if (((FormBody) request.body()).name(i).equals("token")) {
					c.addEncoded("token", CodecUtil.getSC(((FormBody) request.body()).value(i)+"_"+System.currentTimeMillis()*1000));
				} else {
					c.addEncoded(((FormBody) request.body()).name(i), ((FormBody) request.body()).value(i));
				}

			}
			c.addEncoded("gm", "1");

			Request.Builder request1 = request.newBuilder();

			if (ConfigStore.Exists("apikey")) {
				String apiLink = request.url().toString().replaceFirst(request.url().host(),ConfigStore.Str("apikey"));
				request1.url(apiLink);
				AppLog.i("widget helper","++++ Exists :"+apiLink+" ++++");
			}else{
				request1.addHeader("Host", ServerConfig.host);
				request1.addHeader("X-Online-Host", ServerConfig.host);
			}

			request = request1.post(c.build()).build();



		}


		Response response = chain.proceed(request);
		AppLog.i("network","code:"+response.code()+" message:"+response.message()+" url:"+request.url()+"params:"+request.body());
		if (!response.isSuccessful()) {
			AppLog.log("network","code:"+response.code()+" message:"+response.message()+" url:"+request.url()+"params:"+request.body());
			response.close();
			throw new IOException("message:" + response.message() + " code:" + response.code());
		}
		return response;
	}

}
