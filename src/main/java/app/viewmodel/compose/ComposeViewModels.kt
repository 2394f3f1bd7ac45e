/*
 * Static entry points for getting a ViewModel from Compose-style callers. viewModel resolves
 * against a given owner. viewModelWithDefaults takes a nullable owner plus a composer and a
 * default-parameter bit mask, so ViewModelResolver can fill unset arguments before it calls back
 * into viewModel. Both methods only forward to ViewModelResolver.
 */
package app.viewmodel.compose

import androidx.compose.runtime.Composer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

object ComposeViewModels {
    @JvmStatic
    fun <VM : ViewModel> viewModel(
        owner: ViewModelStoreOwner,
        modelClass: KClass<VM>,
        key: String?,
        factory: ViewModelProvider.Factory?,
        extras: CreationExtras,
    ): VM {
        return ViewModelResolver.resolve(owner, modelClass, key, factory, extras)
    }

    @JvmStatic
    fun <VM : ViewModel> viewModelWithDefaults(
        modelClass: KClass<VM>,
        owner: ViewModelStoreOwner?,
        key: String?,
        factory: ViewModelProvider.Factory?,
        extras: CreationExtras,
        composer: Composer,
        changed: Int,
        parameterHasDefault: Int,
    ): VM {
        // The changed flags and the default mask pass through unchanged.
        return ViewModelResolver.resolveWithDefaults(
            modelClass,
            owner = owner,
            key,
            factory = factory,
            extras = extras,
            composer = composer,
            changed,
            parameterHasDefault,
        )
    }
}
