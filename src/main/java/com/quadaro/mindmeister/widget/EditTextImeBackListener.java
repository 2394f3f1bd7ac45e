package com.quadaro.mindmeister.widget;

// A listener for the soft keyboard
public interface EditTextImeBackListener {
	/**
	 * Receives the EditTextBackEvent and a text string on IME back.
	 */
	public abstract void onImeBack(EditTextBackEvent ctrl, String text);
}
