/*
 * Converts byte counts to whole 1024-based megabytes, truncating any remainder.
 */
package com.quadaro.mindmeister.data.utils.file

fun Long.toMegabytes(): Long = this / (1024 * 1024)
