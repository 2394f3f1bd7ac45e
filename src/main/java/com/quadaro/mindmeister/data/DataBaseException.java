/*
 * Checked exception carrying a message, thrown when a database lookup fails.
 */
package com.quadaro.mindmeister.data;

public class DataBaseException extends Exception {

	private static final long serialVersionUID = 1L;

	public DataBaseException(String message) {
		super(message);
	}

}
