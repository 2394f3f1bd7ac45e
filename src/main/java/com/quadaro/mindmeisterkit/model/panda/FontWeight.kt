/*
 * Two weight constants, each paired with its string form.
 */
package com.quadaro.mindmeisterkit.model.panda

import util.normalize

enum class FontWeight(val value: String) {
  BOLD("bold"), NORMAL("normal");

  companion object {
    /**
     * Normalizes both sides before comparing, and returns null when no constant matches.
     */
    fun from(value: String): FontWeight? {
      return values().firstOrNull { it.value.normalize() == value.normalize() }
    }
  }
}
