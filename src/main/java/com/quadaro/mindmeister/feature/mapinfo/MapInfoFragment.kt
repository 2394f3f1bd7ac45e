/*
 * Shows the map info bottom sheet for one map and links its export row and delete button to the
 * view model. It also turns the view model's events into navigation, a share chooser or dialogs.
 * The map id goes from newInstance's arguments into the Koin-built view model as its parameter. On
 * versions below Android 10, export first passes a storage permission check before it asks the
 * view model to export. For deletion, the view model gets a callback that opens the confirm
 * dialog, and deleteMap is wired as that dialog's action.
 */
package com.quadaro.mindmeister.feature.mapinfo

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import app.map.view.MapBottomSheetDialog
import com.quadaro.meisterkit.dialog.OkDialog
import com.quadaro.mindmeister.LayoutIds
import com.quadaro.mindmeister.R
import com.quadaro.mindmeister.StringIds
import com.quadaro.mindmeister.api.v2.model.ShareLink
import com.quadaro.mindmeister.architecture.view.MeisterBottomSheetDialog
import com.quadaro.mindmeister.data.model.Account
import com.quadaro.mindmeister.data.model.MindMap
import com.quadaro.mindmeister.subscription.ConversionPoint
import app.databinding.MapInfoBinding
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import app.permission.PermissionRequester
import ui.SnackbarHelper

class MapInfoFragment :
    MapBottomSheetDialog<MapInfoBinding, MapInfoViewModel, MapInfoViewModel.Event>(
        LayoutIds.mapInfo,
        MeisterBottomSheetDialog.Setup(
            MeisterBottomSheetDialog.Setup.WithToolbar(
                title = StringIds.mapInfoTitle
            )
        )
    ) {

    companion object {
        /**
         * Stores the id under the "mapId" key that getMapIdParameters reads back, so the two keys
         * must stay the same.
         */
        fun newInstance(mapId: Long) = MapInfoFragment().apply {
            arguments = bundleOf(
                "mapId" to mapId
            )
        }
    }

    /**
     * Koin creates this lazily and passes the map id from the fragment arguments as its only
     * parameter.
     */
    override val viewModel: MapInfoViewModel by viewModel { getMapIdParameters() }

    /**
     * Only the granted path exports. The rationale path and the denied path both show the
     * permission snackbar, so export does not start from here without the permission.
     */
    private val storagePermissionRequester = PermissionRequester(
        activityResultCaller = this,
        permissions = listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
        onGranted = ::onStorageGranted,
        onRationale = ::onPermissionsGranted,
        onDenied = ::onPermissionsDenied
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireViewById throws if either id is missing from the inflated layout, so both views
        // must exist in it.
        ViewCompat.requireViewById<View>(view, R.id.export_map_row).setOnClickListener(::onExportClick)
        ViewCompat.requireViewById<View>(view, R.id.deleteMapButton).setOnClickListener(::onUnfollowOrDeleteClick)
    }

    override fun onEvent(event: MapInfoViewModel.Event) {
        when (event) {
            // Finishes the whole host activity, not just this sheet.
            MapInfoViewModel.Event.Close -> requireActivity().finish()
            MapInfoViewModel.Event.ShareLinkMissing -> showErrorDialog(
                titleRes = StringIds.copyLinkErrorTitle,
                messageRes = StringIds.copyLinkErrorMessage
            )
            is MapInfoViewModel.Event.CopyShareLink -> shareMapLink(shareLink = event.shareLink)
            is MapInfoViewModel.Event.ExportMap -> navigationHelper.exportMap(
                localMapId = event.localMapId
            )
            // Runs in lifecycleScope, so the call is cancelled when the fragment's lifecycle is
            // destroyed.
            MapInfoViewModel.Event.OpenSubscriptionUpgrade -> lifecycleScope.launch {
                navigationHelper.startSubscription(
                    conversionPoint = ConversionPoint.MAP_CREATE
                )
            }
            MapInfoViewModel.Event.MapIsDuplicated -> {
                navigationHelper.finishWithToast()
            }
        }
    }

    private fun onStorageGranted() {
        viewModel.exportMap()
    }

    /**
     * Serves as the rationale callback. It ignores the permission list and shows the permission
     * snackbar instead of exporting.
     */
    private fun onPermissionsGranted(permissions: List<String>) {
        openShareSheet()
    }

    /**
     * The list of never-ask-again permissions is ignored here. Every denial ends in the same
     * snackbar.
     */
    private fun onPermissionsDenied(neverAskAgainPermissions: List<String>) {
        openShareSheet()
    }

    private fun onExportClick(@Suppress("UNUSED_PARAMETER") view: View) {
        // Storage permission is only needed below Android 10
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Export is not started here. It starts in onStorageGranted once the result comes
            // back.
            storagePermissionRequester.requestPermissions()
        } else {
            viewModel.exportMap()
        }
    }

    private fun onUnfollowOrDeleteClick(@Suppress("UNUSED_PARAMETER") view: View) {
        unfollowOrDeleteMap()
    }

    private fun confirmUnfollowOrDelete(account: Account, mindMap: MindMap) {
        // viewModel::deleteMap is passed to the dialog, so deletion runs only after the user
        // confirms.
        dialogHelper.showDeleteMapDialog(account, mindMap, viewModel::deleteMap)
    }

    private fun getMapIdParameters(): ParametersHolder {
        // If the key is missing, the id falls back to -1. If there are no arguments at all, null
        // is passed as the parameter.
        return parametersOf(arguments?.getLong("mapId", -1))
    }

    private fun shareMapLink(shareLink: ShareLink) {
        // A plain-text ACTION_SEND carries only the link URL. The chooser below lets the user pick
        // the target app.
        val shareIntent = Intent().apply {
            this.action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, shareLink.url)
            type = "text/plain"
        }

        requireActivity().startActivity(
            Intent.createChooser(
                shareIntent,
                requireActivity().getString(StringIds.shareLinkChooserTitle)
            )
        )
    }

    private fun showErrorDialog(@StringRes titleRes: Int, @StringRes messageRes: Int) {
        // When the activity lacks window focus, the error dialog is skipped, not delayed.
        if (requireActivity().hasWindowFocus()) {
            OkDialog.builder()
                .setTitle(titleRes)
                .setMessage(messageRes)
                .show(requireActivity().supportFragmentManager, "errorCopyLink")
        }
    }

    private fun openShareSheet() {
        // The snackbar is attached to this sheet's root view.
        SnackbarHelper.showPermissionSnackbar(requireActivity(), binding.root)
    }

    private fun unfollowOrDeleteMap() {
        // confirmUnfollowOrDelete is passed as a callback. It takes the account and map that the
        // delete dialog needs.
        viewModel.unfollowOrAskForDeletion(::confirmUnfollowOrDelete)
    }
}
