/*
 * Shows a bottom sheet with a grid of tintable icons split into sections, plus an inline color
 * picker, and passes every user choice to NodeIconPickerViewModel. The view model's state flow
 * fills the adapter, and its Action events come back through onEvent, which opens the color
 * dialog, shows the positions popup, loads colors, scrolls, or dismisses. ScrollListener reports
 * the first visible item to onSelectTintable but stays quiet during smooth scrolls. This keeps a
 * view-model-driven ScrollToPosition from feeding back into the selection. The column count is
 * worked out again from the list width on every layout change.
 */
package com.quadaro.mindmeister.feature.image

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.IconPickerItemBinding
import app.databinding.NodeIconPickerBinding
import app.databinding.SearchResultsBinding
import app.map.view.MapBottomSheetDialog
import com.quadaro.mindmeister.DrawableIds
import com.quadaro.mindmeister.LayoutIds
import com.quadaro.mindmeister.StringIds
import com.quadaro.mindmeister.architecture.view.MeisterBottomSheetDialog
import com.quadaro.mindmeister.data.model.HexColor
import com.quadaro.mindmeister.data.model.layouter.Coordinate
import com.quadaro.mindmeister.data.model.layouter.pointOf
import com.quadaro.mindmeister.data.utils.dpInPx
import com.quadaro.mindmeister.feature.image.color.ColorPickerView
import com.quadaro.mindmeister.feature.map2.floatingMenu.FloatingMenuItemId
import com.quadaro.mindmeister.utils.ResourceProvider
import com.quadaro.mindmeister.utils.view.scrollToPositionSmoothly
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import popup.ContentPopup

