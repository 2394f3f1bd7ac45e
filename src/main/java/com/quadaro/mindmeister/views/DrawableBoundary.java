/*
 * Draws the filled shape and outline around a node's whole branch, sized to the branch bounds
 * reported by the node's drawable. The constructor reads the boundary style and calls update.
 * update sets up the fill and stroke paints from colour, opacity and stroke style, sets the
 * bounds, and installs the shape, which onDraw then paints twice. Shapes and dash effects are
 * built lazily and cached. They are rebuilt only when updateBounds sees the node cross centre x =
 * 0, so wedge and cloud paths are mirrored to face the node. The path builders work in coordinates
 * local to the branch rectangle.
 */
package com.quadaro.mindmeister.views;

import android.graphics.Canvas;
import android.graphics.ComposePathEffect;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;

import com.quadaro.mindmeister.db.BoundaryStyle;
import com.quadaro.mindmeister.db.Node;

public class DrawableBoundary extends ShapeDrawable {
	private Node mNode;
	/**
	 * Captured once in the constructor; update reads colours, shape and stroke codes from this
	 * object, not from the node again.
	 */
	private BoundaryStyle mBoundaryStyle;
	
	/**
	 * Reused by every update; onDraw paints with these two instead of the ShapeDrawable's own
	 * paint.
	 */
	private Paint mFillPaint = new Paint();
	private Paint mStrokePaint = new Paint();
	
	/**
	 * Caches for getBoundaryShape and getStrokeStyle; set back to null only when the node changes
	 * side, which forces a rebuild.
	 */
	private Shape mShape = null;
	private PathEffect mPathEffect = null;
	
	/**
	 * True when the node's centre x is zero or negative; decides which way wedge and cloud paths
	 * face.
	 */
	private boolean mIsNodeOnLeftSide;
	
	
	public DrawableBoundary(Node node) {
		super();
		
		this.mNode = node;
		this.mBoundaryStyle = node.getBoundaryStyle();
		// Taken before update, so the first updateBounds call sees no side change and does not
		// rebuild.
		this.mIsNodeOnLeftSide = this.mNode.getDrawableNode().getCenterX() <= 0;

		this.update();
	}
	
	public void update() {
		this.mFillPaint.setStyle(Paint.Style.FILL);
		if (this.mBoundaryStyle.getFillColor() != null) {
			this.mFillPaint.setColor(this.mBoundaryStyle.getFillColor());
			// Opacity is scaled from 0..1 to an alpha byte, e.g. 0.5 gives 127; it is set after
			// the colour, so it overrides that colour's own alpha.
			this.mFillPaint.setAlpha( (int) ((this.mBoundaryStyle.getFillOpacity() * 255.0) ) );
		} else {
			// With no fill colour the fill is fully transparent, so only the outline shows.
			this.mFillPaint.setAlpha(0);
		}
		this.mFillPaint.setAntiAlias(false);
		this.mFillPaint.setDither(false);
		
		// Cleared on every call and given the corner effect again for the rounded wedge, so
		// effects do not pile up.
		this.mFillPaint.setPathEffect(null);
		
		this.mStrokePaint.setStyle(Paint.Style.STROKE);
		this.mStrokePaint.setStrokeWidth(this.mBoundaryStyle.getStrokeWidth());
		this.mStrokePaint.setColor(this.mBoundaryStyle.getStrokeColor());
		this.mStrokePaint.setAlpha( (int) (this.mBoundaryStyle.getStrokeOpacity() * 255.0) );
		this.mStrokePaint.setPathEffect(this.getStrokeStyle());
		// A cached shape skips case 3 of getBoundaryShape, so the corner rounding is reapplied
		// here onto the freshly reset stroke effect. On the first call the shape is still null,
		// and case 3 applies it instead.
		if (this.mShape != null && this.mBoundaryStyle.getShape() == 3) {
			this.applyPathEffect(new CornerPathEffect(10f));
		}
		this.mStrokePaint.setAntiAlias(false);
		this.mStrokePaint.setDither(false);
		
		this.updateBounds();
		
		this.setShape(this.getBoundaryShape());
	}
	
