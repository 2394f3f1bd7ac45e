/*
 * A base class for map bottom-sheet dialogs that gives subclasses the map id from the fragment
 * arguments and a shorter LiveData observe tied to this fragment.
 */
package com.quadaro.mindmeister.feature.map2.view.base

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import com.quadaro.mindmeister.architecture.view.BaseViewModel
import com.quadaro.mindmeister.architecture.view.MeisterBottomSheetDialog
import com.quadaro.mindmeister.feature.map2.viewmodel.base.BaseMapViewModel

abstract class BaseMapFragment<V : ViewDataBinding, VM : BaseMapViewModel<E>, E : BaseViewModel.Event>(
    layout: Int,
    setup: MeisterBottomSheetDialog.Setup
) : MeisterBottomSheetDialog<V, VM, E>(layout, setup) {
    /**
     * Read on first access. requireArguments throws when no arguments were set, and a missing key
     * yields 0.
     */
    protected val localMapId: Long by lazy { requireArguments().getLong("mapId", 0) }

    protected fun <T> LiveData<T>.observe(onChanged: (T) -> Unit) {
        // Uses the fragment itself as the lifecycle owner.
        observe(this@BaseMapFragment, onChanged)
    }
}