class NodeIconPickerFragment : MapBottomSheetDialog<NodeIconPickerBinding, NodeIconPickerViewModel, NodeIconPickerViewModel.Action>(
    LayoutIds.nodeIconPicker,
    MeisterBottomSheetDialog.Setup(
        withToolbar = MeisterBottomSheetDialog.Setup.WithToolbar(StringIds.nodeIconPickerTitle),
        withFullscreen = MeisterBottomSheetDialog.Setup.WithFullscreen(DrawableIds.sheetSize),
        hasInput = true
    )
),
    ColorPickerView.Callback {

    companion object {
        /**
         * Sets the bounds for the span count; the lower bound of 1 matters because the list width
         * is 0 before the first layout, and GridLayoutManager rejects a span count below 1.
         */
        private val COLUMN_RANGE = IntRange(1, 100)

        fun newInstance(localMapId: Long, nodeId: Long): NodeIconPickerFragment {
            return NodeIconPickerFragment()
                .apply {
                    // These keys must match the ones read back in the viewModel delegate, or the
                    // view model gets default values.
                    arguments = bundleOf("mapId" to localMapId, "nodeId" to nodeId)
                }
        }
    }

    /**
     * Passes mapId then nodeId to the view model factory in that order; getLong gives 0 for a
     * missing key.
     */
    override val viewModel: NodeIconPickerViewModel by viewModel {
        val args = requireArguments()
        parametersOf(args.getLong("mapId"), args.getLong("nodeId"))
    }

    /**
     * The injection is lazy, so requireContext runs on first use and the fragment must be attached
     * by then.
     */
    private val popupPositioner: ContentPopup by inject { parametersOf(requireContext()) }

    private val dimensionProvider: ResourceProvider by inject()

    /**
     * Lazy, so the adapter is built on first use in onViewCreated, with image clicks bound
     * straight to the view model.
     */
    private val iconAdapter: TintableIconsAdapter by lazy {
        TintableIconsAdapter(
            resourceHelper = dimensionProvider,
            onClickImage = viewModel::onClickImage
        )
    }

    // Number of icon columns that fit into the current list width
    private val spanCount: Int
        get() {
            val itemSize = dimensionProvider.getDimensionPixelSize(DrawableIds.iconItemSize)
            val itemSpacing = dimensionProvider.getDimensionPixelSize(DrawableIds.iconItemSpacing)
            // Each item takes its size plus spacing on both sides; e.g. width 1000, size 80,
            // spacing 10 gives 1000 / 100 = 10 columns, and a width of 0 gives 0, raised to 1.
            return (binding.iconList.width / (itemSize + itemSpacing * 2))
                .coerceIn(COLUMN_RANGE)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val iconList = binding.iconList
        iconList.adapter = iconAdapter

        // Starts with one column because the width is not known yet; section rows span the current
        // column count so headers fill a whole row.
        val gridLayoutManager = GridLayoutManager(requireContext(), 1).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int = if (iconAdapter.isSection(position)) spanCount else 1
            }
        }

        iconList.layoutManager = gridLayoutManager
        // Any size change of the list recomputes the column count from its new width.
        iconList.addOnLayoutChangeListener { view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            (iconList.layoutManager as GridLayoutManager).spanCount = spanCount
        }

        iconList.addOnScrollListener(
            ScrollListener(iconList, this)
        )

        // Collection runs only while the view lifecycle is at least STARTED and stops with the
        // view scope, so the adapter is never updated after the view is gone.
        viewModel.state
            .onEach { iconAdapter.submitList(it.icons) }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Routes the inline picker's color choice and reset to the view model.
        binding.colorPicker.callback = this
    }

    override fun onColorSelected(color: PickerItem.ColorItem) {
        viewModel.onClickButtonItem(color)
    }

    override fun onReset() {
        viewModel.onClickSelectedColor()
    }

    override fun onEvent(event: NodeIconPickerViewModel.Action) {
        when (event) {
            is NodeIconPickerViewModel.Action.SelectColor -> {
                // A missing color opens the dialog preset to transparent.
                dialogHelper.showColorPicker(FloatingMenuItemId.ColorContext.IMAGE.value, event.hexColor ?: HexColor.transparent)
            }
            NodeIconPickerViewModel.Action.RemoveAction -> dismiss()
            is NodeIconPickerViewModel.Action.OnClickImagePositions -> {
                showImagePositions(event.positions)
            }
            is NodeIconPickerViewModel.Action.OnClickImageColor -> {
                binding.colorPicker.setColors(event.colors)
            }
            is NodeIconPickerViewModel.Action.ScrollToPosition -> {
                val iconList = binding.iconList
                // Smooth scrolling means ScrollListener ignores the intermediate positions this
                // produces.
                iconList.scrollToPositionSmoothly(event.position)
            }
        }
    }

    private fun showImagePositions(positions: List<PickerItem.PositionItem>) {
        // Builds the popup content with one inflated row per position, each forwarding its click
        // as a button item.
        val searchResults = SearchResultsBinding.inflate(layoutInflater)

        positions.forEach { position ->
            IconPickerItemBinding.inflate(layoutInflater).run {

                setOption(position)
                root.setOnClickListener {
                    viewModel.onClickButtonItem(position)
                }

                searchResults.layoutRoot.addView(root)
            }
        }

        // Anchors the popup to the label view and lifts it 30dp up.
        popupPositioner.show(
            searchResults,
            binding.labelView,
            offset = { _, _ -> pointOf(-Coordinate.Y(30.dpInPx())) }
        )
    }

    class ScrollListener(
        private val view: RecyclerView,
        private val fragment: NodeIconPickerFragment
    ) : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            // Does nothing unless the layout manager is a LinearLayoutManager; GridLayoutManager
            // qualifies as a subclass.
            val layoutManager = view.layoutManager
                ?.let { it as? LinearLayoutManager } ?: return

            if (layoutManager.isSmoothScrolling) {
                return
            }

            // When the list is empty this is RecyclerView.NO_POSITION (-1), and it is passed on
            // unchanged.
            val position = layoutManager.findFirstVisibleItemPosition()
            fragment.viewModel.onSelectTintable(position)
        }
    }

}
