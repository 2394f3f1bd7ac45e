/*
 * Builds a GlideImageLoader from the Context, ResourceProvider and CoroutineScope resolved in the
 * Koin scope, without reading injection parameters.
 */
package com.quadaro.mindmeister.di

import android.content.Context
import com.quadaro.mindmeister.utils.ResourceProvider
import com.quadaro.mindmeister.utils.image.GlideImageLoader
import org.koin.core.parameter.ParametersHolder
import kotlinx.coroutines.CoroutineScope
import org.koin.core.scope.Scope

object GlideImageLoaderFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parametrs: ParametersHolder): Any {
        val context: Context = scope.get()
        val resourceProvider: ResourceProvider = scope.get()
        // The loader receives whatever CoroutineScope the Koin scope resolves by type; this
        // factory does not create one.
        val coroutineScope: CoroutineScope = scope.get()
        return GlideImageLoader(context, resourceProvider, coroutineScope)
    }
}
