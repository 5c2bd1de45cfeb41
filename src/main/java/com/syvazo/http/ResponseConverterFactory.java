/*
 * Builds one converter for each response type, from a Gson adapter for that type. Request bodies
 * are left to Retrofit's other converters.
 */
package com.syvazo.http;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Hands each response body to ResponseConverter, with Gson's adapter for the call's type.
 */
public class ResponseConverterFactory extends Converter.Factory {
    /**
     * A single Gson instance supplies adapters to every converter this factory creates.
     */
    private final Gson gson = new Gson();

    public static ResponseConverterFactory create() {
        return new ResponseConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new ResponseConverter<>(gson.getAdapter(TypeToken.get(type)));
    }
}
