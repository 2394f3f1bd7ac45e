package com.quadaro.mindmeister.feature.mapinfo

import android.os.Looper
import com.quadaro.mindmeister.data.model.Layout
import com.quadaro.mindmeister.data.repository.MindMapRepository
import com.quadaro.mindmeister.data.repository.ThemeEntityRepository
import com.quadaro.mindmeister.feature.newmap.CreateMapViewModel
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import testsupport.LoggedInApp
import java.util.concurrent.CopyOnWriteArrayList

/** Maps made on the create-map screen reach the server through GlobalChangeWorker, up to the free plan's limit. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class CreateMapTest {
    private lateinit var app: LoggedInApp

    @Before
    fun setUp() {
        app = LoggedInApp()
    }

    @After
    fun tearDown() = app.close()

    private val maps get() = app.koin.get<MindMapRepository>()

    @Test
    fun job15_createdMapsReachTheServerUntilThePlansLimit() {
        // The dashboard stores the theme templates as it opens; a new map takes the active one
        app.onIO { app.koin.get<ThemeEntityRepository>().clearThemes() }
        // The screen opened from the dashboard's root: no folder, not a team map
        val screen = app.koin.get<CreateMapViewModel> { parametersOf(null, false) }
        val effects = CopyOnWriteArrayList<Any>()
        val subscribed = CompletableDeferred<Unit>()
        // The screen's events also carry the base view model's own (Idle after each creation)
        @Suppress("UNCHECKED_CAST")
        val events = screen.events as SharedFlow<Any>
        app.scope.launch { events.onSubscription { subscribed.complete(Unit) }.collect { effects += it } }
        runBlocking { subscribed.await() }

        repeat(3) { app.onIO { screen.createMap(Layout.MIND_MAP) } }
        app.runPendingWork()

        val local = app.onIO { maps.getAll() }
        assertEquals(3, local.size)
        val onServer = app.web.listedMaps()
        local.forEach { map ->
            assertNotNull("map ${map.id} got its server id", map.onlineID)
            assertTrue(onServer.containsKey(map.onlineID!!))
        }

        // A free plan holds 3 maps: the fourth asks for an upgrade and makes none
        app.onIO { screen.createMap(Layout.MIND_MAP) }
        val deadline = System.currentTimeMillis() + 5_000
        while (CreateMapViewModel.CreateMapEffect.OpenSubscriptionUpgrade !in effects && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(CreateMapViewModel.CreateMapEffect.OpenSubscriptionUpgrade in effects)
        assertEquals(3, app.onIO { maps.getAll() }.size)
    }
}
