/*
 * Reads loosely typed JSON booleans for Gson, accepting true/false literals, strings, integers and
 * null, and writes values back as plain JSON booleans or null.
 */
package com.quadaro.meisterkit.login.gson.adapters;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class BooleanGSONTypeAdapter extends TypeAdapter<Boolean> {
    @Override
    public Boolean read(JsonReader reader) throws IOException {
        JsonToken jsonToken = reader.peek();
        switch (jsonToken) {
            case BOOLEAN:
                return Boolean.valueOf(reader.nextBoolean());
            case NULL:
                reader.nextNull();
                return null;
            case STRING:
                // parseBoolean is true only for "true" in any letter case, so "TRUE" gives true
                // while "yes" or "1" give false.
                return Boolean.valueOf(Boolean.parseBoolean(reader.nextString()));
            case NUMBER:
                // Any nonzero integer counts as true: 0 gives false, while 1 and -3 give true.
                return reader.nextInt() == 0 ? false : true;
            default:
                // Arrays, objects and other tokens stop reading with this exception.
                throw new IllegalStateException("Expected BOOLEAN or NUMBER but was " + jsonToken);
        }
    }

    @Override
    public void write(JsonWriter out, Boolean value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            out.value(value);
        }
    }
}
