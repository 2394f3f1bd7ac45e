/*
 * Converts a JSON value into an ErrorResponse error type for Gson by reading it as text and
 * passing it to the enum's fromValue lookup.
 */
package com.quadaro.mindmeisterkit.api.v2.adapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.quadaro.mindmeisterkit.api.v2.model.ErrorResponse;

import java.lang.reflect.Type;

public class ErrorResponseErrorTypeDeserializer implements JsonDeserializer<ErrorResponse.Error.ErrorType> {

    @Override
    public ErrorResponse.Error.ErrorType deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) throws JsonParseException {
        // The value is read as a string, so it must be a JSON primitive rather than an object or
        // array.
        return ErrorResponse.Error.ErrorType.fromValue(json.getAsString());
    }

}
