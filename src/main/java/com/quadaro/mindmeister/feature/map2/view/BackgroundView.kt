/*
 * Draws the map's background as either a solid color or an image. Binding a view model picks the
 * path: a color becomes the view's own background, while an image is fetched asynchronously,
 * wrapped in a drawable and stored, which triggers a redraw. setCenter refreshes the origin and
 * zoomLevel fields, and onDraw reads them to translate the canvas and size the drawable as tiled
 * or single. Taps are passed to the listener.
 */
package com.quadaro.mindmeister.feature.map2.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.widget.FrameLayout
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.map.view.MapShapeView
import com.quadaro.mindmeister.data.model.layouter.ImmutablePoint
import com.quadaro.mindmeister.data.model.layouter.Point
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.BackgroundViewModel
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.BackgroundViewModel.Color as ColorBackgroundViewModel
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.BackgroundViewModel.Image as ImageBackgroundViewModel
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.BlockOwner
import com.quadaro.mindmeister.utils.image.ImageLoader
import com.quadaro.mindmeister.utils.view.density
import com.quadaro.mindmeister.utils.view.setVisibleOrGone
import geometry.setRepeatable
import geometry.setScaledTargetDensity
import geometry.withTranslation
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent

@SuppressLint("ViewConstructor")
internal class BackgroundView(
    context: Context,
    viewModel: BackgroundViewModel,
    private val listener: MapView.MapViewListener
) : MapShapeView<BackgroundViewModel>(
    context,
    viewModel,
    zIndex = 0f
) {

    /**
     * This stays null until the image finishes loading, and onDraw draws nothing for an image
     * until then.
     */
    private var backgroundDrawable: BitmapDrawable? = null

    private val imageLoader: ImageLoader by KoinJavaComponent.getKoin().inject()

    /**
     * The viewport offset from setCenter, used both to translate the canvas and to place the tiled
     * bounds.
     */
    private var origin: Point = ImmutablePoint.zero
    private var zoomLevel: Float = 1f
    /**
     * Pixels added around the tiled bounds, widening them past the computed view rectangle.
     */
    private val borderWidth: Int = 1

    init {
        setOnClickListener {
            listener.onBackgroundTapped()
        }
    }

    private fun setBitmapDrawable(value: BitmapDrawable) {
        backgroundDrawable = value
        invalidate()
    }

    /**
     * Both fields are updated before invalidate, so the next onDraw sees the new zoom and offset
     * together.
     */
    override fun setCenter(mapViewPort: MapViewPort, viewModel: BlockOwner?) {
        setZoomLevel(mapViewPort)
        this.origin = mapViewPort.offset
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val viewModel = viewModel ?: return

        when (viewModel) {
            is ColorBackgroundViewModel -> {
                // the color is set as the view's background
            }
            is ImageBackgroundViewModel -> {
                val drawable = backgroundDrawable
                if (drawable != null) {
                    // The block's canvas is passed on as offsetCanvas, and only its width and
                    // height are read, for the tiled bounds.
                    canvas.withTranslation(origin) {
                        viewModel.drawBackground(drawable, canvas, this)
                    }
                }
            }
        }

    }

    private fun ImageBackgroundViewModel.drawBackground(
        drawable: BitmapDrawable,
        canvas: Canvas,
        offsetCanvas: Canvas
    ) {
        // Tiled images fill a view-sized rectangle placed at the negative origin; for example,
        // origin (100, 50) in an 800×600 view gives bounds (-101, -51, 700, 550).
        if (shouldRepeat) {
            drawable.setScaledTargetDensity(zoomLevel, context)
            val left = -origin.x.toInt() - borderWidth
            val top = -origin.y.toInt() - borderWidth
            val right = left + offsetCanvas.width + borderWidth
            val bottom = top + offsetCanvas.height + borderWidth

            // set the drawing scene to be pretty large
            drawable.setBounds(left, top, right, bottom)
        } else {
            // set the drawing scene to the bitmap size
            val width = (drawable.intrinsicWidth * zoomLevel).toInt()
            // The bounds run from minus to plus the scaled size, so a 200×100 image at zoom 2
            // spans (-400, -200, 400, 200), centered on the translated origin.
            val height = (drawable.intrinsicHeight * zoomLevel).toInt()
            drawable.setBounds(-width, -height, width, height)
        }
        drawable.draw(canvas)
    }

    private fun loadImage(backgroundViewModel: ImageBackgroundViewModel) {
        // If there is no view-tree lifecycle owner, nothing is launched and no image loads;
        // otherwise the load is tied to that lifecycle's scope.
        findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            imageLoader.getBitmap(
                context = context,
                url = backgroundViewModel.image,
                onBitmapLoaded = { bitmap ->

                    with(
                        BitmapDrawable(context.resources, bitmap).apply {
                            // Repeat mode is fixed when the drawable is built, matching the
                            // shouldRepeat branch in drawBackground.
                            setRepeatable(backgroundViewModel.shouldRepeat)
                        }
                    ) {
                        setBitmapDrawable(this)
                    }
                }
            )
        }
    }

    override fun setVisibility(mapViewPort: MapViewPort) {
        setVisibleOrGone(true)
    }

    override fun setZoomLevel(mapViewPort: MapViewPort) {
        // For example, a scaleFactor of 0.5 at density 3 gives a zoomLevel of 1.5.
        zoomLevel = mapViewPort.scaleFactor * density
    }

    override fun bind(viewModel: BackgroundViewModel) {
        // Fills the parent, so the background spans the whole map container.
        layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
    }

    override fun onViewModelBound(viewModel: BackgroundViewModel) {
        // Each binding starts a new image load, and the earlier drawable stays until the new one
        // arrives.
        when (viewModel) {
            is ImageBackgroundViewModel -> {
                loadImage(viewModel)
            }
            is ColorBackgroundViewModel -> {
                setBackgroundColor(viewModel.color)
            }
        }
    }
}
