/*
 * Checks the subscription flow against StandInPlayStore. A free user reaches the paywall either
 * from the plan list or from the dashboard's trial offer, and the paywall shows the store's
 * prices. A purchase request then reaches the billing service without any payment being recorded.
 * Activities are started from intents captured by Robolectric's shadow application, and each test
 * waits with awaitValue on view-model state or on the billing service's purchaseRequests.
 * Afterwards the licence, the profile's account and the purchase repository are read to confirm
 * the user stays free.
 */
package com.quadaro.mindmeister.feature.plan

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import com.quadaro.mindmeister.R
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.android.vending.billing.InAppBillingService
import com.quadaro.meisterkit.subscriptions.fragments.PackageSubscribeFragment
import com.quadaro.meisterkit.subscriptions.fragments.SubscribeFragment
import com.quadaro.mindmeister.feature.mapsdashboard.MapsDashboardActivity
import com.quadaro.meisterkit.topmindkit.storemind.viewmodel.StoreViewModel
import com.quadaro.mindmeister.data.model.Account
import com.quadaro.mindmeister.data.repository.UserProfileRepository
import com.quadaro.mindmeister.model.repository.LicenseRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import testsupport.LoggedInApp
import testsupport.StandInPlayStore
import testsupport.startProcessLifecycle
import testsupport.awaitValue

