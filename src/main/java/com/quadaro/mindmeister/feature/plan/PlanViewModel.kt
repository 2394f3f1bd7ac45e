/*
 * Builds the list of plan rows for the signed-in user's account and turns the user's cancel and
 * subscribe choices into one-off view actions. The list is rebuilt whenever the user profile
 * LiveData emits, through a MediatorLiveData that starts empty. Subscribe and cancel work runs in
 * viewModelScope coroutines. These consult the Google Play store coordinator and the purchase
 * history before emitting an OpenSubscriptionUpgrade, AlreadySubscribed or OpenCancelSubscription
 * action.
 */
package com.quadaro.mindmeister.feature.plan

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.subscription2.PlanProvider
import app.subscription2.PurchaseHistory
import com.quadaro.meisterkit.subscriptions.SubscriptionType
import com.quadaro.meisterkit.subscriptions.model.Subscription
import com.quadaro.meisterkit.topmindkit.storemind.StoreCoordinator
import com.quadaro.meisterkit.tracking.Event
import com.quadaro.mindmeister.StringIds
import com.quadaro.mindmeister.architecture.view.BaseViewModel
import com.quadaro.mindmeister.data.model.Account
import com.quadaro.mindmeister.data.model.UserProfileEntity
import com.quadaro.mindmeister.data.repository.PersonRepository
import com.quadaro.mindmeister.data.repository.UserPreferenceRepository
import com.quadaro.mindmeister.data.repository.UserProfileRepository
import com.quadaro.mindmeister.data.utils.dpInPx
import com.quadaro.mindmeister.model.repository.LicenseRepository
import com.quadaro.mindmeister.subscription.ConversionPoint
import com.quadaro.mindmeister.subscription.SubscriptionUserMapper
import com.quadaro.mindmeister.utils.ResourceProvider
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.subscription.planForAccount
import tracking.TaskScheduler

