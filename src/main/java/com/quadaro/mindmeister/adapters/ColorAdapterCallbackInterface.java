/*
 * Lets ColorAdapter report a tapped color and ask which color is selected.
 */
package com.quadaro.mindmeister.adapters;

public interface ColorAdapterCallbackInterface {

	void setColor(final int color);

	boolean isColorSelected(final int color);

}
