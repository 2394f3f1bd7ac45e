/*
 * Lets callers look up strings, colors, drawables, dimensions, assets and section labels without
 * holding a Context. AndroidResourceProvider supplies the Context-backed implementation.
 */
package com.quadaro.mindmeister.utils

import android.graphics.drawable.Drawable
import com.quadaro.mindmeister.data.model.HexColor

interface ResourceProvider {
    fun getString(stringRes: Int): String
    fun getFormattedString(stringRes: Int, vararg arg: Any): String
    fun getColor(id: Int): Int
    fun getHexColorDrawable(hexColor: HexColor): Drawable?
    fun getDrawable(resId: Int): Drawable?
    fun getDimensionPixelSize(id: Int): Int
    fun getPackageName(): String
    fun getSectionResId(sectionId: String): Int?
    fun readAssetText(fileName: String): String
    fun getFloat(floatRes: Int): Float

}
