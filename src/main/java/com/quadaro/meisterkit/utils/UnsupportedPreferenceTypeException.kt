/*
 * IllegalArgumentException whose message names the unsupported shared preference type passed in.
 */
package com.quadaro.meisterkit.utils

class UnsupportedPreferenceTypeException(type: String) :
    IllegalArgumentException("Unsupported shared preference type: $type")
