/*
 * Drops every emitted list that is empty; other lists pass through unchanged.
 */
package com.quadaro.mindmeister.data.utils

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter

fun <T> Flow<List<T>>.filterNotEmpty(): Flow<List<T>> =
    this.filter { it.isNotEmpty() }
