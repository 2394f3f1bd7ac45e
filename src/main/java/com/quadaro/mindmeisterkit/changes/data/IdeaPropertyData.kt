package com.quadaro.mindmeisterkit.changes.data

import d8.a_2

/**
 * Carries only the floating flag, which is required and never null.
 */
data class IdeaPropertyData(@a_2 val floating: Boolean)
