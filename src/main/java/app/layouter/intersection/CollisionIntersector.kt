/*
 * Contract for cutting segments against a collision block's edges into a Line, and for finding
 * where a line first meets that block.
 */
package app.layouter.intersection

import app.shapes.Block
import com.quadaro.mindmeister.data.model.layouter.Point
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.line.Line
import app.layouter.line.Segment

interface CollisionIntersector {
    fun trimSegments(collisionBlock: Block, vararg segments: Segment): Line
    fun firstIntersection(collisionBlock: Block, line: Line): Point?
}
