/*
 * List helpers: removeLastOrNull pops the last element, giving null when empty.
 */
package com.quadaro.mindmeister.data.utils

fun <T> List<T>.hasSingleElement(): Boolean = this.size == 1
fun <T> MutableList<T>.removeLastOrNull(): T? = if(isEmpty()) null else removeAt(size - 1)
