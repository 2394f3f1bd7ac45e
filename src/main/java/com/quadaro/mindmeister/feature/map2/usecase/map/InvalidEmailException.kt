/*
 * Signals that an email address failed validation before use.
 */
package com.quadaro.mindmeister.feature.map2.usecase.map

class InvalidEmailException: Exception()
