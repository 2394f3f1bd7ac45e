/*
 * Lists conversion points, each tied to a fixed lowercase string exposed as value.
 */
package com.quadaro.mindmeister.subscription

enum class ConversionPoint(val value: String) {
    SETTINGS("settings"),
    MAP_CREATE("map_create"),
    MAP_LIST("map_list"),
    EXPORT_PRO("export_pro"),
    EXPORT_PERSONAL("export_personal"),
    ADD_ATTACHMENT("add_attachment"),
    PRIVATE_MAP("paywall_private_map")
}
