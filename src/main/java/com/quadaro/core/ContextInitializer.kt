/*
 * Keeps an Android Context reachable from code that has none passed in; AndroidX App Startup calls
 * create, which stores the context for later reads through the companion.
 */
package com.quadaro.core

import android.content.Context
import androidx.startup.Initializer
import java.lang.ref.WeakReference

class ContextInitializer : Initializer<Unit> {
    companion object {
        /**
         * Held weakly so this static field never keeps the context alive; it stays null until
         * create or setContext runs.
         */
        var contextReference: WeakReference<Context>? = null
            private set

        /**
         * Throws when no context was ever stored or it has since been garbage collected.
         */
        val context: Context
            get() = contextReference?.get()
                ?: throw IllegalStateException("Context is not available")
    }

    fun setContext(context: Context) {
        contextReference = WeakReference(context)
    }

    override fun create(context: Context) {
        setContext(context)
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return arrayListOf()
    }
}
