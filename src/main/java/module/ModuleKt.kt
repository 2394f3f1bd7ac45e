/*
 * Builds a Koin Module with the given eagerness flag and applies the declaration block to it
 * before returning it.
 */
package module

import org.koin.core.module.Module

fun module(
    createdAtStart: Boolean = false,
    moduleDeclaration: Module.() -> Unit,
): Module {
    val module = Module(createdAtStart)
    moduleDeclaration.invoke(module)
    return module
}
