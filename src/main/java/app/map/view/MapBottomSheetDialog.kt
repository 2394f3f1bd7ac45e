/*
 * Base for map bottom sheets: it reads the map id from the fragment arguments on first access and
 * offers a LiveData observe shortcut that uses this dialog as the lifecycle owner.
 */
package app.map.view

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import com.quadaro.mindmeister.architecture.view.BaseViewModel
import com.quadaro.mindmeister.architecture.view.MeisterBottomSheetDialog
import com.quadaro.mindmeister.feature.map2.viewmodel.base.BaseMapViewModel

/**
 * Base bottom sheet for maps; exposes the map id passed in its arguments.
 */
abstract class MapBottomSheetDialog<V : ViewDataBinding, VM : BaseMapViewModel<E>, E : BaseViewModel.Event2>(
    layout: Int,
    setup: MeisterBottomSheetDialog.Setup
) : MeisterBottomSheetDialog<V, VM, E>(layout, setup) {

    /**
     * requireArguments throws when no arguments were set, and a missing "mapId" key yields 0.
     */
    val mapId: Long by lazy { requireArguments().getLong("mapId", 0L) }

    fun <T> LiveData<T>.observe(onChanged: (T) -> Unit) {
        observe(
            this@MapBottomSheetDialog,
            onChanged
        )
    }
}
