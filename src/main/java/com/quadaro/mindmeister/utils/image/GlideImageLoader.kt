/*
 * Loads images through Glide: load() builds one request for an ImageView by passing it through the
 * extension steps in a fixed order (loader spinner, placeholder, transformation, priority, cache
 * signature), while getBitmap() and preloadSvg() start requests that have no view as target. The
 * constructor's context serves preloads, cache clearing and the memory callbacks, and its scope
 * runs the two cache jobs in clear(). getLoaderStyle() always returns the single LoaderStyle built
 * at construction, which ImageLoader uses as load()'s default.
 */
package com.quadaro.mindmeister.utils.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.signature.ObjectKey
import com.quadaro.mindmeister.ColorIds
import com.quadaro.mindmeister.DimenIds
import com.quadaro.mindmeister.utils.ResourceProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GlideImageLoader(
    private val context: Context,
    private val resourceHelper: ResourceProvider,
    private val scope: CoroutineScope
) : ImageLoader {

    private val defaultLoaderStyle = LoaderStyle(DimenIds.loaderStrokeWidth, ColorIds.loaderColor, Size.DEFAULT)

    override suspend fun getBitmap(
        context: Context, url: String, onBitmapLoaded: (Bitmap) -> Unit
    ): Unit = withContext(Dispatchers.Main) {
        Glide.with(context)
            .asBitmap().load(url)
            .into(object : CustomTarget<Bitmap>() {
                override fun onLoadCleared(placeholder: Drawable?) {
                    // Placeholder - ignore
                }

                override fun onResourceReady(
                    bitmap: Bitmap, transition: Transition<in Bitmap>?
                ) {
                    onBitmapLoaded(bitmap)
                }
            })
    }

    override fun load(
        url: String?,
        imageView: ImageView,
        placeholderResId: Int?,
        signature: Any?,
        transformation: Transformation?,
        showLoader: Boolean,
        loaderStyle: LoaderStyle,
        priority: Priority
    ) {

        Glide.with(imageView.context)
            .load(url)
            .applyLoaderStyle(showLoader, loaderStyle)
            .applyPlaceholder(placeholderResId)
            .applyTransformation(transformation)
            .applyPriority(priority)
            .applySignature(signature ?: imageView.imageTintList)
            .into(imageView)
    }

    override fun clear() {
        // Glide's disk cache must be cleared off the main thread and its memory cache on it, so
        // the two jobs run separately, with no order between them.
        scope.launch(Dispatchers.IO) {
            Glide.get(context).clearDiskCache()
        }
        scope.launch(Dispatchers.Main) {
            Glide.get(context).clearMemory()
        }
    }

    fun RequestBuilder<Drawable>.applyLoaderStyle(showLoader: Boolean, style: LoaderStyle): RequestBuilder<Drawable> {
        if (!showLoader) return this
        val color = resourceHelper.getColor(style.colorResId)
        val strokeWidth = resourceHelper.getDimensionPixelSize(style.strokeWidthResId)

        val progressDrawable = CircularProgressDrawable(context).apply {
            // Each size switches the drawable to its matching style
            when (style.size) {
                Size.DEFAULT -> setStyle(1)
                Size.LARGE -> setStyle(CircularProgressDrawable.LARGE)
            }
            setStrokeWidth(strokeWidth.toFloat())
            setColorSchemeColors(color)
            // Started here so that it is already animating while it is shown as the placeholder.
            start()
        }
        return placeholder(progressDrawable)
    }

    fun RequestBuilder<Drawable>.applyPlaceholder(placeholderResId: Int?): RequestBuilder<Drawable> {
        return placeholderResId?.let { this.placeholder(it) } ?: this
    }

    fun RequestBuilder<Drawable>.applyPriority(priority: Priority): RequestBuilder<Drawable> {
        val requestPriority = when (priority) {
            Priority.LOW -> com.bumptech.glide.Priority.LOW
            Priority.Normal -> com.bumptech.glide.Priority.NORMAL
            Priority.IMMEDIATE -> com.bumptech.glide.Priority.IMMEDIATE
            Priority.HIGH -> com.bumptech.glide.Priority.HIGH
        }
        return this.priority(requestPriority)
    }

    fun RequestBuilder<Drawable>.applySignature(value: Any?): RequestBuilder<Drawable> {
        // The key is value.toString(), so two values that print the same share cache entries.
        return value?.let { this.signature(ObjectKey(value.toString())) } ?: this
    }

    fun RequestBuilder<Drawable>.applyTransformation(transformation: Transformation?): RequestBuilder<Drawable> {
        return transformation?.let {
            when (it) {
                is Transformation.RoundedCorners -> this.transform(RoundedCorners(it.radius))
                is Transformation.CircleCrop -> this.circleCrop()
            }
        } ?: this
    }

    override fun getLoaderStyle(): LoaderStyle {
        return defaultLoaderStyle
    }

    override fun preloadSvg(url: String, priority: Priority) {
        // Fetches the URL only to fill the disk cache. DATA keeps the raw downloaded bytes, the
        // memory cache is skipped, and override(1) asks for a 1×1 result, so decoding stays
        // minimal.
        Glide.with(context)
            .load(url)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .skipMemoryCache(true)
            .applyPriority(priority)
            .dontAnimate()
            .dontTransform()
            .override(1)
            .preload()
    }

    override fun onLowMemory() {
        Glide.with(context).onLowMemory()
    }

    override fun onTrimMemory(level: Int) {
        Glide.with(context).onTrimMemory(level)
    }
}
