/*
 * Lists add, edit and delete actions, each with a lowercase string value.
 */
package com.quadaro.mindmeister.utils.events

enum class EventAction(val value: String) {

    ADD("add"),
    EDIT("edit"),
    DELETE("delete")
}
