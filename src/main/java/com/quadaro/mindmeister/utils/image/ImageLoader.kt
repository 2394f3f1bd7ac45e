/*
 * Declares the image-loading operations the app calls, from view loads and SVG preloads to cache
 * clearing and memory callbacks.
 */
package com.quadaro.mindmeister.utils.image

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import androidx.annotation.DrawableRes

interface ImageLoader {

    fun load(
        url: String?,
        imageView: ImageView,
        @DrawableRes placeholderResId: Int? = null,
        signature: Any? = null,
        transformation: Transformation? = null,
        showLoader: Boolean = true,
        loaderStyle: LoaderStyle = getLoaderStyle(),
        priority: Priority = Priority.Normal,
    )

    suspend fun getBitmap(
        context: Context, url: String, onBitmapLoaded: (Bitmap) -> Unit
    )

    fun preloadSvg(
        url: String,
        priority: Priority = Priority.LOW
    )

    fun getLoaderStyle(): LoaderStyle

    fun clear()
    fun onLowMemory()
    fun onTrimMemory(level: Int)
}
