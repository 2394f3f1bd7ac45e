/*
 * Hosts the theme grid: a RecyclerView with a three-column GridLayoutManager, fed by a
 * ThemePickerAdapter over the shared theme repository. The view is inflated through data binding
 * and stored via setBinding. The fragment listens for repository theme changes from onViewCreated
 * until onDestroyView and rebinds every row on each one, which refreshes the checkmarks.
 */
package com.quadaro.mindmeister.feature.theme

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.quadaro.mindmeister.R
import com.quadaro.mindmeister.app.Environment
import com.quadaro.mindmeister.model.repository.ThemeRepositoryCallback
import app.databinding.FragmentThemePickerBinding

class ThemePickerFragment : Fragment(), ThemeRepositoryCallback {

    private var binding: FragmentThemePickerBinding? = null

    /**
     * Built on first access in setupRecyclerView and kept by the fragment, so later views reuse
     * the same adapter and item list.
     */
    val adapter by lazy {
        ThemePickerAdapter(Environment.current.appComponent.themeRepository)
    }

    //region Lifecycle
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Create the DataBinding
        val binding = DataBindingUtil.inflate<FragmentThemePickerBinding>(inflater, R.layout.fragment_theme_picker, container, false)
        // Lets LiveData expressions in the layout follow this fragment's lifecycle.
        binding.lifecycleOwner = this
        setBinding(binding)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()

        // Registered after the RecyclerView is set up, so a callback always finds the adapter in
        // place.
        Environment.current.appComponent.themeRepository.addCallback(this)
    }

    override fun onDestroyView() {
        // Ends the listening that onViewCreated started, before the view goes away.
        Environment.current.appComponent.themeRepository.removeCallback(this)
        super.onDestroyView()
    }
    //endregion

    //region UI
    private fun setupRecyclerView() {
        binding?.recyclerView?.apply {
            val spanCount = 3
            val layoutManager = GridLayoutManager(requireActivity(), spanCount)
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Preview and Section items span the full width
                    return if (this@ThemePickerFragment.adapter.isFullWidthItem(position)) spanCount else 1
                }
            }
            setLayoutManager(layoutManager)
        }
        binding?.recyclerView?.adapter = adapter
        // Each new view has a fresh RecyclerView, so it gets a single decoration.
        binding?.recyclerView?.addItemDecoration(ItemSpacingDecoration())
    }

    //endregion

    //region Theme Repository
    override fun onChangeMapGridTheme(theme: Int) {
        // Rebinds all rows so each checkmark is compared again with the new mapGridTheme. The
        // theme argument goes unused.
        binding?.recyclerView?.adapter?.notifyDataSetChanged()
    }
    //endregion

    fun setBinding(binding: FragmentThemePickerBinding) {
        this.binding = binding
    }
}
