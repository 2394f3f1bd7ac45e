/*
 * Computes and paints a connector between two mind-map nodes: a straight or cubic Bezier line with
 * an arrowhead at the end node, an optional rounded label background at the line's middle, and,
 * while the connector is selected, draggable curve handles. Endpoints are anchor points on each
 * node's border, slid along that border toward the other node and kept off rounded corners; they
 * are cached and cleared only by update. update must run before any drawing or hit test, because
 * it rebuilds the endpoints, control points, path and label centre that the draw and hit methods
 * read. Dragging goes through hitControlPoint, which picks a handle, then moveChosenControlPoint,
 * which shifts it and rebuilds the path.
 */
package com.quadaro.mindmeister.views;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.quadaro.mindmeister.app.MindMeisterApplication;
import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.db.NodeConnector;

public class DrawableNodeConnector {

    /**
     * Diameter in pixels of a curve handle; the drawing and hit code use the matching radius of 25
     * as literals.
     */
    private static final int mEditCurveButtonSize = 50;
    //======================================================================================================================
    // Class variables
    //----------------------------------------------------------------------------------------------------------------------
    private static float mArrowSize = 15;

    /**
     * Extra space around the label text, added on each side of the rounded background built in
     * movePath.
     */
    private static int mLabelPaddingHeight = 4;
    private static int mLabelPaddingWidth = 6;

    /**
     * These paints are static, so they are shared by every connector and set up once when the
     * class loads, which needs the application context to exist by then.
     */
    private static Paint mControlPointsConnectionPaint = new Paint();
    private static Paint mControlPointInnerCircle = new Paint();
    private static float mConnectorOuterCircleSize = 5;
    private static Paint mEditCurveButtonPaint = new Paint();
    private static Paint mEditCurveButtonInnerPaint = new Paint();
    private static Paint mEditCurveButtonLinesPaint = new Paint();

    static {
        mControlPointsConnectionPaint.setStrokeWidth(1);
        mControlPointsConnectionPaint.setStyle(Style.STROKE);
        mControlPointsConnectionPaint.setStyle(Style.FILL);
        mControlPointsConnectionPaint.setColor(MindMeisterApplication.getContext().getResources().getColor(R.color.cape_cod_grey));
        mControlPointsConnectionPaint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);

