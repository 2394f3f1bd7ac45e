/*
 * Shows a data-binding layout as a focusable popup below an anchor view and closes it shortly
 * after any touch ends. show measures the content, binds it to the activity lifecycle and an
 * optional view model, and sets the window height to the measured height. If the anchor has not
 * been laid out yet, showing waits for its next layout pass through a one-shot listener. The touch
 * interceptor set by closeOnTouch schedules the dismissal, which then runs the caller's onClose.
 */
package com.quadaro.mindmeister.view.popupwindow

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import com.quadaro.mindmeister.data.model.layouter.ImmutablePoint
import com.quadaro.mindmeister.data.model.layouter.Point
import com.quadaro.mindmeister.feature.map2.viewmodel.base.BaseMapViewModel
import com.quadaro.mindmeister.utils.ResourceProvider
import com.quadaro.meisterkit.utils.navigation.BaseNavigator

class PopupWindowHelper(
    private val resourceHelper: ResourceProvider,
    activity: FragmentActivity
) : BaseNavigator(
    { activity }
) {

    @SuppressLint("ClickableViewAccessibility")
    private fun closeOnTouch(window: PopupWindow) {
        window.setTouchInterceptor { view: View?, event: MotionEvent -> handleTouchEvent(window, view, event) }
    }

    // Returning false leaves the touch to the popup's normal handling, so the touched view still
    // receives the event. Dismissal is posted 250 ms after the finger lifts.
    private fun handleTouchEvent(window: PopupWindow, view: View?, event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_UP) {
            window.contentView.postDelayed({ dismissPopup(window) }, 250)
        }
        return false
    }

    private fun dismissPopup(window: PopupWindow) {
        window.dismiss()
    }

    fun show(
        content: ViewDataBinding,
        anchor: View,
        offset: (contentView: View, anchorView: View) -> Point = { _: View, _: View -> ImmutablePoint.zero },
        viewModel: BaseMapViewModel<*>? = null,
        onClose: () -> Unit = {}
    ): PopupWindow {
        // Measuring with UNSPECIFIED gives the content's natural size. Its height sets the window
        // height below, while the width stays WRAP_CONTENT.
        val view = content.root.apply {
            measure(
                View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED
            )
        }
        content.apply {
            lifecycleOwner = getActivity()
            // binding variable id of the view model
            setVariable(22, viewModel)
        }
        // The final true makes the window focusable.
        val window = PopupWindow(
            view,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            view.measuredHeight,
            true
        ).apply {
            // onClose runs on every dismissal, including the one triggered by a touch.
            setOnDismissListener(onClose)
            closeOnTouch(this)
            elevation = 50f
        }
        // Show right away only once the anchor has been laid out
        if (anchor.isLaidOut && !anchor.isLayoutRequested) {
            // The offset is computed from the content and the anchor, and its coordinates are
            // truncated to whole pixels, so 12.7 becomes 12.
            val positionOffset = offset(window.contentView, anchor)
            window.showAsDropDown(anchor, positionOffset.x.toInt(), positionOffset.y.toInt())
        } else {
            anchor.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener removes itself first, so the popup is shown once even if the
                    // anchor lays out again.
                    v?.removeOnLayoutChangeListener(this)
                    val positionOffset = offset(window.contentView, anchor)
                    window.showAsDropDown(anchor, positionOffset.x.toInt(), positionOffset.y.toInt())
                }
            })
        }
        return window
    }

    private companion object
}
