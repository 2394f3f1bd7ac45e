package com.quadaro.mindmeister.utils.bitmap

import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BitmapHelper(private val scope: CoroutineScope) {

    // Crops a width x height region around the bitmap's center and writes it to file as PNG.
    fun resizeAndSave(bitmap: Bitmap, width: Int, height: Int, file: File) {
        // The crop and write run later on the IO dispatcher, so this returns before the file
        // exists.
        scope.launch(Dispatchers.IO) {
            val centerX = bitmap.width / 2
            val centerY = bitmap.height / 2

            // Example: a 200x100 bitmap cropped to 50x50 gives x = 75, y = 25. The crop must fit
            // inside the bitmap, or createBitmap throws.
            val xCoord = centerX - (width / 2)
            val yCoord = centerY - (height / 2)

            val croppedBitmap = Bitmap.createBitmap(bitmap, xCoord, yCoord, width, height)

            FileOutputStream(file).use { croppedBitmap.compress(Bitmap.CompressFormat.PNG, 50, it) }
        }
    }
}
