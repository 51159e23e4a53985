/*
 * Gson adapter for Integer fields: reading turns JSON null and empty text into 0 and parses any
 * other token's text as an int, while writing emits the value as it stands.
 */
package com.dalnoren.norvodor.api;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads int/Integer values that the server may send as "", null, a number or a numeric string;
 * "" and null read as 0.
 */
public class IntegerDefaultAdapter extends TypeAdapter<Integer> {

    @Override
    public void write(JsonWriter out, Integer value) throws IOException {
        // A null Integer is written as JSON null, which this adapter reads back as 0.
        if (value == null) {
            out.nullValue();
        } else {
            out.value(value);
        }
    }

    @Override
    public Integer read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return 0;
        }
        // nextString also accepts a number token, so both 42 and "42" give "42" here.
        String value = in.nextString();
        if (value.isEmpty()) {
            return 0;
        }
        // Text such as "12.5" or "abc" fails to parse and is rethrown as Gson's syntax error.
        try {
            return Integer.valueOf(value);
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }
}
