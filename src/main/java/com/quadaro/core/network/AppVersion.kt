/*
 * Groups the product, version name, version number and platform of a build, and formats them as
 * one space-separated string.
 */
package com.quadaro.core.network

import buildinfo.BuildInfo
import com.quadaro.core.BuildPlatform
import com.quadaro.core.MeisterProduct

data class AppVersion(
    val product: MeisterProduct,
    val versionName: String,
    val versionNumber: String,
    val platform: BuildPlatform
) {
    /**
     * For platform Android, versionName 1.2.0 and versionNumber 42, this gives "Android", the
     * product's enum name, then "1.2.0 42".
     */
    override fun toString(): String {
        return "${platform.name} ${product.name} $versionName $versionNumber"
    }

    companion object {
        /**
         * Copies the four matching fields from the generated BuildInfo.
         */
        fun fromBuild(build: BuildInfo): AppVersion {
            return AppVersion(
                product = build.product,
                versionName = build.versionName,
                versionNumber = build.versionNumber,
                platform = build.platform
            )
        }
    }
}
