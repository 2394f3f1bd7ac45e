/*
 * Initializes FileStorage with the app Context during androidx.startup and returns that context,
 * declaring no other initializers as dependencies.
 */
package com.sdk.growthbook

import android.content.Context
import androidx.startup.Initializer
import storage.FileStorage

internal class AppContextProvider : Initializer<Context> {
    override fun create(context: Context): Context {
        FileStorage.initialize(context)
        return context
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
