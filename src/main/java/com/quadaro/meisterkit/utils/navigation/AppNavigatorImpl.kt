/*
 * Implements AppNavigator on top of whatever activity BaseNavigator's provider returns at call
 * time. Subscription and store screens go through showFragment, which replaces the fragment in a
 * given container, while bottom sheets are shown on the same fragment manager. External links go
 * out as ACTION_VIEW intents. Failures to open a URI are logged and, when no app can handle it,
 * reported through ErrorPresenter's snackbar.
 */
package com.quadaro.meisterkit.utils.navigation

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quadaro.meisterkit.login.network.LoginService
import com.quadaro.meisterkit.rating.view.RatingBottomSheetFragment
import com.quadaro.meisterkit.subscriptions.SubscriptionType
import com.quadaro.meisterkit.subscriptions.fragments.HighlightedFeatureFragment
import com.quadaro.meisterkit.subscriptions.fragments.PackageSubscribeFragment
import com.quadaro.meisterkit.subscriptions.fragments.SubscribeFragment
import com.quadaro.meisterkit.subscriptions.fragments.SubscriptionCloseFragment
import com.quadaro.meisterkit.topmindkit.storemind.viewmodel.StoreViewModel
import app.logging2.Logger2

/**
 * A helper for showing navigation and other info
 *
 * @param activityProvider - a lambda that provide a [FragmentActivity] instance that need to NOT cached.
 */
internal class AppNavigatorImpl(
    private val dialogHelper: ErrorPresenter,
    private val logger: Logger2,
    private val loginManager: LoginService,
    activityProvider: () -> FragmentActivity
) : BaseNavigator(activityProvider), AppNavigator {

    override fun showStore(
        containerId: Int,
        packageType: StoreViewModel.PackageType,
        subscriptionType: SubscriptionType
    ) {
        // Fade transition plus a back stack entry, so Back returns to the screen that was in the
        // container before.
        showFragment(
            PackageSubscribeFragment.newInstance(packageType, subscriptionType),
            containerId,
            FragmentTransaction.TRANSIT_FRAGMENT_FADE,
            true
        )
    }

    override fun <T : BottomSheetDialogFragment> showBottomSheet(bottomSheetFragment: () -> T) {
        val fragment = bottomSheetFragment()
        // The tag is the runtime class's simple name, which is null for anonymous classes.
        fragment.show(getFragmentManager(), fragment::class.simpleName)
    }

    override fun showSubscriptionFeature(
        containerId: Int,
        type: SubscriptionType,
        highlightedFeatureKey: String?
    ) {
        // No transition and no back stack entry, so Back does not restore the replaced fragment.
        showFragment(SubscribeFragment.newInstance(type, highlightedFeatureKey), containerId)
    }

    override fun showSubscriptionInfo(containerId: Int) {
        showFragment(SubscriptionCloseFragment(), containerId, FragmentTransaction.TRANSIT_FRAGMENT_FADE)
    }

    override fun openUri(uri: Uri) {
        // The read-grant flag lets the receiving app read a content URI passed as data.
        val intent = Intent()
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            .setAction(Intent.ACTION_VIEW)
            .setData(uri)

        // Both onFailure blocks run in order: every failure is logged, but only
        // ActivityNotFoundException shows the snackbar, so other errors reach the user as nothing.
        runCatching { getActivity().startActivity(intent) }.onFailure {
            logger.logException(it)
        }.onFailure {
            if (it is ActivityNotFoundException) {
                dialogHelper.showErrorSnackbar()
            }
        }
    }

    override fun <T : RatingBottomSheetFragment> showRatingDialog(ratingDialog: () -> T) {
        val fragment = ratingDialog()
        fragment.show(getFragmentManager(), fragment::class.simpleName)
    }

    override fun openAppStore() {
        val packageName: String = getActivity().packageName
        val marketUri = "market://details?id=$packageName".toUri()
        val webLink = "http://play.google.com/store/apps/details?id=$packageName".toUri()

        try {
            getActivity().startActivity(Intent(Intent.ACTION_VIEW, marketUri))
        } catch (e: android.content.ActivityNotFoundException) {
            getActivity().startActivity(Intent(Intent.ACTION_VIEW, webLink))
        }
    }

    override fun showFeatureHighlight(containerId: Int, highlightedFeatureKey: String?) {
        showFragment(HighlightedFeatureFragment.newInstance(highlightedFeatureKey), containerId)
    }

    override fun openUrl(url: String) {
        openUri(url.toUri())
    }

    /**
     * Replaces whatever the container holds; commit is asynchronous and throws
     * IllegalStateException if the activity state was already saved.
     */
    private fun showFragment(
        fragment: Fragment,
        containerId: Int,
        transition: Int = FragmentTransaction.TRANSIT_NONE,
        addToBackStack: Boolean = false
    ) {
        val transaction = getFragmentManager().beginTransaction()
        transaction.setTransition(transition)
        transaction.replace(containerId, fragment)

        if (addToBackStack) {
            // Every back stack entry gets the same name, the transaction's class name.
            transaction.addToBackStack(transaction.javaClass.name)
        }

        transaction.commit()
    }
}
