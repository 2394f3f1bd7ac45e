/*
 * Checked exception with a fixed low-memory message, also passed to Logger.log when constructed.
 */
package com.quadaro.mindmeister.utils;

public class BitmapException extends Exception {

	public BitmapException() {
		super("Bitmap cannot be loaded due to limited memory.");
		Logger.log("bitmap cannot be loaded due to limited memory");
	}

}
