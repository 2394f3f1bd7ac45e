package com.quadaro.mindmeister.utils.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.quadaro.mindmeister.ColorIds
import com.quadaro.mindmeister.DimenIds
import com.quadaro.mindmeister.utils.ResourceProvider
import j2.x_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GlideImageLoader(
    private val context: Context,
    private val resourceHelper: ResourceProvider,
    private val scope: CoroutineScope
) : ImageLoader {

    /**
     * Used when a caller asks for the loader style and gives none: default stroke width and colour
     * at Size.DEFAULT.
     */
    private val defaultLoaderStyle = LoaderStyle(DimenIds.loaderStrokeWidth, ColorIds.loaderColor, Size.DEFAULT)

    override suspend fun getBitmap(
        context: Context, url: String, onBitmapLoaded: (Bitmap) -> Unit
    ): Unit = withContext(Dispatchers.b()) {
        Glide.u(context)
            .j().E0(url)
            .x0(object : t2.c_2<Bitmap>() {
                override fun i(placeholder: Drawable?) {
                    // Placeholder - ignore
                }

                override fun c(
                    bitmap: Bitmap, transition: u2.b_2<in Bitmap>?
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

        Glide.u(imageView.context)
            .t(url)
            .applyLoaderStyle(showLoader, loaderStyle)
            .applyPlaceholder(placeholderResId)
            .applyTransformation(transformation)
            .applyPriority(priority)
            .applySignature(signature ?: imageView.imageTintList)
            .B0(imageView)
    }

    override fun clear() {
        // The two calls run in separate coroutines on different dispatchers, so neither waits for
        // the other and their order is not fixed.
        scope.launch(Dispatchers.c()) {
            Glide.d(context).c()
        }
        scope.launch(Dispatchers.b()) {
            Glide.d(context).b()
        }
    }

    fun RequestBuilder<Drawable>.applyLoaderStyle(showLoader: Boolean, style: LoaderStyle): RequestBuilder<Drawable> {
        // With the loader off, the builder is returned untouched and only the other settings
        // apply.
        if (!showLoader) return this
        val color = resourceHelper.getColor(style.colorResId)
        val strokeWidth = resourceHelper.getDimensionPixelSize2(style.strokeWidthResId)

        val progressDrawable = CircularProgressDrawable(context).apply {
            // Only the default size switches the drawable's style; large keeps its initial one
            when (style.size) {
                Size.DEFAULT -> l(1)
                Size.LARGE -> {}
            }
            k(strokeWidth.toFloat())
            f(color)
            start()
        }
        return b0(progressDrawable)
    }

    fun RequestBuilder<Drawable>.applyPlaceholder(placeholderResId: Int?): RequestBuilder<Drawable> {
        // A null resource id leaves the builder unchanged.
        return placeholderResId?.let { this.a0(it) } ?: this
    }

    fun RequestBuilder<Drawable>.applyPriority(priority: Priority): RequestBuilder<Drawable> {
        // One-to-one mapping by name. Normal is the only constant spelled differently from its
        // Glide counterpart.
        val requestPriority = when (priority) {
            Priority.LOW -> com.bumptech.glide.Priority.LOW
            Priority.Normal -> com.bumptech.glide.Priority.NORMAL
            Priority.IMMEDIATE -> com.bumptech.glide.Priority.IMMEDIATE
            Priority.HIGH -> com.bumptech.glide.Priority.HIGH
        }
        return this.c0(requestPriority)
    }

    fun RequestBuilder<Drawable>.applySignature(value: Any?): RequestBuilder<Drawable> {
        // The value is reduced to its toString(), so two values with equal text give the same
        // signature.
        return value?.let { this.h0(v2.b_2(value.toString())) } ?: this
    }

    fun RequestBuilder<Drawable>.applyTransformation(transformation: Transformation?): RequestBuilder<Drawable> {
        // No transformation leaves the builder unchanged.
        return transformation?.let {
            when (it) {
                is Transformation.RoundedCorners -> this.k0(x_2(it.radius))
                is Transformation.CircleCrop -> this.c()
            }
        } ?: this
    }

    override fun getLoaderStyle(): LoaderStyle {
        // Always the same instance, and the default for ImageLoader.load's loaderStyle.
        return defaultLoaderStyle
    }

    override fun preloadSvg(url: String, priority: Priority) {
        Glide.u(context)
            .t(url)
            .f(c2.c_2.c)
            .j0(true)
            .applyPriority(priority)
            .g()
            .i()
            .X(1)
            .H0()
    }

    override fun onLowMemory() {
        Glide.u(context).onLowMemory()
    }

    override fun onTrimMemory(level: Int) {
        Glide.u(context).onTrimMemory(level)
    }
}
