/*
 * Checked exception for database failures, carrying the given reason as its message.
 */
package com.quadaro.mindmeister.model.datamanager;

public class DataBaseException extends Exception {
    public DataBaseException(String reason) {
        super(reason);
    }
}
