/*
 * Lists two products, each tied to a lowercase string value.
 */
package com.quadaro.garnotec.auth.model

import androidx.annotation.Keep

@Keep
enum class Product(
    internal val value: String,
) {
    MeisterTask("meistertask"),
    MindMeister("mindmeister"),
}
