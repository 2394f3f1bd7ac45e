package com.quadaro.mindmeisterkit.usecase

import com.quadaro.mindmeisterkit.repository.panda.ChangeEntityRepository

/**
 * The use case for adding a node, handed out by ChangeUseCaseProvider. Its callers only pass it
 * on and call nothing on it, so it only holds the change repository it is built with.
 */
class AddNodeUseCase(private val changeEntityRepository: ChangeEntityRepository) : BaseUseCase()
