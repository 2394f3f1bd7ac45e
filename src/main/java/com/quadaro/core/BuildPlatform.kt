/*
 * Lists the two platforms a build can target, used in version strings.
 */
package com.quadaro.core

enum class BuildPlatform {
    Android,
    iOS
}
