/*
 * Shows a feature list in a ViewPager2 with a row of tabs acting as page indicators. `setupPager`
 * configures the pager and its lazily built adapter, then calls `setupTabs`, which binds the tabs
 * to the pager.
 */
package com.quadaro.meisterkit.subscriptions.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.MarginPageTransformer
import app.databinding2.TabPagerBinding
import app.subscriptions.ui.FeatureAdapter
import theme.Dimens
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.quadaro.meisterkit.viewModel.createViewModel

class HighlightedFeatureFragment : Fragment() {

    companion object {
        /**
         * The key may be null and is stored as is under `"HIGHLIGHTED_FEATURE_KEY"`.
         */
        fun newInstance(highlightedFeatureKey: String?) = HighlightedFeatureFragment().apply {
            this.arguments = bundleOf("HIGHLIGHTED_FEATURE_KEY" to highlightedFeatureKey)
        }
    }

    private lateinit var binding: TabPagerBinding
    val viewModel by createViewModel<FeatureListViewModel>()
    val pagerAdapter: FeatureAdapter by lazy {
        // The feature list is submitted once, when `setupPager` first reads the adapter.
        FeatureAdapter().apply { submitList(viewModel.getFeatures2()) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without a parent, so the root's layout params are not applied here.
        return TabPagerBinding.inflate(inflater).also {
            binding = it
            // Lets layout expressions read the view model.
            it.viewModel = viewModel
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupPager()
    }

    fun setupTabs() {
        TabLayoutMediator(
            binding.tabLayout,
            binding.pager
        ) { tab: TabLayout.Tab, _: Int ->
            tab.view.isEnabled = false
        }.attach()
    }

    fun setupPager() {
        binding.pager.apply {
            // With no clipping and up to 3 offscreen pages kept on each side, neighbouring pages
            // can be drawn into the padding and stay visible next to the current page.
            clipChildren = false
            clipToPadding = false
            offscreenPageLimit = 3
            adapter = pagerAdapter

            // The dimension is converted to pixels and truncated by `toInt`.
            val nextItemVisibleSpace = resources.getDimension(Dimens.pageMargin).toInt()
            setPageTransformer(MarginPageTransformer(nextItemVisibleSpace))
        }
        // Must come after the adapter is set, since `TabLayoutMediator.attach` throws when the
        // pager has no adapter.
        setupTabs()
    }
}
