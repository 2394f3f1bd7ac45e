/*
 * Callback through which a title editor hands a new title up to the action bar.
 */
package com.quadaro.mindmeister.views;

public interface EditNodeTitleCallbackInterface {
	void changeActionBarTitle(String title);
}
