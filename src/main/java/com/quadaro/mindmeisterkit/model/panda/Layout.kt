/*
 * Maps integer codes 0–2 to layouts; from returns null for unknown codes.
 */
package com.quadaro.mindmeisterkit.model.panda

enum class Layout(val value: Int) {
    MIND_MAP(0),
    ORG_CHART(1),
    LIST(2);

    companion object {
        fun from(value: Int) = values().find { it.value == value }
    }
}
