package com.quadaro.mindmeisterkit.changes.data

import d8.a_2

/**
 * Image and color may be null; repeat always has a value.
 */
data class BackgroundData(@a_2 val image: BackgroundImageData?, @a_2 val color: String?, @a_2 val repeat: Boolean)
