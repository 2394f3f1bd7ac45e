/*
 * Turns a MapTheme into plain values with value-based equality, so two instances are equal only
 * when every captured field matches. The secondary constructor replaces a missing name or colour
 * with a default, maps the numeric line style to an enum, and turns the background image into a
 * file under the app image directory and a remote path. equals, hashCode and toString cover the
 * same twelve fields, so a new field must be added to all three or equal objects may hash
 * differently.
 */
package com.quadaro.mindmeister.feature.map.drawable

import com.quadaro.mindmeisterkit.model.MapTheme
import com.quadaro.mindmeisterkit.model.extensions.fetchBackgroundImage
import images.toRemoteImagePath
import storage.AppStorage
import java.io.File

/** ViewModel for implementing Equals on [MapTheme]s */
public class DrawableMapThemeViewModel(
    private val id: Long,
    private val onlineID: Long?,
    private val borderWidth: Int,
    private val isTemplate: Boolean,
    private val isDefault: Boolean,
    private val name: String,
    public val backgroundRepeat: Boolean,
    public val backgroundColor: Int,
    public val lineColor: Int,
    public val lineStyle: LineStyle,
    public val backgroundImageLocal: File?,
    public val backgroundImageRemote: String?
) {

    /**
     * A null colour becomes 0, so a theme with no line colour equals one whose line colour is 0.
     * The background image is fetched twice, once for the local file and once for the remote path,
     * and both fields are null when the theme has none.
     */
    public constructor(mapTheme: MapTheme) : this(
        id = mapTheme.id,
        onlineID = mapTheme.onlineID,
        borderWidth = mapTheme.borderWidth,
        isTemplate = mapTheme.isTemplate,
        isDefault = mapTheme.isDefault,
        name = mapTheme.name ?: "",
        backgroundRepeat = mapTheme.isBackgroundRepeated,
        backgroundColor = mapTheme.backgroundColor ?: 0,
        lineColor = mapTheme.lineColor ?: 0,
        lineStyle = LineStyle.fromCode(mapTheme.lineStyle),
        backgroundImageLocal = localImageName(mapTheme)?.let { File(AppStorage.imageDirectory(), it) },
        backgroundImageRemote = remoteImageId(mapTheme)
    )

    /**
     * Fields are checked in declaration order and the first mismatch returns false. The local
     * image is compared with File.equals, which compares path names, not file content.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DrawableMapThemeViewModel) return false

        if (id != other.id) return false
        if (onlineID != other.onlineID) return false
        if (borderWidth != other.borderWidth) return false
        if (isTemplate != other.isTemplate) return false
        if (isDefault != other.isDefault) return false
        if (name != other.name) return false
        if (backgroundRepeat != other.backgroundRepeat) return false
        if (backgroundColor != other.backgroundColor) return false
        if (lineColor != other.lineColor) return false
        if (lineStyle != other.lineStyle) return false
        if (backgroundImageLocal != other.backgroundImageLocal) return false
        if (backgroundImageRemote != other.backgroundImageRemote) return false

        return true
    }

    /**
     * Each step computes result * 31 + field, with null and false counting as 0 and true as 1. For
     * example, two fields a and b give a * 31 + b, and overflow wraps silently. lineStyle uses the
     * enum's identity hash, so values can differ between process runs and must not be persisted.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (onlineID?.hashCode() ?: 0)
        result = 31 * result + borderWidth
        result = 31 * result + (if (isTemplate) 1 else 0)
        result = 31 * result + (if (isDefault) 1 else 0)
        result = 31 * result + name.hashCode()
        result = 31 * result + (if (backgroundRepeat) 1 else 0)
        result = 31 * result + backgroundColor
        result = 31 * result + lineColor
        result = 31 * result + lineStyle.hashCode()
        result = 31 * result + (backgroundImageLocal?.hashCode() ?: 0)
        result = 31 * result + (backgroundImageRemote?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DrawableMapThemeViewModel(id=$id," +
            " onlineID=$onlineID," +
            " borderWidth=$borderWidth," +
            " isTemplate=$isTemplate," +
            " isDefault=$isDefault," +
            " name=$name," +
            " backgroundRepeat=$backgroundRepeat," +
            " backgroundColor=$backgroundColor," +
            " lineColor=$lineColor," +
            " lineStyle=$lineStyle," +
            " backgroundImageLocal=$backgroundImageLocal," +
            " backgroundImageRemote=$backgroundImageRemote)"
    }

    public enum class LineStyle {
        STRAIGHT,
        CURVED;

        public companion object {
            /**
             * Only 0 maps to STRAIGHT. Every other code, including negative or unknown ones,
             * yields CURVED.
             */
            public fun fromCode(code: Int): LineStyle =
                when (code) {
                    0 -> STRAIGHT
                    else -> CURVED
                }
        }
    }

    public companion object {
        /** Remote reference of the background image */
        private fun remoteImageId(theme: MapTheme): String? {
            // With no background image this returns null before any path conversion.
            val image = theme.fetchBackgroundImage() ?: return null
            return image.fileID.toRemoteImagePath()
        }

        /** File name of the background image on disk */
        private fun localImageName(theme: MapTheme): String? = theme.fetchBackgroundImage()?.fileName
    }
}
