/*
 * Picks the Koin scope for an Android component: its own scope when it exposes one, otherwise the
 * root scope of its Koin instance or of the global context.
 */
package app.koin.scope

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import android.content.ComponentCallbacks
import org.koin.android.scope.AndroidScopeComponent as ScopeProvider
import org.koin.core.component.KoinScopeComponent as ScopeHolder
import org.koin.core.context.GlobalContext
import org.koin.core.scope.Scope

/**
 * Provides the Koin Scope that is associated with this component.
 */
@OptIn(KoinInternalApi::class)
fun ComponentCallbacks.getComponentScope(): Scope {
    // Branch order matters: a scope holder is also a KoinComponent, so checking KoinComponent
    // first would return the root scope instead.
    return when (this) {
        is ScopeProvider -> scope
        is ScopeHolder -> scope
        is KoinComponent -> getKoin().scopeRegistry.rootScope
        else -> GlobalContext.get().scopeRegistry.rootScope
    }
}
