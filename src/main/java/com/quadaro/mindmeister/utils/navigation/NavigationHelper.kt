/*
 * Routes UI actions from a FragmentActivity host to the app's screens: dialog fragments go through
 * BaseNavigator's showDialog, activities are started by intents, and external links and the store
 * go through AppNavigator. Opening a map first checks that it is persisted: when online this check
 * always passes, and when offline the map must be synced, otherwise an upgrade dialog is shown and
 * nothing opens. Both subscription flows load the current person and the remote profile, stop if
 * the purchase belongs to another user, then build a Subscription and start SubscribeActivity.
 * Several one-line methods are aliases for other entry points.
 */
package com.quadaro.mindmeister.utils.navigation

import app.analytics.events.NewMapViewOpenEvent
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import app.subscription2.PlanProvider
import app.subscription2.PurchaseHistory
import com.quadaro.core.network.NetworkMonitor
import com.quadaro.meisterkit.security.SecurityActivity
import com.quadaro.meisterkit.subscriptions.SubscribeActivity
import com.quadaro.meisterkit.subscriptions.SubscriptionType
import com.quadaro.meisterkit.subscriptions.model.Subscription
import com.quadaro.meisterkit.topmindkit.storemind.StoreCoordinator
import com.quadaro.meisterkit.utils.navigation.AppNavigator
import com.quadaro.meisterkit.utils.navigation.BaseNavigator
import com.quadaro.mindmeister.StringIds
import com.quadaro.mindmeister.data.logging.Log
import com.quadaro.mindmeister.data.model.Account
import com.quadaro.mindmeister.data.model.local.isSynced
import com.quadaro.mindmeister.data.repository.MapRepository
import com.quadaro.mindmeister.data.repository.UserProfileRepository
import com.quadaro.mindmeister.feature.attachments.detail.AttachmentDetailFragment
import com.quadaro.mindmeister.feature.attachments.list.AttachmentsFragment
import com.quadaro.mindmeister.feature.blitzidea.BlitzIdeaActivity
import com.quadaro.mindmeister.feature.comments.CommentsFragment
import com.quadaro.mindmeister.feature.export.ExportActivity
import com.quadaro.mindmeister.feature.folder.FolderActivity
import com.quadaro.mindmeister.feature.folder.MoveFolderMapActivity
import com.quadaro.mindmeister.feature.image.NodeIconPickerFragment
import com.quadaro.mindmeister.feature.invite.MapInviteFragment
import com.quadaro.mindmeister.feature.invite.MapShareFragment
import com.quadaro.mindmeister.feature.map2.MapViewActivity
import com.quadaro.mindmeister.feature.mapinfo.MapInfoFragment
import com.quadaro.mindmeister.feature.maptheme.MapThemePickerFragment
import com.quadaro.mindmeister.feature.newmap.CreateMapFragment
import com.quadaro.mindmeister.feature.notes.NoteFormattingFragment
import com.quadaro.mindmeister.feature.notes.NoteFragment
import com.quadaro.mindmeister.feature.settings.SettingsDialogFragment
import com.quadaro.mindmeister.feature.task.TaskDetailsFragment
import com.quadaro.mindmeister.model.datamanager.DataManager
import com.quadaro.mindmeister.network.worker.accountForProductId
import com.quadaro.mindmeister.subscription.ConversionPoint
import com.quadaro.mindmeister.subscription.MindMeisterFeature
import com.quadaro.mindmeister.subscription.SubscriptionProduct
import com.quadaro.mindmeister.subscription.SubscriptionUserMapper
import com.quadaro.mindmeister.utils.ResourceProvider
import app.ui.extensions.showToast
import logging.logMessage
import app.subscription.planForAccount
import tracking.track

/**
 * The host activity reaches BaseNavigator only through the lambda passed to it, and the private
 * activity property reads it back through getActivity() on each access.
 */
