/*
 * Checked exception raised when a bitmap cannot be loaded for lack of memory.
 */
package com.quadaro.mindmeister.data.utils.bitmap;

public class BitmapException extends Exception {
    public BitmapException() {
        super("Bitmap cannot be loaded due to limited memory.");
    }
}
