package app.layouter.intersection

import app.shapes.Block
import com.quadaro.mindmeister.data.model.layouter.Point
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.line.Line
import app.layouter.line.Segment

class SegmentCollisionIntersector(val segmentWithLineIntersection: CurveIntersector) : CollisionIntersector {
    
    /**
     * Returns the intersection of the collision block's edges with the first segment of the line
     * that is not contained by the collision block, or null if there is none
     */
    override fun firstIntersection(collisionBlock: Block, line: Line): Point? {
        // Segments lying inside the block are skipped, and only the first segment that is not
        // contained is tested.
        for (segment in line.segments) {
            if (collisionBlock.containsSegment(segment)) {
                continue
            } else {
                for (edge in collisionBlock.edges) {
                    segmentWithLineIntersection.intersect(segment, edge)?.let {
                        return it
                    }
                }
            }
            // Stops after that first uncontained segment even when no edge crosses it, so later
            // segments are never tested.
            break
        }
        return null
    }

    override fun trimSegments(collisionBlock: Block, vararg segments: Segment): Line {
        val result = segments.mapNotNull {
            var trimSegment: Segment? = it
            if (collisionBlock.containsSegment(it)) {
                // Segments inside the block are dropped from the resulting line.
                trimSegment = null
            } else {
                var intersectionPoint: Point?
                intersectionPoint = null
                for (edge in collisionBlock.edges) {
                    intersectionPoint = segmentWithLineIntersection.intersect(it, edge)
                    // The first edge in collisionBlock.edges order that crosses wins, not
                    // necessarily the nearest crossing.
                    if (intersectionPoint != null) {
                        break
                    }
                }

                // Keep the part of the segment after its first intersection with the block
                intersectionPoint?.let { actualIntersection ->
                    it.splitAt(actualIntersection)?.second?.let { trimline ->
                        trimSegment = trimline
                    }
                }
            }
            // With no crossing, or no second part from split, the segment is kept whole.
            trimSegment
        }

        // Empty when every segment lies inside the block.
        return Line(segments = result)
    }

}
