package util

import java.util.Locale

/**
 * The form in which two names are compared: without surrounding blanks and in lower case, so
 * "Italic " and "italic" are the same.
 */
fun String.normalize(): String = trim().lowercase(Locale.ROOT)