	public void updateBounds() {
		// PathShape scales from the size it was built with to these bounds. Set first so a
		// rebuilt shape takes the new bounds as its standard size.
		this.setBounds(this.mNode.getDrawableNode().getBranchBounds());
		
		Boolean tmpIsNodeOnLeftSide = (this.mNode.getDrawableNode().getCenterX() <= 0);
		// Crossing x = 0 mirrors wedge and cloud paths, so the caches are dropped. The stroke
		// effect is reset before the rebuild so that case 3 composes its corners onto a clean
		// dash, not onto the previous composite.
		if (tmpIsNodeOnLeftSide != this.mIsNodeOnLeftSide) {
			this.mIsNodeOnLeftSide = tmpIsNodeOnLeftSide;
			this.mShape = null;
		    this.mPathEffect = null;
			this.mStrokePaint.setPathEffect(this.getStrokeStyle());
			this.setShape(this.getBoundaryShape());
		}
	}
	
	@Override
	protected void onDraw(Shape shape, Canvas canvas, Paint paint) {
	    // The passed paint is ignored; the fill goes first so the outline lies on top of it.
	    shape.draw(canvas, this.mFillPaint);
	    shape.draw(canvas, this.mStrokePaint);	
	}
	
	private Shape getBoundaryShape() {
		if (this.mShape == null) {
			// Style codes: 0 and unknown values give a plain rectangle, 1 a rectangle with 10 px
			// rounded corners, 2 and 3 the wedge, 4 the cloud.
			switch (this.mBoundaryStyle.getShape()) {
				case 0:
					this.mShape = new RectShape();
					break;
				case 1: { // OvalShape
					int radius = 10;
					// Eight values: an x and a y radius for each of the four corners.
					float[] cornerRadius = new float[]{radius,radius,radius,radius,radius,radius,radius,radius};
					this.mShape = new RoundRectShape(cornerRadius, null, null);
				}
					break;
				case 2: { // wedgeShape
					// The current bounds become the PathShape's standard size, matching the local
					// coordinates of the path, so it draws unscaled until the bounds change.
					this.mShape = new PathShape(this.wedgeBoundaryPath(), this.getBounds().width(), this.getBounds().height());
				}
				    break;
				case 3: { // WedgeRoundedShape
					// Applied before the path is built, because the effect lives on the paints,
					// not on the shape.
					this.applyPathEffect(new CornerPathEffect(10f));
					this.mShape = new PathShape(this.wedgeBoundaryPath(), this.getBounds().width(), this.getBounds().height());
				}
					break;
				case 4: // CloudShape
					this.mShape = new PathShape(this.cloudBoundaryPath(), this.getBounds().width(), this.getBounds().height());
					break;
				default:
					this.mShape = new RectShape();
					break;
			}
		}
		
		return this.mShape;
	}
	
	private PathEffect getStrokeStyle() {
		if (this.mPathEffect == null) {
			switch (this.mBoundaryStyle.getStrokeStyle()) {
				case 0: // line
					this.mPathEffect = null;
					break;
				case 1: // dashed
					this.mPathEffect = new DashPathEffect(new float[]{4,2}, 0); // 4 draw, 2 don´t draw,...
					break;
				case 2: // dotted
					int width = this.mBoundaryStyle.getStrokeWidth();
					// Dotted uses dashes as long as the stroke is wide, e.g. width 3 gives 3 on, 3
					// off.
					this.mPathEffect = new DashPathEffect(new float[]{width,width}, 0);
					break;
				default: //line
					this.mPathEffect = null;
					break;
			}
		}
		
		return this.mPathEffect;
	}
	
