package com.quadaro.mindmeister.feature.map2

import android.os.Looper
import java.time.Duration
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.PopupWindow
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.quadaro.mindmeister.ViewIds
import com.quadaro.mindmeister.data.repository.MindMapRepository
import com.quadaro.mindmeister.feature.map2.view.MapView
import app.floatingmenu.FloatingMenuItemView
import com.quadaro.mindmeister.feature.map2.floatingMenu.FloatingMenuItemId
import com.quadaro.mindmeister.feature.map2.view.CollapsePointView
import com.quadaro.mindmeister.feature.map2.view.NodeView
import com.quadaro.mindmeister.network.MindMeisterWorkManager
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import testsupport.LoggedInApp
import testsupport.awaitValue

/** The map2 editor opened on a map of the server stand-in, driven through its views as a user would. */
class EditorScreen(private val app: LoggedInApp, val remoteId: Long) {
    val mapId: Long
    val activity: MapViewActivity

    init {
        app.koin.get<MindMeisterWorkManager>().enqueueMapListingSync(true)
        app.runPendingWork()
        mapId = app.onIO { app.koin.get<MindMapRepository>().getByOnlineId(remoteId) }?.id ?: error("map $remoteId was not listed")
        activity = Robolectric.buildActivity(MapViewActivity::class.java, MapViewActivity.createIntent(app.app, mapId, false))
            .setup().get()
        awaitValue(30_000) { idle(); nodeViews().takeIf { it.isNotEmpty() } }
    }

    val mapView: MapView get() = activity.findViewById(ViewIds.MAP_2_VIEW)!!

    /** Turns the main looper and runs the app's queued work a few times. */
    fun idle(times: Int = 10) = repeat(times) {
        app.runPendingWork(settleMillis = 0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(30)
    }

    fun nodeViews(): List<NodeView> = (0 until mapView.childCount).map { mapView.getChildAt(it) }.filterIsInstance<NodeView>()

    fun titles(): List<String> = nodeViews().map { it.viewModel!!.titleViewModel.title.toString() }

    fun node(title: String): NodeView = nodeViews().single { it.viewModel!!.titleViewModel.title.toString() == title }

    fun collapsePoints(): List<CollapsePointView> = (0 until mapView.childCount).map { mapView.getChildAt(it) }.filterIsInstance<CollapsePointView>()

    /** The items of the floating menu that shows now. */
    fun menuItems(): List<FloatingMenuItemView> {
        fun items(view: android.view.View): List<FloatingMenuItemView> = when (view) {
            is FloatingMenuItemView -> listOf(view)
            is android.view.ViewGroup -> (0 until view.childCount).flatMap { items(view.getChildAt(it)) }
            else -> emptyList()
        }
        return items(activity.binding.floatingMenu)
    }

    /** Taps the floating menu's item [id]. */
    fun tapMenuItem(id: FloatingMenuItemId) {
        await { menuItems().firstOrNull { it.viewModel?.button?.id == id } }.viewModel!!.click()
        idle()
    }

    fun titleField(node: NodeView): EditText = node.findViewById<EditText>(ViewIds.titleEditText)!!

    /** Taps a node (NodeView's single tap). */
    fun tap(title: String) {
        node(title).onNodeSingleTap()
        idle()
    }

    /** Types into the node under edit and presses the keyboard's done key. */
    fun typeAndDone(node: NodeView, text: String) {
        val field = titleField(node)
        field.setText(text)
        idle()
        field.onEditorAction(EditorInfo.IME_ACTION_DONE)
        idle()
    }

    /** The node whose title is being edited. */
    fun editedNode(): NodeView = awaitValue(10_000) { idle(2); nodeViews().firstOrNull { it.viewModel!!.titleViewModel.isEditing } }

    /** The binding of the popup the screen shows last. */
    fun <T : ViewDataBinding> popup(): T {
        val window: PopupWindow = awaitValue(10_000) { idle(2); shadowOf(app.app).latestPopupWindow?.takeIf { it.isShowing } }
        return DataBindingUtil.getBinding<T>(window.contentView)!!
    }

    /** Waits, while the screen runs, until [condition] gives a value (on the screen or the server stand-in). */
    fun <T : Any> await(condition: () -> T?): T = awaitValue(30_000) { idle(2); condition() }
}
