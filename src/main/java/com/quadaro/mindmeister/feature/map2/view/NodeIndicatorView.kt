package com.quadaro.mindmeister.feature.map2.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import com.quadaro.mindmeister.DrawableIds
import com.quadaro.mindmeister.DrawableIds2
import com.quadaro.mindmeister.LayoutIds
import com.quadaro.mindmeister.ViewIds
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.MapDecoration
import com.quadaro.mindmeister.utils.ResourceProvider
import com.quadaro.mindmeister.utils.ViewLifecycleOwner
import com.quadaro.mindmeister.utils.view.applyTextPaint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import app.map.view.MapShapeView

/**
 * No (Context, AttributeSet) constructor exists, so this view is only created in code and never
 * inflated from XML.
 */
@SuppressLint("ViewConstructor")
class NodeIndicatorView(
  context: Context,
  viewModel: MapDecoration,
  private val listener: MapView.MapViewListener
) : MapShapeView<MapDecoration>(context, viewModel), LifecycleOwner, ViewModelStoreOwner {
  private val lifecycleOwner = ViewLifecycleOwner()
  private val resourceHelper: ResourceProvider by KoinJavaComponent.getKoin().inject()
  private val nodeIndicatorTextMeasurer: TextMeasurer by KoinJavaComponent.getKoin().inject()
  // Icon padding is read from resources on first use.
  private val iconPadding: Int by lazy { resourceHelper.getFloat(DrawableIds.drawableTwelfth).toPx() }
  private val textView: TextView

  init {
    inflate(context, LayoutIds.nodeIndicatorView, this)
    background = resourceHelper.getDrawable(DrawableIds2.indicatorBackground)
    // The label starts with the default paint. Later selection updates replace it.
    textView = requireViewById<TextView>(ViewIds.indicatorText).also { labelTextView ->
      labelTextView.applyTextPaint(nodeIndicatorTextMeasurer.paintFor())
    }

    // A click is forwarded to the listener method matching the decoration type.
    setOnClickListener {
      when (viewModel) {
        is MapDecoration.Attachment -> listener.onAttachmentClicked(viewModel.nodeId)
        is MapDecoration.Comment -> listener.onCommentClicked(viewModel.nodeId)
        is MapDecoration.Note -> listener.onNoteClicked(viewModel.nodeId)
        is MapDecoration.Task -> listener.onTaskClicked(viewModel.nodeId)
      }
    }

    // LiveData.observe must be called on the main thread. The observer only receives values while
    // this view's lifecycle is at least STARTED.
    lifecycleScope.launch(Dispatchers.Main) {
      // Selection can change after construction, so the live data keeps paint and selected state aligned.
      viewModel.selectedLiveData.observe(this@NodeIndicatorView, this@NodeIndicatorView::setIndicatorSelected)
    }
    // Links lifecycleOwner, which backs lifecycle, viewModelStore and lifecycleScope here, to this
    // view.
    attachView(this)
  }

  private fun setIndicatorSelected(isSelected: Boolean) {
    val paint = nodeIndicatorTextMeasurer.paintFor(isSelected)
    textView.applyTextPaint(paint)
    // The leading compound icon is tinted to match the text color.
    textView.compoundDrawables.getOrNull(0)?.setTint(paint.color)
    // Updates the view's own selected state as well as the label paint.
    setSelected(isSelected)
  }

  override val lifecycle: Lifecycle
    get() = lifecycleOwner.lifecycle
  override val viewModelStore: ViewModelStore
    get() = lifecycleOwner.viewModelStore

  fun attachView(view: View) {
    lifecycleOwner.observeView(view)
  }

  override fun onViewModelBound(viewModel: MapDecoration) {
    // Label text and icon both come from the map decoration.
    textView.text = viewModel.text
    // Blank text drops the icon padding so an icon-only indicator leaves no gap.
    textView.compoundDrawablePadding = if (viewModel.text?.isNotBlank() == true) iconPadding else 0
    textView.setCompoundDrawablesWithIntrinsicBounds(resourceHelper.getDrawable(viewModel.labelRes), null, null, null)
  }
}
