/*
 * Drives a free user's dashboard to the private maps page and clicks the add button. It checks
 * that a SUBSCRIBE paywall starts with the map-create conversion point, a personal monthly product
 * and no web upgrade. It then adds three maps on the web and syncs them in. Finally it checks that
 * the create-map sheet's createNewMindMap starts the paywall again.
 */
package com.quadaro.mindmeister.feature.plan

import android.os.Looper
import app.support.PurchaseManager
import com.quadaro.mindmeister.feature.mapsdashboard.MapsDashboardActivity
import com.quadaro.mindmeister.feature.newmap.CreateMapFragment
import com.quadaro.mindmeister.network.MindMeisterWorkManager
import com.quadaro.mindmeister.subscription.ConversionPoint
import com.quadaro.mindmeister.subscription.SubscriptionProduct
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import testsupport.LoggedInApp
import testsupport.awaitValue

/** A free user who wants a new private map meets the upgrade prompt, which opens the paywall. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class UpgradePromptTest {
    private lateinit var app: LoggedInApp

    @Before
    fun setUp() {
        app = LoggedInApp()
    }

    @After
    fun tearDown() = app.close()

    @Test
    fun job43_newPrivateMapOnTheFreePlanOpensThePaywall() {
        val dashboard = Robolectric.buildActivity(MapsDashboardActivity::class.java).setup().get()
        dashboard.binding.viewPager.currentItem = 2 // all maps and folders: private maps
        // Idles the main looper so the page change settles before the button is clicked.
        shadowOf(Looper.getMainLooper()).idle()

        dashboard.binding.fab.performClick()

        // Drains started intents until one carries EXTRA_TYPE SUBSCRIBE; any earlier ones, such as
        // other offers, are consumed.
        val paywall = awaitValue {
            generateSequence { shadowOf(app.app).nextStartedActivity }.firstOrNull { it.getStringExtra("EXTRA_TYPE") == "SUBSCRIBE" }
        }
        assertEquals("com.quadaro.meisterkit.subscriptions.SubscribeActivity", paywall.component?.className)
        // Read from PurchaseManager.current after the paywall has started; its fields must match
        // the map-create path.
        val offer = PurchaseManager.current.subscription
        assertEquals(ConversionPoint.MAP_CREATE.value, offer.conversionPoint)
        assertEquals(SubscriptionProduct.PersonalMonthly2004().productId, offer.plan.productIdentifiers.monthly?.productId)
        assertFalse("a free user buys in the app, not on the web", offer.showWebUpgrade)

        // At the free plan's limit of three maps the create-map sheet's map button opens the paywall too
        repeat(3) { app.web.createMap("Map $it") }
        // The queued sync is run now, which brings the three web maps into the app before the
        // sheet is built.
        app.koin.get<MindMeisterWorkManager>().enqueueUserAndMapsSync()
        app.runPendingWork()
        // The sheet is shown on the dashboard, and idling lets it create its view and view model
        // before createNewMindMap is called.
        val sheet = CreateMapFragment.newInstance(null, false).also { it.show(dashboard.supportFragmentManager, null) }
        shadowOf(Looper.getMainLooper()).idle()
        sheet.viewModel.createNewMindMap()
        // Passes once a second SUBSCRIBE intent appears, since the first one was already drained
        // above.
        awaitValue { generateSequence { shadowOf(app.app).nextStartedActivity }.firstOrNull { it.getStringExtra("EXTRA_TYPE") == "SUBSCRIBE" } }
    }
}
