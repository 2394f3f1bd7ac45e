package com.quadaro.mindmeister.feature.plan

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.quadaro.mindmeister.R
import androidx.appcompat.app.AppCompatActivity
import app.subscription2.LatestPurchase
import app.subscription2.PurchaseHistory
import app.support.PurchaseManager
import app.support.sha256Hex
import app.theme.AppStrings
import com.quadaro.meisterkit.subscriptions.churnSurvey.view.ChurnSurveyBottomSheet
import com.android.vending.billing.InAppBillingService
import com.quadaro.mindmeister.data.model.Account
import com.quadaro.mindmeister.feature.mapsdashboard.MapsDashboardActivity
import com.quadaro.mindmeister.model.datamanager.DataManager
import com.quadaro.mindmeister.model.repository.LicenseRepository
import com.quadaro.mindmeister.network.MindMeisterWorkManager
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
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
import java.time.Duration

/** Store purchases are verified with the server before they count; lapsed trial, renewal and churn survey. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class PurchasesTest {
    /**
     * Built again in setUp for each test and closed in tearDown.
     */
    private lateinit var app: LoggedInApp
    /**
     * Kept as OwningPlayStore so that tests can add purchases through own.
     */
    private lateinit var play: OwningPlayStore

    /** The store stand-in with purchases that this test alone gives it. */
    class OwningPlayStore : InAppBillingService() {
        fun own(type: String, productId: String, purchaseJson: String) {
            // Each call appends one row of type, product id and purchase JSON to ownedPurchases,
            // under a lock on the store object.
            synchronized(this) { ownedPurchases.add(arrayOf(type, productId, purchaseJson)) }
        }
    }

    @Before
    fun setUp() {
        app = LoggedInApp()
        // The store is installed before startProcessLifecycle runs below, so it is in place when
        // the lifecycle starts.
        play = StandInPlayStore.install(app.app, OwningPlayStore()) as OwningPlayStore
        startProcessLifecycle(app.app)
    }

    @After
    fun tearDown() = app.close()

    /**
     * A getter, so each read loads the profile again through app.onIO rather than keeping the
     * first id it saw.
     */
    private val userId get() = app.onIO { app.koin.get<DataManager>().getCurrentUserProfile().id }

    /** Set by the test alone: the store owns a purchase of [productId] made by this user. */
    private fun ownedPurchase(productId: String, token: String, acknowledged: Boolean) =
        play.own("subs", productId, JSONObject()
            .put("orderId", "GPA.1").put("packageName", app.app.packageName).put("productId", productId)
            .put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0).put("purchaseToken", token)
            .put("obfuscatedAccountId", userId.toString().sha256Hex()).put("acknowledged", acknowledged)
            .put("autoRenewing", true).toString())

    @Test
    fun job42_storePurchaseIsSentForVerificationAndCountsOnlyIfTheServerAccepts() {
        // Left unacknowledged, so an acknowledgement could only come from the app after the
        // server's answer.
        ownedPurchase(StandInPlayStore.PERSONAL_MONTHLY, "token-1", acknowledged = false)

        Robolectric.buildActivity(MapsDashboardActivity::class.java).setup()
        awaitValue { app.server.store.purchaseChecks.firstOrNull() }

        // Exactly one check, carrying the user's id and the product and token of the owned
        // purchase.
        assertEquals(listOf(Triple(userId, StandInPlayStore.PERSONAL_MONTHLY, "token-1")), app.server.store.purchaseChecks)
        // takeIf { !it } yields null while the coordinator is busy, so the checks below run only
        // after it has finished with the server's answer.
        awaitValue { PurchaseManager.current.storeCoordinator.isBusy().takeIf { !it } }
        // Refused by the server: not acknowledged with the store, the licence and account stay free
        assertTrue(play.acknowledged.isEmpty())
        // The plan screen and NavigationHelper read the history that the store fills
        assertSame(PurchaseManager.current.billingClient, app.koin.get<PurchaseHistory>())
        // Comparing with true lets a null licence pass as well as an inactive one.
        assertFalse(app.koin.get<LicenseRepository>().license?.isActive() == true)
        assertEquals(Account.BASIC, app.onIO { app.koin.get<DataManager>().getCurrentUserProfile() }.account)
    }

    @Test
    fun job42_lapsedTrialOffersRenewalAndClosingItShowsTheChurnSurvey() {
        // The user had bought the trial 20 days ago (set by the test); the server now reports a free licence
        val history = PurchaseManager.current.billingClient
        // Twenty days before now, in milliseconds; the same time is stored as the trial time and
        // as the time of the latest purchase.
        val trialStart = System.currentTimeMillis() - Duration.ofDays(20).toMillis()
        history.saveTrialPurchaseTime(trialStart)
        history.saveLatestPurchase(LatestPurchase(StandInPlayStore.PERSONAL_MONTHLY_TRIAL, trialStart))
        // The stored profile starts as PERSONAL before the dashboard opens, so the account that
        // the sync brings in differs from it.
        app.onIO {
            val data = app.koin.get<DataManager>()
            data.updateCurrentUserProfile(data.getCurrentUserProfile().copy(account = Account.PERSONAL))
        }

        val dashboard = Robolectric.buildActivity(MapsDashboardActivity::class.java).setup().get()
        // The sync runs after the dashboard is built, so the dashboard already exists when the
        // synced licence is applied.
        app.koin.get<MindMeisterWorkManager>().enqueueUserAndMapsSync()
        app.runPendingWork()

        // Drains started activities until the queue is empty or one carries EXTRA_TYPE RENEW;
        // other intents met on the way are consumed and dropped.
        val renewal = awaitValue {
            generateSequence { shadowOf(app.app).nextStartedActivity }
                .firstOrNull { it.getStringExtra("EXTRA_TYPE") == "RENEW" }
        }
        assertEquals("com.quadaro.meisterkit.subscriptions.SubscribeActivity", renewal.component?.className)

        // The paywall class is loaded by the name in the intent. Class.forName gives Class<*>,
        // hence the unchecked cast, and setup runs the activity with the renewal intent as its
        // own.
        @Suppress("UNCHECKED_CAST")
        val paywall = Robolectric.buildActivity(Class.forName(renewal.component!!.className) as Class<Activity>, renewal)
            .setup().get() as AppCompatActivity
        // A back press on the paywall; isFinishing shows that it closed rather than staying open.
        paywall.onBackPressedDispatcher.onBackPressed()
        assertTrue(paywall.isFinishing)

        val sheet = awaitValue {
            // Each try advances the main looper by one second, then looks for the sheet by its
            // class's simple name.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            dashboard.supportFragmentManager.fragments.firstOrNull { it.javaClass.simpleName == "ChurnSurveySheet" }
        }
        // The sheet asks its question above its buttons
        for (id in listOf(R.id.title_text, R.id.messageText))
            (sheet as ChurnSurveyBottomSheet).requireView().findViewById<TextView>(id)!!.let { assertTrue(it.text.isNotEmpty() && it.width > 0) }
        (sheet as ChurnSurveyBottomSheet).viewModel.startSurvey()
        // The survey opens as an ACTION_VIEW intent whose data must equal the churn survey URL
        // string.
        val survey = awaitValue { shadowOf(app.app).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW } }
        assertEquals(app.app.getString(AppStrings.churn_survey_url), survey.dataString)
        assertTrue("the survey is offered once", history.isChurnSurveyDisplayed)
    }
}
