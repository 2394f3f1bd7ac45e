/*
 * Builds one shared Gson that converts JSON for the v3 API, binding each of nineteen model, URL
 * and URI types to its own adapter. Kotlin creates the object, and so the Gson, on first access,
 * and every caller then reuses that same instance, which Gson allows across threads. Two settings
 * apply to every class Gson maps by reflection, not only to change payloads: the field naming
 * strategy and the writing of nulls.
 */
package com.quadaro.mindmeister.api.v3

import android.net.Uri
import com.quadaro.meisterkit.attachment.Attachment.Type as AttachmentType
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.quadaro.mindmeister.api.v3.adapter.AttachmentTypeAdapter
import com.quadaro.mindmeister.api.v3.adapter.ChangeFieldNamingStrategy
import com.quadaro.mindmeister.api.v3.adapter.ChangeRequestAdapter
import com.quadaro.mindmeister.api.v3.adapter.ConnectionEndingTypeAdapter
import com.quadaro.mindmeister.api.v3.adapter.ConnectionPositionAdapter
import com.quadaro.mindmeister.api.v3.adapter.FontSizeAdapter
import com.quadaro.mindmeister.api.v3.adapter.FontStyleAdapter
import com.quadaro.mindmeister.api.v3.adapter.FontWeightAdapter
import com.quadaro.mindmeister.api.v3.adapter.HexColorAdapter
import com.quadaro.mindmeister.api.v3.adapter.ImagePositionAdapter
import com.quadaro.mindmeister.api.v3.adapter.ImageSourceAdapter
import com.quadaro.mindmeister.api.v3.adapter.LayoutAdapter
import com.quadaro.mindmeister.api.v3.adapter.LinePositionAdapter
import com.quadaro.mindmeister.api.v3.adapter.LineStyleAdapter
import com.quadaro.mindmeister.api.v3.adapter.LineTypeAdapter
import com.quadaro.mindmeister.api.v3.adapter.ShapeAdapter
import com.quadaro.mindmeister.api.v3.adapter.ThreadResolutionStatusAdapter
import com.quadaro.mindmeister.api.v3.adapter.URLAdapter
import com.quadaro.mindmeister.api.v3.adapter.UriAdapter
import com.quadaro.mindmeister.api.v3.model.MigrationStatus
import com.quadaro.mindmeister.data.changes.Change
import com.quadaro.mindmeister.data.model.ConnectionEndingType
import com.quadaro.mindmeister.data.model.ConnectionPosition
import com.quadaro.mindmeister.data.model.FontSize
import com.quadaro.mindmeister.data.model.FontStyle
import com.quadaro.mindmeister.data.model.FontWeight
import com.quadaro.mindmeister.data.model.HexColor
import com.quadaro.mindmeister.data.model.ImagePosition
import com.quadaro.mindmeister.data.model.ImageSource
import com.quadaro.mindmeister.data.model.Layout
import com.quadaro.mindmeister.data.model.LinePosition
import com.quadaro.mindmeister.data.model.LineStyle
import com.quadaro.mindmeister.data.model.LineType
import com.quadaro.mindmeister.data.model.MigrationStatusAdapter
import com.quadaro.mindmeister.data.model.Shape
import com.quadaro.mindmeister.data.model.ThreadResolutionStatus
import java.net.URL

/**
 * A model type that needs a non-default JSON form must be registered here; registerTypeAdapter
 * binds the exact class given, so subclasses of a registered type are not matched by it.
 */
object ApiV3Gson {
    val gson: Gson = GsonBuilder()
        .registerTypeAdapter(HexColor::class.java, HexColorAdapter())
        .registerTypeAdapter(LinePosition::class.java, LinePositionAdapter())
        .registerTypeAdapter(FontStyle::class.java, FontStyleAdapter())
        .registerTypeAdapter(FontWeight::class.java, FontWeightAdapter())
        .registerTypeAdapter(LineStyle::class.java, LineStyleAdapter())
        .registerTypeAdapter(LineType::class.java, LineTypeAdapter())
        .registerTypeAdapter(Shape::class.java, ShapeAdapter())
        .registerTypeAdapter(Layout::class.java, LayoutAdapter())
        .registerTypeAdapter(ConnectionPosition::class.java, ConnectionPositionAdapter())
        .registerTypeAdapter(ConnectionEndingType::class.java, ConnectionEndingTypeAdapter())
        .registerTypeAdapter(Change::class.java, ChangeRequestAdapter())
        .registerTypeAdapter(FontSize::class.java, FontSizeAdapter())
        .registerTypeAdapter(ImagePosition::class.java, ImagePositionAdapter())
        .registerTypeAdapter(ImageSource::class.java, ImageSourceAdapter())
        .registerTypeAdapter(URL::class.java, URLAdapter())
        .registerTypeAdapter(Uri::class.java, UriAdapter())
        .registerTypeAdapter(AttachmentType::class.java, AttachmentTypeAdapter())
        .registerTypeAdapter(MigrationStatus::class.java, MigrationStatusAdapter())
        .registerTypeAdapter(ThreadResolutionStatus::class.java, ThreadResolutionStatusAdapter())
        .setFieldNamingStrategy(ChangeFieldNamingStrategy())
        .serializeNulls()
        .create()
}
