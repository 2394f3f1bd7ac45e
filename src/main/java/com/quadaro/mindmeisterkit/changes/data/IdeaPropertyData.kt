/*
 * Carries one idea property, whether it floats, as an exposed field.
 */
package com.quadaro.mindmeisterkit.changes.data

import com.google.gson.annotations.Expose

data class IdeaPropertyData(@Expose val floating: Boolean)
