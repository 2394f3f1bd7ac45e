/*
 * Starts a logged-in app under Robolectric and checks what its analytics and feature-flag code
 * produce. The first test replaces the installed tracker with one that has a collector address,
 * syncs the user and maps, opens the maps dashboard, and then reads the user id and recorded
 * events out of the tracker by reflection. The other two tests read the GrowthBook flag values and
 * the targeting attributes from the app's Koin graph. Each test gets its own LoggedInApp in setUp
 * and closes it in tearDown.
 */
package tracking

import com.quadaro.core.network.NetworkMonitor
import com.quadaro.mindmeister.data.logging.Log
import com.quadaro.mindmeister.feature.mapsdashboard.MapsDashboardActivity
import com.quadaro.mindmeister.model.datamanager.DataManager
import com.quadaro.mindmeister.network.MindMeisterWorkManager
import experiments.GrowthBookValues
import experiments.buildUserAttributes
import com.quadaro.mindmeister.data.repository.UserProfileRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import testsupport.LoggedInApp
import testsupport.awaitValue

/** Screen views, events and the user id reach the analytics collector (stand-in); flags read from GrowthBook. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AnalyticsTest {
    private lateinit var app: LoggedInApp

    @Before
    fun setUp() {
        app = LoggedInApp()
    }

    @After
    fun tearDown() = app.close()

    @Test
    fun job49_screenViewsAndUserIdReachTheCollector() {
        // The app installs its Snowplow tracker at start; debug builds have no collector, so events are only logged
        assertTrue(AnalyticsTracker.getTracker() is SnowplowEventTracker)
        assertEquals(null, (AnalyticsTracker.getTracker() as SnowplowEventTracker).snowplowEndpoint)
        // As a release build does: the same tracker with the collector's address
        val tracker = SnowplowEventTracker("mm", "https://tracker.example", app.app, "MM Android", app.koin.get<NetworkMonitor>(), Log)
        AnalyticsTracker.install(tracker, Log)

        // The sync is enqueued and run to the end here, so that a current user profile exists
        // before the dashboard starts and before it is read below.
        app.koin.get<MindMeisterWorkManager>().enqueueUserAndMapsSync()
        app.runPendingWork()
        Robolectric.buildActivity(MapsDashboardActivity::class.java).setup()

        // The object that holds userId and trackedEvents is reached through the synthetic this$0
        // field of the tracker's inner object; if the nesting differs, getDeclaredField throws
        // NoSuchFieldException, and a null tracker fails at the !!.
        val collector = tracker.tracker!!.let { it.javaClass.getDeclaredField("this$0").apply { isAccessible = true }.get(it) }
        val userId = app.onIO { app.koin.get<DataManager>().getCurrentUserProfile().id }
        assertEquals(userId.toString(), collector.field("userId"))
        // awaitValue idles the main looper until the screen event shows up, giving up after its
        // default 15 seconds; sent keeps the event types seen so far, for the failure message
        // below.
        val sent = awaitValue { eventTypes(collector).takeIf { "mm-android-screen-maplisting" in it } }
        val screenView = events(collector).first { it["event_type"] == "mm-android-screen-maplisting" }
        assertEquals("MM Android", screenView["platform"])
        assertTrue(sent.toString(), (screenView["custom_property"] as Map<*, *>).containsKey("is_online"))
    }

    @Test
    fun job49_flagsKeepTheirDefaultsWithoutGrowthBookFeatures() {
        val flags = app.koin.get<GrowthBookValues>()
        assertTrue("free-to-paid paywall on by default", flags.isFreeToPaidEnabled)
        assertFalse(flags.isImmediateUpdateRequired)
    }

    @Test
    fun job49_flagsAreTargetedWithTheInstalledVersionCode() {
        // longVersionCode is a Long and is narrowed to Int before the comparison, because
        // assertEquals on boxed values never treats a Long as equal to an Integer.
        val installed = app.app.packageManager.getPackageInfo(app.app.packageName, 0).longVersionCode
        val attributes = app.onIO { app.koin.get<UserProfileRepository>().buildUserAttributes() }
        assertEquals(installed.toInt(), attributes["client_version_code"])
    }

    /**
     * Only finds fields declared on the object's own class, private ones included; a field that is
     * inherited throws NoSuchFieldException.
     */
    private fun Any.field(name: String): Any? = javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this)

    /**
     * Holds the trackedEvents list's monitor while copying, so a writer that locks the same list
     * cannot add to it mid-copy; each event becomes its eventData.data map.
     */
    private fun events(collector: Any): List<Map<*, *>> = synchronized(collector.field("trackedEvents")!!) {
        (collector.field("trackedEvents") as List<*>).map { event -> (event!!.field("eventData")!!.field("data")) as Map<*, *> }
    }

    private fun eventTypes(collector: Any) = events(collector).map { it["event_type"] }
}
