/*
 * Finds or creates a ViewModel in an owner's store. resolve picks the provider factory by
 * priority: an explicit factory first, then the owner's default factory, then ViewModelProvider's
 * own lookup for the owner. A key, when given, scopes the instance, so several of the same class
 * can live in one store. resolveWithDefaults first replaces the arguments flagged in its default
 * mask, then delegates through ComposeViewModels.viewModel back to resolve.
 */
package app.viewmodel.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

object ViewModelResolver {
    @JvmStatic
    fun <VM : ViewModel> resolve(
        owner: ViewModelStoreOwner,
        modelClass: KClass<VM>,
        key: String?,
        factory: ViewModelProvider.Factory?,
        extras: CreationExtras,
    ): VM {
        val viewModelFactory = when {
            factory != null -> ViewModelProvider.create(
                owner.viewModelStore,
                factory,
                extras,
            )

            owner is HasDefaultViewModelProviderFactory -> ViewModelProvider.create(
                owner.viewModelStore,
                owner.defaultViewModelProviderFactory,
                extras,
            )

            else -> {
                ViewModelProvider.create(owner)
            }
        }

        // Without a key the provider uses its own key derived from the class, so repeated calls on
        // the same store return the same instance.
        return if (key != null) viewModelFactory.get(key, modelClass) else viewModelFactory.get(modelClass)
    }

    // Each set bit of parameterHasDefault selects the default value for the matching parameter.
    @JvmStatic
    fun <VM : ViewModel> resolveWithDefaults(
        modelClass: KClass<VM>,
        owner: ViewModelStoreOwner?,
        key: String?,
        factory: ViewModelProvider.Factory?,
        extras: CreationExtras,
        composer: Composer,
        changed: Int,
        parameterHasDefault: Int,
    ): VM {
        var storeOwner = owner
        var viewModelKey = key
        var viewModelFactory = factory
        var creationExtras = extras
        // Bit 0b0010 defaults the owner; bit 0b0001 is never checked, so modelClass is always used
        // as passed. For example, a mask of 0b11110 fills owner, key, factory and extras.
        if ((parameterHasDefault and 0b0010) != 0) {
            // With neither a provided owner nor a view-tree owner, this throws.
            storeOwner = LocalViewModelStore.getCurrent(composer, 6)
                ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        }
        if ((parameterHasDefault and 0b0100) != 0) {
            viewModelKey = null
        }
        if ((parameterHasDefault and 0b1000) != 0) {
            viewModelFactory = null
        }
        if ((parameterHasDefault and 0b10000) != 0) {
            // Extras come from the possibly defaulted owner, so the owner has to be settled before
            // this step.
            creationExtras = when (storeOwner) {
                is HasDefaultViewModelProviderFactory -> storeOwner.defaultViewModelCreationExtras
                else -> CreationExtras.Empty
            }
        }

        if (isTraceInProgress()) {
            traceEventStart(
                1673618944,
                changed,
                -1,
                "androidx.lifecycle.viewmodel.compose.viewModel (ViewModel.kt:105)"
            )
        }

        // When the owner bit is clear, the caller must pass a non-null owner, or this !! throws.
        val viewModel: VM = ComposeViewModels.viewModel(
            storeOwner!!,
            modelClass,
            viewModelKey,
            viewModelFactory,
            creationExtras,
        )

        if (isTraceInProgress()) {
            traceEventEnd()
        }
        return viewModel
    }
}
