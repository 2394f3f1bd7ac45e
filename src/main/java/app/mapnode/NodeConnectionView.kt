package app.mapnode

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.quadaro.mindmeister.LayoutIds
import com.quadaro.mindmeister.ViewIds
import com.quadaro.mindmeister.data.model.ConnectionPosition
import com.quadaro.mindmeister.feature.map2.viewmodel.MapViewModel
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.ConnectionModeViewModel
import com.quadaro.mindmeister.utils.ViewLifecycleOwner
import com.quadaro.mindmeister.view.NodeBorderView
import app.map.view.MapShapeView
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * This class represents a node connection on the map view.
 */
@SuppressLint("ViewConstructor")
class NodeConnectionView(context: Context, viewModel: ConnectionModeViewModel) :
    MapShapeView<ConnectionModeViewModel>(context, viewModel, 6.0f), LifecycleOwner, ViewModelStoreOwner {

    /**
     * The view supplies its own lifecycle and view model store so that `by viewModel()` can
     * resolve without a fragment or activity owner.
     */
    private val lifecycleOwner = ViewLifecycleOwner()
    override fun getLifecycle(): Lifecycle {
        return lifecycleOwner.lifecycle
    }

    override fun getViewModelStore(): ViewModelStore {
        return lifecycleOwner.viewModelStore
    }

    // Resolved from this view's own view model store.
    private val mapViewModel: MapViewModel by viewModel()
    private val borderView: NodeBorderView

    /**
     * The view model is resolved lazily on the first click, so the owners must already be set up
     * when the listeners below can fire.
     */
    init {
        // Initializes the view using the XML.
        inflate(context, LayoutIds.nodeConnectionView, this)

        // Configures the view to be observed by observers.
        initViewTreeOwners(this)

        // This must come after inflate. Before that the child does not exist, and the non-null
        // field cannot be set.
        borderView = findViewById(ViewIds.nodeBorderView)
        // Each button passes exactly one ConnectionPosition to selectConnectionPosition. Top, right,
        // bottom and left map to the matching constant.
        findViewById<View>(ViewIds.connectTopButton).setOnClickListener(this::onTopClick)
        findViewById<View>(ViewIds.connectRightButton).setOnClickListener(this::onRightClick)
        findViewById<View>(ViewIds.connectBottomButton).setOnClickListener(this::onBottomClick)
        findViewById<View>(ViewIds.connectLeftButton).setOnClickListener(this::onLeftClick)
    }

    // region Lifecycle

    /**
     * Sets up the lifecycle owner of the view.
     */
    fun initViewTreeOwners(view: View) {
        lifecycleOwner.observeView(view)
    }

    // endregion

    // region Click actions

    /**
     * Selects the connection position on the map view model.
     */
    private fun onTopClick(view: View) {
        mapViewModel.selectConnectionPosition(ConnectionPosition.TOP)
    }

    private fun onRightClick(view: View) {
        mapViewModel.selectConnectionPosition(ConnectionPosition.RIGHT)
    }

    private fun onBottomClick(view: View) {
        mapViewModel.selectConnectionPosition(ConnectionPosition.BOTTOM)
    }

    private fun onLeftClick(view: View) {
        mapViewModel.selectConnectionPosition(ConnectionPosition.LEFT)
    }

    // endregion

    override fun onViewModelBound(viewModel: ConnectionModeViewModel) {
        // This runs whenever a model is bound, so the border always follows the selection state of
        // the current model.
        borderView.setViewModel(viewModel.selectionViewModel)
    }

    companion object
}
