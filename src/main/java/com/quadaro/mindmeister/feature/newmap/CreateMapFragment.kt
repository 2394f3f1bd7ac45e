/*
 * Shows the create-map bottom sheet, giving its view model an optional folder id and a team-map
 * flag read from the arguments that newInstance writes. The view model emits effects, which
 * onEvent turns into a new-folder input dialog or a subscription upgrade screen.
 */
package com.quadaro.mindmeister.feature.newmap

import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope

import app.databinding.CreateMapBindingBase

import com.quadaro.mindmeister.LayoutIds
import com.quadaro.mindmeister.StringIds
import com.quadaro.mindmeister.architecture.view.MeisterBottomSheetDialog
import com.quadaro.mindmeister.subscription.ConversionPoint

import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class CreateMapFragment: MeisterBottomSheetDialog<CreateMapBindingBase, CreateMapViewModel, CreateMapViewModel.CreateMapEffect>(
    layout = LayoutIds.layoutCreateMap,
    setup = MeisterBottomSheetDialog.Setup(
        withToolbar = MeisterBottomSheetDialog.Setup.WithToolbar(
            StringIds.stringCreateMapTitle
        )
    )
) {

    /**
     * The folder id is passed as null when its key is absent, since getLong would otherwise yield
     * 0; the flag is null only when there are no arguments at all.
     */
    override val viewModel: CreateMapViewModel by viewModel(parameters = {
        parametersOf(
            if (arguments?.containsKey("folderId") == true) arguments?.getLong("folderId") else null,
            arguments?.getBoolean("isTeamMap")
        )
    })

    override fun onEvent(event: CreateMapViewModel.CreateMapEffect) {
        when (event) {
            // Whatever the input dialog returns is passed to the view model's addFolder.
            CreateMapViewModel.CreateMapEffect.CreateNewFolder -> dialogHelper.showInputDialog(viewModel::addFolder)
            // Launched in the activity's lifecycleScope, as the sheet closes right after this event.
            CreateMapViewModel.CreateMapEffect.OpenSubscriptionUpgrade -> requireActivity().lifecycleScope.launch {
                navigationHelper.startSubscription(
                    conversionPoint = ConversionPoint.MAP_CREATE,
                )
            }
        }
    }

    companion object {

        fun newInstance(folderId: Long?, isTeamMap: Boolean): CreateMapFragment {
            return CreateMapFragment().apply {
                arguments = bundleOf().also { args ->
                    folderId?.let { args.putLong("folderId", it) }
                    args.putBoolean("isTeamMap", isTeamMap)
                }
            }
        }
    }
}
