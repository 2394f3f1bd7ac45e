package di

import org.koin.core.context.GlobalContext

/**
 * The Koin context the application starts, for code that is not handed its dependencies.
 */
typealias KoinGlobalContext = GlobalContext
