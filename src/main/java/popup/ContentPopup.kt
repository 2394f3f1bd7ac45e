/*
 * Shows a data-binding layout in a PopupWindow dropped below an anchor view, after binding its
 * lifecycle owner and view model. show measures the content to set the window's height. It then
 * shows the window at once if the anchor is already laid out, or waits for the anchor's next
 * layout pass. Touches still reach the content, and each released touch dismisses the window 250
 * ms later, which runs onClose.
 */
package popup

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import com.quadaro.meisterkit.utils.navigation.BaseNavigator
import com.quadaro.mindmeister.data.model.layouter.ImmutablePoint
import com.quadaro.mindmeister.data.model.layouter.Point
import com.quadaro.mindmeister.feature.map2.viewmodel.base.BaseMapViewModel
import com.quadaro.mindmeister.utils.ResourceProvider

class ContentPopup(
    private val resourceHelper: ResourceProvider,
    activity: FragmentActivity,
) : BaseNavigator({ activity }) {
    @SuppressLint("ClickableViewAccessibility")
    fun PopupWindow.installTouchDismiss() {
        setTouchInterceptor { _, event ->
            when (event.actionMasked) {
                // Dismiss shortly after the touch is released
                MotionEvent.ACTION_UP -> contentView.postDelayed({ dismiss() }, 250)
            }

            // Touch events are never consumed
            false
        }
    }

    fun show(
        content: ViewDataBinding,
        anchor: View,
        offset: (View, View) -> Point = { _, _ -> ImmutablePoint.zero },
        viewModel: BaseMapViewModel<*>? = null,
        onClose: () -> Unit = {},
    ): PopupWindow {
        val view = content.root
        // Measure specs of 0 mean UNSPECIFIED, so the measured height is the content's natural
        // height.
        view.measure(0, 0)

        content.lifecycleOwner = getActivity()

        // Binding variable of the view model
        content.setVariable(21, viewModel)

        // The final true makes the window focusable.
        val window = PopupWindow(
            view,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            view.measuredHeight,
            true,
        )

        window.setOnDismissListener { onClose() }

        window.installTouchDismiss()
        window.elevation = 50f

        // Without a finished layout, offset could read stale sizes, so showing is deferred until
        // the anchor lays out.
        if (anchor.isLaidOut && !anchor.isLayoutRequested) {
            val point = offset(window.contentView, anchor)
            window.showAsDropDown(anchor, point.x.toInt(), point.y.toInt())
        } else {
            anchor.addOnLayoutChangeListener(
                object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int,
                    ) {
                        // The listener removes itself first, so the popup is shown once even if
                        // the anchor lays out again.
                        view.removeOnLayoutChangeListener(this)

                        val point = offset(window.contentView, anchor)
                        window.showAsDropDown(anchor, point.x.toInt(), point.y.toInt())
                    }
                },
            )
        }

        // The window may be returned before it is shown, while the anchor is still waiting for
        // layout.
        return window
    }

    companion object
}
