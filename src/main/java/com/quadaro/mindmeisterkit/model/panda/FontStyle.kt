/*
 * Two style constants, each paired with its string form.
 */
package com.quadaro.mindmeisterkit.model.panda

import util.normalize

enum class FontStyle(val value: String) {
  ITALIC("italic"), NORMAL("normal");

  companion object {
    /**
     * Normalizes both sides before comparing, and returns null when no constant matches.
     */
    fun from(value: String): FontStyle? {
      return values().firstOrNull { it.value.normalize() == value.normalize() }
    }
  }
}
