/*
 * Pairs a scale factor, 1.0 by default, with a default Theme.
 */
package com.quadaro.mindmeisterkit.model.panda

data class Canvas(val scale: Double = 1.0,
                  val theme: Theme = Theme())
