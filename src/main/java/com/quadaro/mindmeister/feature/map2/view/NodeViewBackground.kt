package com.quadaro.mindmeister.feature.map2.view

import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathDashPathEffect
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.PathShape
import com.quadaro.mindmeister.data.model.HexColor
import com.quadaro.mindmeister.data.model.LineStyle
import com.quadaro.mindmeister.data.model.Shape
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.Options
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.NodeStyle
import com.quadaro.mindmeister.utils.ResourceProvider
import org.koin.java.KoinJavaComponent
import app.shapes.Block
import app.shapes.CloudPathBuilder
import app.shapes.RoundedRectPathBuilder

object NodeViewBackground {

  /**
   * Resolved from Koin on first access and shared by every caller of this object.
   */
  val resourceHelper: ResourceProvider by KoinJavaComponent.getKoin().inject()

  /** Creates the filled drawable. */
  fun createFillDrawable(color: Int, path: PathShape): Drawable {
    // Return the fill Drawable with the supplied color.
    return ShapeDrawable(path).apply {
      paint.color = color
      paint.style = Paint.Style.FILL
    }
  }

  /** Creates the border drawable. */
  fun createStrokeDrawable(style: NodeStyle, path: PathShape, density: Float, isShadow: Boolean): Drawable {
    // Convert node border width from layout units to pixels.
    val borderWidth = style.borderWidth * density
    // Draw the border path with a matching border width.
    return ShapeDrawable(path).apply {
      paint.color = if (isShadow) {
        resourceHelper.getColor(style.shadowColor)
      } else {
        style.borderColor.color
      }
      paint.style = Paint.Style.STROKE
      paint.strokeWidth = borderWidth
      // Line styles are converted to Android path effects so dashed and dotted borders render with their pattern.
      paint.pathEffect = when (style.lineStyle) {
        // Dashed borders reuse the shared dash gap calculation.
        LineStyle.DASHED -> DashPathEffect(
          Options.dashPattern(borderWidth = borderWidth),
          0f
        )
        // Dotted borders stamp small circular paths along the stroke.
        LineStyle.DOTTED -> PathDashPathEffect(
          Path().apply { addCircle(0f, 0f, borderWidth / 2, Path.Direction.CCW) },
          borderWidth * 2,
          0f,
          PathDashPathEffect.Style.TRANSLATE
        )
        // Other line styles keep the current path effect of the paint.
        else -> paint.pathEffect
      }
    }
  }

  /** Creates the rounded path shape. */
  fun createRoundedPath(block: Block, cornerRadius: Float, strokeWidth: Float, scale: Float): PathShape {
    // Convert the block inset, size, and corner radius from layout units to pixels.
    val inset = strokeWidth / 2
    val startFill = inset * scale
    val width = scale * (block.width - inset)
    val height = scale * (block.height - inset)
    // Example: a block of 100x40 with cornerRadius 8, strokeWidth 2 and scale 3 gives startFill 3,
    // width 297, height 117 and radius 21. The path is inset by half the stroke width.
    val radius = scale * (cornerRadius - strokeWidth / 2.0f)
    // Build a regular rounded path.
    val path = RoundedRectPathBuilder.createRoundedRect(
      startFill,
      startFill,
      width,
      height,
      radius,
      radius
    )
    // Return a path shape using the node element dimensions.
    return PathShape(path, block.width * scale, block.height * scale)
  }

  /** Creates the cloud path shape. */
  fun createCloudPath(density: Float, block: Block): PathShape {
    // Convert the cloud geometry from layout units to pixels.
    val width = block.width * density
    val height = block.height * density
    // Build the cloud stroke path.
    val path = CloudPathBuilder.buildCloudPath(0f, 0f, width, height, borderWidth = density * 10f)
    // Return a path shape using the node element dimensions.
    return PathShape(path, block.width * density, block.height * density)
  }

  /** Creates the composed background drawable. */
  fun createDrawable(style: NodeStyle, density: Float, bodyElement: Block, isShadow: Boolean = false): Drawable {
    // Wrap the fill and stroke shapes in a composed background drawable for the node body.
    // Build the fill shape without a border inset.
    val fillShape = when (style.shape) {
      Shape.CLOUD -> createCloudPath(density, bodyElement)
      else -> createRoundedPath(bodyElement, style.cornerRadius(bodyElement.height), 0f, density)
    }
    // Build the border shape unless the border color is transparent; clouds reuse the fill shape.
    val borderPath: PathShape? = if (style.borderColor != HexColor.transparent) {
      when (style.shape) {
        // Cloud borders stroke the fill path itself, with no inset.
        Shape.CLOUD -> fillShape
        else -> createRoundedPath(bodyElement, style.cornerRadius(bodyElement.height), style.borderWidth, density)
      }
    } else {
      null
    }
    // Shadows use the shadow color instead of the fill color.
    val fillColor = if (isShadow) resourceHelper.getColor(style.shadowColor) else style.backgroundColor.color
    val fill = createFillDrawable(fillColor, fillShape)
    val border = if (borderPath != null) {
      createStrokeDrawable(style, borderPath, density, isShadow)
    } else {
      null
    }
    // Return a body background with solid color only when no border path is required.
    return if (border != null) LayerDrawable(arrayOf(fill, border)) else fill
  }
}
