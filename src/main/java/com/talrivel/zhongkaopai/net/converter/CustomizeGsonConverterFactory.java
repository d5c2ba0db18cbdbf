/*
 * Builds Retrofit converters for response bodies, pairing one shared Gson with the adapter for
 * each requested type and wrapping both in CustomizeGsonResponseBodyConverter.
 */
package com.talrivel.zhongkaopai.net.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Hands every response body to CustomizeGsonResponseBodyConverter, which checks the shared code
 * first.
 */
public final class CustomizeGsonConverterFactory extends Converter.Factory {
    private final Gson gson;

    /**
     * This is the only way to build the factory; the private constructor makes each instance use a
     * fresh default Gson.
     */
    public static CustomizeGsonConverterFactory create() {
        return new CustomizeGsonConverterFactory(new Gson());
    }

    private CustomizeGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The adapter is looked up by the full Type, so a generic reply such as a List of beans
        // gets an adapter for that exact parameterized type.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new CustomizeGsonResponseBodyConverter<>(gson, adapter);
    }
}
