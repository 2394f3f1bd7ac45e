/*
 * Wraps the app's shared view model factory in a no-argument function that returns it on each
 * call.
 */
package com.quadaro.mindmeister.utils

import androidx.lifecycle.ViewModelProvider
import com.quadaro.mindmeister.app.viewModelFactory

/**
 * Supplies the app's [ViewModelProvider.Factory].
 */
object CreateViewModelFactory : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = viewModelFactory
}
