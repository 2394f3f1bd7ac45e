/*
 * Lets IconAdapter toggle and query icon selection by web icon name.
 */
package com.quadaro.mindmeister.adapters;

public interface IconImageAdapterCallbackInterface {

	void setIconSelected(final String icon);
	void setIconUnselected(final String icon);

	boolean isIconSelected(final String icon);
}
