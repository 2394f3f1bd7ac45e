/*
 * Shows the theme list for one map in a bottom sheet, with the map id read from the "mapId"
 * argument that newInstance sets. The view model is created through Koin with that id.
 * onViewCreated attaches the adapter and a spacing decoration to the recycler, then feeds every
 * themes update into submitList. The fragment is itself the adapter's click listener, so a tapped
 * theme reaches the view model through onThemeSelected. The view model, in turn, re-marks the
 * selection in the themes list when the map changes.
 */
package com.quadaro.mindmeister.feature.maptheme

import com.quadaro.mindmeister.architecture.view.BaseViewModel
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import app.map.view.MapBottomSheetDialog
import com.quadaro.mindmeister.DrawableIds
import com.quadaro.mindmeister.LayoutIds
import com.quadaro.mindmeister.StringIds
import com.quadaro.mindmeister.architecture.view.MeisterBottomSheetDialog
import com.quadaro.mindmeister.feature.maptheme.MapThemePickerAdapter.ThemeClickListener
import app.databinding.RecyclerBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Bottom Sheet to pick a map theme
 */
class MapThemePickerFragment : MapBottomSheetDialog<RecyclerBinding, MapThemePickerViewModel, BaseViewModel.Event2>(
    LayoutIds.fragmentMapThemePicker,
    MeisterBottomSheetDialog.Setup(
        MeisterBottomSheetDialog.Setup.WithToolbar(StringIds.mapThemePickerTitle),
        MeisterBottomSheetDialog.Setup.WithFullscreen(DrawableIds.mapThemePickerDrawable),
    ),
),
    ThemeClickListener {

    /**
     * requireArguments throws if the fragment was built without arguments, so instances must come
     * from newInstance.
     */
    override val viewModel: MapThemePickerViewModel by viewModel { parametersOf(requireArguments().getLong("mapId")) }

    /**
     * The view model sends no events of its own.
     */
    override fun onEvent(event: BaseViewModel.Event2) {
    }

    /**
     * Created lazily at first use in onViewCreated and kept for the fragment's lifetime, so a
     * recreated view gets the same adapter.
     */
    private val themeAdapter: MapThemePickerAdapter by lazy { createAdapter(this) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val themeListBinding = binding

        with(themeListBinding.recyclerView) {
            adapter = themeAdapter
            addItemDecoration(MapThemeSpacingDecoration(requireActivity()))
        }

        // Observe the theme data
        with(viewModel) {
            // Each emitted list replaces the adapter's contents, and ListAdapter diffs it against
            // the previous list.
            themes.observe(themeAdapter::submitList)
        }
    }

    /**
     * The adapter calls this only for themes that are not already selected.
     */
    override fun onThemeSelected(themeId: Long) {
        viewModel.onClickThemeId(themeId)
    }

    companion object {
        private fun createAdapter(thisRef: MapThemePickerFragment) = MapThemePickerAdapter(thisRef)

        fun newInstance(mapId: Long): MapThemePickerFragment {
            return MapThemePickerFragment().apply {
                arguments = bundleOf(
                    "mapId" to mapId,
                )
            }
        }
    }
}
