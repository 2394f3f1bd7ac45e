/*
 * Pairs a Koin module with the instance factory it registered.
 */
package koin.core

import org.koin.core.module.Module
import org.koin.core.instance.InstanceFactory

data class KoinDefinition<R>(
    val module: Module,
    val factory: InstanceFactory<R>
)
