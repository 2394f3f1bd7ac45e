/*
 * Lists the two products a build can belong to, used in version strings.
 */
package com.quadaro.core

enum class MeisterProduct {
    MeisterTask,
    MindMeister
}
