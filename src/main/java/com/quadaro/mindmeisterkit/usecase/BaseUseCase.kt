package com.quadaro.mindmeisterkit.usecase

/**
 * Common base of the kit's panda use cases.
 */
abstract class BaseUseCase