	/**
	 * Builds a wedge that spans the full height on the children's side and narrows to a short
	 * vertical span at the node's edge: x = 0 for a right-side node, x = width on the left. It
	 * runs from the middle of the far edge down, along the bottom to the node's width, into that
	 * span, back along the top and down the far edge.
	 */
	private Path wedgeBoundaryPath() {
		
		DrawableNode drawableNode = this.mNode.getDrawableNode();
		
		Rect treeRect = this.mNode.getDrawableNode().getBranchBounds();
		
		Path path = new Path();
		
		// Right side; the else branch mirrors every x as width minus x.
		if (this.mNode.getDrawableNode().getCenterX() > 0) {
			path.moveTo(treeRect.width(), treeRect.height()/ 2);
			path.lineTo(treeRect.width(), treeRect.height());
			path.lineTo(drawableNode.getNodeWidth(), treeRect.height());
			
			// With an image and children, the span is fitted to the image layout. Example: height
			// 200, children sum 100, node height 60, image area 20 give offset 40, lower y 200 -
			// 60/2 = 170 and upper y 200 - 50 - 60 + 3 = 93.
			if (this.mNode.getImageID() != null && drawableNode.getChildrenHeightSum() != 0) {
				if (drawableNode.getChildrenHeightSum() > 0 && drawableNode.getNodeHeight() > drawableNode.getChildrenHeightSum() / 2) {
					int offset = drawableNode.getNodeHeight() - drawableNode.getImageAreaHeight();
					path.lineTo(0, (treeRect.height() - ((drawableNode.getChildrenHeightSum() - offset) / 2)));
					path.lineTo(0, (treeRect.height() - (drawableNode.getChildrenHeightSum() / 2) - drawableNode.getNodeHeight() + 3));
				} else {
					path.lineTo(0, treeRect.height()/ 2);
					path.lineTo(0, treeRect.height()/2 + 0 - drawableNode.getAnchorY());
				}
			} else {
				// Without an image the span is centred on the node: height 200 and node height 40
				// give y 120 and 80.
				path.lineTo(0, treeRect.height()/2 + 0 + drawableNode.getNodeHeight() / 2);
				path.lineTo(0, treeRect.height()/2 + 0 - drawableNode.getNodeHeight() / 2);
			}
			
			path.lineTo(drawableNode.getNodeWidth(), 0);
			path.lineTo(treeRect.width(), 0);
			// The path is left open; this last edge runs back over the start edge.
			path.lineTo(treeRect.width(), treeRect.height() - 10); // Mini offset
		} else {
			path.moveTo(0, treeRect.height()/ 2);
			path.lineTo(0, treeRect.height());
			path.lineTo(treeRect.width() - drawableNode.getNodeWidth(), treeRect.height());
			
			if (this.mNode.getImageID() != null && drawableNode.getChildrenHeightSum() != 0) {
				if (drawableNode.getChildrenHeightSum() > 0 && drawableNode.getNodeHeight() > drawableNode.getChildrenHeightSum() / 2) {
					int offset = drawableNode.getNodeHeight() - drawableNode.getImageAreaHeight();
					path.lineTo(treeRect.width(), (treeRect.height() - ((drawableNode.getChildrenHeightSum() - offset) / 2)));
					path.lineTo(treeRect.width(), (treeRect.height() - (drawableNode.getChildrenHeightSum() / 2) - drawableNode.getNodeHeight() + 3));
				} else {
					path.lineTo(treeRect.width(), treeRect.height()/ 2);
					path.lineTo(treeRect.width(), treeRect.height()/2 + 0 - drawableNode.getAnchorY());
				}
			} else {
				path.lineTo(treeRect.width(), treeRect.height()/2 + 0 + drawableNode.getNodeHeight() / 2);
				path.lineTo(treeRect.width(), treeRect.height()/2 + 0 - drawableNode.getNodeHeight() / 2);
			}
			
			path.lineTo(treeRect.width() - drawableNode.getNodeWidth(), 0);
			path.lineTo(0, 0);
			path.lineTo(0, treeRect.height() - 10); // Mini offset
		}
		
		return path;
	}
	
