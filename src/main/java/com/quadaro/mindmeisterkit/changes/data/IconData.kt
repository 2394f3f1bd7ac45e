package com.quadaro.mindmeisterkit.changes.data

import d8.a_2

/**
 * The icon value is nullable, so an instance may carry no icon.
 */
data class IconData(@a_2 val icon: String?)
