/*
 * @Keep stops shrinking tools from removing or renaming this class. reset defaults to the string
 * "true".
 */
package com.quadaro.meisterkit.emailverification.model

import androidx.annotation.Keep

@Keep data class PasswordRequestInner(val email: String, val reset: String = "true")