	/**
	 * Uses the same outline and node span as the wedge, but turns each edge into a row of arcs.
	 * The span is pulled 5 px inward in the image case and widened 5 px outward without one.
	 */
	private Path cloudBoundaryPath() {
		DrawableNode drawableNode = this.mNode.getDrawableNode();
		Rect treeRect = this.mNode.getDrawableNode().getBranchBounds();
		
		Path path = new Path();
		
		if (this.mNode.getDrawableNode().getCenterX() > 0) {
			
			Point startTop;
			Point startBottom;
			Point firstTop;
			Point secondTop;
			Point firstBottom;
			Point secondBottom;
			
			if (this.mNode.getImageID() != null && drawableNode.getChildrenHeightSum() != 0) {
				if (drawableNode.getChildrenHeightSum() > 0 && drawableNode.getNodeHeight() > drawableNode.getChildrenHeightSum() / 2) {
					int offset = drawableNode.getNodeHeight() - drawableNode.getImageAreaHeight();
					startTop = new Point(0, (treeRect.height() - (drawableNode.getChildrenHeightSum()/ 2) - drawableNode.getNodeHeight() + 3+5));
					startBottom = new Point(0, (treeRect.height() - ((drawableNode.getChildrenHeightSum() - offset) / 2)-5));
				} else {
					startTop = new Point(0, treeRect.height()/2 + 0 - drawableNode.getAnchorY() + 5);
					startBottom = new Point(0, treeRect.height()/ 2 -5);
				}
				firstTop = new Point(drawableNode.getNodeWidth(), 0);
				secondTop = new Point(treeRect.width(), 0);
				firstBottom = new Point(drawableNode.getNodeWidth(), treeRect.height());
				secondBottom = new Point(treeRect.width(), treeRect.height());
			} else {
				startTop = new Point(0, treeRect.height()/2  - drawableNode.getNodeHeight() / 2 -5);
				startBottom = new Point(0, treeRect.height()/2  + drawableNode.getNodeHeight() / 2 +5);
				
				firstTop = new Point(drawableNode.getNodeWidth(), 0);
				secondTop = new Point(treeRect.width(), 0);
				
				firstBottom = new Point(drawableNode.getNodeWidth(), treeRect.height());
				secondBottom = new Point(treeRect.width(), treeRect.height());
			}
			
			// Both sides walk the loop in the same turning direction. addCloudPath orients its
			// arcs from each edge's direction, so the bumps fall on the same side of every edge.
			this.addCloudPath(path, startBottom, startTop);
			this.addCloudPath(path, startTop, firstTop);
			this.addCloudPath(path, firstTop, secondTop);
			this.addCloudPath(path, secondTop, secondBottom);
			this.addCloudPath(path, secondBottom, firstBottom);
			this.addCloudPath(path, firstBottom, startBottom);
		} else { // other side
			Point startTop;
			Point startBottom;
			Point firstTop;
			Point secondTop;
			Point firstBottom;
			Point secondBottom;
			
			if (this.mNode.getImageID() != null && drawableNode.getChildrenHeightSum() != 0) {
				if (drawableNode.getChildrenHeightSum() > 0 && drawableNode.getNodeHeight() > drawableNode.getChildrenHeightSum() / 2) {
					int offset = drawableNode.getNodeHeight() - drawableNode.getImageAreaHeight();
					startTop = new Point(treeRect.width(), (treeRect.height() - (drawableNode.getChildrenHeightSum() / 2) - drawableNode.getNodeHeight() + 3+5));
					startBottom = new Point(treeRect.width(), (treeRect.height() - ((drawableNode.getChildrenHeightSum() - offset) / 2)-5));
				} else {
					startTop = new Point(treeRect.width(), (treeRect.height() / 2) + 0 - drawableNode.getAnchorY() + 5);
					startBottom = new Point(treeRect.width(), treeRect.height() / 2 - 5);
				}
				
				firstTop = new Point(treeRect.width()-drawableNode.getNodeWidth(), 0);
				secondTop = new Point(0,0);
				
				firstBottom = new Point(treeRect.width()-drawableNode.getNodeWidth(), treeRect.height());
				secondBottom = new Point(0, treeRect.height());
			} else {
				startTop = new Point(treeRect.width(), treeRect.height() / 2 - drawableNode.getNodeHeight() / 2 - 5);
				startBottom = new Point(treeRect.width(), treeRect.height()/ 2 + drawableNode.getNodeHeight() / 2 + 5);
				
				firstTop = new Point(treeRect.width() - drawableNode.getNodeWidth(), 0);
				secondTop = new Point(0, 0);
				
				firstBottom = new Point(treeRect.width() - drawableNode.getNodeWidth(), treeRect.height());
				secondBottom = new Point(0, treeRect.height());
			}
			
			this.addCloudPath(path, startTop, startBottom);
			this.addCloudPath(path, startBottom, firstBottom);
			this.addCloudPath(path, firstBottom, secondBottom);
			this.addCloudPath(path, secondBottom, secondTop);
			this.addCloudPath(path, secondTop, firstTop);
			this.addCloudPath(path, firstTop, startTop);
		}
		
		path.close();
		// Round caps and joins soften where arcs meet; they are set on the shared stroke paint,
		// and update does not reset them.
		this.mStrokePaint.setStrokeCap(Paint.Cap.ROUND);
		this.mStrokePaint.setStrokeJoin(Paint.Join.ROUND);
		
		return path;
	}

