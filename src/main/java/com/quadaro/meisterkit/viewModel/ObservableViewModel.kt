package com.quadaro.meisterkit.viewModel

import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry
import androidx.lifecycle.ViewModel

/**
 * A view model base class that implements [Observable] by keeping its callbacks in a
 * [PropertyChangeRegistry].
 */
open class ObservableViewModel : ViewModel(), Observable {
    /**
     * Holds the data-binding callbacks registered through the two methods below.
     */
    private val callbacks = PropertyChangeRegistry()

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbacks.add(callback)
    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbacks.remove(callback)
    }

    /**
     * Notifies the registered callbacks that the property with the given binding id has changed.
     */
    fun notifyPropertyChanged(fieldId: Int) {
        callbacks.notifyCallbacks(this, fieldId, null)
    }
}
