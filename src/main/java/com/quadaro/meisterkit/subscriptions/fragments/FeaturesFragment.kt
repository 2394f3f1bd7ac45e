/*
 * Shows the view model's feature list as pages in a ViewPager2, with neighbouring pages left
 * visible at the edges and a tab strip that only marks the current page. onCreateView inflates the
 * layout and binds the view model. onViewCreated then configures the pager, and that step attaches
 * the tabs last, once the pager has its adapter.
 */
package com.quadaro.meisterkit.subscriptions.fragments

import adapters.FeaturesIllustrationAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.MarginPageTransformer
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.quadaro.meisterkit.R
import com.quadaro.meisterkit.viewModel.createViewModel
import databinding.FragmentFeaturesBinding

class FeaturesFragment : Fragment() {

    companion object {

        fun newInstance(highlightedFeatureKey: String?): FeaturesFragment =
            FeaturesFragment().apply {
                arguments = bundleOf("HIGHLIGHTED_FEATURE_KEY" to highlightedFeatureKey)
            }
    }

    private val viewModel: FeaturesViewModel by createViewModel()

    /**
     * Built on first access, which is in setupPager, so the feature list is read once for each
     * fragment instance and the adapter is reused if the view is recreated.
     */
    private val featuresIllustrationAdapter by lazy { FeaturesIllustrationAdapter().apply { setFeatures(viewModel.features) } }

    private lateinit var binding: FragmentFeaturesBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentFeaturesBinding.inflate(inflater)
        binding.setViewModel(viewModel)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupPager()
    }

    private fun setupPager() = binding.viewPager.run {
        // With clipping turned off, neighbouring pages are drawn past the pager's padding rather
        // than cut off.
        clipChildren = false
        clipToPadding = false

        // Keeps up to three pages on each side laid out, so the nearby illustrations are ready
        // before they scroll into view.
        offscreenPageLimit = 3
        adapter = featuresIllustrationAdapter

        // getDimension returns pixels as a float, and toInt truncates it for
        // MarginPageTransformer, so 12.7 becomes 12.
        val offsetPx = resources.getDimension(R.dimen.features_page_margin)
        val pageTransformer = MarginPageTransformer(offsetPx.toInt())
        setPageTransformer(pageTransformer)

        setupTabs()
    }

    private fun setupTabs() {
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, _ -> configureTab(tab) }.attach()
    }

    private fun configureTab(tab: TabLayout.Tab) {
        // Disabling each tab's view stops taps from changing the page, so the tabs only mirror the
        // pager's position.
        tab.view.isEnabled = false
    }
}
