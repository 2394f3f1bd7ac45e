/*
 * Names connection-label sources, each mapped to a hyphenated string value.
 */
package com.quadaro.mindmeister.utils.events

enum class ConnectionLabelSource(val value: String) {

    DOUBLE_CLICK("double-click"),
    CONNECTION_MODE_MENU("connection-mode-menu")
}
