/*
 * Holds one shared Gson set up with custom adapters for booleans, share link permissions and map
 * editors, so that version 2 responses parse those types through them.
 */
package com.quadaro.mindmeisterkit.api.v2.model

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.quadaro.mindmeisterkit.api.v2.adapter.BooleanAdapter
import com.quadaro.mindmeisterkit.api.v2.adapter.MapEditorAdapter
import com.quadaro.mindmeisterkit.api.v2.adapter.ShareLinkPermissionDeserializer

object Version2Gson {
    /**
     * Sets up a gson with all required deserializers
     */
    val gson: Gson = GsonBuilder()
        .registerTypeAdapter(Boolean::class.java, BooleanAdapter())
        .registerTypeAdapter(Boolean::class.java, BooleanAdapter())
        .registerTypeAdapter(ShareLink.Permission::class.java, ShareLinkPermissionDeserializer())
        .registerTypeAdapter(MapEditor::class.java, MapEditorAdapter())
        .create()
}