@Suppress("TooManyFunctions", "LongParameterList")
class NavigationHelper(
    activityProvider: FragmentActivity,
    private val networkMonitor: NetworkMonitor,
    private val dialogHelper: DialogHelper,
    private val purchaseRepository: PurchaseHistory,
    private val dataManager: DataManager,
    private val mapEntityRepository: MapRepository,
    private val subscriptionPlans: PlanProvider,
    private val resourceHelper: ResourceProvider,
    private val mkNavigationHelper: AppNavigator,
    private val storeCoordinator: StoreCoordinator,
    private val userProfileRepository: UserProfileRepository,
) : BaseNavigator({ activityProvider }) {
    // Own JVM name, so this getter does not clash with BaseNavigator's getActivity.
    @get:JvmName("hostActivity")
    private val activity: FragmentActivity get() = getActivity()

    fun openComments(localMapId: Long, nodeId: Long) {
        showDialog(
            CommentsFragment.newInstance(
                localMapId = localMapId,
                nodeId = nodeId
            )
        )
    }

    fun openFolder(folderId: Long) {
        val intent = FolderActivity.createIntent(activity, folderId)
        activity.startActivity(intent)
    }

    // Returns false without starting anything when the persistence check fails, and returns true
    // only after MapViewActivity is started and the open event is tracked; isNewMap is passed on
    // to the intent unchanged.
    suspend fun openMap(localMapId: Long, isNewMap: Boolean = false): Boolean {
        // This check may suspend while the map is refreshed, and it shows its own dialog on
        // failure, so callers only need the returned flag.
        val isMapPersisted = isPandaMapPersisted(localMapId)
        if (!isMapPersisted) return false

        activity.startActivity(
            MapViewActivity.createIntent(
                activity,
                localMapId,
                isNewMap
            )
        )
        // Track that the map view was opened
        NewMapViewOpenEvent().track()
        return true
    }

    // Unlike the other activities here, the id is put on the intent directly under the extra key
    // "mapID" rather than through a factory method.
    fun exportMap(localMapId: Long) {
        val intent = Intent(activity, ExportActivity::class.java)
        intent.putExtra("mapID", localMapId)
        activity.startActivity(intent)
    }

    fun openMapInfo(localMapId: Long) {
        showDialog(MapInfoFragment.newInstance(mapId = localMapId))
    }

    fun openMapInvite(mindMapId: Long) {
        showDialog(MapInviteFragment.newInstance(mindMapId))
    }

    fun openMapThemePicker(localMapId: Long) {
        showDialog(MapThemePickerFragment.newInstance(mapId = localMapId))
    }

    fun openMoveFolderMap(folderId: Long) {
        val intent = MoveFolderMapActivity.createFolderIntent(activity, folderId)
        activity.startActivity(intent)
    }

    fun moveMapToFolder(mindMapId: Long, folderId: Long?) {
        // A null folder is sent as -1L, so moveMapToFolder(5, null) starts the move screen for map
        // 5 with folder -1.
        val intent = MoveFolderMapActivity.createMapIntent(activity, mindMapId, folderId ?: -1L)
        activity.startActivity(intent)
    }

    fun openNoteFormatting() {
        showDialog(NoteFormattingFragment())
    }

    fun openNote(localMapId: Long, nodeId: Long) {
        showDialog(
            NoteFragment.newInstance(
                localMapId = localMapId,
                nodeId = nodeId
            )
        )
    }

    fun openSettings() {
        showDialog(SettingsDialogFragment())
    }

    fun openMapShare(localMapId: Long) {
        showDialog(MapShareFragment.newInstance(localMapId = localMapId))
    }

    // Returns silently, with no UI, when there is no current person or the profile fetch yields
    // null; shows the retry error dialog when the purchase is held by another user.
    suspend fun openSubscription(
        account: Account,
        feature: MindMeisterFeature,
        conversionPoint: ConversionPoint
    ) {
        val person = dataManager.getCurrentPersonOrNull() ?: return
        val remoteUser = userProfileRepository.fetchUserProfileSuspended() ?: return

        // The person's onlineID is compared in string form.
        if (purchaseRepository.isPurchasedByOtherUser(person.onlineID.toString())) {
            dialogHelper.showRetryErrorDialog()
            return
        }

        // showWebUpgrade below is true only when this id is null and the remote user is not basic;
        // for example, a null id with a non-basic user gives true, while any product id gives
        // false.
        val usedGooglePlayProductId: String? = storeCoordinator.getGooglePlayPurchaseProductId()

        val user = SubscriptionUserMapper.toSubscriptionUser(person)
        val plan = subscriptionPlans.planForAccount(account)
        val mmFeature = feature.toFeature(resourceHelper)
        // A new subscription carries the feature and the conversion point's value, leaves the
        // product null and uses type SUBSCRIBE.
        val subscription =
            Subscription(
                user,
                plan,
                mmFeature,
                null,
                conversionPoint.value,
                showWebUpgrade = usedGooglePlayProductId == null && !remoteUser.isBasicUser,
                type = SubscriptionType.SUBSCRIBE
            )
        openSubscribeActivity(subscription)
    }

    // Uses the same guards as openSubscription, and also returns silently when productId matches
    // no SubscriptionProduct.
    suspend fun openSubscriptionRenewal(productId: String) {
        val person = dataManager.getCurrentPersonOrNull() ?: return
        val remoteUser = userProfileRepository.fetchUserProfileSuspended() ?: return

        if (purchaseRepository.isPurchasedByOtherUser(person.onlineID.toString())) {
            dialogHelper.showRetryErrorDialog()
            return
        }

        val subProduct = SubscriptionProduct.findByProductId(productId) ?: return

        // The plan's account is derived from the matched product rather than passed in by the
        // caller.
        val account = accountForProductId(subProduct.productId)

        val usedGooglePlayProductId: String? = storeCoordinator.getGooglePlayPurchaseProductId()

        val user = SubscriptionUserMapper.toSubscriptionUser(person)
        val plan = subscriptionPlans.planForAccount(account)

        // A renewal is the mirror of openSubscription: it has no feature, carries the product, and
        // uses the Churn trigger with type RENEW.
        val subscription = Subscription(
            user,
            plan,
            null,
            subProduct,
            trigger = Subscription.Trigger.Churn,
            showWebUpgrade = usedGooglePlayProductId == null && !remoteUser.isBasicUser,
            type = SubscriptionType.RENEW
        )
        openSubscribeActivity(subscription)
    }

    // Defaults to the personal account and the unlimited maps feature; only the conversion point
    // must be given.
    suspend fun startSubscription(
        account: Account = Account.PERSONAL,
        feature: MindMeisterFeature = MindMeisterFeature.UNLIMITED_MAPS,
        conversionPoint: ConversionPoint
    ) {
        openSubscription(account, feature, conversionPoint)
    }

    fun openTaskDetails(localMapId: Long, nodeId: Long) {
        showDialog(
            TaskDetailsFragment.newInstance(
                mapId = localMapId,
                nodeId = nodeId
            )
        )
    }

    // Store opening is handled entirely by AppNavigator.
    fun rateApp() = mkNavigationHelper.openAppStore()

    // The full URL is logged before it is handed to AppNavigator.
    fun openUrl(url: String) {
        Log.logMessage { "Opening url $url" }
        mkNavigationHelper.openUrl(url)
    }

    fun openSecurity(activityResultLauncher: ActivityResultLauncher<Intent>) {
        SecurityActivity.launch(activity, activityResultLauncher)
    }

    fun openSubscribeActivity(subscription: Subscription) {
        SubscribeActivity.start(activity, subscription)
    }

    fun openAttachments(localMapId: Long, nodeId: Long) {
        showDialog(AttachmentsFragment.newInstance(localMapId = localMapId, nodeId = nodeId))
    }

    fun openCreateMap(folderId: Long?, isTeamMap: Boolean) {
        showDialog(CreateMapFragment.newInstance(folderId, isTeamMap))
    }

    // Same as openSubscribeActivity; no checks are done before starting.
    fun showSubscription(subscription: Subscription) {
        openSubscribeActivity(subscription)
    }

    fun openUri(uri: Uri) {
        Log.logMessage { "Opening url $uri" }
        mkNavigationHelper.openUri(uri)
    }

    // The toast is shown before the host activity is finished.
    fun finishWithToast() {
        activity.showToast(StringIds.finish_toast_message)
        activity.finish()
    }

    // When online this returns true without touching the repository. When offline the map is
    // refreshed and must report synced; otherwise the upgrade dialog is shown and false is
    // returned.
    private suspend fun isPandaMapPersisted(localMapId: Long): Boolean {
        if (networkMonitor.onlineStatus.value) {
            return true
        }

        // Only a synced map may be opened
        val isPersisted = mapEntityRepository.refreshMap(localMapId).isSynced()
        if (!isPersisted) {
            dialogHelper.showUpgradeRequiredDialog()
            return false
        }

        return true
    }

    // The URL comes from a string resource and is opened with a plain ACTION_VIEW intent.
    fun openWebPage() {
        val url = activity.getString(StringIds.webpage_url)
        val urlIntent = Uri.parse(url)
        activity.startActivity(Intent(Intent.ACTION_VIEW, urlIntent))
    }

    // The primary URL is tried first, and only an ActivityNotFoundException switches to the
    // fallback URL; if the fallback also fails, its exception is not caught here.
    @Suppress("SwallowedException")
    fun openWebPageWithFallback() {
        val primaryUrl = activity.getString(StringIds.primary_feedback_webpage_url)
        val fallbackUrl = activity.getString(StringIds.fallback_feedback_webpage_url)
        val primaryUrlIntent = Uri.parse(primaryUrl)
        val fallBackUrlIntent = Uri.parse(fallbackUrl)
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, primaryUrlIntent))
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(Intent(Intent.ACTION_VIEW, fallBackUrlIntent))
        }
    }

    fun openNodeIconPicker(localMapId: Long, nodeId: Long) {
        showDialog(
            NodeIconPickerFragment.newInstance(
                localMapId = localMapId,
                nodeId = nodeId
            )
        )
    }

    fun openAttachmentDetail(localMapId: Long, nodeId: Long, attachmentId: Long) {
        showDialog(
            AttachmentDetailFragment.newInstance(
                mapId = localMapId,
                nodeId = nodeId,
                attachmentId = attachmentId
            )
        )
    }

    // openNotes, openTasks, openNodeImage, openThemes and openInvite are aliases that forward
    // their arguments unchanged to the matching open method.
    fun openNotes(localMapId: Long, nodeId: Long) = openNote(localMapId, nodeId)

    fun openTasks(localMapId: Long, nodeId: Long) = openTaskDetails(localMapId, nodeId)

    fun openNodeImage(localMapId: Long, nodeId: Long) = openNodeIconPicker(localMapId, nodeId)

    fun openThemes(localMapId: Long) = openMapThemePicker(localMapId)

    // The argument is named localMapId here but is passed as the mindMapId of openMapInvite.
    fun openInvite(localMapId: Long) = openMapInvite(localMapId)

    // A duplicated map leaves the editor the same way the map info sheet does.
    fun openDuplicatedMap() = finishWithToast()

    // Support is reached through the feedback page, as from the help screen.
    fun navigateToContactSupport() = openWebPageWithFallback()

    // Started with an explicit intent that carries no extras.
    fun openBlitzIdea() {
        activity.startActivity(Intent(activity, BlitzIdeaActivity::class.java))
    }

    // The empty companion object gives the class a place for companion extension functions.
    companion object
}
