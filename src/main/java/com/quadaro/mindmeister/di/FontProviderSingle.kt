/*
 * Builds a FontProvider from the Android Context and a CoroutineScope, both looked up by type in
 * the Koin container.
 */
package com.quadaro.mindmeister.di

import android.content.Context
import com.quadaro.mindmeister.utils.font.FontProvider
import kotlinx.coroutines.CoroutineScope
import org.koin.core.definition.Definition

val FontProviderSingle: Definition<FontProvider> = {
    val context = get<Context>()
    val coroutineScope: CoroutineScope = get()
    FontProvider(context, coroutineScope)
}
