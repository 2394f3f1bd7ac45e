/*
 * A map shape view that shows a node border and four connection handles. Tapping a handle reports
 * the chosen side to the map view model. Its lifecycle and view model store come from a
 * ViewLifecycleOwner that observes this view. When a shape view model is bound, the border view
 * receives that model's selection view model.
 */
package com.quadaro.mindmeister.feature.map2.view.connection

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import app.map.view.MapShapeView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelStore
import com.quadaro.mindmeister.IdResources
import com.quadaro.mindmeister.LayoutResources
import com.quadaro.mindmeister.data.model.ConnectionPosition
import com.quadaro.mindmeister.feature.map2.viewmodel.MapViewModel
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.ConnectionModeViewModel
import com.quadaro.mindmeister.utils.ViewLifecycleOwner
import com.quadaro.mindmeister.utils.ViewLifecycleProvider
import com.quadaro.mindmeister.utils.getLazyViewModel
import com.quadaro.mindmeister.view.NodeBorderView

@SuppressLint("ViewConstructor")
class ConnectionModeView(context: Context, viewModel: ConnectionModeViewModel) :
    MapShapeView<ConnectionModeViewModel>(context, viewModel, 6.0f), ViewLifecycleProvider {
    private val viewLifecycleOwner = ViewLifecycleOwner()

    private val mapViewModel: MapViewModel by getLazyViewModel()

    private val nodeBorderView: NodeBorderView

    init {
        // The layout has to be inflated before the requireViewById calls below, which throw if an
        // id is absent.
        View.inflate(context, LayoutResources.connectionModeView, this)

        attachLifecycle(this)

        // nodeBorderView is a val assigned here, so this lookup must come after the inflate.
        nodeBorderView = requireViewById(IdResources.nodeBorderView)

        // mapViewModel is lazy, so the first tap resolves it rather than construction.
        requireViewById<View>(IdResources.connectionTop).setOnClickListener {
            mapViewModel.selectConnectionPosition(ConnectionPosition.TOP)
        }
        requireViewById<View>(IdResources.connectionRight).setOnClickListener {
            mapViewModel.selectConnectionPosition(ConnectionPosition.RIGHT)
        }
        requireViewById<View>(IdResources.connectionBottom).setOnClickListener {
            mapViewModel.selectConnectionPosition(ConnectionPosition.BOTTOM)
        }
        requireViewById<View>(IdResources.connectionLeft).setOnClickListener {
            mapViewModel.selectConnectionPosition(ConnectionPosition.LEFT)
        }
    }

    /**
     * Both the lifecycle and the view model store are delegated to the view-observing owner
     * created above.
     */
    override val lifecycle: Lifecycle
        get() = viewLifecycleOwner.lifecycle

    override val viewModelStore: ViewModelStore
        get() = viewLifecycleOwner.viewModelStore

    override fun attachLifecycle(view: View) {
        viewLifecycleOwner.observeView(view)
    }

    override fun onViewModelBound(viewModel: ConnectionModeViewModel) {
        // Each bind replaces the border view's model with the new selection view model.
        nodeBorderView.viewModel = viewModel.selectionViewModel
    }

    companion object
}
