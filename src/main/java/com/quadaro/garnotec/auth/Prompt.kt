/*
 * Sign-in prompt modes, each carrying its lowercase string in value.
 */
package com.quadaro.garnotec.auth

import androidx.annotation.Keep

@Keep
enum class Prompt(internal val value: String) {
    None("none"),
    Login("login"),
    Create("create"),
}
