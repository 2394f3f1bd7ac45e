package com.quadaro.mindmeisterkit.model.panda

enum class FontSize(val value: Int) {
  SMALL(13), MEDIUM(19), LARGE(26);

  companion object {
    /**
     * Finds the constant whose number matches exactly, so 19 gives MEDIUM and 15 gives null.
     */
    fun from(value: Int): FontSize? {
      return values().firstOrNull { it.value == value }
    }
  }
}
