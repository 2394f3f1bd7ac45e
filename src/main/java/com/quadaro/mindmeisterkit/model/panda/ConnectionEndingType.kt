/*
 * Lists nine ending shapes a connection can take, including NONE.
 */
package com.quadaro.mindmeisterkit.model.panda

enum class ConnectionEndingType {
  ARROW,
  SIMPLE_ARROW,
  OUTLINE_DOT,
  SOLID_DOT,
  OUTLINE_DIAMOND,
  SOLID_DIAMOND,
  OUTLINE_ARROW,
  SOLID_ARROW,
  NONE
}
