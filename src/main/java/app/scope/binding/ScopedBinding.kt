/*
 * Binds an identifier to a definition that builds contexts through the shared GlobalContext.
 */
package app.scope.binding

import app.scope.context.GlobalContext
import app.scope.definition.DefinitionHolder
import app.scope.definition.DefinitionProvider
import app.scope.definition.Identifiable

class ScopedBinding(
    override val identifier: String,
    private val globalContext: GlobalContext
) : Identifiable, DefinitionProvider {

    override fun createDefinition(): DefinitionHolder {
        // The lambda forwards its argument to generateContexts and runs only when invoked.
        return DefinitionHolder { globalContext.generateContexts(it) }
    }
}