class PlanViewModel(
    private val userProfileRepository: UserProfileRepository,
    private val personRepository: PersonRepository,
    private val purchaseRepository: PurchaseHistory,
    private val userPreferencesRepository: UserPreferenceRepository,
    licenseRepository: LicenseRepository,
    private val planFactory: PlanItemFactory,
    private val storeCoordinator: StoreCoordinator,
    private val resourceHelper: ResourceProvider,
    private val subscriptionPlans: PlanProvider,
) : BaseViewModel<PlanViewModel.ViewAction>() {

    private val planItemsLiveData = MediatorLiveData<List<PlanItem>>()

    /**
     * Read once at construction, so a license that changes later is not reflected; a null license
     * counts as inactive.
     */
    private val hasActiveLicense: Boolean = licenseRepository.license?.let { it.isActive() } ?: false

    val planItems: LiveData<List<PlanItem>> = planItemsLiveData

    /**
     * True only for a non-basic account with an active license; a null profile is treated as
     * BASIC, which gives false.
     */
    val upgradable: LiveData<Boolean> = userProfileRepository.observeUserProfile()
        .map { (it?.account ?: Account.BASIC) != Account.BASIC && hasActiveLicense }
        .asLiveData()

    /**
     * Seeding an empty list lets observers render before the first profile arrives; each later
     * profile emission rebuilds the rows.
     */
    init {
        planItemsLiveData.value = emptyList()
        planItemsLiveData.addSource(userProfileRepository.getUserProfileLiveData()) { updatePlanItems(it) }
    }

    /**
     * Returns the launched Job; the tracking event is scheduled before the store lookup, so it is
     * recorded even if building the url fails.
     */
    fun cancelSubscription() =
        viewModelScope.launch(EmptyCoroutineContext + exceptionHandler) {
            TaskScheduler.schedule(Event.PlanCancelSelect())

            val gpProductId = storeCoordinator.getGooglePlayPurchaseProductId()
            // With a Google Play purchase the store's subscription page is opened
            val url = if (gpProductId != null)
                storeCoordinator.buildSubscriptionUrl(resourceHelper.getPackageName(), gpProductId)
            else // Otherwise fall back to the configured url
                resourceHelper.getString(StringIds.cancelSubscriptionUrl)
            emitEvent { ViewAction.OpenCancelSubscription(url) }
        }

    /**
     * Runs on the IO dispatcher and ends without emitting anything when there is no current user
     * or no stored profile.
     */
    fun presentSubscription(account: Account) {
        viewModelScope.launch(Dispatchers.IO) {
            val sessionUser = personRepository.getCurrentUser() ?: return@launch
            val userProfileEntity = userProfileRepository.fetchUserProfileSuspended() ?: return@launch

            // test if gp has purchase for player
            val gpProductId = storeCoordinator.getGooglePlayPurchaseProductId()

            emitEvent {
                // A purchase owned by another user, keyed by the session user's onlineID as a
                // string, short-circuits to AlreadySubscribed instead of building a subscription.
                if (purchaseRepository
                        .isPurchasedByOtherUser(sessionUser.onlineID.toString())
                ) ViewAction.AlreadySubscribed
                else {
                    val user = SubscriptionUserMapper.toSubscriptionUser(sessionUser)
                    val plan = subscriptionPlans.planForAccount(account)

                    // The web upgrade is offered only when no Google Play purchase exists and the
                    // user is not basic.
                    val subscription = Subscription(
                        user,
                        plan,
                        null,
                        null,
                        ConversionPoint.SETTINGS.value,
                        showWebUpgrade = gpProductId == null && !userProfileEntity.isBasicUser,
                        type = SubscriptionType.SUBSCRIBE,
                    )

                    ViewAction.OpenSubscriptionUpgrade(subscription)
                }
            }
        }
    }

    @Suppress("MagicNumber")
    fun updatePlanItems(userProfile: UserProfileEntity?) {
        // A null profile is handled as a BASIC account.
        val account = userProfile?.account ?: Account.BASIC

        // filter out items which are lower than current account plan
        val allPlanItems = listOf(
            Account.BASIC,
            Account.PERSONAL,
            Account.PRO,
        ).map { planFactory.createPlanItem(it) }
        // Keeps items whose Account ordinal is at least the current account's, so which tiers
        // remain depends on the enum's declaration order.
        val currentPlanItems =
            allPlanItems.filter { it.account.ordinal >= account.ordinal }.toMutableList()

        // make the specific item "is subscribed"
        currentPlanItems.find { it.account == account }?.let {
            it.subscribed = true
        } ?: run {
            // accounts without an item in the list above get an extra item
            currentPlanItems.add(planFactory.createPlanItem(account).also { it.subscribed = true })
        }

        // each item is followed by a separator, the last one without spacing
        val newItems = mutableListOf<PlanItem>()
        // For three items this yields item, 68 dp separator, item, 68 dp separator, item,
        // zero-height separator: six entries.
        currentPlanItems.forEachIndexed { index, item ->
            newItems += item
            newItems += PlanItem.Separator(if (index == currentPlanItems.lastIndex) 0 else 68.dpInPx())
        }

        // only basic and personal accounts get the upgrade row
        if (account == Account.BASIC || account == Account.PERSONAL) {
            // The unlimited-maps texts are shown only when user preferences exist.
            newItems += PlanItem.Upgrade(isUnlimitedMapsExperimentEnabled = userPreferencesRepository.hasUserPreferences())
        }

        // postValue rather than setValue lets this be called off the main thread; the update is
        // delivered later on the main thread.
        this.planItemsLiveData.postValue(newItems)
    }

    /**
     * One-shot actions emitted through emitEvent for the view to handle.
     */
    interface ViewAction : BaseViewModel.Event2 {
        data class OpenSubscriptionUpgrade(val subscription: Subscription) : ViewAction
        data class OpenCancelSubscription(val url: String) : ViewAction
        object AlreadySubscribed : ViewAction
    }
}
