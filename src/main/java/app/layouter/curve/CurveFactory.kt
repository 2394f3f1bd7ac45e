package app.layouter.curve

import app.shapes.Block
import com.quadaro.mindmeister.data.model.LineType
import com.quadaro.mindmeister.data.model.layouter.Point
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.line.LineDrawingType
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.line.Curve

/**
 * Produces the [Curve] of one step of a line from [start] to [end]; a line type that is not
 * curved gives [Curve.Linear].
 */
interface CurveFactory {
    fun createCurve(
        start: Point,
        end: Point,
        childBlock: Block,
        lineDrawingType: LineDrawingType,
        lineType: LineType,
    ): Curve
}