	/**
	 * Covers the edge from p1 to p2 with equal arcs. number is the length divided by 25, rounded
	 * down, and size is the step; e.g. 110 px gives 4 arcs 27.5 apart. An edge shorter than 25 px
	 * gets number 0 and no arcs.
	 */
	private void addCloudPath(Path path, Point p1, Point p2) {
		float offsetAngle = 0;
		
		// atan only yields -90..90 degrees, so edges with non-decreasing x get 180 added:
		// rightward gives 180, straight up 90, straight down 270, while leftward gives 0.
		if (p1.x <= p2.x)
			offsetAngle = 180;
		
		double distance = Math.sqrt(Math.pow(p1.x-p2.x, 2) + Math.pow(p1.y-p2.y, 2)); // Pythagoras 
		
		int number = (int) (distance / 25);
		float size = (float) (distance / number);
		
		double tanvalue = 0;
		try {
			tanvalue = ((double) (p2.y - p1.y) / (p2.x - p1.x));
		} catch (ArithmeticException e) {
			// a vertical edge yields an infinite slope, which atan handles
		}
		double alpha = (Math.atan(tanvalue));
		
		float alphaInDegree = (float) (180 * alpha / Math.PI) + offsetAngle;
		
		
		double dx = size * Math.cos(alpha);
		double dy = size * Math.sin(alpha);
		
		// Three pixels larger than the step, so neighbouring circles overlap slightly.
		RectF circleRect = new RectF(0, 0, size+3, size+3);
		
		// Angles below 90 occur only for leftward edges, so this flip makes the step always point
		// from p1 toward p2.
		if (alphaInDegree < 90) {
			dx = dx * -1;
			dy = dy * -1;
		}
		double sx = size / 2 * Math.cos(alpha + Math.PI / 2);
		double sy = size / 2 * Math.sin(alpha + Math.PI / 2);
		
		double s2x = size / 2 * Math.cos(alpha);
		double s2y = size / 2 * Math.sin(alpha);
		
		float offsetCircleX = 0;
		float offsetCircleY = 0;
		
		// Places the first circle so its centre sits about half a step from p1 toward p2 on the
		// edge; e.g. heading right (180) puts the box's left side at p1.x and centres it
		// vertically on the edge.
		if (alphaInDegree == 90) {
			offsetCircleX = (float) (p1.x - sx);
			offsetCircleY = (float) (p1.y - sy) - size;
		}
		else if (alphaInDegree == 180) {
			offsetCircleX = (float) (p1.x + sx);
			offsetCircleY = (float) (p1.y - sy);
		}
		else if (alphaInDegree == 270) {
			offsetCircleX = (float) (p1.x + sx);
			offsetCircleY = (float) (p1.y + sy);
		}
		else if (alphaInDegree == 0) {
			offsetCircleX = (float) (p1.x - sx) - size;
			offsetCircleY = (float) (p1.y - sy);
		} 
		else if (alphaInDegree > 0 && alphaInDegree < 90) {
			offsetCircleX = (float) (p1.x - size / 2 - s2x);
			offsetCircleY = (float) (p1.y - size / 2 - s2y);
		} else if (alphaInDegree > 180 && alphaInDegree < 270) {
			offsetCircleX = (float) (p1.x - size / 2 + s2x);
			offsetCircleY = (float) (p1.y - size / 2 + s2y);
		} else if (alphaInDegree > 270 || alphaInDegree < 0) {
			offsetCircleX = (float) (p1.x - size / 2 - s2x);
			offsetCircleY = (float) (p1.y - size / 2 - s2y);
		} else if (alphaInDegree > 90 && alphaInDegree < 180) {
			offsetCircleX = (float) (p1.x - size / 2 + s2x);
			offsetCircleY = (float) (p1.y - size / 2 + s2y);
		}

		circleRect.offsetTo(offsetCircleX, offsetCircleY);
		
		// Each arc starts 25 degrees past the edge angle and sweeps 130. arcTo joins it to the
		// current point with a line, and the circle then moves one step along the edge.
		for (int i = 0; i < number; i++) {
			path.arcTo(circleRect,alphaInDegree+25, 130);
	        circleRect.offset((float) dx,(float) dy);
		}
	}
	
	/**
	 * ComposePathEffect applies the new effect first and the existing dash to its result. The fill
	 * takes only the new effect, so its corners match the outline.
	 */
	private void applyPathEffect(PathEffect pathEffect) {
		PathEffect oldPathEffect = this.mStrokePaint.getPathEffect();
		if (oldPathEffect == null) {
			this.mStrokePaint.setPathEffect(pathEffect);
		} else {
			this.mStrokePaint.setPathEffect(new ComposePathEffect(oldPathEffect, pathEffect));
		}
		this.mFillPaint.setPathEffect(pathEffect);
	}
}
