package com.quadaro.mindmeister.utils;

import org.codehaus.jackson.map.ObjectMapper;

import java.io.IOException;

/**
 * Writes parsed API responses back as JSON text, e.g. for the log.
 */
public final class JsonUtils {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private JsonUtils() {
    }

    /**
     * A value that can't be written as JSON is given by its toString.
     */
    public static String toJsonString(Object value) {
        try {
            return MAPPER.writeValueAsString(value);
        } catch (IOException e) {
            return String.valueOf(value);
        }
    }
}
