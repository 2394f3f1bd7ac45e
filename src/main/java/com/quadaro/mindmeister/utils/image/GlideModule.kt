package com.quadaro.mindmeister.utils.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import app.network.config.ClientConfigs
import c2.j_2
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.caverock.androidsvg.PreserveAspectRatio
import com.caverock.androidsvg.SVG
import com.caverock.androidsvg.SVGParseException
import g2.h_2
import i2.i_2
import java.io.IOException
import java.io.InputStream
import okhttp3.OkHttpClient
import a2.d_2

class GlideModule : q2.a_2() {

    override fun a(
        context: Context,
        glide: Glide,
        registry: Registry
    ) {
        // Network loads go through this OkHttp client, built from the image-cache client config.
        val config = ClientConfigs.getClientWithImageCache()
        val okHttpClient = la.a_2.a().e().d().e<OkHttpClient>(OkHttpClient::class, config, null)
        val factory = OkHttpUrlLoader.Factory(okHttpClient)

        // SVG path: streams decode to SVG, which is then transcoded to either a Drawable or a
        // Bitmap.
        registry
            .q(SVG::class.java, Drawable::class.java, SvgDrawableTranscoder(context))
            .q(SVG::class.java, Bitmap::class.java, SvgBitmapTranscoder())
            .c(
                InputStream::class.java,
                SVG::class.java,
                SvgStreamDecoder()
            )

        registry.r(
                h_2::class.java,
                InputStream::class.java,
                factory
            )
    }

    class SvgDrawableTranscoder(
        private val context: Context,
        private val bitmapTranscoder: SvgBitmapTranscoder = SvgBitmapTranscoder()
    ) : o2.e_2<SVG, Drawable> {
        override fun a(toTranscode: j_2<SVG>, options: d_2): j_2<Drawable> {
            // Drawables are rasterised through the bitmap transcoder, so both outputs follow the
            // same size and aspect-ratio rules.
            val bitmap = bitmapTranscoder.a(toTranscode, options).get()
            return i_2(BitmapDrawable(context.resources, bitmap))
        }
    }

    class SvgBitmapTranscoder : o2.e_2<SVG, Bitmap> {
        override fun a(toTranscode: j_2<SVG>, options: d_2): j_2<Bitmap> {
            val s = toTranscode.get()
            val aspectRatio = toPreserveAspectRatio(options)
            // The aspect ratio must be set before rendering, since it shapes how the picture fills
            // the bitmap.
            s.y(aspectRatio)

            val width = computeWidth(s)
            val height = computeHeight(s)

            // Bitmap.createBitmap throws if either dimension is zero or negative.
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            s.r(Canvas(bitmap))

            return i_2(bitmap)
        }

        fun toPreserveAspectRatio(options: d_2): PreserveAspectRatio {
            // When no downsample strategy is set, DownsampleStrategy.h is used, and any strategy
            // not listed falls back to PreserveAspectRatio.k.
            return when (val strategy = options.c(DownsampleStrategy.h)) {
                DownsampleStrategy.f -> PreserveAspectRatio.c
                DownsampleStrategy.a -> PreserveAspectRatio.f
                DownsampleStrategy.b -> PreserveAspectRatio.f
                DownsampleStrategy.d -> PreserveAspectRatio.e
                DownsampleStrategy.c -> PreserveAspectRatio.e
                DownsampleStrategy.e -> PreserveAspectRatio.j
                else -> PreserveAspectRatio.k
            }
        }

        fun computeWidth(s: SVG): Int {
            val width = s.h().toInt()
            // Falls back to the extent of s.g(). For example, left 10 and right 110 give 100, and
            // toInt() truncates 99.7 to 99.
            return if (width > 0) width else (s.g().right - s.g().left).toInt()
        }

        fun computeHeight(s: SVG): Int {
            val height = s.f().toInt()
            return if (height > 0) height else (s.g().bottom - s.g().top).toInt()
        }
    }

    class SvgStreamDecoder : a2.e_2<InputStream, SVG> {
        override fun b(source: InputStream, width: Int, height: Int, options: d_2): i_2<SVG> {
            try {
                val svg = source.use { SVG.l(it) }
                // The box is filled in only when s.g() is null and both requested sizes are
                // positive.
                if (svg.g() == null && width > 0 && height > 0) {
                    svg.z(0f, 0f, width.toFloat(), height.toFloat())
                }
                svg.A(width.toFloat())
                svg.x(height.toFloat())
                return i_2(svg)
            } catch (ex: SVGParseException) {
                // Parse errors surface as IOException, with the parse exception kept as the cause.
                throw IOException("Cannot load SVG from stream", ex)
            }
        }

        /**
         * Every stream is accepted regardless of content. Non-SVG data then fails while parsing
         * and is rethrown as IOException.
         */
        override fun a(source: InputStream, options: d_2): Boolean = true
    }
}
