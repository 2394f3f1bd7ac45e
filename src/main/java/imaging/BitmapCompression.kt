package imaging

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileOutputStream

/**
 * Decodes this image file so that neither side is longer than [maxSize] pixels; the aspect ratio is
 * kept and a smaller image keeps its size. Throws IllegalArgumentException when the file is no
 * image.
 */
fun File.compress(maxSize: Int): Bitmap {
    val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    BitmapFactory.decodeFile(path, bounds)
    require(bounds.outWidth > 0 && bounds.outHeight > 0) { "Not an image: $path" }

    // Decode at the largest power-of-two step that still leaves both sides at least maxSize.
    var sampleSize = 1
    while (bounds.outWidth / (sampleSize * 2) >= maxSize && bounds.outHeight / (sampleSize * 2) >= maxSize) {
        sampleSize *= 2
    }
    val decoded = BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sampleSize })
        ?: throw IllegalArgumentException("Not an image: $path")

    val longestSide = maxOf(decoded.width, decoded.height)
    if (longestSide <= maxSize) return decoded

    val scale = maxSize.toFloat() / longestSide
    val scaled = Bitmap.createScaledBitmap(
        decoded,
        (decoded.width * scale).toInt().coerceAtLeast(1),
        (decoded.height * scale).toInt().coerceAtLeast(1),
        true,
    )
    if (scaled !== decoded) decoded.recycle()
    return scaled
}

/**
 * Writes this bitmap to [file], replacing its content: PNG when the bitmap has transparency, JPEG
 * otherwise.
 */
fun Bitmap.writeTo(file: File) {
    FileOutputStream(file).use { stream ->
        if (hasAlpha()) {
            compress(Bitmap.CompressFormat.PNG, 100, stream)
        } else {
            compress(Bitmap.CompressFormat.JPEG, 90, stream)
        }
    }
}
