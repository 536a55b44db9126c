package com.dalsazo.proprietor.net;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * String的Json转换，后台返回null时转为""
 * Used by NullStringToEmptyAdapterFactory for every String field.
 */
public class StringNullAdapter extends TypeAdapter<String> {

    @Override
    public String read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return "";
        }
        // Like Gson's own String adapter: a boolean reads as "true"/"false", a number as its text.
        if (reader.peek() == JsonToken.BOOLEAN) {
            return Boolean.toString(reader.nextBoolean());
        }
        return reader.nextString();
    }

    @Override
    public void write(JsonWriter writer, String value) throws IOException {
        // Writing keeps null as null; only reading turns it into "".
        if (value == null) {
            writer.nullValue();
            return;
        }
        writer.value(value);
    }
}
