/*
 * Signals that an edit request would leave the stored value as it already is.
 */
package com.quadaro.mindmeisterkit.usecase

class DataIsNotChangedException : IllegalArgumentException("Nothing to change here")
