/*
 * Hands out one lazily created MapMemberDiffCallback that all callers share.
 */
package com.quadaro.mindmeister.feature.invite

private val lazyDiffCallback: Lazy<MapMemberDiffCallback> = lazy { MapMemberDiffCallback() }

fun getDiffCallback(): MapMemberDiffCallback = lazyDiffCallback.value
