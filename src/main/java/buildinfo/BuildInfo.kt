package buildinfo

import com.quadaro.core.BuildPlatform
import com.quadaro.core.MeisterProduct

/**
 * Product, version and platform of the running build, as AppVersion sends them.
 */
data class BuildInfo(
    val product: MeisterProduct,
    val versionName: String,
    val versionNumber: String,
    val platform: BuildPlatform
)