        mControlPointInnerCircle.setColor(MindMeisterApplication.getContext().getResources().getColor(android.R.color.white));
        mControlPointInnerCircle.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);

        mEditCurveButtonPaint.setColor(MindMeisterApplication.getContext().getResources().getColor(R.color.oslo_gray));
        mEditCurveButtonPaint.setStyle(Style.STROKE);
        mEditCurveButtonPaint.setStrokeWidth(3);
        mEditCurveButtonPaint.setAntiAlias(true);

        mEditCurveButtonInnerPaint.setColor(MindMeisterApplication.getContext().getResources().getColor(R.color.white));
        mEditCurveButtonInnerPaint.setStyle(Style.FILL);
        mEditCurveButtonInnerPaint.setAntiAlias(true);

        mEditCurveButtonLinesPaint.setColor(MindMeisterApplication.getContext().getResources().getColor(R.color.oslo_gray));
        mEditCurveButtonLinesPaint.setStyle(Style.FILL);
        mEditCurveButtonLinesPaint.setStrokeWidth(1);
        mEditCurveButtonLinesPaint.setAntiAlias(true);

    }

    /**
     * Combined line, arrowhead and label background, rebuilt by movePath and painted by draw with
     * mPaint.
     */
    private Path mPath = new Path();
    private Paint mPaint = new Paint();
    private DrawableNode mDrawableStartNode;
    private DrawableNode mDrawableEndNode;
    private NodeConnector mNodeConnector;
    /**
     * Start and end points are cached after the first lookup and stay fixed until update sets them
     * back to null.
     */
    private Point mStartPoint = null;
    private Point mEndPoint = null;
    private Point mCenter;
    /**
     * Absolute canvas positions, created as copies of the endpoints in update and then moved by
     * the stored or default offsets.
     */
    private Point mControlPointStart; // Point to control curve of connection
    private Point mControlPointEnd; // Point to control curve of connection
    /**
     * Holds the same object as mControlPointStart or mControlPointEnd, so changing its fields
     * moves that control point itself; update creates new control point objects, after which
     * hitControlPoint has to choose again.
     */
    private Point mChosenControlPoint = null; // Chosen control point (if any) that is currently dragged/change
    /**
     * Square around the start point, cached like the start point and cleared by update.
     */
    private Rect mBoundingBoxForStartPoint = null;
    /**
     * Measured label size, filled in on first use; update does not clear these.
     */
    private Integer mLabelHeight = null;
    private Integer mLabelWidth = null;
    private Paint mLabelPaint = null;
    private DrawableMapTheme mDrawableMapTheme;
    /**
     * While true, drawSelectedConnector also draws the two curve handles and their guide lines.
     */
    private boolean mEditingMode;

    //======================================================================================================================
    // Constructor/Destructor
    //----------------------------------------------------------------------------------------------------------------------
    public DrawableNodeConnector(DrawableNode drawableStartNode, DrawableNode drawableEndNode, NodeConnector nodeConnector, DrawableMapTheme mapTheme){
        mDrawableStartNode = drawableStartNode;
        mDrawableEndNode = drawableEndNode;
        mNodeConnector = nodeConnector;
        mDrawableMapTheme = mapTheme;
        mEditingMode = false;
    }

    public void useEditingMode(boolean edit) {
        mEditingMode = edit;
    }

    public boolean isEditingMode() { return mEditingMode; }

    public NodeConnector getNodeConnector() {
        return mNodeConnector;
    }

    /**
     * The side of the start node faces the end node's centre: bottom if the whole start node is
     * above that centre, top if it is below, and otherwise the left or right side if the centre
     * lies beyond it horizontally. If the end centre lies inside the start node's box, the start
     * node's centre is used.
     */
    private Point getStartPoint() {
        if(mStartPoint == null){
            // A point on the top or bottom edge is slid horizontally toward the end node; a point
            // on a side edge is slid vertically.
            if (mDrawableStartNode.getAnchorPoint(DrawableNode.AnchorPoint.BOTTOM).y < mDrawableEndNode.getCenterY()) {
                mStartPoint = mDrawableStartNode.getAnchorPoint(DrawableNode.AnchorPoint.BOTTOM);
                adjustStartPointWidthOffset();
                return mStartPoint;
            }

            if (mDrawableStartNode.getAnchorPoint(DrawableNode.AnchorPoint.TOP).y > mDrawableEndNode.getCenterY()) {
                mStartPoint = mDrawableStartNode.getAnchorPoint(DrawableNode.AnchorPoint.TOP);
                adjustStartPointWidthOffset();
                return mStartPoint;
            }

            // Reached only when the end centre's y lies between the start node's top and bottom.
            if (mDrawableStartNode.getAnchorPoint(DrawableNode.AnchorPoint.BOTTOM).y >= mDrawableEndNode.getCenterY()
                    && mDrawableStartNode.getAnchorPoint(DrawableNode.AnchorPoint.TOP).y <= mDrawableEndNode.getCenterY() ){

                if (mDrawableStartNode.getAnchorPoint(DrawableNode.AnchorPoint.LEFT_CENTER).x > mDrawableEndNode.getCenterX()) {
                    mStartPoint = mDrawableStartNode.getAnchorPoint(DrawableNode.AnchorPoint.LEFT_CENTER);
                    adjustStartPointHeightOffset();
                    return mStartPoint;
                }

                if (mDrawableStartNode.getAnchorPoint(DrawableNode.AnchorPoint.RIGHT_CENTER).x < mDrawableEndNode.getCenterX()) {
                    mStartPoint = mDrawableStartNode.getAnchorPoint(DrawableNode.AnchorPoint.RIGHT_CENTER);
                    adjustStartPointHeightOffset();
                    return mStartPoint;
                }

            }

            // Fall back to the center point of the start node
            mStartPoint = new Point(mDrawableStartNode.getCenterX(), mDrawableStartNode.getCenterY());
        }
        return mStartPoint;
    }

    /**
     * Slides the start point up or down its side edge toward the end node. Example: node height 80
     * gives 40 pixels of travel; an end centre 150 pixels lower gives a factor of 0.5, so the
     * point moves 20 pixels down.
     */
    private void adjustStartPointHeightOffset(){
        float diff = mDrawableEndNode.getCenterY() - mDrawableStartNode.getCenterY();
        // diff is 0% heightAvailblePercent if no overation with maximum's
        float availbleHeight = mDrawableStartNode.getNodeHeight() / 2.0f;
        // A factor between -1 and 1, so the point never moves more than half the node height away
        // from the side centre.
        float heightAvailblePercentual = calcOffsetPercentage(diff);
        mStartPoint.y += (availbleHeight * heightAvailblePercentual);

        // to prevent crossing over the corner of the node we check if the computed offset
        // will cut the corner and adjust it if necessary, this check considers the round corners
        float[] r = mDrawableStartNode.getStyle().getCornerRadii(mDrawableStartNode.getNodeHeight());
        // Only the first corner radius is tested; a value of zero means square corners and no
        // clamping.
        if (r[0] > 0.0f) {

            // check if the computed offset overlaps the topleft rounded corner
            // then the radius of the roundrect needs to be used as a base for the offset
            int diffYTL = (int)(mStartPoint.y -  (mDrawableStartNode.getAnchorPoint(DrawableNode.AnchorPoint.TOP).y + r[0]));
            // check if the computed offset overlaps the bottomright rounded corner
            // then the radius of the roundrect needs to be used as a base for the offset
            int diffYBL = (int)(mStartPoint.y -  (mDrawableStartNode.getAnchorPoint(DrawableNode.AnchorPoint.BOTTOM).y - r[0]));

            // Example: top at y 100 and radius 12 make y 112 the highest allowed point; a point at
            // y 105 gives diffYTL -7 and is moved down to 112.
            if (diffYTL < 0) {
                mStartPoint.y += -diffYTL;
            } else if (diffYBL > 0) {
                mStartPoint.y -= diffYBL;
            }
        }

    }

    /**
     * Slides the start point left or right along its top or bottom edge toward the end node, by up
     * to half the node width, then keeps it out of the rounded corners.
     */
    private void adjustStartPointWidthOffset(){
        float diff = mDrawableEndNode.getCenterX() - mDrawableStartNode.getCenterX();
        // diff is 0% widthAvailblePercentual if no overation with maximum's
        float availbleWidth = mDrawableStartNode.getNodeWidth() / 2.0f;
        float widthAvailblePercentual = calcOffsetPercentage(diff);
        // Example: node width 200 gives 100 pixels of travel; an end centre 150 pixels to the
        // right gives 0.5, so x moves right by 50.
        mStartPoint.x += (availbleWidth * widthAvailblePercentual);

        // to prevent crossing over the corner of the node we check if the computed offset
        // will cut the corner and adjust it if necessary, this check considers the round corners
        float[] r = mDrawableStartNode.getStyle().getCornerRadii(mDrawableStartNode.getNodeHeight());
        if (r[0] > 0.0f) {

            // check if the computed offset overlaps the topright rounded corner
            // then the radius of the roundrect needs to be used as a base for the offset
            int diffXTR = (int)(mStartPoint.x -  (mDrawableStartNode.getAnchorPoint(DrawableNode.AnchorPoint.RIGHT).x - r[0]));
            // check if the computed offset overlaps the bottomleft rounded corner
            // then the radius of the roundrect needs to be used as a base for the offset
            int diffXBL = (int)(mStartPoint.x -  (mDrawableStartNode.getAnchorPoint(DrawableNode.AnchorPoint.LEFT).x + r[0]));

            // Example: right edge at x 300 with radius 20 gives a limit of 280; a point at 290
            // gives diffXTR 10 and is pulled back to 280.
            if (diffXTR > 0) {
                mStartPoint.x -= diffXTR;
            } else if (diffXBL < 0) {
                mStartPoint.x += -diffXBL;
            }
        }

    }

    /**
     * The end point's version of the vertical slide; diff is start centre minus end centre, so the
     * point moves toward the start node.
     */
    private void adjustEndPointHeightOffset(){
        float diff = mDrawableStartNode.getCenterY() - mDrawableEndNode.getCenterY();
        // diff is 0% heightAvailblePercent if no overation with maximum's
        float availbleHeight = mDrawableEndNode.getNodeHeight()/2.0f;
        float heightAvailblePercentual = calcOffsetPercentage(diff);
        mEndPoint.y += (availbleHeight * heightAvailblePercentual);

        // to prevent crossing over the corner of the node we check if the computed offset
        // will cut the corner and adjust it if necessary, this check considers the round corners
        float[] r = mDrawableEndNode.getStyle().getCornerRadii(mDrawableEndNode.getNodeHeight());
        if (r[0] > 0.0f) {

            // check if the computed offset overlaps the topleft rounded corner
            // then the radius of the roundrect needs to be used as a base for the offset
            int diffYTL = (int)(mEndPoint.y -  (mDrawableEndNode.getAnchorPoint(DrawableNode.AnchorPoint.TOP).y + r[0]));
            // check if the computed offset overlaps the bottomright rounded corner
            // then the radius of the roundrect needs to be used as a base for the offset
            int diffYBL = (int)(mEndPoint.y -  (mDrawableEndNode.getAnchorPoint(DrawableNode.AnchorPoint.BOTTOM).y - r[0]));

            if (diffYTL < 0) {
                mEndPoint.y += -diffYTL;
            } else if (diffYBL > 0) {
                mEndPoint.y -= diffYBL;
            }
        }

    }

    /**
     * The end point's version of the horizontal slide along its top or bottom edge, toward the
     * start node's centre.
     */
    private void adjustEndPointWidthOffset(){
        float diff = mDrawableStartNode.getCenterX() - mDrawableEndNode.getCenterX();
        // diff is 0% widthAvailblePercentual if no overation with maximum's
        float availbleWidth = mDrawableEndNode.getNodeWidth() / 2.0f;
        float widthAvailblePercentual = calcOffsetPercentage(diff);
        mEndPoint.x += (availbleWidth * widthAvailblePercentual);

        // to prevent crossing over the corner of the node we check if the computed offset
        // will cut the corner and adjust it if necessary, this check considers the round corners
        float[] r = mDrawableEndNode.getStyle().getCornerRadii(mDrawableEndNode.getNodeHeight());
        if (r[0] > 0.0f) {

            // check if the computed offset overlaps the topright rounded corner
            // then the radius of the roundrect needs to be used as a base for the offset
            int diffXTR = (int)(mEndPoint.x -  (mDrawableEndNode.getAnchorPoint(DrawableNode.AnchorPoint.RIGHT).x - r[0]));
            // check if the computed offset overlaps the bottomleft rounded corner
            // then the radius of the roundrect needs to be used as a base for the offset
            int diffXBL = (int)(mEndPoint.x -  (mDrawableEndNode.getAnchorPoint(DrawableNode.AnchorPoint.LEFT).x + r[0]));

            if (diffXTR > 0) {
                mEndPoint.x -= diffXTR;
            } else if (diffXBL < 0) {
                mEndPoint.x += -diffXBL;
            }
        }

    }

    /**
     * Turns a centre distance into a sliding factor that grows linearly and reaches full strength
     * at 300 pixels. Example: diff 150 gives 0.5, diff -450 gives -1, diff 0 gives 0.
     */
    private float calcOffsetPercentage(float diff) {
        float result;
        if (diff >= 0) {
            result = Math.min(diff / 300.0f, 1.0f);
        }else{
            result = -Math.min(-diff / 300.0f, 1.0f);
        }
        return result;
    }

    /**
     * Unlike getStartPoint, the tests compare whole node boxes: the end node's top is used when it
     * lies fully below the start node, its bottom when fully above, and otherwise the right or
     * left side if the boxes overlap vertically but not horizontally. Overlapping boxes fall back
     * to the end node's centre.
     */
    private Point getEndPoint() {
        if(mEndPoint == null){
            if (mDrawableStartNode.getAnchorPoint(DrawableNode.AnchorPoint.BOTTOM).y < mDrawableEndNode.getAnchorPoint(DrawableNode.AnchorPoint.TOP).y) {
                mEndPoint = mDrawableEndNode.getAnchorPoint(DrawableNode.AnchorPoint.TOP);
                adjustEndPointWidthOffset();
                return mEndPoint;
            }
            if (mDrawableStartNode.getAnchorPoint(DrawableNode.AnchorPoint.TOP).y > mDrawableEndNode.getAnchorPoint(DrawableNode.AnchorPoint.BOTTOM).y) {
                mEndPoint = mDrawableEndNode.getAnchorPoint(DrawableNode.AnchorPoint.BOTTOM);
                adjustEndPointWidthOffset();
                return mEndPoint;
            }
            // Both nodes' vertical ranges overlap here, so only a horizontal gap can give a side
            // anchor.
            if (mDrawableEndNode.getAnchorPoint(DrawableNode.AnchorPoint.BOTTOM).y >= mDrawableStartNode.getAnchorPoint(DrawableNode.AnchorPoint.TOP).y
                    && mDrawableEndNode.getAnchorPoint(DrawableNode.AnchorPoint.TOP).y <= mDrawableStartNode.getAnchorPoint(DrawableNode.AnchorPoint.BOTTOM).y ){
                // The test uses >=, so nodes whose edges just touch still take a side anchor.
                if (mDrawableStartNode.getAnchorPoint(DrawableNode.AnchorPoint.LEFT_CENTER).x >= mDrawableEndNode.getAnchorPoint(DrawableNode.AnchorPoint.RIGHT_CENTER).x) {
                    mEndPoint = mDrawableEndNode.getAnchorPoint(DrawableNode.AnchorPoint.RIGHT_CENTER);
                    adjustEndPointHeightOffset();
                    return mEndPoint;
                }
                if (mDrawableStartNode.getAnchorPoint(DrawableNode.AnchorPoint.RIGHT_CENTER).x <= mDrawableEndNode.getAnchorPoint(DrawableNode.AnchorPoint.LEFT_CENTER).x) {
                    mEndPoint = mDrawableEndNode.getAnchorPoint(DrawableNode.AnchorPoint.LEFT_CENTER);
                    adjustEndPointHeightOffset();
                    return mEndPoint;
                }
            }

            // Fall back to the center point of the end node
            mEndPoint = new Point(mDrawableEndNode.getCenterX(), mDrawableEndNode.getCenterY());

        }
        return mEndPoint;
    }

    /**
     * Rect.inset with -25 grows the zero-size rectangle 25 pixels each way, giving a 50 by 50
     * target that matches the drawn handle. Rect.contains leaves out the right and bottom edges,
     * so for a point at (100, 100) only x and y from 75 to 124 hit.
     */
    private boolean hitControlPoint(int x, int y, Point cp) {
        Rect rect;
        rect = new Rect(cp.x, cp.y, cp.x, cp.y);
        rect.inset(-25, -25);
        return rect.contains(x, y);
    }

    public boolean hitControlPointStart(int x, int y) {
        if (mControlPointStart != null) {
            return hitControlPoint(x, y, mControlPointStart);
        }
        return false;
    }

    public boolean hitControlPointEnd(int x, int y) {
        if (mControlPointEnd != null) {
            return hitControlPoint(x, y, mControlPointEnd);
        }
        return false;
    }

    /**
     * The start handle is tested first, so where both handles overlap the start handle is the one
     * chosen; a miss clears the choice, so a later move changes nothing.
     */
    public boolean hitControlPoint(int x, int y) {
        boolean isHit;

        if (hitControlPointStart(x, y)) {
            isHit = true;
            mChosenControlPoint = mControlPointStart;
        } else if (hitControlPointEnd(x, y)) {
            isHit = true;
            mChosenControlPoint = mControlPointEnd;
        } else {
            isHit = false;
            mChosenControlPoint = null;
        }

        return isHit;
    }

    /**
     * x and y are offsets added to the chosen point, not an absolute position; the path is rebuilt
     * even when nothing was chosen.
     */
    public void moveChosenControlPoint(int x, int y) {
        // Move any selected control point that belongs to this connector
        //
        if (mChosenControlPoint != null) {
            mChosenControlPoint.x = mChosenControlPoint.x + x;
            mChosenControlPoint.y = mChosenControlPoint.y + y;
        }

        // Rebuild the path with the new control point values
        movePath(true);
    }

    //======================================================================================================================
    // Helpers
    //----------------------------------------------------------------------------------------------------------------------

    public Rect getBoundingBoxForStartPoint() {
        // The start point is read four times here but is computed only once, because getStartPoint
        // caches it.
        if(mBoundingBoxForStartPoint == null){
            mBoundingBoxForStartPoint = new Rect(getStartPoint().x, getStartPoint().y, getStartPoint().x, getStartPoint().y);
            // A negative inset grows the box 12 pixels each way, so it is 24 pixels square;
            // drawSelectedConnector draws its grip circle in it.
            mBoundingBoxForStartPoint.inset(-12, -12);
        }
        return mBoundingBoxForStartPoint;
    }

    /**
     * Uses the text's pixel bounds instead of the font metrics, so the height fits the glyphs of
     * this label.
     */
    private Integer getLabelHeight(){
        if(mLabelHeight == null){
            String text = mNodeConnector.getLabel();
            // A null label gives 0 without caching, so it is checked again on each call.
            if(text == null){
                return 0;
            }
            Rect textBounds = new Rect();
            Paint linkTextPaint = getLabelPaint();
            linkTextPaint.getTextBounds(text, 0, text.length(), textBounds);

            mLabelHeight = textBounds.height();
        }
        return mLabelHeight;
    }

    /**
     * measureText returns the advance width as a float; the cast drops the fraction.
     */
    private Integer getLabelWidth(){
        if(mLabelWidth == null){
            String text = mNodeConnector.getLabel();
            if(text == null){
                return 0;
            }
            Paint linkTextPaint = getLabelPaint();
            mLabelWidth = (int) linkTextPaint.measureText(text);
        }
        return mLabelWidth;
    }

    /**
     * Used both to measure and to draw the label, so sizes and drawing always use the same
     * 11-pixel sans-serif font.
     */
    private Paint getLabelPaint() {
        if(mLabelPaint == null){
            mLabelPaint = new Paint();
            mLabelPaint.setTypeface(Typeface.SANS_SERIF);
            mLabelPaint.setTextSize(11);
            mLabelPaint.setAntiAlias(true);
            mLabelPaint.setColor(Color.WHITE);
        }
        return mLabelPaint;
    }

    //======================================================================================================================
    // Update
    //----------------------------------------------------------------------------------------------------------------------
    private void movePath(boolean cpChanged) {
        // New path
        mPath = new Path();

        // Recalculate start and end point
        Point A = getStartPoint();
        // The path goes from A to B, adds the arrowhead at B, then comes back to A along the same
        // line or curve, so the fill in draw covers the arrowhead while the line adds no filled
        // area.
        Point B = getEndPoint();

        int dx = mDrawableEndNode.getCenterX() - mDrawableStartNode.getCenterX();
        int dy = mDrawableEndNode.getCenterY() - mDrawableStartNode.getCenterY();

        // Start the real move
        mPath.moveTo(A.x, A.y);

        // Choose insert strategy
        //
        int vx;
        int vy;
        // The straight branch needs all three: the straight theme, no stored control points and no
        // handle drag; in all other cases the cubic branch reads the control points, which update
        // must have set.
        if (mDrawableMapTheme.getLineStyle() == DrawableMapTheme.NodeConnectionLineStyle.STRAIGHT
                && !mNodeConnector.hasControlPoints() && !cpChanged) {
            mPath.lineTo(B.x, B.y);

            vx = B.x - A.x;
            vy = B.y - A.y;
        } else {
            // The arrow follows the direction from the end control point to B, matching the
            // curve's slope where it arrives at B.
            mPath.cubicTo(mControlPointStart.x, mControlPointStart.y, mControlPointEnd.x, mControlPointEnd.y, B.x, B.y);   // End

            vx = B.x - mControlPointEnd.x;
            vy = B.y - mControlPointEnd.y;
        }

        // Draw arrow
        //
        float v = (float) Math.sqrt(Math.pow(vx, 2) + Math.pow(vy, 2));
        // Example with mArrowSize 15 and a direction of (3, 4): the unit vector is (0.6, 0.8), the
        // base centre P0 is B minus (9, 12), and the two base corners lie 5 pixels either side of
        // it along (-0.8, 0.6).
        float nx = vx / v;
        float ny = vy / v;
        float P0x = B.x - mArrowSize * nx;
        float P0y = B.y - mArrowSize * ny;
        float P1x = P0x - mArrowSize / 3 * ny;
        float P1y = P0y + mArrowSize / 3 * nx;
        float P2x = P0x + mArrowSize / 3 * ny;
        float P2y = P0y - mArrowSize / 3 * nx;
        // The three lines trace the arrowhead triangle and finish at B, so the return trip below
        // starts from the tip.
        mPath.lineTo(P1x, P1y);
        mPath.lineTo(P2x, P2y);
        mPath.lineTo(B.x, B.y);

        int cx, cy;

        // Move back to start for closing the path
        //
        if (mDrawableMapTheme.getLineStyle() == DrawableMapTheme.NodeConnectionLineStyle.STRAIGHT
                && !mNodeConnector.hasControlPoints() && !cpChanged) {
            // Retracing the straight line back to A leaves the path closed without adding filled
            // area.
            mPath.lineTo(A.x, A.y);

            // The label centre in the straight case is the midpoint of both end points.
            cx = (A.x + B.x) / 2;
            cy = (A.y + B.y) / 2;
        } else {
            // Return to the start along a curve using the inverted control points
            mPath.cubicTo(mControlPointEnd.x, mControlPointEnd.y, mControlPointStart.x, mControlPointStart.y, A.x, A.y);

            // Center of the cubic bezier curve at t = 0.5
            double t = 0.5;
            // At t = 0.5 the Bezier weights are 1/8, 3/8, 3/8 and 1/8. Example: A (0, 0), start
            // control (0, 160), end control (100, 40) and B (100, 200) give a centre of (50, 100).
            cx = (int) (Math.pow(1 - t, 3) * A.x + 3 * Math.pow(1 - t, 2) * t * mControlPointStart.x + 3 * (1 - t) * t
                    * t * mControlPointEnd.x + Math.pow(t, 3) * mEndPoint.x);
            cy = (int) (Math.pow(1 - t, 3) * A.y + 3 * Math.pow(1 - t, 2) * 0.5 * mControlPointStart.y + 3 * (1 - t) * t
                    * t * mControlPointEnd.y + Math.pow(0.5, 3) * mEndPoint.y);
        }

        // Stored for draw, which puts the label text around this centre.
        mCenter = new Point(cx, cy);

        // Add label text (if any)
        //
        if (mNodeConnector.hasLabel()) {
            // Add round-rect to draw the background
            int labelWidth = getLabelWidth();
            int labelHeight = getLabelHeight();

            // Example: a label 60 by 10 centred at (50, 100) gives a background from (14, 91) to
            // (86, 109).
            RectF rect = new RectF(cx - labelWidth / 2 - mLabelPaddingWidth, cy - labelHeight / 2 - mLabelPaddingHeight,
                    cx + labelWidth / 2 + mLabelPaddingWidth, cy + labelHeight / 2 + mLabelPaddingHeight);

            // The corner radius is half the padded height (5 + 4 = 9 for an 18-pixel-high box), so
            // the ends are fully round.
            mPath.addRoundRect(rect, labelHeight / 2 + mLabelPaddingHeight, labelHeight / 2 + mLabelPaddingHeight,
                    Path.Direction.CW);
        }
    }

    //======================================================================================================================
    // Update
    //----------------------------------------------------------------------------------------------------------------------
    public void update() {

        // Invalidate all calculated nodes
        //
        mStartPoint = null;
        // Clearing the cached points makes the getters below measure both nodes again from their
        // current positions.
        mEndPoint = null;
        mBoundingBoxForStartPoint = null;
        mPath = new Path();
        Point A = getStartPoint();
        Point B = getEndPoint();
        // Control points start as copies of the endpoints, so moving them later leaves the cached
        // endpoints unchanged.
        mControlPointStart = new Point(A);
        mControlPointEnd = new Point(B);

        // Apply the stored control point offsets or compute default ones
        //
        if (mNodeConnector.hasControlPoints()) {
            // Stored offsets are relative to the endpoints, so a saved curve keeps its shape when
            // the nodes move.
            mControlPointStart.offset(mNodeConnector.getControlPointFromX(), mNodeConnector.getControlPointFromY());
            mControlPointEnd.offset(mNodeConnector.getControlPointToX(), mNodeConnector.getControlPointToY());
        } else {

            // Default handles move 160 pixels vertically and 20 horizontally away from each
            // endpoint.
            float dy = 160, dx = 20;

            // When the start node is higher, the start handle goes down and the end handle up, so
            // the curve bends toward the other node at each end.
            if (mDrawableStartNode.getCenterY() < mDrawableEndNode.getCenterY()) {

                // tl--------
                // |        |
                // |        |
                // -------br

                mControlPointStart.y = (int) (mControlPointStart.y + dy);
                mControlPointEnd.y = (int) (mControlPointEnd.y - dy);

            } else if (mDrawableStartNode.getCenterY() > mDrawableEndNode.getCenterY()) {

                // -------br
                // |        |
                // |        |
                // tl--------

                mControlPointStart.y = (int) (mControlPointStart.y - dy);
                mControlPointEnd.y = (int) (mControlPointEnd.y + dy);

            } else {

                // At equal heights both handles go up by 160, making the curve arch above the two
                // nodes.
                mControlPointStart.y = (int) (mControlPointStart.y - dy);
                mControlPointEnd.y = (int) (mControlPointEnd.y - dy);

            }

            // Equal x values fall to the else branch, so the handles then move outward instead of
            // toward each other.
            if (mDrawableStartNode.getCenterX() < mDrawableEndNode.getCenterX()) {

                // -----------
                // |          |
                // tl     br-
                // |          |
                // -----------

                mControlPointStart.x = (int) (mControlPointStart.x + dx);
                mControlPointEnd.x = (int) (mControlPointEnd.x - dx);

            } else {

                // -----------
                // |          |
                // br-    tl
                // |          |
                // -----------

                mControlPointStart.x = (int) (mControlPointStart.x - dx);
                mControlPointEnd.x = (int) (mControlPointEnd.x + dx);

            }

        }

        // Passing false lets the straight style draw a plain line when no control points are
        // stored.
        movePath(false);

        // Set common paint properties
        mPaint.setAntiAlias(true);
        // The stroke width and connector colour are set here, so draw depends on update having run
        // first.
        mPaint.setDither(false);
        mPaint.setStrokeWidth(3);
        mPaint.setColor(mNodeConnector.getColor());
    }

    public DrawableNode getDrawableStartNode() {
        return mDrawableStartNode;
    }

    public DrawableNode getDrawableEndNode() {
        return mDrawableEndNode;
    }

    // --------------------------------------------------------------------------------------------------------------------
    // Delta helpers for control points - allows to model a curve without knowing toplevel node positioning
    // --------------------------------------------------------------------------------------------------------------------
    //

    public int getControlPointFromX() {
        // Each delta getter returns a control point minus its endpoint, the same relative form
        // that update reads from the NodeConnector and applies with offset.
        return mControlPointStart.x - mStartPoint.x;
    }

    public int getControlPointFromY() {
        return mControlPointStart.y - mStartPoint.y;
    }

    public int getControlPointToX() {
        return mControlPointEnd.x - mEndPoint.x;
    }

    public int getControlPointToY() {
        return mControlPointEnd.y - mEndPoint.y;
    }

    /**
     * Paints set up again on each drawSelectedConnector call, since the connector colour may
     * change.
     */
    Paint startPointCirclePaint = new Paint();
    Paint selectedConnectorLinePaint = new Paint();

    /**
     * Reads the cached endpoints and control points directly, so update must have run before this
     * is called.
     */
    public void drawSelectedConnector(Canvas canvas) {
        // Draw bezier control points and lines
        //
        if (mEditingMode == true) {

            //----------------------------------------------------------------------------------------------------------------------
            // Draw the start point control
            //----------------------------------------------------------------------------------------------------------------------

            canvas.drawLine(mControlPointStart.x, mControlPointStart.y, mStartPoint.x, mStartPoint.y, mControlPointsConnectionPaint);
            // A white disc with a 3-pixel grey ring, radius 25, matching the hit area used by
            // hitControlPoint.
            canvas.drawCircle(mControlPointStart.x, mControlPointStart.y, 25, mEditCurveButtonInnerPaint);
            canvas.drawCircle(mControlPointStart.x, mControlPointStart.y, 25, mEditCurveButtonPaint);

            // Four small triangles pointing left, right, up and down, with tips 16 pixels from the
            // centre and bases 7 pixels out, drawn as one filled path.
            Path path = new Path();
            path.moveTo(mControlPointStart.x - 16, mControlPointStart.y);
            path.lineTo(mControlPointStart.x - 7, mControlPointStart.y + 7);
            path.lineTo(mControlPointStart.x - 7, mControlPointStart.y - 7);
            path.lineTo(mControlPointStart.x - 16, mControlPointStart.y);

            path.moveTo(mControlPointStart.x + 16, mControlPointStart.y);
            path.lineTo(mControlPointStart.x + 7, mControlPointStart.y + 7);
            path.lineTo(mControlPointStart.x + 7, mControlPointStart.y - 7);
            path.lineTo(mControlPointStart.x + 16, mControlPointStart.y);

            path.moveTo(mControlPointStart.x, mControlPointStart.y - 16);
            path.lineTo(mControlPointStart.x - 7, mControlPointStart.y - 7);
            path.lineTo(mControlPointStart.x + 7, mControlPointStart.y - 7);
            path.lineTo(mControlPointStart.x, mControlPointStart.y - 16);

            path.moveTo(mControlPointStart.x, mControlPointStart.y + 16);
            path.lineTo(mControlPointStart.x - 7, mControlPointStart.y + 7);
            path.lineTo(mControlPointStart.x + 7, mControlPointStart.y + 7);
            path.lineTo(mControlPointStart.x, mControlPointStart.y + 16);
            path.close();

            canvas.drawPath(path, mEditCurveButtonLinesPaint);


            //----------------------------------------------------------------------------------------------------------------------
            // Draw the end point control
            //----------------------------------------------------------------------------------------------------------------------
            canvas.drawLine(mControlPointEnd.x, mControlPointEnd.y, mEndPoint.x, mEndPoint.y, mControlPointsConnectionPaint);
            canvas.drawCircle(mControlPointEnd.x, mControlPointEnd.y, 25, mEditCurveButtonInnerPaint);
            canvas.drawCircle(mControlPointEnd.x, mControlPointEnd.y, 25, mEditCurveButtonPaint);


            path = new Path();
            path.moveTo(mControlPointEnd.x - 16, mControlPointEnd.y);
            path.lineTo(mControlPointEnd.x - 7, mControlPointEnd.y + 7);
            path.lineTo(mControlPointEnd.x - 7, mControlPointEnd.y - 7);
            path.lineTo(mControlPointEnd.x - 16, mControlPointEnd.y);

            path.moveTo(mControlPointEnd.x + 16, mControlPointEnd.y);
            path.lineTo(mControlPointEnd.x + 7, mControlPointEnd.y + 7);
            path.lineTo(mControlPointEnd.x + 7, mControlPointEnd.y - 7);
            path.lineTo(mControlPointEnd.x + 16, mControlPointEnd.y);

            path.moveTo(mControlPointEnd.x, mControlPointEnd.y - 16);
            path.lineTo(mControlPointEnd.x - 7, mControlPointEnd.y - 7);
            path.lineTo(mControlPointEnd.x + 7, mControlPointEnd.y - 7);
            path.lineTo(mControlPointEnd.x, mControlPointEnd.y - 16);

            path.moveTo(mControlPointEnd.x, mControlPointEnd.y + 16);
            path.lineTo(mControlPointEnd.x - 7, mControlPointEnd.y + 7);
            path.lineTo(mControlPointEnd.x + 7, mControlPointEnd.y + 7);
            path.lineTo(mControlPointEnd.x, mControlPointEnd.y + 16);
            path.close();

            canvas.drawPath(path, mEditCurveButtonLinesPaint);
        }

        //----------------------------------------------------------------------------------------------------------------------
        // Draw the selected connector edging
        //----------------------------------------------------------------------------------------------------------------------

        selectedConnectorLinePaint.setColor(0xffffffff);
        // White 2-pixel stroke settings; this paint is not used for drawing in this method.
        selectedConnectorLinePaint.setStrokeWidth(2);
        selectedConnectorLinePaint.setStyle(Style.STROKE);
        selectedConnectorLinePaint.setAntiAlias(true);

        startPointCirclePaint.setColor(this.getNodeConnector().getColor());
        startPointCirclePaint.setAntiAlias(true);

        // The grip's size comes from the 24-pixel start box, so changing that inset changes this
        // grip as well.
        Rect startQuad = this.getBoundingBoxForStartPoint();
        // Integer division of the height 24 gives a radius of 12; the white circle drawn next has
        // radius 8, leaving a 4-pixel ring in the connector colour.
        float r = startQuad.height() / 2;
        float x = startQuad.exactCenterX();
        float y = startQuad.exactCenterY();

        canvas.drawCircle(x, y, r, startPointCirclePaint);

        canvas.drawCircle(x,
                y,
                r - 4,
                mControlPointInnerCircle);

    }

    //======================================================================================================================
    // Paint
    //----------------------------------------------------------------------------------------------------------------------
    public void draw(Canvas canvas) {
        // Draw fill
        //
        mPaint.setStyle(Style.FILL);
        // Fill covers the arrowhead and the label background; the stroke below draws the line
        // itself with the 3-pixel width set in update.
        canvas.drawPath(mPath, mPaint);

        // Draw stroke
        //
        mPaint.setStyle(Style.STROKE);
        canvas.drawPath(mPath, mPaint);

       // Draw text
       //
       if (mNodeConnector.hasLabel()) {
            // x is the left end of the text and y its baseline, putting the label about in the
            // middle of the background rectangle from movePath.
            int x = mCenter.x - getLabelWidth() / 2 - 1;
            int y = mCenter.y + getLabelHeight() / 2 - 1;

            canvas.drawText(mNodeConnector.getLabel(), x, y, getLabelPaint());
       }
    }

    //======================================================================================================================
    // Paint
    //----------------------------------------------------------------------------------------------------------------------
    public void drawStartPoints(Canvas canvas) {
        // Draw a small "grip circle"
        Point A = getStartPoint();
        // A 5-pixel circle in mPaint with a white 4-pixel circle on top, giving a 1-pixel ring in
        // the connector colour; mPaint keeps whatever style draw last set.
        canvas.drawCircle(A.x, A.y, mConnectorOuterCircleSize, mPaint);
        canvas.drawCircle(A.x, A.y, mConnectorOuterCircleSize - 1, mControlPointInnerCircle);
    }

}
