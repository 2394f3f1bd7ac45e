/*
 * Wraps a single optional icon string as an exposed Gson field.
 */
package com.quadaro.mindmeisterkit.changes.data

import com.google.gson.annotations.Expose

data class IconData(@Expose val icon: String?)
