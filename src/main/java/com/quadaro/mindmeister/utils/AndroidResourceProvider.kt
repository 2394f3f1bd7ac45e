/*
 * Implements ResourceProvider by passing each lookup to the held Context, its resources and
 * assets, through ContextCompat and ResourcesCompat where they apply. Besides plain lookups, it
 * builds a swatch drawable for a HexColor and maps a section name to a string resource through
 * Sections.
 */
package com.quadaro.mindmeister.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.quadaro.mindmeister.DrawableIds
import com.quadaro.mindmeister.data.model.HexColor

class AndroidResourceProvider(private val context: Context) : ResourceProvider {
    override fun getString(stringRes: Int) = context.getString(stringRes)

    override fun getFormattedString(stringRes: Int, vararg arg: Any): String = context.getString(stringRes, *arg)

    override fun getColor(id: Int): Int = ContextCompat.getColor(context, id)
    /**
     * Smart and transparent colors get fixed drawables. Any other color mutates the bordered
     * swatch so tinting it does not change the shared drawable state other users of that resource
     * see. It returns null when that resource is not a LayerDrawable.
     */
    override fun getHexColorDrawable(hexColor: HexColor) = when {
        hexColor.isSmart -> getDrawable(DrawableIds.smart_color)
        hexColor == HexColor.transparent -> getDrawable(DrawableIds.transparent)
        else -> {
            val filledDrawable = getDrawable(DrawableIds.hex_color_with_border)?.mutate()
            if(filledDrawable is LayerDrawable) {
                // Only the first layer is tinted
                filledDrawable.getDrawable(0).setTint(hexColor.color)
                filledDrawable
            } else {
                null
            }
        }
    }

    override fun getDrawable(resId: Int): Drawable? = ContextCompat.getDrawable(context, resId)
    override fun getDimensionPixelSize(id: Int): Int = context.resources.getDimensionPixelSize(id)
    override fun getPackageName(): String = context.packageName
    /**
     * Matches the enum constant name exactly and with case, e.g. "Travel" yields section_travel
     * while "travel" yields null.
     */
    override fun getSectionResId(sectionId: String): Int? = Sections.entries.find { it.name == sectionId }?.resId

    /**
     * Reads the whole asset as UTF-8 text; use closes the reader even when reading throws.
     */
    override fun readAssetText(fileName: String): String =
        context.assets.open(fileName).bufferedReader().use { it.readText() }

    override fun getFloat(floatRes: Int): Float {
        return ResourcesCompat.getFloat(context.resources, floatRes)
    }
}