/** The plan screen opens the paywall, which shows the store's prices; buying comes back unpaid. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class PlansTest {
    private lateinit var app: LoggedInApp
    /**
     * The billing service installed into the app. Tests read the products that were asked to be
     * bought from its purchaseRequests.
     */
    private lateinit var play: InAppBillingService

    @Before
    fun setUp() {
        app = LoggedInApp()
        // Billing is installed and the process lifecycle is started before any activity is built.
        play = StandInPlayStore.install(app.app)
        startProcessLifecycle(app.app)
    }

    @After
    fun tearDown() = app.close()

    /** The plan screen as the settings sheet opens it; taps the Personal plan and gives the paywall it starts. */
    private fun openPaywallFromPlans(): Intent {
        val plans = Robolectric.buildActivity(PlanActivity::class.java).setup().get()
        val list: RecyclerView = plans.binding.recyclerView
        val personalRow = awaitValue {
            // Forcing a measure and a 1080 by 4000 layout on each try makes the RecyclerView
            // create row views. Without this, findViewHolderForAdapterPosition finds none.
            list.measure(0, 0); list.layout(0, 0, 1080, 4000)
            // indexOfFirst gives -1 when no Personal plan is listed, and takeIf turns that into
            // null so the wait goes on.
            plans.adapter.items.indexOfFirst { it is PlanItem.Plan && it.account == Account.PERSONAL }
                .takeIf { it >= 0 }?.let { list.findViewHolderForAdapterPosition(it) }
        }
        // The plan the user has carries its mark
        val mark = list.findViewHolderForAdapterPosition(plans.adapter.items.indexOfFirst { it is PlanItem.Plan && it.subscribed })!!
            .itemView.findViewById<ImageView>(R.id.leadingIcon)!!
        // The subscribed plan's mark must have an image and be laid out. If no plan is subscribed,
        // the lookup above uses position -1, finds no holder and fails at the !!.
        assertTrue(mark.drawable != null && mark.width > 0)
        personalRow.itemView.performClick()
        // The click starts the paywall, and the shadow application records the started intent.
        return awaitValue { shadowOf(app.app).nextStartedActivity }
    }

    /**
     * Loads the activity class named in the intent's component and starts it with that intent, so
     * the test runs whatever activity the app asked for. The cast assumes an AppCompatActivity.
     */
    @Suppress("UNCHECKED_CAST")
    private fun start(intent: Intent): AppCompatActivity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent)
            .setup().get() as AppCompatActivity

    @Test
    fun job41_paywallShowsStorePricesAndAPurchaseStaysUnpaid() {
        val paywall = openPaywallFromPlans()
        assertEquals("com.quadaro.meisterkit.subscriptions.SubscribeActivity", paywall.component!!.className)

        val fragment = start(paywall).supportFragmentManager.fragments.filterIsInstance<SubscribeFragment>().single()
        // Waits for the prices view state to carry a non-empty monthly price, which means the
        // prices have loaded from the store.
        val prices = awaitValue {
            (fragment.storeViewModel.viewState.value as? StoreViewModel.ViewState.PricesVisual)
                ?.takeIf { it.monthlyPrice.isNotEmpty() }
        }
        assertTrue(prices.monthlyPrice, prices.monthlyPrice.contains("€5.99"))
        assertTrue(prices.yearlyPrice, prices.yearlyPrice.contains("€47.88"))
        // Worked example: 47.88 a year is 3.99 a month, 2.00 less than 5.99. That is a saving of
        // about 33.4 %, shown as 33%.
        assertTrue(prices.savePercentage, prices.savePercentage.contains("33%"))

        fragment.storeViewModel.onSubscribeClicked()
        awaitValue { play.purchaseRequests.takeIf { it.isNotEmpty() } }
        // Exactly one request must be made, for the monthly product, with no repeat.
        assertEquals(listOf(StandInPlayStore.PERSONAL_MONTHLY), play.purchaseRequests)

        // The store took no payment: nothing was verified, the licence and the account stay free
        awaitValue { fragment.storeViewModel.storeCoordinator.isBusy().takeIf { !it } }
        // A missing licence also passes, since only an active licence makes the comparison true.
        assertFalse(app.koin.get<LicenseRepository>().license?.isActive() == true)
        // The account is read back from the profile repository on IO and must still be BASIC.
        assertEquals(Account.BASIC, app.onIO { app.koin.get<UserProfileRepository>().fetchUserProfileSuspended() }?.account)
        assertTrue(fragment.storeViewModel.storeCoordinator.purchaseRepository.purchases.isEmpty())

        // The paywall shows its headline, links, prices and close image, and draws the chosen package apart
        val store = fragment.requireBinding()
        // Each of these texts must be non-empty and laid out with a width.
        for (text in listOf(store.titleView, store.actionText, store.subtitleView, store.monthlyPackage.priceText))
            assertTrue(text.text.isNotEmpty() && text.width > 0)
        assertTrue(store.imageView.drawable != null && store.imageView.width > 0)
        // Chooses the yearly package, and idling the looper lets the selection redraw.
        store.yearlyPackage.root.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Reads the solid colour of the row's current GradientDrawable background. Any other
        // drawable type, or a missing colour, fails the test.
        fun fill(row: View) = (row.background.current as GradientDrawable).color!!.defaultColor
        assertNotEquals(fill(store.monthlyPackage.root), fill(store.yearlyPackage.root))
    }

    @Test
    fun job41_dashboardOffersTheTrialWhoseStoreAttemptStaysUnpaid() {
        // A free user opening the dashboard is offered the free trial
        Robolectric.buildActivity(MapsDashboardActivity::class.java).setup()
        val offer = awaitValue {
            // generateSequence drains started intents until it finds the subscribe activity or
            // runs out. Any other intents read along the way are dropped.
            generateSequence { shadowOf(app.app).nextStartedActivity }
                .firstOrNull { it.component?.className == "com.quadaro.meisterkit.subscriptions.SubscribeActivity" }
        }
        // The extra marks this paywall as the trial offer.
        assertEquals("TRIAL", offer.getStringExtra("EXTRA_TYPE"))

        val paywall = start(offer)
        val subscribe = paywall.supportFragmentManager.fragments.filterIsInstance<SubscribeFragment>().single()
        val prices = awaitValue {
            (subscribe.storeViewModel.viewState.value as? StoreViewModel.ViewState.PricesVisual)
                ?.takeIf { it.monthlyPrice.isNotEmpty() }
        }
        assertTrue(prices.isTrial)
        // The trial text must include both 14 and the monthly price.
        assertTrue(prices.description, prices.description.contains("14") && prices.description.contains("€5.99"))

        // Subscribe opens the package screen, whose continue button starts the store purchase
        subscribe.storeViewModel.onSubscribeClicked()
        val packageScreen = awaitValue {
            // Only a resumed package fragment counts, so the purchase call is made once that
            // screen is active.
            paywall.supportFragmentManager.fragments.filterIsInstance<PackageSubscribeFragment>().firstOrNull()?.takeIf { it.isResumed }
        }
        // Choosing the monthly package starts the store purchase, which here is for the trial
        // product.
        packageScreen.purchasePackage(StoreViewModel.PackageType.MONTHLY)
        awaitValue { play.purchaseRequests.takeIf { it.isNotEmpty() } }
        assertEquals(listOf(StandInPlayStore.PERSONAL_MONTHLY_TRIAL), play.purchaseRequests)

        awaitValue { subscribe.storeViewModel.storeCoordinator.isBusy().takeIf { !it } }
        // Runs posted main-thread work, so that any dialog shown after the failed purchase gets
        // attached.
        shadowOf(Looper.getMainLooper()).idle()
        // Exactly one dialog fragment may be attached to the paywall after the attempt.
        assertEquals("one refusal, one error", 1, paywall.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().size)
        assertFalse(app.koin.get<LicenseRepository>().license?.isActive() == true)
        assertTrue(subscribe.storeViewModel.storeCoordinator.purchaseRepository.purchases.isEmpty())
    }
}
