package com.quadaro.mindmeister.views;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Point;

import com.quadaro.mindmeister.utils.MMLog;

/**
 * Connection line from a parent node to a child node. The path is rebuilt on each update.
 */
public class DrawableNodeConnection {

	private DrawableNode mStartNode;
	private DrawableNode mEndNode;
	
	private DrawableMapTheme mDrawableMapTheme;
	
	private Path mPath = new Path();
	
	private boolean mVisible = true;
	
	public DrawableNodeConnection(DrawableNode startNode, DrawableNode endNode, DrawableMapTheme drawableMapTheme) {
		this.update(startNode, endNode, drawableMapTheme);
	}
	
	public void update(DrawableNode startNode, DrawableNode endNode, DrawableMapTheme drawableMapTheme) {
		this.mStartNode = startNode;
		this.mEndNode = endNode;
		this.mDrawableMapTheme = drawableMapTheme;
		
		// Null nodes are only logged here. calculatePath dereferences both, so both must be
		// non-null.
		if (this.mStartNode == null || this.mEndNode == null) {
			if (this.mStartNode != null)
				MMLog.error("DrawableNodeConnection startNode: " + this.mStartNode.getNode().getTitle());
			if (this.mEndNode != null)
				MMLog.error("DrawableNodeConnection endNode: " + this.mEndNode.getNode().getTitle());
		}
		
		this.calculatePath();
	}
	
	public void updatePath() {
		this.calculatePath();
	}
	
	private void calculatePath() {
		this.mPath.reset();
		
		if (this.mStartNode == null || this.mEndNode == null) {
			MMLog.temp("irgendwos is null (start or end node)");
		}

		// Below the root, the side comes from comparing centers. From the root it comes from the
		// end node's left edge being negative.
		boolean targetNodeIsLeft = false;
		Point startPoint;
		Point endPoint;
		// Anchor on the far side of the end node, so the line continues under the node.
		Point endPointOnTheOtherSideOfTheNode;
		
		// If this is not the first level: Just draw a normal connection line from one side to one side
		if (this.mStartNode.getNode().getLevel() > 0) {
			if (this.mStartNode.getCenterX() > this.mEndNode.getCenterX()) {
				targetNodeIsLeft = true;
			}

			if (targetNodeIsLeft) {
				startPoint = this.mStartNode.getAnchorPoint(DrawableNode.AnchorPoint.LEFT);
				endPoint = this.mEndNode.getAnchorPoint(DrawableNode.AnchorPoint.RIGHT);
				endPointOnTheOtherSideOfTheNode = this.mEndNode.getAnchorPoint(DrawableNode.AnchorPoint.LEFT);
			} else {
				startPoint = this.mStartNode.getAnchorPoint(DrawableNode.AnchorPoint.RIGHT);
				endPoint = this.mEndNode.getAnchorPoint(DrawableNode.AnchorPoint.LEFT);
				endPointOnTheOtherSideOfTheNode = this.mEndNode.getAnchorPoint(DrawableNode.AnchorPoint.RIGHT);
			}
		} else {
			// target node is on left or right side?
			if (this.mEndNode.getLeft() < 0) {
				targetNodeIsLeft = true;
			}
			
			if (targetNodeIsLeft) {
				// From the root the line starts at its center, not at an anchor.
				startPoint = new Point(this.mStartNode.getCenterX(), this.mStartNode.getCenterY());
				endPoint = this.mEndNode.getAnchorPoint(DrawableNode.AnchorPoint.RIGHT);
				endPointOnTheOtherSideOfTheNode = this.mEndNode.getAnchorPoint(DrawableNode.AnchorPoint.LEFT);
			} else {
				startPoint = new Point(this.mStartNode.getCenterX(), this.mStartNode.getCenterY());
				endPoint = this.mEndNode.getAnchorPoint(DrawableNode.AnchorPoint.LEFT);
				endPointOnTheOtherSideOfTheNode = this.mEndNode.getAnchorPoint(DrawableNode.AnchorPoint.RIGHT);
			}
		}

		
		// figure out how far control points should be from the ends
		double horizontalDistanceForControlPoints = Math.abs(startPoint.x - endPoint.x) * 0.87;
		
		Point controlPointOne = new Point(startPoint);
		Point controlPointTwo = new Point(endPoint);
		
		// if start node is root node -> start connection line on the side of the target node
		if (this.mStartNode.getNode().getLevel() == 0) {
			// Control point one stays at the root center. Only the end is bent.
			if (targetNodeIsLeft) {
				controlPointTwo.x += horizontalDistanceForControlPoints;
			} else {
				controlPointTwo.x -= horizontalDistanceForControlPoints;
			}
		}
		// if this is not the root node: Just draw a normal connection line from one side to one side
		else {
			if (targetNodeIsLeft) {
				controlPointOne.x -= horizontalDistanceForControlPoints;
				controlPointTwo.x += horizontalDistanceForControlPoints;
			} else {
				controlPointOne.x += horizontalDistanceForControlPoints;
				controlPointTwo.x -= horizontalDistanceForControlPoints;
			}
		}
		
		// Start at the start point
		this.mPath.moveTo(startPoint.x, startPoint.y);
		
		// straight or curved line?
		if (this.mDrawableMapTheme.getLineStyle() == DrawableMapTheme.NodeConnectionLineStyle.STRAIGHT) {
			// A straight line ignores the control points.
			this.mPath.lineTo(endPoint.x, endPoint.y);
		} else {
			// Add Bezier curve from start to end node, using the control points
			this.mPath.cubicTo(controlPointOne.x, controlPointOne.y, controlPointTwo.x, controlPointTwo.y, endPoint.x, endPoint.y);
		}
		
		// Continue the line across the end node to its other side
		this.mPath.lineTo(endPointOnTheOtherSideOfTheNode.x, endPointOnTheOtherSideOfTheNode.y);
	}
	
	public void draw(Canvas canvas) {
		if (this.mVisible) {
			// Uses the theme's paint for every connection.
			canvas.drawPath(this.mPath, this.mDrawableMapTheme.getLinePaint());
		}
	}
	
	public DrawableNode getTargetNode() {
		return this.mEndNode;
	}
	public DrawableNode getStartNode() {
		return this.mStartNode;
	}
	
	/**
	 * A hidden connection is not drawn, but its path is still recalculated.
	 */
	public void setVisible(boolean visible) {
		this.mVisible = visible;
	}
	public boolean isVisible() {
		return this.mVisible;
	}
	
	public DrawableMapTheme getDrawableMapTheme() {
		return this.mDrawableMapTheme;
	}
}
