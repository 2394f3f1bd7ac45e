package com.quadaro.mindmeister.api.v2.adapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.quadaro.mindmeister.api.v2.model.ShareLink;

import java.lang.reflect.Type;

/**
 * Reads the permission through fromValue from the element's int value, the server code of the
 * permission.
 */
public class ShareLinkPermissionDeserializer implements JsonDeserializer<ShareLink.Permission> {
    @Override
    public ShareLink.Permission deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return ShareLink.Permission.fromValue(json.getAsInt());
    }
}
