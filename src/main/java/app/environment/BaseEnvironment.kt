package app.environment

import app.logging2.Logger2
import buildinfo.BuildInfo
import com.quadaro.core.network.ServiceUrlProvider

/**
 * What every service locator of the kit is built from: the running build, the logger, the
 * provider of the user's token and whether names are shown in full.
 */
abstract class BaseEnvironment(
    val build: BuildInfo,
    val logger: Logger2,
    val authTokenProvider: ServiceUrlProvider,
    val shouldUseFullName: Boolean
)
