/*
 * Lists kinds of connection property change, each carrying a fixed lowercase string value.
 */
package com.quadaro.mindmeister.utils.events

enum class ConnectionPropertyChange(val value: String) {

    COLOR("color"),
    START_POINT("startpoint"),
    END_POINT("endpoint"),
    LINE_STYLE("linestyle"),
    LINE_TYPE("linetype"),
    DIRECTION_SWITCH("direction-switch")
}
