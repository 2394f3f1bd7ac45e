/*
 * Draws the fold handle beside a map node: a short connector line runs from the node edge to a
 * circle, and a filled inner dot appears when the node is collapsed. Clicking the handle reports a
 * fold toggle for the node. All geometry and paints are computed once in onViewModelBound from the
 * bound view model and converted to pixels by density. onDraw only replays them, so every lateinit
 * field must be set by a binding before the first draw.
 */
package com.quadaro.mindmeister.feature.map2.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathDashPathEffect
import android.graphics.RectF
import app.map.view.MapShapeView
import com.quadaro.mindmeister.data.model.LineStyle
import com.quadaro.mindmeister.data.model.layouter.pointOf
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.Positioning
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.CollapsePointViewModel
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.LineViewModel
import com.quadaro.mindmeister.utils.view.density
import geometry.addLine
import geometry.inset
import geometry.insetForStroke
import geometry.offsetTo
import kotlin.math.min

/**
 * The constructor takes a view model and a listener, so the standard View constructors that lint
 * expects are absent.
 */
@SuppressLint("ViewConstructor")
class CollapsePointView(
    context: Context,
    viewModel: CollapsePointViewModel,
    private val listener: MapView.MapViewListener,
) : MapShapeView<CollapsePointViewModel>(context, viewModel, 5f) {

    init {
        // The click only reports the node id; the view does not change its own collapsed state,
        // which it reads from the view model at draw time.
        setOnClickListener { listener.onNodeFoldToggled(viewModel.nodeId) }
    }

    private lateinit var linePaint: Paint
    private lateinit var pointPaint: Paint
    private lateinit var innerPointPaint: Paint

    private lateinit var linePath: Path
    private lateinit var pointRect: RectF
    private lateinit var innerPointRectF: RectF

    /**
     * Diameter of the circle in pixels: the shorter side of the node block, e.g. a 40×20 block
     * gives 20.
     */
    private var pointSize = 0f
    private var nodeWidth = 0f
    private var nodeHeight = 0f
    private var lineWidth = 0f

    enum class SupportedPositioning {
        Left, Right, Down
    }

    lateinit var positioning: SupportedPositioning

    override fun onViewModelBound(viewModel: CollapsePointViewModel) {
        // Supporting only left/right and down
        positioning = when (viewModel.positioning) {
            // Any other positioning throws, so binding fails for view models placed in other
            // directions.
            Positioning.Right -> SupportedPositioning.Right
            Positioning.Left -> SupportedPositioning.Left
            Positioning.Down -> SupportedPositioning.Down
            else -> throw IllegalStateException("Other positioning is not supported")
        }

        lineWidth = viewModel.strokeWidth * density
        nodeWidth = viewModel.block.width * density
        nodeHeight = viewModel.block.height * density
        pointSize = min(nodeHeight, nodeWidth)

        pointRect = RectF(0f, 0f, pointSize, pointSize).apply {
            // offset point rect according to the positioning
            val position = when (positioning) {
                // Right places the circle flush with the far end, e.g. width 40 and size 20 span x
                // 20..40; Down puts it at the bottom and Left at the origin.
                SupportedPositioning.Right -> pointOf(nodeWidth - this.width(), 0f)
                SupportedPositioning.Left -> pointOf(0f, 0f)
                SupportedPositioning.Down -> pointOf(0f, nodeHeight - this.width())
            }
            offsetTo(position)
            // The rect is then shrunk for the stroke width, so the outline drawn on it stays
            // within the node block.
            insetForStroke(lineWidth)
        }

        // Calculate line position taking into account the cap style
        linePath = Path().apply {
            val defaultPoint = pointOf(nodeWidth / 2f, nodeHeight / 2f)
            val lineOffset = when (viewModel.lineCapStyle) {
                // A round end cap reaches half a stroke past the path end, so the start moves in
                // by that much, e.g. 2 px for a 4 px stroke, keeping the cap inside the node edge.
                LineViewModel.LineCapStyle.ROUND_END -> lineWidth / 2
                else -> 0f
            }
            val startPoint = when (positioning) {
                SupportedPositioning.Right -> pointOf(0f + lineOffset, defaultPoint.y)
                SupportedPositioning.Left -> pointOf(nodeWidth - lineOffset, defaultPoint.y)
                SupportedPositioning.Down -> pointOf(defaultPoint.x, 0f + lineOffset)
            }
            val endPoint = when (positioning) {
                // The line ends at the circle's near side, so it meets the circle but does not
                // cross into it.
                SupportedPositioning.Right -> pointOf(pointRect.left, defaultPoint.y)
                SupportedPositioning.Left -> pointOf(pointRect.right, defaultPoint.y)
                SupportedPositioning.Down -> pointOf(defaultPoint.x, pointRect.top)
            }
            addLine(startPoint, endPoint)
        }

        linePaint = Paint().apply {
            isAntiAlias = true
            isDither = false
            style = Paint.Style.STROKE
            color = viewModel.color
            strokeWidth = lineWidth
            strokeCap = if (viewModel.lineCapStyle == LineViewModel.LineCapStyle.NONE) {
                Paint.Cap.BUTT
            } else {
                Paint.Cap.ROUND
            }
            pathEffect = when (viewModel.style) {
                // Dashes are three stroke widths long with gaps one stroke width long.
                LineStyle.DASHED -> DashPathEffect(
                    floatArrayOf(strokeWidth * 3, strokeWidth), 0f
                )
                // Dots are circles of the stroke's diameter stamped every two stroke widths, which
                // leaves one-width gaps.
                LineStyle.DOTTED -> PathDashPathEffect(
                    Path().apply {
                        addCircle(0f, 0f, strokeWidth / 2, Path.Direction.CCW)
                    },
                    strokeWidth * 2, 0f, PathDashPathEffect.Style.TRANSLATE
                )
                LineStyle.SOLID -> null
            }
        }

        // Collapse point
        pointPaint = Paint(linePaint).apply {
            // The circle keeps the line's color, width and cap but drops the dash effect, so its
            // outline is always solid.
            pathEffect = null
        }

        // Inner point
        innerPointRectF = RectF(pointRect).apply {
            // Insetting by a quarter of the height on each side halves the diameter, e.g. 20 px
            // becomes 10 px.
            inset(pointRect.height() / 4f)
        }

        innerPointPaint = Paint(pointPaint).apply {
            style = Paint.Style.FILL
        }
    }

    override fun onDraw(canvas: Canvas) {
        // Nothing is drawn until a view model is set; the line and circle outline are drawn for
        // every node, the inner dot only for collapsed ones.
        viewModel?.let {
            canvas.drawPath(linePath, linePaint)
            canvas.drawOval(pointRect, pointPaint)

            if (it.isCollapsed) {
                canvas.drawOval(innerPointRectF, innerPointPaint)
            }
        }
    }

    companion object {
        const val DEFAULT_DOT_SIZE = 8
    }
}
