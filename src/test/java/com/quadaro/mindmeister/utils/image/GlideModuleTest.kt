package com.quadaro.mindmeister.utils.image

import com.bumptech.glide.load.Options
import com.bumptech.glide.request.target.Target
import java.io.IOException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

/** The app's Glide module decodes the server's SVG icons for the icon picker and the node's icon view. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class GlideModuleTest {

    private fun decode(bytes: ByteArray) =
        GlideModule.SvgStreamDecoder().decode(bytes.inputStream(), Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL, Options())

    @Test
    fun svgStreamsDecodeAtTheirViewBoxSizeAndOtherStreamsFail() {
        // a PNG's bytes are no SVG document: the decoder fails as an IOException, so Glide tries its other decoders
        assertThrows(IOException::class.java) { decode(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10)) }

        // a document without width and height is drawn at its viewBox's size
        val svg = decode("<svg xmlns='http://www.w3.org/2000/svg' viewBox='0 0 24 30'><rect width='24' height='30'/></svg>".toByteArray())
        val bitmap = GlideModule.SvgBitmapTranscoder().transcode(svg, Options()).get()
        assertEquals(24 to 30, bitmap.width to bitmap.height)
    }

    @Test
    fun svgStreamsWithTheirOwnSizeDecodeAtThatSize() {
        // a document with width and height but no viewBox is drawn at its own size
        val svg = decode("<svg xmlns='http://www.w3.org/2000/svg' width='24' height='30'><rect width='24' height='30'/></svg>".toByteArray())
        val bitmap = GlideModule.SvgBitmapTranscoder().transcode(svg, Options()).get()
        assertEquals(24 to 30, bitmap.width to bitmap.height)
    }
}
