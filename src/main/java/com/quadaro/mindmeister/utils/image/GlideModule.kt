/*
 * Sets up Glide for the app. Network fetches of GlideUrl go through an OkHttpClient taken from
 * Koin, and SVG support is added as a chain from InputStream to SVG to Bitmap or Drawable.
 * SvgStreamDecoder parses the stream and sizes the document to the requested target,
 * SvgBitmapTranscoder renders that document into a bitmap, and SvgDrawableTranscoder wraps the
 * bitmap for views. The registrations in registerComponents are what link these three classes into
 * Glide's pipeline.
 */
package com.quadaro.mindmeister.utils.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import app.network.config.ClientConfigs
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceDecoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.resource.SimpleResource
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.caverock.androidsvg.PreserveAspectRatio
import com.caverock.androidsvg.SVG
import com.caverock.androidsvg.SVGParseException
import java.io.IOException
import java.io.InputStream
import okhttp3.OkHttpClient
import org.koin.core.context.GlobalContext

class GlideModule : AppGlideModule() {

    override fun registerComponents(
        context: Context,
        glide: Glide,
        registry: Registry
    ) {
        val config = ClientConfigs.clientWithImageCache
        // Looks up the client registered under the image-cache qualifier, so image downloads share
        // that client's configuration.
        val okHttpClient = GlobalContext.get().get<OkHttpClient>(OkHttpClient::class, config, null)
        val factory = OkHttpUrlLoader.Factory(okHttpClient)

        registry
            .register(SVG::class.java, Drawable::class.java, SvgDrawableTranscoder(context))
            .register(SVG::class.java, Bitmap::class.java, SvgBitmapTranscoder())
            .append(
                InputStream::class.java,
                SVG::class.java,
                SvgStreamDecoder()
            )

        // replace drops Glide's default loaders for GlideUrl, so every such fetch goes through the
        // OkHttp factory.
        registry.replace(
                GlideUrl::class.java,
                InputStream::class.java,
                factory
            )
    }

    class SvgDrawableTranscoder(
        private val context: Context,
        private val bitmapTranscoder: SvgBitmapTranscoder = SvgBitmapTranscoder()
    ) : ResourceTranscoder<SVG, Drawable> {
        override fun transcode(toTranscode: Resource<SVG>, options: Options): Resource<Drawable> {
            // Reuses the bitmap rendering and wraps the result with the context's resources, so
            // the drawable takes the display density.
            val bitmap = bitmapTranscoder.transcode(toTranscode, options).get()
            return SimpleResource(BitmapDrawable(context.resources, bitmap))
        }
    }

    class SvgBitmapTranscoder : ResourceTranscoder<SVG, Bitmap> {
        override fun transcode(toTranscode: Resource<SVG>, options: Options): Resource<Bitmap> {
            val s = toTranscode.get()
            val aspectRatio = toPreserveAspectRatio(options)
            // Must be set before rendering, because renderToCanvas uses this rule to fit the view
            // box into the document size.
            s.setDocumentPreserveAspectRatio(aspectRatio)

            val width = computeWidth(s)
            val height = computeHeight(s)

            // Both sizes must be positive here for createBitmap to accept them.
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            s.renderToCanvas(Canvas(bitmap))

            return SimpleResource(bitmap)
        }

        /**
         * Maps Glide's downsample strategy from the request options onto an SVG fitting rule.
         */
        fun toPreserveAspectRatio(options: Options): PreserveAspectRatio {
            // When no downsample strategy is set, DownsampleStrategy.OPTION is used, and any strategy
            // not listed falls back to PreserveAspectRatio.FULLSCREEN_START.
            return when (val strategy = options.get(DownsampleStrategy.OPTION)) {
                DownsampleStrategy.NONE -> PreserveAspectRatio.UNSCALED
                DownsampleStrategy.AT_LEAST -> PreserveAspectRatio.START
                DownsampleStrategy.AT_MOST -> PreserveAspectRatio.START
                DownsampleStrategy.CENTER_INSIDE -> PreserveAspectRatio.LETTERBOX
                DownsampleStrategy.FIT_CENTER -> PreserveAspectRatio.LETTERBOX
                DownsampleStrategy.CENTER_OUTSIDE -> PreserveAspectRatio.FULLSCREEN
                else -> PreserveAspectRatio.FULLSCREEN_START
            }
        }

        fun computeWidth(s: SVG): Int {
            val width = s.documentWidth.toInt()
            // Falls back to the extent of s.documentViewBox. For example, left 10 and right 110 give 100, and
            // toInt() truncates 99.7 to 99.
            return if (width > 0) width else (s.documentViewBox.right - s.documentViewBox.left).toInt()
        }

        fun computeHeight(s: SVG): Int {
            val height = s.documentHeight.toInt()
            // Same fallback as computeWidth, using the top and bottom of the view box.
            return if (height > 0) height else (s.documentViewBox.bottom - s.documentViewBox.top).toInt()
        }
    }

    class SvgStreamDecoder : ResourceDecoder<InputStream, SVG> {
        override fun decode(source: InputStream, width: Int, height: Int, options: Options): SimpleResource<SVG> {
            try {
                // use closes the stream whether parsing succeeds or throws.
                val svg = source.use { SVG.getFromInputStream(it) }
                // The box is filled in only when documentViewBox is null and both requested sizes are
                // positive.
                if (svg.documentViewBox == null && width > 0 && height > 0) {
                    // For example, a 200×100 request on an SVG without a view box gives a box from
                    // 0,0 to 200,100, so the SVG's coordinates map 1:1 onto the 200×100 document.
                    svg.setDocumentViewBox(0f, 0f, width.toFloat(), height.toFloat())
                }
                // A size of zero or less, such as Glide's SIZE_ORIGINAL, leaves the document's own
                // width or height in place.
                if (width > 0) svg.setDocumentWidth(width.toFloat())
                if (height > 0) svg.setDocumentHeight(height.toFloat())
                return SimpleResource(svg)
            } catch (ex: SVGParseException) {
                // Rewrapped as IOException, the exception type that ResourceDecoder.decode
                // declares.
                throw IOException("Cannot load SVG from stream", ex)
            }
        }

        /**
         * Claims every stream, so any InputStream that the earlier decoders do not take is tried
         * as SVG.
         */
        override fun handles(source: InputStream, options: Options): Boolean = true
    }
}
