/*
 * Contract for screen changes: swapping fragments into a container view id, showing bottom sheets
 * built by caller lambdas, and opening URIs, URLs or the app's store page.
 */
package com.quadaro.meisterkit.utils.navigation

import android.net.Uri
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quadaro.meisterkit.rating.view.RatingBottomSheetFragment
import com.quadaro.meisterkit.subscriptions.SubscriptionType
import com.quadaro.meisterkit.topmindkit.storemind.viewmodel.StoreViewModel

/**
 * A helper for showing navigation and other info
 */
interface AppNavigator {

    /**
     * containerId is the view id whose current fragment gets replaced.
     */
    fun showStore(
        containerId: Int,
        packageType: StoreViewModel.PackageType,
        subscriptionType: SubscriptionType
    )

    /**
     * The lambda builds the sheet when called, so each call can show a fresh instance.
     */
    fun <T : BottomSheetDialogFragment> showBottomSheet(bottomSheetFragment: () -> T)

    fun showSubscriptionFeature(
        containerId: Int,
        type: SubscriptionType,
        highlightedFeatureKey: String?
    )

    fun showSubscriptionInfo(containerId: Int)

    fun openUri(uri: Uri)

    fun <T : RatingBottomSheetFragment> showRatingDialog(ratingDialog: () -> T)

    fun openAppStore()

    fun showFeatureHighlight(containerId: Int, highlightedFeatureKey: String?)

    fun openUrl(url: String)
}
