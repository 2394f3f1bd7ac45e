/*
 * Shows the panda promotion Compose screen inside a bottom sheet dialog and sends its button
 * clicks to the view model. The view model answers with UI events, and handleEvent turns the
 * learn-more and play-video events into navigation to links read from string resources. The folder
 * id given at creation is kept in the fragment arguments.
 */
package com.quadaro.mindmeister.feature.newmap

import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import com.quadaro.mindmeister.AppTheme
import com.quadaro.mindmeister.LayoutIds
import com.quadaro.mindmeister.StringIds
import com.quadaro.mindmeister.app.createViewModel
import com.quadaro.mindmeister.architecture.view.MeisterBottomSheetDialog
import com.quadaro.mindmeister.feature.pandapromotion.PandaPromoScreen
import databinding.FragmentPandaPromotionBinding

class PandaPromotionFragment :
    MeisterBottomSheetDialog<FragmentPandaPromotionBinding, PandaPromotionViewModel, PandaPromotionViewModel.UiEvent>(
        LayoutIds.fragmentPandaPromotion,
        MeisterBottomSheetDialog.Config(),
    ) {
    companion object {
        /**
         * A null folderId is still written into the bundle under the folderId key, so the argument
         * exists with a null value.
         */
        fun newInstance(folderId: Long?): PandaPromotionFragment = PandaPromotionFragment().apply {
            arguments = bundleOf("folderId" to folderId)
        }
    }

    override val viewModel: PandaPromotionViewModel by createViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.composeView.apply {
            // Dispose of the Composition when the view's LifecycleOwner is destroyed
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    // Each callback is a method reference, so every click on the screen is handled
                    // by the view model rather than in this fragment.
                    PandaPromoScreen(
                        onClickTryNewEditor = viewModel::onClickTryNewEditor,
                        onClickDismiss = viewModel::onClickClose,
                        onClickLearnMore = viewModel::onClickLearnMore,
                        onClickPlayVideo = viewModel::onClickPlayVideo,
                    )
                }
            }
        }
    }

    override fun handleEvent(event: PandaPromotionViewModel.UiEvent) {
        // Only the learn-more and play-video events are handled here, and each one opens the link
        // stored in its string resource.
        when (event) {
            PandaPromotionViewModel.UiEvent.OnLearnMore -> {
                navigationHelper.navigate(
                    getString(StringIds.pandaPromotionLearnMoreLink),
                )
            }

            PandaPromotionViewModel.UiEvent.OnPlayVideo -> {
                navigationHelper.navigate(
                    getString(StringIds.pandaPromotionVideoLink),
                )
            }
        }
    }
}
