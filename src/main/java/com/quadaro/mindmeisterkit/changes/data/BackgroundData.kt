/*
 * Background holding an optional image, an optional color and a repeat flag.
 */
package com.quadaro.mindmeisterkit.changes.data

import com.google.gson.annotations.Expose

data class BackgroundData(@Expose val image: BackgroundImageData?, @Expose val color: String?, @Expose val repeat: Boolean)
