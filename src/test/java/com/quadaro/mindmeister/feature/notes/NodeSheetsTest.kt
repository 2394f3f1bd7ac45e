package com.quadaro.mindmeister.feature.notes

import android.os.Looper
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import app.databinding.TaskDetailBinding
import com.google.gson.JsonObject
import com.quadaro.mindmeister.architecture.view.MeisterBottomSheetDialog
import com.quadaro.mindmeister.data.model.MindMap
import com.quadaro.mindmeister.data.repository.MapRepository
import com.quadaro.mindmeister.data.repository.MindMapRepository
import com.quadaro.mindmeister.feature.map2.MapViewActivity
import com.quadaro.mindmeister.feature.map2.viewmodel.MapViewModel
import com.quadaro.mindmeister.feature.task.TaskDetailsFragment
import com.quadaro.mindmeister.network.MindMeisterWorkManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import testsupport.LoggedInApp
import testsupport.awaitValue

/** Job 35: the editor's node sheets; the task sheet opens the node's task that the server gives. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class NodeSheetsTest {
    private lateinit var app: LoggedInApp

    @Before
    fun setUp() {
        app = LoggedInApp()
    }

    @After
    fun tearDown() = app.close()

    private fun settle(times: Int = 20) = repeat(times) {
        app.runPendingWork(settleMillis = 0)
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(50)
    }

    private fun listed(remoteId: Long): MindMap {
        app.koin.get<MindMeisterWorkManager>().enqueueMapListingSync(true)
        app.runPendingWork()
        return app.onIO { app.koin.get<MindMapRepository>().getByOnlineId(remoteId) } ?: error("map $remoteId was not listed")
    }

    private fun openEditor(map: MindMap): MapViewActivity {
        val activity = Robolectric.buildActivity(MapViewActivity::class.java, MapViewActivity.createIntent(app.app, map.id, false)).setup().get()
        settle(40)
        return activity
    }

    private inline fun <reified F : Fragment> MapViewActivity.sheet(): F =
        awaitValue(30_000) { settle(2); supportFragmentManager.fragments.filterIsInstance<F>().singleOrNull() }

    @Suppress("UNCHECKED_CAST")
    private fun <B : ViewDataBinding> bindingOf(sheet: MeisterBottomSheetDialog<*, *, *>): B =
        MeisterBottomSheetDialog::class.java.getDeclaredField("binding").apply { isAccessible = true }.get(sheet) as B

    @Test
    fun taskSheetShowsTheNodesTask() {
        val remoteId = app.web.createMap("Launch", "Press release")
        val ideaId = app.web.get("api/v3/maps/$remoteId")["ideas"].asJsonArray.map { it.asJsonObject }.single { it["title"].asString == "Press release" }["id"].asLong
        app.web.post("api/v3/maps/$remoteId/do", JsonObject().apply {
            addProperty("revision", app.web.revision(remoteId))
            add("changes", com.google.gson.JsonArray().apply {
                add(app.web.ideaChange("Add", ideaId, JsonObject().apply {
                    addProperty("taskId", 77); addProperty("token", "tsk77"); addProperty("projectId", 5)
                    addProperty("url", "https://tasks.example/app/task/tsk77")
                }).apply { addProperty("entity", "Task") })
            })
        })
        val map = listed(remoteId)
        val editor = openEditor(map)
        val node = app.onIO { app.koin.get<MapRepository>().getMapEntities(map.id) }!!.nodes.single { it.node.title == "Press release" }.node

        editor.handleEvent(MapViewModel.MapEvent.OnClickTask(map.id, node.localId))
        val task = editor.sheet<TaskDetailsFragment>()
        awaitValue { settle(5); task.viewModel.taskDetails.value?.url }
        bindingOf<TaskDetailBinding>(task).saveButton.performClick()
        settle(5)

        val opened = shadowOf(editor).nextStartedActivity ?: shadowOf(app.app).nextStartedActivity
        assertEquals("https://tasks.example/app/task/tsk77", opened.dataString)
    }
}
