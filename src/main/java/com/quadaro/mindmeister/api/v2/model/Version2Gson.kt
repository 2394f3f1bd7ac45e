/*
 * Holds one shared Gson, built on first access to the object, that converts JSON with custom
 * adapters for booleans, share-link permissions and migration status.
 */
package com.quadaro.mindmeister.api.v2.model

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.quadaro.mindmeister.api.v2.adapter.BooleanAdapter
import com.quadaro.mindmeister.api.v2.adapter.ShareLinkPermissionDeserializer
import com.quadaro.mindmeister.api.v3.model.MigrationStatus
import com.quadaro.mindmeister.data.model.MigrationStatusAdapter

object Version2Gson {
    /**
     * Boolean.TYPE is the primitive boolean, so boxed Boolean fields keep Gson's default handling.
     */
    val gson: Gson = GsonBuilder()
        .registerTypeAdapter(java.lang.Boolean.TYPE, BooleanAdapter())
        .registerTypeAdapter(java.lang.Boolean.TYPE, BooleanAdapter())
        .registerTypeAdapter(ShareLink.Permission::class.java, ShareLinkPermissionDeserializer())
        .registerTypeAdapter(MigrationStatus::class.java, MigrationStatusAdapter())
        .create()
}
