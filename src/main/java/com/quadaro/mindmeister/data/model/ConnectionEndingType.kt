/*
 * Lists nine connection ending kinds: NONE plus arrow, diamond and dot shapes.
 */
package com.quadaro.mindmeister.data.model

enum class ConnectionEndingType {
    NONE,
    ARROW,
    SIMPLE_ARROW,
    SOLID_ARROW,
    OUTLINE_ARROW,
    SOLID_DIAMOND,
    OUTLINE_DIAMOND,
    SOLID_DOT,
    OUTLINE_DOT,
}
