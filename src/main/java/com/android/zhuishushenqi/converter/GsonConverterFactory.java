/*
 * Retrofit converter factory backed by a Gson that parses Date fields from ISO-8601-style strings
 * with milliseconds. For each request or response type it looks up Gson's TypeAdapter and wraps it
 * in the matching converter. The Gson is kept in a static field, so every factory instance uses
 * whichever Gson was created last.
 */
package com.android.zhuishushenqi.converter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Convert objects to an from JSON
 *
 */
public class GsonConverterFactory extends Converter.Factory {
    private static Gson gson;

    private GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static GsonConverterFactory create2() {
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
                    @Override
                    public Date deserialize(JsonElement json, Type typeOfT,
                            JsonDeserializationContext context) throws JsonParseException {
                        // Every "Z" becomes "+0000" because the pattern's Z letter expects a
                        // numeric offset. Example: a value ending ".123Z" becomes ".123+0000" and
                        // parses as UTC.
                        String jsonStr = json.getAsString().replace("Z", "+0000");
                        // A new SimpleDateFormat per call avoids sharing that non-thread-safe
                        // class. Parsing with a ParsePosition returns null instead of throwing, so
                        // text that doesn't match deserializes as a null Date.
                        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
                                .parse(jsonStr, new ParsePosition(0));
                    }
                }).create();
        GsonConverterFactory.gson = gson;
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        return new GsonConverterFactory(gson);
    }


    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
            Annotation[] methodAnnotations, Retrofit retrofit) {
        // TypeToken.get keeps the full generic type, so a type like List<Book> gets an adapter for
        // its element type too.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
            Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonResponseBodyConverter<>(gson, adapter);
    }
}
