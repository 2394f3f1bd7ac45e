/*
 * Creates the node note editing use case from three scope lookups and ignores the
 * ParametersHolder. The NodeRepository is passed to the parameter named repository.
 */
package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.data.changes.node.note.EditNodeNoteUseCaseImpl
import com.quadaro.mindmeister.data.repository.NodeRepository
import com.quadaro.mindmeister.data.repository.RevisionRepository
import com.quadaro.mindmeister.data.repository.UserProfileRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class EditNodeNoteUseCaseFactory : (Scope, ParametersHolder) -> Any {
  override fun invoke(
    scope: Scope,
    args: ParametersHolder,
  ): Any {
    // No LongSource is passed here, unlike in the attachment and comment editors.
    return EditNodeNoteUseCaseImpl(
      repository = scope.get<NodeRepository>(),
      changeRepository = scope.get<RevisionRepository>(),
      userProfileRepository = scope.get<UserProfileRepository>(),
    )
  }
}
