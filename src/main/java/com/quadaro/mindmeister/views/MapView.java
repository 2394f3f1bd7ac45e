/*
 * Renders an interactive mind map on an Android view and turns touch gestures into map edits,
 * which are reported through a callback interface. updateWithMap and update rebuild the drawable
 * connections, the visibility and the layout from the MindMap model. onDraw then paints everything
 * into an offscreen bitmap, scrolled and scaled around the screen centre. A nested GestureListener
 * handles taps, drags, flings and image resizing, and ScaleListener handles pinch zoom; both
 * change the shared scroll, zoom, selection, drop-target and ghost fields that onDraw reads.
 * Dragging a node moves ghost copies until touch up, which reparents or repositions it, and
 * keep-aligned maps are re-stacked by alignMap. A presentation mode steps through slides,
 * animating scroll and zoom on worker threads.
 */
package com.quadaro.mindmeister.views;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.Toast;

import com.quadaro.mindmeister.app.MindMeisterApplication;
import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.db.Image;
import com.quadaro.mindmeister.db.MapTheme;
import com.quadaro.mindmeister.db.MindMap;
import com.quadaro.mindmeister.db.Node;
import com.quadaro.mindmeister.db.NodeConnector;
import com.quadaro.mindmeister.db.Slide;
import com.quadaro.mindmeister.db.SlideNode;
import com.quadaro.mindmeister.dialogs.QuickActionEditNode;
import com.quadaro.mindmeister.global.Global;
import com.quadaro.mindmeister.utils.MMLog;
import com.quadaro.mindmeister.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Implements Drawable.Callback so node drawables can ask for repaints, and the title-edit callback
 * so the quick edit dialog can forward action bar title changes to the host.
 */
public class MapView extends View implements Drawable.Callback,EditNodeTitleCallbackInterface
{
	/**
	 * Model being shown; null until updateWithMap succeeds, and onDraw paints nothing while it is
	 * null.
	 */
	private MindMap mMap;
	/**
	 * Rebuilt from the map's theme on every setMapTheme call; connections and connectors are
	 * created with the instance current at that moment.
	 */
	private DrawableMapTheme mMapTheme;
	
	/**
	 * Taken from the drawable theme in update(); when its tile mode is not REPEAT, onDraw moves it
	 * together with the scroll position.
	 */
	BitmapDrawable backgroundImage;
	
	/**
	 * Offscreen buffer the whole map is drawn into before being copied to the view; recreated when
	 * the measured height changes and dropped on orientation change.
	 */
	private Bitmap cachedBitmap;
	/**
	 * Canvas over cachedBitmap; cleared together with it in orientationChanged so onDraw creates
	 * both again.
	 */
	private Canvas bitmapCanvas;

	/**
	 * Scroll offset in map units, not pixels: map point p appears on screen at (p + scroll) * zoom
	 * + half the view size, so centring on a node sets it to the node's negated centre.
	 */
	private int mScrollX	      = 0;
	private int mScrollY          = 0;
	/**
	 * Limits used by zoomIn, zoomOut and pinch zoom; the presentation fit-to-rect code sets
	 * mScaleFactor directly without these limits.
	 */
	private final float    mMinimumZoomFactor  = 0.3f;
	private final float    mMaximumZoomFactor  = 3.0f;
	/**
	 * Current zoom; 1.0 draws one map unit per pixel.
	 */
	private       float    mScaleFactor        = 1.0f;
	
	/**
	 * Also set to the root drawable by setNewPositionForNode before a free drop, and cleared
	 * through setDropTargetNode on every touch up.
	 */
	private       DrawableNode     mDropTargetNode      = null;                // node the mSelectedNode would be dropped on
	/**
	 * Copies of the dragged subtree, built on the first drag step of a node below level 1; index 0
	 * is the dragged node's copy because getNodesOfTree adds a node before its children. Reset to
	 * null on touch up.
	 */
	private       List<DrawableNode>  mGhostNodes        = null;
	
	/**
	 * Horizontal gap in map units between a parent's bounds and its children, and between the root
	 * box and aligned first-level nodes.
	 */
	private final static int mHorizontalDistanceBetweenTwoNodes = 50;
	/**
	 * Vertical gap added under each first-level subtree when alignMap stacks the columns.
	 */
	private final static int mVerticalAlignDistanceBetweenTwoNodes = 25;
	
	/**
	 * Rounded rectangle drawn while dragging in a keep-aligned map to show where the node would
	 * land; null hides it.
	 */
	private RectF mAlignHintRect = null;
	/**
	 * Created in update() only when the map keeps alignment.
	 */
	private Paint mAlignHintPaint = null;
	private final static int mAlignHintWidth = 80;
	private final static int mAlignHintHeight = 20;
	/**
	 * First-level nodes on each side of the root, sorted by Y; filled by alignMap, so the rank,
	 * hint and snapping helpers need alignMap to have run.
	 */
	private LinkedList<Node> mLeftAlignedNodes;
	private LinkedList<Node> mRightAlignedNodes;

	/**
	 * onDraw swaps this for the drawable currently held by the node with the same id, so selection
	 * survives drawables being replaced.
	 */
	private       DrawableNode     mSelectedNode    = null;
	/**
	 * Distance of the dragged node's centre from the origin at touch down; onScroll compares the
	 * live distance against it with a 200 unit margin to toggle floating.
	 */
	private       double           mMovedNodeStartDistance = 0;
	/**
	 * Incoming parent connection of each node, keyed by the child node; the root has none because
	 * createDrawableNodeConnection ignores a null parent.
	 */
	private HashMap<Node,DrawableNodeConnection> mDrawableNodeConnections = new HashMap<Node,DrawableNodeConnection>();
	/**
	 * Connections of the ghost subtree; index 0 links the root drawable to the dragged node's
	 * ghost.
	 */
	private List<DrawableNodeConnection> mGhostConnections = new ArrayList<DrawableNodeConnection>();

	/**
	 * Cleared and rebuilt by updateNodeConnectors on each layout.
	 */
	private List<DrawableNodeConnector> mDrawableNodeConnectors = new ArrayList<DrawableNodeConnector>();
	
	/**
	 * Stays null below SDK 8, where the detector is not created.
	 */
	private ScaleGestureDetector mScaleDetector;
	private GestureDetector mGestureDetector;
	private GestureListener mGestureListener;

	private int   mDropTargetXThreashhold = 0;                                  // the pixel-distance in x-direction up to where we assume a position is over a childnode
	private int   mDropTargetYThreashhold = 0;                                  // the pixel-distance in y-direction up to where we assume a position is over a childnode

	/**
	 * Portrait-orientation height and width, recorded once at the first global layout;
	 * centerNodeForEditing uses a quarter of them to place the edited node.
	 */
	private int portraitHeight;
	private int portraitWidth;
	
	/**
	 * While true, onDraw draws nothing at all.
	 */
	private boolean mImpendingOOM = false;
	
	/**
	 * Set by selectConnectorsMode; the next single tap either picks one of the selected node's
	 * connector start points or leaves the mode.
	 */
	private boolean mSelectConnectorMode = false;
	/**
	 * Connector in editing mode whose control points can be dragged and whose handles onDraw
	 * paints last.
	 */
	private DrawableNodeConnector mSelectedNodeConnector = null;
	
	private String defaultNodeString = null;
	private String defaultParentNodeString = null;

	private MapViewCallbackInterface mCallback;
	/**
	 * Kept so orientationChanged can re-centre the edited node and move the dialog while it is
	 * showing.
	 */
	private QuickActionEditNode mQuickEditNode = null;

	/**
	 * When set, the next setSelectedNode call with a different node asks the callback to link the
	 * previous selection to it.
	 */
	private boolean mAddNodeConnectionMode = false;
	
	Paint boundingRectsPaint = new Paint();
	Paint boundingRectsPaint2 = new Paint();
	
	/**
	 * Copies the cached bitmap with dithering and anti-aliasing off, since the bitmap already
	 * matches the view pixel for pixel.
	 */
	Paint cachedBitmapPaint = new Paint();
	Paint slideBoxesPaint = new Paint();
	/**
	 * Zoom percentage overlay; it must be set with setZoomLevelEditText before zooming or
	 * touching, because those paths use it without a null check.
	 */
	EditText mZoomLevelText;
	
	/**
	 * Cleared the first time onDraw finds the root still carrying the default title and opens the
	 * title editor.
	 */
	Boolean flagTextEditOnFirstStart = true;
	
	private boolean isInPresentationMode = false;
	/**
	 * Copy of the map's slides taken when presentation mode starts.
	 */
	private List<Slide> slidesList = null;
	private List<SlideNode> slideNodes = null;
	/**
	 * Slide currently framed; showNextSlide looks up its index to step forward or back.
	 */
	private Slide currentSlide = null;
	/**
	 * Reused rectangle holding the view size for fit-to-rect zoom; created before the view is
	 * measured and reset to the measured size before every use.
	 */
	private Rect initialRect = null;
	Slide nextSlide = null;

	/**
	 * Exists only for layout-editor previews; outside edit mode it throws, because the view cannot
	 * work without a callback.
	 */
	public MapView(Context context)
	{
		super(context);
		if(isInEditMode() == false)
		{
		  throw new IllegalAccessError("Plain Preview Views are only for Eclipse UI");
		}
	}

	/**
	 * Creates the gesture detectors, keeps the callback and registers a one-shot layout listener
	 * that records the portrait dimensions.
	 */
	public MapView(Context context, MapViewCallbackInterface pCallback)
	{
		super(context);
		// The scale detector is only created on SDK 8 and later; onTouchEvent checks it for null.
		if (Global.SDK_VERSION >= 8)
		{
			mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());
		}

		mGestureListener = new GestureListener();
		mGestureDetector = new GestureDetector(context, mGestureListener);

		mCallback = pCallback;

		defaultNodeString = context.getString(R.string.default_node_name);
		defaultParentNodeString = context.getString(R.string.default_mind_map_title);

		// The view is not measured yet, so this starts as an empty rectangle; the zoom code resets
		// it before use.
		initialRect = new Rect(0, 0, getMeasuredWidth(), getMeasuredHeight());
		
		slidesList = new ArrayList<Slide>();
		slideNodes = new ArrayList<SlideNode>();
		
		// Runs at the first global layout, when measured sizes are known, then unregisters itself.
		getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
		    @SuppressWarnings("deprecation")
			@Override
		    public void onGlobalLayout() {
		        // Both branches record the same values; they differ only in the removal call,
		        // since the newer one exists from Jelly Bean on.
		        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
		        	if(MindMeisterApplication.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
		    			portraitHeight = getMeasuredHeight();
		    			portraitWidth = getMeasuredWidth();    			
		    		}
		        	else{
		    			// In landscape the measured width equals the portrait height, so the two
		    			// values are swapped to stay in portrait terms.
		    			portraitHeight = getMeasuredWidth();
		    			portraitWidth = getMeasuredHeight();  
		    		}
		            getViewTreeObserver().removeGlobalOnLayoutListener(this);
		        } else {
		        	if(MindMeisterApplication.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
		    			portraitHeight = getMeasuredHeight();
		    			portraitWidth = getMeasuredWidth();    			
		    		}
		        	else{
		    			portraitHeight = getMeasuredWidth();
		    			portraitWidth = getMeasuredHeight();  
		    		}
		            getViewTreeObserver().removeOnGlobalLayoutListener(this);
		        }
		    }
		});
	}

	/**
	 * Rejects a missing map, root or theme up front, because update, layout and drawing use all
	 * three without further checks.
	 */
	public void updateWithMap(MindMap pMap) throws Exception
	{
		if (pMap == null)
		{
			throw new Exception("MapView: Map can not be null");
		}

		if (pMap.getRootNode() == null)
		{
			throw new Exception("MapView: A map needs at least a root node");
		}

		if (pMap.getTheme() == null)
		{
			throw new Exception("MapView: A map needs a theme");
		}

		mMap = pMap;
		setMapTheme(mMap.getTheme());

		update();
	}

	/**
	 * Propagates visibility recursively: a hidden node hides its whole subtree, and a visible but
	 * closed node hides its children. Example: root visible and open, child A closed gives A
	 * visible, A's children and their connections hidden. Each valid subnode needs an entry in
	 * mDrawableNodeConnections.
	 */
	private void setVisibilityOfNode(Node pNode, boolean pShouldBeVisible)
	{
		DrawableNode drawNode = pNode.getDrawableNode();

		if(drawNode.isNodeVisible() != pShouldBeVisible)
		{
			drawNode.setNodeVisible(pShouldBeVisible);
		}
		// Refreshed even when visibility did not change, so the collapse state follows the node's
		// closed flag.
		drawNode.updateCollapsedState();

		boolean subnodeShouldBeVisible = pShouldBeVisible;

		// if the node should be visible and the node is closed, no subnodes should be visible
		if(pShouldBeVisible)
		{
			if(pNode.getClosed())
			{
				subnodeShouldBeVisible = false;
			}
			else
			{
				subnodeShouldBeVisible = true;
			}
		}

		for(Node loopnode : pNode.getValidSubNodes())
		{
			DrawableNodeConnection connection = mDrawableNodeConnections.get(loopnode);
			connection.setVisible(subnodeShouldBeVisible);

			setVisibilityOfNode(loopnode,subnodeShouldBeVisible);
		}
	}

	/**
	 * Keyed by the child, so each node has at most one incoming connection; a second call for the
	 * same child replaces the first.
	 */
	private void createDrawableNodeConnection(Node startNode, Node targetNode)
	{
		if(startNode == null || targetNode == null)
		{
			return;
		}

		DrawableNodeConnection newnode = new DrawableNodeConnection(startNode.getDrawableNode(),targetNode.getDrawableNode(),mMapTheme);
		mDrawableNodeConnections.put(targetNode,newnode);
	}

	/**
	 * Connectors whose end nodes have no drawable are skipped.
	 */
	private void createDrawableNodeConnector(NodeConnector pNodeConnector)
	{
		DrawableNode drawStartNode = pNodeConnector.getFromNode().getDrawableNode();
		DrawableNode drawEndNode = pNodeConnector.getToNode().getDrawableNode();

		
		if(drawStartNode == null || drawEndNode == null)
		{
			return;
		}

		// Geometry is computed from the current node positions before the connector is stored.
		DrawableNodeConnector newnode = new DrawableNodeConnector(drawStartNode,drawEndNode,pNodeConnector,mMapTheme);
		newnode.update();
		
		mDrawableNodeConnectors.add(newnode);
	}

	/**
	 * Arms link mode: the next selection of another node creates a connection from the current
	 * selection.
	 */
	public void addNodeConnectionMode()
	{
		mAddNodeConnectionMode = true;
	}

	/**
	 * Full rebuild: clear drawables and boundaries, recreate parent connections, recompute
	 * visibility from the root, lay out, and re-stack when the map keeps alignment. The order
	 * matters, since visibility walks the connections and layout reads the visibility-updated
	 * drawables.
	 */
	public void update()
	{
		setMapTheme(mMap.getTheme());
		mDrawableNodeConnections.clear();
		
		backgroundImage = mMapTheme.getBackgroundImage();

		for(Node loopnode : mMap.getValidNodes())
		{
			// Drawable and boundary are cleared before getDrawableNode is called on the node again
			// for the new connections.
			loopnode.setDrawableNode(null);
			loopnode.setDrawableBoundary(null);
			Node parent = loopnode.getParent();

			createDrawableNodeConnection(parent,loopnode);
		}

		setVisibilityOfNode(mMap.getRootNode(),true);

		layoutNodes();

		// The hint paint is only created here, so hints depend on the map keeping alignment at
		// update time.
		if (mMap.getKeepAligned()) {
			mAlignHintPaint = new Paint();
			mAlignHintPaint.setColor(0xFF969696);
			alignMap();
		}

		invalidate();
	}

	/**
	 * Called when an image load finishes: reloads the theme background if it is that image and
	 * refreshes each node showing it. Exceptions are logged and swallowed so a late load callback
	 * cannot break the view.
	 */
	public void updateWithImage(Long pImgId, boolean loaded)
	{
		try
		{
			if(mMap != null && mMap.getTheme() != null)
			{
				Image img = mMap.getTheme().getBackgroundImage();
				if(img != null && img.getId() == pImgId && loaded)
				{
				  mMapTheme.loadImage(img);
				  invalidate();
				}

				for(Node n : mMap.getNodes())
				{
				  if(n.getImage() != null && n.getImageID() == pImgId)
				  {
					  n.getDrawableNode().updateImage(loaded);
					  invalidate();
				  }
				}
			}
		}
		catch (Exception ty)
		{
			MMLog.error(ty);
		}
	}

	/**
	 * Each call builds a new DrawableMapTheme using the default display size, then applies its
	 * background color to the view.
	 */
	private void setMapTheme(MapTheme pMapTheme)
	{
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		mMapTheme = new DrawableMapTheme(pMapTheme,new Point(display.getWidth(),display.getHeight()));

		setBackgroundColor(mMapTheme.getMapViewBackgroundColor());
		invalidate();
	}
	
	/**
	 * Re-stacks first-level subtrees in two columns beside the root: nodes with X > 0 go right,
	 * the rest left, each column sorted by Y and stacked downwards so it is centred on y = 0.
	 * Example: right subtree heights 100 and 60 give (100+25)+(60+25) = 210, so stacking starts at
	 * -105.
	 */
	public void alignMap() {
		Node root = mMap.getRootNode();
		DrawableNode drawRoot = root.getDrawableNode();
		// Root is pinned at the origin, which every other coordinate is relative to.
		drawRoot.setCenter(0, 0);
		
		mLeftAlignedNodes = new LinkedList<Node>(); 
		mRightAlignedNodes = new LinkedList<Node>(); 
		int leftTreeHeight = 0;
		int rightTreeHeight = 0;
		
		for (Node n : root.getValidSubNodes()) {
			DrawableNode drawNode = n.getDrawableNode();
			if (n.getX() > 0){
				mRightAlignedNodes.add(n);
				rightTreeHeight += drawNode.getHeightOfTree() + mVerticalAlignDistanceBetweenTwoNodes;
			}
			else {
				mLeftAlignedNodes.add(n);
				leftTreeHeight += n.getDrawableNode().getHeightOfTree() + mVerticalAlignDistanceBetweenTwoNodes;
			}
		}

		// Start half a column above the origin so each column is centred on the root.
		int yLeft = -(leftTreeHeight / 2);
		int yRight = -(rightTreeHeight / 2);

		Comparator<Node> yCoordComparator = new Node.YCoordinateComparator();
		Collections.sort(mLeftAlignedNodes, yCoordComparator);
		Collections.sort(mRightAlignedNodes, yCoordComparator);
		
		for (int i = 0; i < mLeftAlignedNodes.size(); i++) {
			yLeft = alignNode(mLeftAlignedNodes.get(i).getDrawableNode(), drawRoot, yLeft);
		}

		for (int i = 0; i < mRightAlignedNodes.size(); i++) {
			yRight = alignNode(mRightAlignedNodes.get(i).getDrawableNode(), drawRoot, yRight);
		}
		// Connections, connectors and boundaries derive from positions, so they are refreshed only
		// after every node has moved.
		updateNodeConnection(mMap.getRootNode());
		updateNodeConnectors();
		updateBoundingBox(mMap.getRootNode());
		
		invalidate();
	}

	/**
	 * Places one subtree in its column at running offset y and returns the start of the next slot.
	 * The slot is tree height plus 25, and the top is chosen so the tree centre sits mid-slot.
	 * Example: y -105, tree height 100, centre offset 40 gives slot 125, top -105+62-40 = -83,
	 * next y -83+62+40 = 19.
	 */
	private int alignNode(DrawableNode drawableNode, DrawableNode root, int y) {
		int x = getAlignedXCoordinate(drawableNode);
		int height = drawableNode.getHeightOfTree() + mVerticalAlignDistanceBetweenTwoNodes;
		int i = y + height / 2  - drawableNode.getCenterYOfTree();
		drawableNode.setTopLeft(x, i); 
		// true makes layoutNode use the given coordinates for this first-level node instead of its
		// stored X and Y.
		layoutNode(drawableNode.getNode(), x, i, true);
		return i + height / 2 + drawableNode.getCenterYOfTree();
	}

	/**
	 * Left-side nodes (left <= 0) end 50 units left of the root's bounding box, so their full
	 * width is subtracted; right-side nodes start 50 units right of it.
	 */
	private int getAlignedXCoordinate(DrawableNode node) {
		DrawableNode root = mMap.getRootNode().getDrawableNode();
		int x;
		if (node.getLeft() <= 0) {
			x = root.getBoundingBoxRect().left - node.getRequiredWidth() - mHorizontalDistanceBetweenTwoNodes;
		} else {
			x = root.getBoundingBoxRect().right + mHorizontalDistanceBetweenTwoNodes;
		}
		return x;
	}
	
	/**
	 * Enters image resize mode for the selected node; useScalingMode refuses with a toast if the
	 * image has not loaded.
	 */
	public void startScalingMode()
	{
		mGestureListener.useScalingMode(true);
	}

	/**
	 * On phones the selected node is centred first so its connector start points are on screen.
	 */
	public void selectConnectorsMode(Node pSelectedNode)
	{
		if(Utils.isTablet(MindMeisterApplication.getContext()) == false)
		{
			centerOnNode(pSelectedNode);
		}
    	mSelectConnectorMode = true;
		invalidate();
	}

	/**
	 * Entry point by model node; a node without drawable, or any error, is logged instead of
	 * thrown.
	 */
	public void setSelectedNode(Node pNode)
	{
		try {
			DrawableNode drawNode = pNode.getDrawableNode();
			if(drawNode != null)
			{
				setSelectedNode(drawNode);
			}
		} catch (Exception e) {
			MMLog.error(e);
		}

	}

	/**
	 * Central selection change. In link mode, picking a different node asks the callback to
	 * connect the previous selection to it, and both connector modes end whatever was picked. The
	 * old selection is unmarked before the new one is marked and reported to the callback.
	 */
	private void setSelectedNode(DrawableNode pNode)
	{
		if(mAddNodeConnectionMode == true)
		{
			if(mSelectedNode != null && pNode != null)
			if(pNode.getNode().getId() != mSelectedNode.getNode().getId())
			{
				mCallback.addNodeConnectionBetweenNodes(mSelectedNode.getNode(), pNode.getNode());
			}
			mAddNodeConnectionMode = false;
			mSelectConnectorMode = false;
		}

		
		if(mSelectedNode != null )
		{
			mSelectedNode.setSelected(false);
		}
		mSelectedNode = pNode;

		if(mSelectedNode != null)
		{
			mCallback.setSelectedNode(mSelectedNode.getNode());
			mSelectedNode.setSelected(true);
		}
		
		invalidate();
	}

	/**
	 * The previous target is unflagged before the new one is flagged, so at most one node shows as
	 * drop target; passing null clears it.
	 */
	private void setDropTargetNode(DrawableNode pNode,DrawableNode.DropTargetPosition pDropTargetPosition)
	{
		if(mDropTargetNode != null)
		{
			mDropTargetNode.setDropTarget(false,pDropTargetPosition);
		}
		mDropTargetNode = pNode;
		if(mDropTargetNode != null)
		{
			mDropTargetNode.setDropTarget(true,pDropTargetPosition);
		}
		else
		{
			mDropTargetNode = null;
		}
		
		invalidate();
	}

	/**
	 * Draws in layers into the cached bitmap: background, boundaries, parent links, ghost links,
	 * align hint, nodes, cross connectors, the selection again on top, ghost nodes and the
	 * selected connector's handles, then copies the bitmap to the view canvas.
	 */
	@Override
	protected void onDraw(Canvas canvas){
		if(mMap != null && !mImpendingOOM)
		{
			// Recreated when missing or when the height changed; a width-only change keeps the old
			// bitmap.
			if(cachedBitmap == null || cachedBitmap.getHeight() != this.getMeasuredHeight())
			{
				if(cachedBitmap != null)
				{
					// recycle frees the old pixel memory at once instead of leaving it to garbage
					// collection.
					cachedBitmap.recycle();
					cachedBitmap = null;
				}
				cachedBitmap = Bitmap.createBitmap(getMeasuredWidth(),getMeasuredHeight(),Bitmap.Config.ARGB_8888);
				bitmapCanvas = new Canvas(cachedBitmap);
				
				cachedBitmapPaint.setDither(false);
				cachedBitmapPaint.setAntiAlias(false);
			}
			
			bitmapCanvas.save();
			// CLEAR mode wipes the buffer to transparent so the view's background color shows
			// through.
			bitmapCanvas.drawColor(Color.TRANSPARENT,PorterDuff.Mode.CLEAR);

			int halfScreenWidth = this.getWidth() / 2;
			int halfScreenHeight = this.getHeight() / 2;

			if (backgroundImage != null) {

				// non-repeating backgrounds are shifted with the scroll position
				if (backgroundImage.getTileModeX() != Shader.TileMode.REPEAT) {
					// Shifted by scroll times zoom plus half the view, so the image origin follows
					// the map origin on screen while the image itself stays unscaled.
					bitmapCanvas.translate(mScrollX * mScaleFactor, mScrollY * mScaleFactor);
					bitmapCanvas.translate(halfScreenWidth, halfScreenHeight);

				}
				backgroundImage.draw(bitmapCanvas);
				// Undoes both shifts so the map transform below starts from the untouched canvas.
				if (backgroundImage.getTileModeX() != Shader.TileMode.REPEAT) {
					bitmapCanvas.translate(-halfScreenWidth, -halfScreenHeight);
					bitmapCanvas.translate(-mScrollX * mScaleFactor, -mScrollY * mScaleFactor);
				}
			}

			// Scales about the screen centre: move to the centre, scale, move back.
			bitmapCanvas.translate(halfScreenWidth, halfScreenHeight);
			bitmapCanvas.scale(mScaleFactor, mScaleFactor);
			bitmapCanvas.translate(-halfScreenWidth, -halfScreenHeight);

			
			// Net mapping becomes screen = (p + scroll) * zoom + half size, the same formula as
			// getScreenCoordinatesOfNode.
			bitmapCanvas.translate(halfScreenWidth, halfScreenHeight);
			bitmapCanvas.translate(mScrollX, mScrollY);

			
			// Boundaries go first so they sit behind connections and nodes.
			for(Node loopnode : mMap.getValidNodes())
			{
				if(loopnode.getDrawableNode().isNodeVisible())
				{
					DrawableBoundary boundary = loopnode.getDrawableBoundary();
		            if(boundary != null)
		            {		 		        
		            	boundary.draw(bitmapCanvas);
		            }
				}
			}

			for(DrawableNodeConnection conn : mDrawableNodeConnections.values())
			{
				if (conn.getTargetNode().isNodeVisible()) {
					/* draw the node connection in any case when the level of the node is > 1, or if the level == 1, then only when the node is not floating */
					if (!conn.getTargetNode().isFloating() || conn.getTargetNode().getNode().getLevel() > 1) {
						conn.draw(bitmapCanvas);
					}
				}
			}

			if (mGhostConnections != null) {
				for (DrawableNodeConnection conn : mGhostConnections) {
					// Ghost links are skipped for floating targets at any level.
					if (conn.getTargetNode().isNodeVisible() && !conn.getTargetNode().isFloating()) {
						conn.draw(bitmapCanvas);
					}
				}
			}

			if(mAlignHintRect != null) {
				bitmapCanvas.drawRoundRect(mAlignHintRect, 8.0f, 8.0f, mAlignHintPaint);
			}

			for(Node loopnode : mMap.getValidNodes())
			{
				if(loopnode.getDrawableNode().isNodeVisible())
				{
					// Matched by id, so the selection points at the drawable that is actually laid
					// out and drawn.
					if(mSelectedNode != null && mSelectedNode.getNode().getId() == loopnode.getId())
					{
						mSelectedNode = loopnode.getDrawableNode();
					}

					// Registering the view as callback lets invalidateDrawable repaint when a node
					// drawable changes.
					loopnode.getDrawableNode().setCallback(this);
					loopnode.getDrawableNode().draw(bitmapCanvas);
				}
			}

			DrawableNodeConnector drawableNodeConnector;
			
			for(Iterator<DrawableNodeConnector> it = mDrawableNodeConnectors.iterator(); it.hasNext();)
            {
				drawableNodeConnector = it.next();
				if(drawableNodeConnector.getDrawableStartNode().isNodeVisible() && drawableNodeConnector.getDrawableEndNode().isNodeVisible())
				{
					drawableNodeConnector.draw(bitmapCanvas);
					drawableNodeConnector.drawStartPoints(bitmapCanvas);
					
				}
            }
			
			// Drawn a second time after all nodes and connectors so the selection is never
			// covered.
			if(mSelectedNode != null)
			{
				mSelectedNode.setCallback(this);
				mSelectedNode.draw(bitmapCanvas);
			}

			// Ghost copies of a dragged subtree are drawn over everything except the connector
			// handles.
			if(mGhostNodes != null)
			{
				for(DrawableNode subNode : mGhostNodes)
				{
					if (subNode.isNodeVisible()) {
						subNode.draw(bitmapCanvas);
					}
				}
			}
			
			
			if( mSelectedNodeConnector != null)
			{
				mSelectedNodeConnector.drawSelectedConnector(bitmapCanvas);
			}
			
			if(isInPresentationMode)
			{
			}

			
	        bitmapCanvas.translate(-mScrollX,-mScrollY);
			bitmapCanvas.translate(-halfScreenWidth, -halfScreenHeight);
			// Pops the save() taken at the start, leaving the bitmap canvas untransformed for the
			// next frame.
			bitmapCanvas.restore();
			
	        canvas.drawBitmap(cachedBitmap, 0, 0, cachedBitmapPaint);

			// On the first draw of a map whose root still has the default title, the root is
			// selected and the title editor opened once.
			if(flagTextEditOnFirstStart == true)
			{
				if(mMap.getRootNode().getTitle().equals(getResources().getString(R.string.default_mind_map_title)))
				{
					flagTextEditOnFirstStart = false;
					MMLog.userinterface("First start of map... open edit root node text");
					setSelectedNode(mMap.getRootNode());
					showEditNodeText();
				}
			}
		}
	}

	/**
	 * Every event goes to the scale detector first, when present; ACTION_UP is also handed to
	 * onTouchUp so drop and cleanup logic runs on every lift, not just on recognised taps.
	 */
	@Override
	public boolean onTouchEvent (MotionEvent e)
	{

		if(mScaleDetector != null) // stays null below SDK version 8
		{
			mScaleDetector.onTouchEvent(e);
		}
		if(e.getAction() == MotionEvent.ACTION_UP)
		{
			mGestureListener.onTouchUp(e);
		}

		return mGestureDetector.onTouchEvent(e);
	}

	/**
	 * Lays out the whole tree from the origin, then refreshes connections and connectors that
	 * depend on the new positions.
	 */
	private void layoutNodes()
	{
		layoutNode(mMap.getRootNode(),0,0,false);

		updateNodeConnection(mMap.getRootNode());
		updateNodeConnectors();
		invalidate();
	}

	/**
	 * Positions a node and, recursively, its valid subnodes. First-level nodes keep their stored X
	 * and Y unless toLevelOneNodeToo is set; deeper nodes take x and y. Children go right of the
	 * parent's bounds for x >= 0 and left for x < 0, stacked so the children's block is centred on
	 * the parent. Exceptions are logged and end this subtree's layout.
	 */
	private void layoutNode(Node nodeToLayout,int x,int y,boolean toLevelOneNodeToo)
	{
		try {
			// set position of the node
		DrawableNode drawableNode = nodeToLayout.getDrawableNode();
		if(nodeToLayout.getLevel() == 0)
		{
			// The root is always centred on the origin, whatever x and y are.
			drawableNode.setCenter(0,0);
		}
		else
		{
			if(nodeToLayout.getLevel() == 1 && toLevelOneNodeToo == false)
			{
				x = nodeToLayout.getX();
				y = nodeToLayout.getY();
			}
			// Arguments go top first, then left, as in the ghost-node calls.
			drawableNode.setTopLeft(y,x);
		}

		int heightOfSubtree = drawableNode.getHeightOfSubTree();
		int nodecenteroffset = drawableNode.getCenterYWithoutImage();

		// Start half the subtree height above the node's centre line, image excluded. Example:
		// centre offset 30 and subtree height 200 give a first slot at -70.
		int yPos = nodecenteroffset - heightOfSubtree / 2;

		for(Node subnode : nodeToLayout.getValidSubNodes())
		{
			DrawableNode drawSubNode = subnode.getDrawableNode();
			// The side follows the sign of the parent's x: for x < 0 the child's right edge ends
			// 50 units left of the parent's left bound.
			int xpos = x;
			if(xpos < 0)
			{
				int left = drawableNode.getBounds().left;

				int rightmostnodeposition = left - mHorizontalDistanceBetweenTwoNodes;
				xpos = rightmostnodeposition - drawSubNode.getRequiredWidth();
			}
			else
			{
				int right = drawableNode.getBounds().right;
				xpos = right + mHorizontalDistanceBetweenTwoNodes;
			}
			
			int subnodeHeightOfTree = drawSubNode.getHeightOfTree();
			// Advance half the child's tree height before placing it and half after, so
			// consecutive child trees tile without gaps; subtracting the tree's centre offset
			// turns the slot centre into the node's top.
			yPos  += subnodeHeightOfTree / 2;
			layoutNode(subnode,xpos,yPos - drawSubNode.getCenterYOfTree(),false);
			yPos += subnodeHeightOfTree / 2;
		}
		} catch (Exception e) {
			MMLog.error(e);
		}

	}

	/**
	 * Refreshes each incoming connection with the current drawables, parent before children; a
	 * failing connection is logged and its subtree still visited.
	 */
	private void updateNodeConnection(Node nodeToUpdate)
	{
		DrawableNodeConnection nodeConnection = mDrawableNodeConnections.get(nodeToUpdate);
		if(nodeConnection != null)
		{
			try {
			nodeConnection.update(nodeConnection.getStartNode().getNode().getDrawableNode(),nodeConnection.getTargetNode().getNode().getDrawableNode(),mMapTheme);
			} catch (Exception e) {
				MMLog.error(e);
			}
		}

		for(Node subnode : nodeToUpdate.getValidSubNodes())
		{
			updateNodeConnection(subnode);
		}
	}

	/**
	 * Discards every drawable connector and recreates one for each outgoing connector of each
	 * valid node, updating the model connector first.
	 */
	public void updateNodeConnectors()
	{
		mDrawableNodeConnectors.clear();
		
		for(Node n : mMap.getValidNodes())
        {
			if(n.getValidOutgoingNodeConnectors() != null)
			{
				for(NodeConnector connector : n.getValidOutgoingNodeConnectors())
				{
					connector.update();
					createDrawableNodeConnector(connector);
				}
			}
        }
		
	}

	/**
	 * Recomputes boundary bounds for a node and all valid descendants after positions changed.
	 */
	public void updateBoundingBox(Node nodeToUpdate)
	{
		DrawableBoundary leaf = nodeToUpdate.getDrawableBoundary();
        if(leaf != null)
        {
            leaf.updateBounds();
        }

		for(Node subnode : nodeToUpdate.getValidSubNodes())
		{
			updateBoundingBox(subnode);
		}
	}

	/**
	 * Shifts the tap point 30 units left and 15 up so the new node's top-left lies above-left of
	 * the finger, and asks the callback to add it under the root.
	 */
	private void addNode(Point pScreenCoordinatePoint)
	{
		Point topLeftPoint = new Point(pScreenCoordinatePoint.x - 30,pScreenCoordinatePoint.y - 15);
		mCallback.addNewNodeAsSubnodeOfNode(mMap.getRootNode(),topLeftPoint);
	}

	/**
	 * These helpers act on mSelectedNode and need it to be non-null.
	 */
	private void editNode()
	{
		mCallback.editNode(mSelectedNode.getNode());
	}

	private void toggleNode()
	{
		mCallback.toggleCollapsedStateOfNode(mSelectedNode.getNode());
	}

	private void showLink()
	{
		mCallback.showLinkOfNode(mSelectedNode.getNode());
	}

	private void showNotes()
	{
		mCallback.showNoteOfNode(mSelectedNode.getNode());
	}

	private void showTask()
	{
		mCallback.showTaskOfNode(mSelectedNode.getNode());
	}

	private void showAttachment()
	{
		mCallback.showAttachmentOfNode(mSelectedNode.getNode());
	}
	
	/**
	 * Puts the connector into editing mode and leaves both connector-selection and link mode.
	 */
	private void editSelectedNodeConnector(DrawableNodeConnector pNodeConnector)
	{
		mSelectedNodeConnector = pNodeConnector;
		mSelectedNodeConnector.useEditingMode(true);
		mSelectConnectorMode = false;
		mAddNodeConnectionMode = false;
		invalidate();
	}
	
	/**
	 * Each drawable whose connector id matches is put into editing mode; the last match stays
	 * selected.
	 */
	public void editSelectedNodeConnector(NodeConnector pConnector)
	{
		for(DrawableNodeConnector con : mDrawableNodeConnectors)
		{
			if(con.getNodeConnector().getId() == pConnector.getId())
			{
				editSelectedNodeConnector(con);
			}
		}
		
	}

	/**
	 * True if the connector starts or ends at pNodeToTest or anywhere below it, compared by
	 * identity; used to refresh only connectors carried along with a moved subtree.
	 */
	private boolean isNodeConnectorConnectedToNode(NodeConnector pNodeConnector,Node pNodeToTest)
	{
		if((pNodeConnector.getFromNode() == pNodeToTest) || (pNodeConnector.getToNode() == pNodeToTest) )
		{
			return true;
		}
		if(pNodeToTest.getSubNodes().size() > 0)
		{
			for(Node subnode : pNodeToTest.getValidSubNodes())
			{
				if(isNodeConnectorConnectedToNode(pNodeConnector,subnode))
				{
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * One drag step with offsets relative to the current position.
	 */
	private void moveNode(DrawableNode pNodeToMove,int pAddX,int pAddY)
	{
		moveNode(pNodeToMove, pAddX, pAddY, false);
	}

	/**
	 * Zero-offset pass that re-lays out the node's subtree where it stands, after its image size
	 * changed.
	 */
	private void alignNodesOnImageScaling(DrawableNode pNodeToMove) {
		moveNode(pNodeToMove, 0, 0, true);
	}

	/**
	 * Level 1 nodes and align-only calls are re-laid out in place with their subtree; deeper nodes
	 * stay put, greyed out, while ghost copies of their subtree are shifted until the drop. A
	 * level 0 node only moves in align-only mode. Afterwards the align hint is updated and
	 * connectors touching the subtree are refreshed.
	 */
	private void moveNode(DrawableNode pNodeToMove,int pAddX,int pAddY, boolean pAlignOnly)
	{
		Node node = pNodeToMove.getNode();
		int nodeLevel = pNodeToMove.getNode().getLevel();
		
		// level 1 nodes and alignment-only moves are laid out directly
		if (nodeLevel != 1 && !pAlignOnly) {
			if(nodeLevel > 1)
			{
				// if it is a regular node (level > 1) we don't just change the position but let him fly around like a ghost node
				pNodeToMove.setDeactivated(true);

				// Ghosts are built once per drag from the current positions; onTouchUp resets them
				// to null.
				if(mGhostNodes == null)
				{
					mGhostNodes = new ArrayList<DrawableNode>();
					mGhostConnections = new ArrayList<DrawableNodeConnection>();
					getNodesOfTree(mGhostNodes, mGhostConnections, node, null);
				}


				for(DrawableNode gn : mGhostNodes)
				{

					// Offsets accumulate on the ghosts, so they trace the finger while the real
					// node keeps its place.
					int newTop = gn.getTop() + pAddY;
					int newLeft = gn.getLeft() + pAddX;

					gn.setTopLeft(newTop,newLeft);
				}
				for (DrawableNodeConnection conn : mGhostConnections) {
					conn.updatePath();
				}
			}
		}
		else
		{
			// The subtree is laid out from the shifted corner, with the first-level override so
			// stored X and Y are ignored.
			int newLeft = pNodeToMove.mLeft + pAddX;
			int newTop = pNodeToMove.mTop + pAddY;

			layoutNode(node, newLeft, newTop, true);
			updateNodeConnection(node);
			updateBoundingBox(node);
		}
		
		if (mMap.getKeepAligned() && mDropTargetNode == null) {
			// While the real node is greyed out the hint follows its ghost, the first entry of
			// mGhostNodes.
			pNodeToMove = pNodeToMove.isDeactivated()? mGhostNodes.get(0) : pNodeToMove;
			showAlignHint(pNodeToMove);
		} else {
			mAlignHintRect = null;
		}
		
		for(DrawableNodeConnector drawableNodeConnector : mDrawableNodeConnectors)
		{
			boolean isConnected = isNodeConnectorConnectedToNode(drawableNodeConnector.getNodeConnector(),node);
			if(isConnected)
			{
				drawableNodeConnector.update();
			}
		}
		
		invalidate();
	}

	/**
	 * Depth-first copy of a subtree into new drawables at the same positions, each linked to its
	 * copied parent and the top copy linked to the root drawable. A copy and its subtree are only
	 * added when the parent is open, so collapsed branches make no ghosts; a node is added before
	 * its children.
	 */
	private void getNodesOfTree (List<DrawableNode> pNodesList, List<DrawableNodeConnection> pConnectionList, Node pRootNode, DrawableNode pParent) {
		DrawableNode drawNode = pRootNode.getDrawableNode();
		DrawableNode ghostDrawNode = new DrawableNode(pRootNode, false);
		ghostDrawNode.setTopLeft(drawNode.getTop(), drawNode.getLeft());

		if (pParent == null)
			pParent = mMap.getRootNode().getDrawableNode();
		DrawableNodeConnection conn = new DrawableNodeConnection(pParent, ghostDrawNode, mMapTheme);
	
		if (!pParent.getNode().getClosed()) {
			ghostDrawNode.setNodeVisible(true);
			conn.setVisible(true);

			pNodesList.add(ghostDrawNode);
			pConnectionList.add(conn);

			ghostDrawNode.updateCollapsedState();
			
			List<Node> validSubNodes = pRootNode.getValidSubNodes();

			for(Node subNode : validSubNodes)
			{
				getNodesOfTree(pNodesList, pConnectionList, subNode, ghostDrawNode);
			}
		}
	}
	
	/**
	 * Commits a finished drag. Deeper nodes take the ghost's final corner and are reparented;
	 * first-level nodes get rank 0 and are pushed clear of overlapping trees. In aligned maps the
	 * position is snapped only when rank or side changed, otherwise the callback gets the raw
	 * corner; aligned maps are re-stacked at the end.
	 */
	private void setNewPositionForNode (DrawableNode pNode, Map<DrawableNode, Integer> moveDirection)
	{
		Node node = pNode.getNode();
		if(node.getLevel() != 1)
		{
			DrawableNode rootDrawableNode = mMap.getRootNode().getDrawableNode();
			// A drop with no hovered target makes the root the target, so the node becomes a child
			// of the root.
			mDropTargetNode = rootDrawableNode;

			if (mGhostNodes != null && mGhostNodes.size() > 0) {
				pNode.setTopLeft(mGhostNodes.get(0).getTop(), mGhostNodes.get(0).getLeft());
			}

			if (!mMap.getKeepAligned()) {
				setNewParentNode(pNode, mDropTargetNode);
			}
		}
		else
		{
			// we don't have to set a new parent node but we have to set a new rank
			node.setRank(0);
			// moveDirection carries each tree's push direction through the recursive overlap
			// solving.
			solveIntersectionsOfNode(pNode, moveDirection);
		}
		
		int newX, newY;
		
		if(mMap.getKeepAligned() == true)
		{
			newX = pNode.getLeft();
			newY = pNode.getTop();
			
			// Both tests read the old column state, so they must run before setTopLeft below moves
			// the node.
			boolean rankChanged = rankChanged(pNode);
			boolean sideChanged = pNode.sideChanged(newX);
			
			if (rankChanged || sideChanged) {
				// Y is snapped between column neighbours; X is only recomputed when the node
				// crossed to the other side.
				newY = getAlignedYCoordinate(pNode);
				if (sideChanged) {
					newX = getAlignedXCoordinate(pNode);
				}
			}
			
			pNode.setTopLeft(newY, newX);
			
			// Node still needs to be reparented when it's a sub node on level > 1,
			// this shouldn't change the node placement in aligned mode
			if (node.getLevel() != 1) {
				setNewParentNode(pNode, mDropTargetNode);
			}

			// Model and callback only hear about the position when order or side changed;
			// otherwise alignMap simply restores the column.
			if (rankChanged || sideChanged) {
				node.setX(newX);
				node.setY(newY);
				node.update();
				node.refresh();
				mCallback.setNewPositionOfNode(node, newX, newY);
			}
		}
		else
		{
			newX = pNode.getLeft();
			newY = pNode.getTop();
			mCallback.setNewPositionOfNode(node,newX,newY);
		}

		if (mMap.getKeepAligned()) {
			alignMap();
		}
	}

	/**
	 * Reports both control points of the connector's curve to the callback after a control point
	 * was dragged.
	 */
	private void setNewPositionForControlPoint(DrawableNodeConnector conn)
	{
		mCallback.setNewPositionOfControlPoint(conn.getNodeConnector(),conn.getControlPointFromX(),conn.getControlPointFromY(),conn.getControlPointToX(),conn.getControlPointToY());
	}

    /**
     * Reparents the selected node under the drop target; node and target come from mSelectedNode
     * and mDropTargetNode, while the parameters give the drop position, connection ends and
     * corner. Child positions append to the target's children, sibling positions use the target's
     * rank. Example: target with 3 children, one of them the node, gives rank 2, otherwise 3.
     */
    private void setNewParentNode(DrawableNode draggedNode, DrawableNode targetDrawableNode)
	{
    	Node node = mSelectedNode.getNode();
    	Node targetNode = mDropTargetNode.getNode();
    	
    	// Both nodes' sub-node lists are reset before the child counts below are taken.
    	node.resetSubNodes();
    	targetNode.resetSubNodes();

    	int rank;
    	Node parentNode;

    	switch (targetDrawableNode.getDropTargetPosition()) { 
    		case Child_Left:
    		case Child_Right:
    			parentNode = targetNode;
    			if (node.getParentNodeID().equals(targetNode.getId())) {
        			rank = targetNode.getValidSubNodes().size() - 1;
        		} else {
            		rank = targetNode.getValidSubNodes().size();
        		}
        		break;
        	case Sibling_Top:
    			parentNode = targetNode.getParent();
    			rank = targetNode.getRank();
        		break;
        	case Sibling_Bottom:
        		parentNode = targetNode.getParent();
        		if (node.getParentNodeID().equals(targetNode.getId())) {
        			rank = targetNode.getRank();
        		} 
        		else {
        			rank = targetNode.getRank() + 1;
        		}
        		
        		break;
        	default:
        		parentNode = targetNode;
        		rank = targetNode.getValidSubNodes().size();
    	}

        // The node's connection is updated with the dragged and target drawables before the
        // callback changes the model.
        DrawableNodeConnection drawableNodeConnection = mDrawableNodeConnections.get(node);
        drawableNodeConnection.update(draggedNode.getNode().getDrawableNode(), targetDrawableNode.getNode().getDrawableNode(), mMapTheme);

        int posX = draggedNode.getLeft();
        int posY = draggedNode.getTop();
		// A closed target is opened so the attached node is visible.
		if(targetNode.getClosed())
		{
			targetNode.setClosed(false);
		}
    	mCallback.setNewParentNode(node, parentNode, rank, posX, posY);
    	// Overlaps are then resolved for the first-level tree that now holds the node, and the
    	// node is reported as not floating.
    	Node firstLevelNode = getFirstLevelNodeOfNode(node);
    	solveIntersections(firstLevelNode);
		setFloatingForNode(mSelectedNode, false);

    	if (mMap.getKeepAligned()) {
    		alignMap();
    	}
	}
    
    /**
     * Walks up parents to level 1; levels 0 and 1 return the node itself.
     */
    private Node getFirstLevelNodeOfNode(Node pNode){
    	return pNode.getLevel() > 1? getFirstLevelNodeOfNode(pNode.getParent()) : pNode;
    }

    /**
     * Only calls back when the model's floating flag differs from the drawable's; a null model
     * flag sends nothing. The callback gets the floating argument.
     */
    private void setFloatingForNode(DrawableNode pNode, boolean floating) {
    	if (pNode.getNode().isFloating() != null && pNode.getNode().isFloating().booleanValue() != pNode.isFloating()) {
    		mCallback.setFloatingOfNode(pNode.getNode(), floating);
    	}
    }
	
	/**
	 * Inverse of the draw transform: real = screen / zoom - scroll - half size / zoom. Example:
	 * zoom 2, width 800, scroll 0, x 600 gives 300 - 0 - 200 = 100.
	 */
	public Point getRealCoordinatesOfPointOnScreen(int pX,int pY)
	{
		int realX = (int) ((pX / mScaleFactor) - mScrollX - ((this.getWidth() / 2) / mScaleFactor));
		int realY = (int) ((pY / mScaleFactor) - mScrollY - ((this.getHeight() / 2) / mScaleFactor));
		return new Point(realX,realY);
	}

	
	/**
	 * Forward draw transform: screen = (p + scroll) * zoom + half size. Example: p 100, scroll 0,
	 * zoom 2, width 800 gives 600.
	 */
	public Point getScreenCoordinatesOfNode(int pX,int pY)
	{
		int realX = (int) ((pX + mScrollX) * mScaleFactor + (this.getWidth() / 2));
		int realY = (int) ((pY + mScrollY) * mScaleFactor + (this.getHeight() / 2));
		return new Point(realX,realY);
	}

	/**
	 * Returns the first visible node, in valid-node order, whose bounding box holds the touch,
	 * skipping pDragedNode; null when nothing is hit or no map is set.
	 */
	public DrawableNode nodeAtPosition(int pX, int pY, DrawableNode pDragedNode)
	{
	    Point realPoint = getRealCoordinatesOfPointOnScreen(pX, pY);
	    if (mMap!=null && mMap.getValidNodes()!=null){
	    	Rect r;
	    	List<Node> validNodes = mMap.getValidNodes();
	    	for(int i=0; i< validNodes.size();i++)
		    {
		    	Node loopnode = validNodes.get(i);
		        DrawableNode node = loopnode.getDrawableNode();
		        if(pDragedNode != node && node.isNodeVisible())
		        {
		            r = node.getBoundingBoxRect();
		            if (r.contains(realPoint.x, realPoint.y)) {
		                return node;
		            }
		        }
		    }
	    }
	    return null;
	}

	/**
	 * Candidates are nodes whose bounding box bottom-right corner lies inside the X and Y
	 * thresholds around the touch. Each goes into a TreeMap under its computed value, so iteration
	 * runs from the smallest key and equal keys overwrite earlier nodes. The first candidate that
	 * is not a child of the dragged node wins; otherwise the root drawable is returned.
	 */
	public DrawableNode dropTargetNodeForPosition(int pX, int pY, DrawableNode pDragedNode)
	{
		Point realPoint = getRealCoordinatesOfPointOnScreen(pX, pY);
        SortedMap<Number,DrawableNode> map = new TreeMap<Number, DrawableNode>();

        MMLog.userinterface("reference: " + realPoint);
		for(Node loopnode : mMap.getValidNodes())
	    {
			DrawableNode node = loopnode.getDrawableNode();
			
	        if(pDragedNode != node && node.isNodeVisible())
	        {
	        	Rect r = node.getBoundingBoxRect();
	            Point comparison = getComparisonPoint(r,realPoint);
	            
	            int xDiff = Math.abs(realPoint.x - comparison.x);
	            if (xDiff < mDropTargetXThreashhold)
	            {
	        		int yDiff = Math.abs(realPoint.y - comparison.y);
		            if (yDiff < mDropTargetYThreashhold) {
		            	MMLog.userinterface("comparison: " + comparison + " for node: " + node.getNode().getTitle());
		                
		            	double distance = Math.sqrt((realPoint.x - comparison.x) ^ (realPoint.y - comparison.y + 2) ^ 2);
		            	
		            	map.put(distance, node);
		            }
	        	}
	        }
	    }
		
		if (map.size() > 0) {
			Set<Map.Entry<Number, DrawableNode>> entrySet = map.entrySet();

			Iterator<Map.Entry<Number, DrawableNode>> entryIterator = entrySet.iterator();
			Map.Entry<Number, DrawableNode> entry; 
			Number distance;
			DrawableNode value;
			while (entryIterator.hasNext())
			{
				entry = entryIterator.next();
				distance = entry.getKey(); 
				value = entry.getValue();
				
				MMLog.userinterface("=======");
				MMLog.userinterface("firt key: ("+ distance +") + for node: " + value.getNode().getTitle());
				if (!pDragedNode.getNode().isChildNode(value.getNode())) {
					MMLog.userinterface("=======");
					return value;
				}
				else {
					MMLog.userinterface("=======");
				}
			}
		}
		return mMap.getRootNode().getDrawableNode();
	}
		
	
	/**
	 * Returns the rectangle's bottom-right corner.
	 */
	public Point getComparisonPoint(Rect pRect,Point pReferencePoint)
	{
	    Point point = new Point();
	    // right bottom
	    point.x = pRect.right;
	    point.y = pRect.bottom;
	    
	    return point;
	}

	/**
	 * The negated centre puts the node at the screen centre, per the draw transform.
	 */
	public void centerOnNode(Node pNode)
	{
		if(pNode != null)
		{
			DrawableNode drawNode = pNode.getDrawableNode();

			if(drawNode != null)
			{
				mScrollX = -drawNode.getCenterX();
				mScrollY = -drawNode.getCenterY();
				
				invalidate();
			}
		}
	}

	public void centerMap()
	{
		centerOnNode(mMap.getRootNode());
	}
	
	/**
	 * Fits a map rectangle into the view: the smaller of the width and height ratios becomes the
	 * zoom so the whole rectangle shows, and its centre goes to the screen centre. Example: view
	 * 800x600, rectangle 400x400 gives ratios 2.0 and 1.5, zoom 1.5. postInvalidate lets the slide
	 * threads call it.
	 */
	private void centerAndZoomToRect(Rect toRect)
	{		
		// Center the view and zoom if needed   

        if(toRect != null)
        {    
        	initialRect.set(0, 0, this.getMeasuredWidth(),this.getMeasuredHeight());
            
        	float scaleFactorWidth = ((float)initialRect.width()/(float)toRect.width());
            float scaleFactorHeight = ((float)initialRect.height()/(float)toRect.height());
            
            if(scaleFactorWidth < scaleFactorHeight)
            	mScaleFactor = scaleFactorWidth;
            else
            	mScaleFactor = scaleFactorHeight;
            
            mScrollX = -toRect.centerX();
            mScrollY = -toRect.centerY();
            
            postInvalidate();
        }
	}
	
	/**
	 * Centres without changing zoom; postInvalidate lets worker threads call it.
	 */
	private void centerToRect(Rect toRect)
	{		
        if(toRect != null)
        {
            mScrollX = -toRect.centerX();
            mScrollY = -toRect.centerY();
            
            postInvalidate();
        }
	}

	/**
	 * A quarter of the view height, divided by the zoom to get map units, is added so the node
	 * centre lands a quarter of the way down the view. Example: height 800 puts it at screen y
	 * 200.
	 */
	public void centerOnNodeInUpperHalf(Node pNode)
	{
		if(pNode != null)
		{
			DrawableNode drawNode = pNode.getDrawableNode();

			if(drawNode != null)
			{
				mScrollX = -drawNode.getCenterX();
				mScrollY = (int)(-drawNode.getCenterY() - (((this.getMeasuredHeight()/4)) / mScaleFactor));
				invalidate();
			}
		}
	}

	/**
	 * The node's bottom edge lands a quarter of the view height from the top, leaving the lower
	 * area free; in landscape the recorded portrait width equals the landscape view height, so
	 * both branches use the current height.
	 */
	public void centerNodeForEditing(Node pNode)
	{
		if(pNode != null)
		{
			DrawableNode drawNode = pNode.getDrawableNode();

			if(drawNode != null)
			{
				mScrollX = -drawNode.getCenterX();
				
				if(MindMeisterApplication.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
					mScrollY = (int)(-(drawNode.getTop() + drawNode.getRequiredHeight()) - (portraitHeight/4) / mScaleFactor);
				else
					mScrollY = (int)(-(drawNode.getTop() + drawNode.getRequiredHeight()) - (portraitWidth/4) / mScaleFactor);
				
				invalidate();
			}
		}
	}

	/**
	 * Screen rectangle computed as (p + scroll) * zoom without adding half the view size, so it is
	 * relative to the view centre.
	 */
	public Rect getRectOfNode(Node pNode)
	{
		Rect r = null;
		
		if(pNode != null)
		{
			r = new Rect();
			DrawableNode drawNode = pNode.getDrawableNode();
			
			r.left = (int) ((drawNode.getLeft() + mScrollX) * mScaleFactor);
			r.top = (int) ((drawNode.getTop() + mScrollY) * mScaleFactor);
			r.right = r.left + (int) (drawNode.getRequiredWidth() * mScaleFactor);
			r.bottom = r.top + (int) (drawNode.getRequiredHeight() * mScaleFactor);
		}

		return r;
	}
	
	/**
	 * Chooses where a pWidth by pHeight popup fits: above the node when pHeight is less than the
	 * screen y of the node's top, below otherwise. Fills pRectQuick and returns the Gravity used,
	 * or 0 without a node or drawable.
	 */
	public int getRectOfQuickAction(Node pNode,int pWidth,int pHeight,Rect pRectQuick)
	{
		if(pNode != null)
		{
			DrawableNode drawNode = pNode.getDrawableNode();
			
			if(drawNode != null)
			{
				int leftRect = (int) ((drawNode.getCenterX() + mScrollX) * mScaleFactor);
				leftRect = leftRect - (pWidth/2);
				int rightRect = (int) ((drawNode.getCenterX() + mScrollX) * mScaleFactor);
				rightRect = rightRect + (pWidth/2);
				
				if(pHeight < this.getHeight()/2 + ((drawNode.getTop() + mScrollY) * mScaleFactor))
				{
					getAboveRectOfQuickAction(pNode, pWidth, pHeight, pRectQuick);
					return Gravity.TOP;
				}
				else
				{
					getBelowRectOfQuickAction(pNode, pWidth, pHeight, pRectQuick);
					return Gravity.BOTTOM;
				}
			}
		}
		return 0;
	}
	
	/**
	 * The popup's bottom edge meets the node's top, and it is centred on the node horizontally.
	 */
	public void getAboveRectOfQuickAction(Node pNode,int pWidth,int pHeight,Rect pRectQuick)
	{
		if(pNode != null)
		{
			DrawableNode drawNode = pNode.getDrawableNode();
			
			if(drawNode != null)
			{
				int bottomRect = (int) ((drawNode.getTop() + mScrollY) * mScaleFactor);
				int topRect = bottomRect -  pHeight;

				int leftRect = this.getLeftQuickRect(drawNode, pWidth);
				int rightRect = this.getRightQuickRect(drawNode, pWidth);
				
				pRectQuick.set(leftRect, topRect, rightRect, bottomRect);
			}
		}
	}
	
	/**
	 * The popup's top edge starts at the node's bottom edge.
	 */
	public void getBelowRectOfQuickAction(Node pNode,int pWidth,int pHeight,Rect pRectQuick)
	{
		if(pNode != null)
		{
			DrawableNode drawNode = pNode.getDrawableNode();
			
			if(drawNode != null)
			{
				int topRect = (int) ((drawNode.getTop() + drawNode.getRequiredHeight() + mScrollY) * mScaleFactor);
				int bottomRect = topRect + pHeight;
	
				int leftRect = this.getLeftQuickRect(drawNode, pWidth);
				int rightRect = this.getRightQuickRect(drawNode, pWidth);
				
				pRectQuick.set(leftRect, topRect, rightRect, bottomRect);
			}
		}	
	}
	
	/**
	 * Half the popup width either side of the node's centre.
	 */
	private int getLeftQuickRect(DrawableNode pDrawNode, int pActualNodeWidth)
	{
		return getCenterXQuickRect(pDrawNode)-(pActualNodeWidth/2);
	}
	
	private int getRightQuickRect(DrawableNode pDrawNode, int pActualNodeWidth)
	{
		return getCenterXQuickRect(pDrawNode)+(pActualNodeWidth/2);
	}
	
	/**
	 * Node centre X as (x + scroll) * zoom, without the half-width offset.
	 */
	private int getCenterXQuickRect(DrawableNode pDrawNode)
	{
		return (int) ((pDrawNode.getCenterX() + mScrollX) * mScaleFactor);
	}
	
	/**
	 * Returns (0,0) when the node or its drawable is missing.
	 */
	public Point getCenterOfNode(Node pNode)
	{	
		Point centerOfNode = new Point(0,0);
		if(pNode != null)
		{
			DrawableNode drawNode = pNode.getDrawableNode();
			
			if(drawNode != null)
			{
				centerOfNode.x = (int) ((drawNode.getCenterX() + mScrollX) * mScaleFactor);
				centerOfNode.y = (int) ((drawNode.getCenterY() + mScrollY) * mScaleFactor);
			}
		}	
		return centerOfNode;
	}	
	
	/**
	 * Shows the percentage, fades the overlay from 70% to 0 opacity starting after 1000 ms over
	 * 500 ms, then hides it. The zoom grows by 1.4 and is capped at 3.0; the text shows the value
	 * before this step.
	 */
	public void zoomIn()
	{
		final int visibilityDuration = 2000;
        mZoomLevelText.setVisibility(View.VISIBLE);
        mZoomLevelText.setText(getZoomFactorPercent() + " %");	      
        
        AlphaAnimation blendAnimation = new AlphaAnimation(0.7f, 0.0f);
        blendAnimation.setStartOffset(visibilityDuration / 2);
        blendAnimation.setDuration(visibilityDuration / 4);
        blendAnimation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
                mZoomLevelText.setVisibility(View.INVISIBLE);
			}
		});
        mZoomLevelText.startAnimation(blendAnimation);
        
		mScaleFactor *= 1.4;
		if (mScaleFactor > mMaximumZoomFactor)
		{
			mScaleFactor = mMaximumZoomFactor;
		}
		invalidate();
	}

	/**
	 * Mirror of zoomIn with factor 0.7 and a floor of 0.3. Example: 0.4 * 0.7 = 0.28 becomes 0.3.
	 */
	public void zoomOut()
	{
		final int visibilityDuration = 2000;
        mZoomLevelText.setVisibility(View.VISIBLE);
        mZoomLevelText.setText(getZoomFactorPercent() + " %");	        
        
        AlphaAnimation blendAnimation = new AlphaAnimation(0.7f, 0.0f);
        blendAnimation.setStartOffset(visibilityDuration / 2);
        blendAnimation.setDuration(visibilityDuration / 4);
        blendAnimation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
                mZoomLevelText.setVisibility(View.INVISIBLE);
			}
		});
        mZoomLevelText.startAnimation(blendAnimation);
        
		mScaleFactor *= 0.7;
		if (mScaleFactor < mMinimumZoomFactor)
		{
			mScaleFactor = mMinimumZoomFactor;
		}
		invalidate();
	}
	
	/**
	 * Rounded percentage. Example: 1.4 gives 140.
	 */
	public int getZoomFactorPercent()
	{
		int percent;
		percent = Math.round(mScaleFactor*100);
		return percent;
	}
	
	private double distanceBetween(int fromX,int fromY,int toX,int toY)
	{
		return Math.sqrt((fromX-toX)*(fromX-toX) + (fromY-toY)*(fromY-toY));
	}

	/**
	 * Only an exact DrawableNode class triggers a repaint.
	 */
	@Override
	public void invalidateDrawable(Drawable drawable)
	{
		if (drawable.getClass() == DrawableNode.class) {
			invalidate();
		}
	}

	/**
	 * Forwards a title change from the quick edit dialog to the host.
	 */
	@Override
	public void changeActionBarTitle(String newTitle) {
		mCallback.changeActionBarTitle(newTitle);
	}

	/**
	 * Resolves overlaps for the node's tree with fresh push directions.
	 */
	public void solveIntersections(Node pNode) {
		solveIntersectionsOfNode(pNode.getDrawableNode(), null);
	}

	/**
	 * Only runs for maps that do not keep alignment. Pushes the node's tree off the root's tree,
	 * then pushes every other first-level tree off the first-level tree holding the node; recorded
	 * directions stop a tree from bouncing back and forth.
	 */
	private void solveIntersectionsOfNode(DrawableNode pNode, Map<DrawableNode, Integer> moveDirection) {
		if (!mMap.getKeepAligned()) {
			Node rootNode = mMap.getRootNode();

			if (moveDirection == null) {
				moveDirection = new HashMap<DrawableNode, Integer>();
			}

			solveIntersectionOfNodes(rootNode.getDrawableNode(), pNode, moveDirection);
			List<Node> firstLevelNodes = rootNode.getValidSubNodes();
			for (Node firstLevelNode : firstLevelNodes) {
				Node movedFirstLevelNode = getFirstLevelNodeOfNode(pNode.getNode());
				solveIntersectionOfNodes(movedFirstLevelNode.getDrawableNode(), firstLevelNode.getDrawableNode(), moveDirection);
			}
		}
	}

	/**
	 * When the two tree bounds overlap, shifts movedNode vertically by the overlap plus 30 units,
	 * commits the new position and checks again recursively. Example: heights 100 and 80 with
	 * centres 20 apart give 50 + 40 - 20 + 30 = 100 units.
	 */
	private void solveIntersectionOfNodes(DrawableNode fixNode, DrawableNode movedNode, Map<DrawableNode, Integer> moveDirection) {
		if (fixNode != movedNode) {
			int distanceBetweenTrees = 30;
			Rect fixNodeTreeBounds = fixNode.getTreeBounds();
			Rect movedNodeTreeBounds = movedNode.getTreeBounds();

			if (Rect.intersects(fixNodeTreeBounds, movedNodeTreeBounds)) {
				fixNodeTreeBounds = fixNode.getTreeBounds();
				movedNodeTreeBounds = movedNode.getTreeBounds();

				int moveByPixel = fixNodeTreeBounds.height() / 2 + movedNodeTreeBounds.height() / 2 - Math.abs(
						movedNodeTreeBounds.centerY() - fixNodeTreeBounds.centerY()) + distanceBetweenTrees;

				Integer moveByDirection = moveDirection.get(movedNode);
				// A tree above the fixed one goes up (-1) and one at or below goes down (+1),
				// unless an earlier push stored a direction, which is then kept.
				if (movedNodeTreeBounds.centerY() < fixNodeTreeBounds.centerY()){
					if (moveByDirection == null || moveByDirection == -1) {
						moveNode(movedNode, 0, -moveByPixel);

						moveDirection.put(movedNode, -1);
					}
					else {
						moveNode(movedNode, 0, moveByPixel);

						moveDirection.put(movedNode, 1);
					}

				} else {
					if (moveByDirection == null || moveByDirection == 1) {
						moveNode(movedNode, 0, moveByPixel);

						moveDirection.put(movedNode, 1);
					}
					else {
						moveNode(movedNode, 0, -moveByPixel);

						moveDirection.put(movedNode, -1);
					}
				}
				setNewPositionForNode(movedNode, moveDirection);
				solveIntersectionsOfNode(movedNode, moveDirection);
			}
		}
	}
	
	/**
	 * Drops the cached bitmap so onDraw recreates it at the new size, and re-centres and moves the
	 * quick edit dialog if it is open.
	 */
	public void orientationChanged()
	{
		if(cachedBitmap != null)
		{
			cachedBitmap.recycle();
			cachedBitmap = null;
			bitmapCanvas = null;			
			invalidate();
		}

		if(mQuickEditNode != null && mQuickEditNode.isShowing() == true)
		{
			centerNodeForEditing(mSelectedNode.getNode());
			mQuickEditNode.updatePosition(this);
		}	
	}

	/**
	 * The hint is a fixed 80 by 20 rectangle anchored at its top-left.
	 */
	private void setAlignHintPosition(int left, int top)
	{
		if (mAlignHintRect == null) {
			mAlignHintRect = new RectF();
		}
		mAlignHintRect.left = left;
		mAlignHintRect.top = top;
		mAlignHintRect.right = left + mAlignHintWidth;
		mAlignHintRect.bottom = top + mAlignHintHeight;
	}

	/**
	 * Turns gestures into actions on the enclosing view. What a drag does is decided at touch
	 * down: move the selected node, resize its image, or move a connector control point; any other
	 * drag scrolls the map. Flags set in onDown and onScroll are consumed and cleared in
	 * onTouchUp.
	 */
	private class GestureListener extends GestureDetector.SimpleOnGestureListener
	{
		/**
		 * Set while a control point is dragged; the next confirmed single tap reports the new
		 * positions to the callback.
		 */
		private boolean mNodeConnectorMoved = false;
		private boolean mMoveSelectedNode = false;
		private boolean mMoveSelectedNodeConnector = false;
		private boolean mScalingMode = false;
		private boolean mScaling = false;

		/**
		 * Total absolute drag in map units; a node drag only counts as a move on touch up once it
		 * exceeds 5.
		 */
		private int mScrollSum = 0;

		/**
		 * Without a selection only a repaint happens; with an image not yet loaded a toast is
		 * shown and nothing changes.
		 */
		public void useScalingMode(boolean pActive) 
		{	
			if(mSelectedNode != null)
			{
				if(!mSelectedNode.isImageLoaded())
				{
					Toast.makeText(getContext(), R.string.no_resizing_of_not_loaded_image_toast, Toast.LENGTH_SHORT).show();
					return;
				}					

				mSelectedNode.setScaleImageMode(pActive);
				if (!pActive) {
					mScaling = false;
				}
				mScalingMode = pActive;
			}
			invalidate();
		}
		
		
        /**
         * Distances in pixels and speeds in pixels per second: the first pair triggers momentum
         * scrolling, the slide pair with its lower speed triggers slide changes.
         */
        private static final int SWIPE_THRESHOLD = 200;
       	private static final int SWIPE_THRESHOLD_SLIDES = 200;
       	
        private static final int SWIPE_VELOCITY_THRESHOLD = 600;
        private static final int SWIPE_VELOCITY_THRESHOLD_SLIDES = 150;
        
        /**
         * A long fast fling scrolls with momentum outside presentation mode; separately, the
         * dominant axis selects a swipe direction, and only horizontal swipes act, in presentation
         * mode. Always returns false, and exceptions are printed, not thrown.
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
        {
            boolean result = false;
            try {
                float diffY = e2.getY() - e1.getY();
                float diffX = e2.getX() - e1.getX();

   				if ( 
   						(Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) ||
   						(Math.abs(diffY) > SWIPE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD))					
   				{
					if(isInPresentationMode == false)
					{
						scrollToPosition(e1.getX(),e1.getY(),e2.getX(),e2.getY(),velocityX,velocityY);
					}
       			}
   				
                if (Math.abs(diffX) > Math.abs(diffY)) 
                {
                    if (Math.abs(diffX) > SWIPE_THRESHOLD_SLIDES && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD_SLIDES) 
                    {
                        if (diffX > 0) 
                        {
                            onSwipeRight();
                        } 
                        else 
                        {
                            onSwipeLeft();
                        }
                    }
                } 
                else 
                {
                    if (Math.abs(diffY) > SWIPE_THRESHOLD_SLIDES	&& Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD_SLIDES) 
                    {
                        if (diffY > 0) 
                        {
                            onSwipeBottom();
                        } 
                        else 
                        {
                            onSwipeTop();
                        }
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return result;
        }
        
		/**
		 * Momentum scroll on a worker thread: the fling's unit direction is scaled by 1/30 of its
		 * length and by an accelerate curve over a counter falling from speed/200 to 0, one step
		 * every 5 ms. Example: velocity (3000, 4000) gives speed 5000, a counter of 25 and 26
		 * steps of shrinking size.
		 */
		private void scrollToPosition(final float sX, final float sY, final float eX,final float eY,float velocityX,float velocityY)
		{
			final float changeX = (eX - sX);
			final float changeY = (eY - sY);
			
			final float vectLen = (float) Math.sqrt(changeX * changeX + changeY * changeY);
			
		    final float ehVX = changeX / vectLen;
		    final float ehVY = changeY / vectLen;
		    
		    float xVel = velocityX * velocityX;
		    float yVel = velocityY * velocityY;
		    float velo = ((float)(Math.sqrt(xVel + yVel)) / 2) / 100;
		    final float velocity = velo;
		    
			new Thread() 
			{
				@Override 
				public void run() 
				{
					try 
					{
        					float i = velocity;
            				float distX, distY;
            				
        					AccelerateInterpolator interpol = new AccelerateInterpolator(0.2f);
        					float gumpf;
        					while(i >= 0)
        					{
        						gumpf = interpol.getInterpolation(i/velocity);

        						distX = (ehVX * (vectLen/30))*gumpf;
                				distY = (ehVY * (vectLen/30))*gumpf;

        						// Division by the zoom turns screen pixels into map units.
        						mScrollX += Math.floor(distX) / mScaleFactor;
        						mScrollY += Math.floor(distY) / mScaleFactor;
        						
        						postInvalidate();
        						sleep(5);
        						i--;
        					}
                  }
                  catch (Exception e) {
                  }
				} 
           }.start();
	   }
        
        /**
         * In presentation mode a right swipe goes to the previous slide and a left swipe to the
         * next.
         */
        public void onSwipeRight()
        {
			if(isInPresentationMode)
			{
					(MapView.this).showNextSlide(false);
			}
        }
         
        public void onSwipeLeft()
        {
			if(isInPresentationMode)
			{
					(MapView.this).showNextSlide(true);
			}
        }
         
        public void onSwipeTop()
        {
        	
        }
         
        public void onSwipeBottom()
        {
        	
        }
		
        /**
         * Runs on every lift: fades out a visible zoom overlay in 500 ms, then outside
         * presentation mode finishes the gesture in priority order: a hovered target reparents, a
         * node drag over 5 units commits position and floating state, a finished image resize
         * re-aligns. All drag state, ghosts and the hint are then cleared.
         */
        public boolean onTouchUp(final MotionEvent event)
        {
            if(MapView.this.mZoomLevelText.getVisibility() == View.VISIBLE)
            {
                    MapView.this.mZoomLevelText.clearAnimation();
                    AlphaAnimation blendAnimation = new AlphaAnimation(0.7f, 0.0f);
                    blendAnimation.setDuration(500);
                    blendAnimation.setAnimationListener(new Animation.AnimationListener() {

                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                    MapView.this.mZoomLevelText.setVisibility(View.INVISIBLE);
                            }
                    });
                    MapView.this.mZoomLevelText.startAnimation(blendAnimation);
            }
        	if(isInPresentationMode == false)
        	{
        		if (mDropTargetNode != null)
    			{
        			setNewParentNode(mSelectedNode, mDropTargetNode);
        		}
        		else if (mMoveSelectedNode && mScrollSum > 5)
        		{
        			setNewPositionForNode(mSelectedNode, null);

        			// The model's floating flag is compared with the drawable's, which onScroll
        			// toggled during the drag.
        			if(!mSelectedNode.getNode().isFloating().equals(mSelectedNode.isFloating()))
        			{
        				try {
							setFloatingForNode(mSelectedNode, mSelectedNode.isFloating());
						} catch (Exception e) {
							MMLog.drawing(e.getMessage());
						}
        			}
        		} else if (mScalingMode && mScaling) {
        			mScaling = false;

            		if (mMap.getKeepAligned()) {
            			alignMap();
                	}
        		}

        		mMoveSelectedNode = false;
    			mMoveSelectedNodeConnector = false;
    			mScrollSum = 0;
    			setDropTargetNode(null, DrawableNode.DropTargetPosition.None);
    			mGhostNodes = null;
    			mGhostConnections = null;
    			mAlignHintRect = null;
    			invalidate();
        	}
        	
        	return true;
        }

		/**
		 * Arms the next drag: a hit on a control point of the edited connector starts a
		 * control-point drag; touching the selected node starts an image resize when its scale
		 * button is hit in scaling mode, or else a move of any non-root node. Always returns true
		 * so the detector keeps reporting the gesture.
		 */
		@Override
	    public boolean onDown(MotionEvent event)
	    {
	        int touchX = (int) event.getX();
	        int touchY = (int) event.getY();
	        
	        if(isInPresentationMode == false)
	        {
	        	mMoveSelectedNode = false;

		        if(mSelectedNodeConnector != null && mSelectedNodeConnector.isEditingMode())
				{
					Point pointReal = getRealCoordinatesOfPointOnScreen(touchX, touchY);
					
					if(mSelectedNodeConnector.hitControlPoint(pointReal.x, pointReal.y) == true)
			        {
			        	mMoveSelectedNodeConnector = true;
			        	
			        	return true;
			        }
				}
		        
		        DrawableNode node = nodeAtPosition(touchX, touchY, null);

		        // test if scaling is active and button is pressed
		        if (node != null && node == mSelectedNode && mScalingMode) {
		        	Point point = getRealCoordinatesOfPointOnScreen(touchX, touchY);

		        	DrawableNode.DrawableNodeAction hitTestAction = mSelectedNode.hitTest(point.x, point.y);
		        	if (hitTestAction == DrawableNode.DrawableNodeAction.ScaleImageButtonPressed) {
		        		mScaling = true;
		        		mSelectedNode.getNode().getImage();
		        	}

		        } else if (node != null && node == mSelectedNode && !mScalingMode && mSelectedNode.getNode().getLevel() > 0) {
			        mMoveSelectedNode = true;
			        // Distance of the node centre from the origin, where the root sits.
			        mMovedNodeStartDistance = Math.sqrt((0 - mSelectedNode.getCenterX())*(0 - mSelectedNode.getCenterX()) + (0 - mSelectedNode.getCenterY())*(0 - mSelectedNode.getCenterY()));
		        }
	        }
	        return true;
	    }

	    /**
	     * Handles taps that are not part of a double tap: commits a pending control-point move,
	     * ends image scaling with an upload, or else changes slides, resolves connector picking,
	     * selects the tapped node and dispatches the button hit inside it.
	     */
	    @Override
	    public boolean onSingleTapConfirmed(MotionEvent event)
	    {
	        int touchX = (int) event.getX();
	        int touchY = (int) event.getY();

			if(mNodeConnectorMoved == true)
			{
				setNewPositionForControlPoint(mSelectedNodeConnector);
				mNodeConnectorMoved = false;
			}
			
			if (mScalingMode){
				mCallback.uploadScaledNodeImage(mSelectedNode.getNode(), mSelectedNode.getRawImageWidth(), mSelectedNode.getRawImageHeight());
				useScalingMode(false);
			}
			else {
				if(isInPresentationMode)
				{
					// Taps in the outer eighth of either side change slides, the right edge going
					// back and the left edge forward. Example: width 800 gives x <= 100 and x >=
					// 700.
					int spaceLeftAndRight = MapView.this.getMeasuredWidth() / 8;
					
					int spaceLeft = spaceLeftAndRight;
					int spaceRight = MapView.this.getMeasuredWidth() - spaceLeftAndRight;
		
					if(touchX >= spaceRight)
					{
							(MapView.this).showNextSlide(false);
					}
					if(touchX <= spaceLeft)
					{
							(MapView.this).showNextSlide(true);
					}
				}

				DrawableNode node = nodeAtPosition(touchX, touchY, null);
				
				if(isInPresentationMode == false)
				{
					if(mSelectConnectorMode)
					{
						Point realPoint = getRealCoordinatesOfPointOnScreen(touchX, touchY);
						
						// Only connectors starting at the selected node are checked; the first
						// whose start-point box holds the tap is edited and the tap ends here,
						// while a miss leaves the mode.
						for(DrawableNodeConnector drawableConnector : mDrawableNodeConnectors)
						{
							if(drawableConnector.getDrawableStartNode() == mSelectedNode)
							{
								// search for the correct connector
								if(drawableConnector.getBoundingBoxForStartPoint().contains(realPoint.x,realPoint.y) == true)
								{
									editSelectedNodeConnector(drawableConnector);
									
									mCallback.editNodeConnector(drawableConnector.getNodeConnector());
									return true;
								}
							}
						}
						
						mSelectConnectorMode = false;
						invalidate();
					}
					else
					{
						if(mSelectedNodeConnector != null)
						{
							deselectNodeConnector();
						}
					}
				}
					
				if (node != null) {
	    			Point realPoint = getRealCoordinatesOfPointOnScreen(touchX, touchY);
					Point pointInNode = realPoint;
	    			
					// In an editable map outside presentation, a second tap on the already
					// selected node, with no button hit, opens its quick action menu.
					if(mMap.getIsViewonly() == false && isInPresentationMode == false)
					{
						boolean hasNodeConnectors = false;
						for (DrawableNodeConnector drawableNodeConnector : mDrawableNodeConnectors) {
							if (drawableNodeConnector.getDrawableStartNode() == node) {
								hasNodeConnectors = true;
							}
						}

		    			// Hit tests take coordinates relative to the node's bounds; pointInNode is
		    			// the same object as realPoint, so both are shifted.
		    			pointInNode.offset(-node.getBounds().left, -node.getBounds().top);

						if (mSelectedNode != null && mSelectedNode.getNode().getId() == node.getNode().getId()) {
							DrawableNode.DrawableNodeAction action = node.hitTest(pointInNode.x, pointInNode.y);
							if (action == DrawableNode.DrawableNodeAction.NoButtonPressed && !mSelectConnectorMode) {
								mCallback.showQuickActionOfNode(node.getNode(),hasNodeConnectors);
							}
						}
						setSelectedNode(node);
						deselectNodeConnector();
					}
					else
					{
		    			pointInNode.offset(-node.getBounds().left, -node.getBounds().top);
						mAddNodeConnectionMode = false;
					}

					switch (node.hitTest(pointInNode.x, pointInNode.y)) {
						
					// Collapse works in read-only and presentation mode too; there the tapped node
					// becomes the selection first, because toggleNode acts on mSelectedNode. The
					// root cannot be collapsed.
					case CollapseButtonPressed:
						if(mMap.getIsViewonly() == true || isInPresentationMode == true)
						{
							mSelectedNode = node;
						}
						if(node.getNode().getId().longValue() != mMap.getRootNodeID())
						{
							toggleNode();
						}
						break;
						
					case LinkButtonPressed:
						showLink();
						break;

					case NotesButtonPressed:
						showNotes();
						break;

					case TaskButtonPressed:
						showTask();
						break;
						
					case AttachmentButtonPressed:
						showAttachment();
						break;
							
					default:
						break;
					}
				} else {
					// A tap on empty space cancels link mode.
					if(mAddNodeConnectionMode == true && mMap.getIsViewonly() == false)
					{
						mAddNodeConnectionMode = false;
					}
				}
			}
	        return true;
	    }
	    
	    /**
	     * In an editable map, a double tap on a node selects it and opens title editing, and on
	     * empty space it adds a first-level node there unless link mode is armed. Returns false
	     * only for read-only maps outside presentation.
	     */
	    @Override
	    public boolean onDoubleTap(MotionEvent e)
	    {
	    	if(isInPresentationMode == false)
	    	{
		    	if(mMap.getIsViewonly() == false)
		    	{
			        int screenX = (int) e.getX();
			        int screenY = (int) e.getY();
			        
			        DrawableNode node = nodeAtPosition(screenX, screenY, null);
			        if (node != null) 
			        {
	
			        	setSelectedNode(node);
			        	showEditNodeText();
			        } 
			        else 
			        {
			        	if(mAddNodeConnectionMode == false)
			        	{
					        Point realPoint = getRealCoordinatesOfPointOnScreen(screenX,screenY);
					        addNode(realPoint);
			        	}
			        }
		    	}
		    	else
		    	{
		    		return false;
		    	}
		        
		        return true;
		        
	    	}
	    	else
	    	{
	    		return true;
	    	}
	        
	    }
	    
	    /**
	     * Turns the scroll delta into map units, sign flipped so content follows the finger, and
	     * applies it to whatever onDown armed: node move, image resize, control-point drag or
	     * plain scrolling.
	     */
	    @Override
	    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
	    	if(isInPresentationMode == false)
	    	{
		        // Example: distanceX 20 at zoom 2 gives moveX -10.
		        int moveX = - (int) (distanceX / mScaleFactor);
		        int moveY = - (int) (distanceY / mScaleFactor);

		        int touchX = (int) e2.getX();
		        int touchY = (int) e2.getY();

		        if(mMoveSelectedNode)
		        {
		        	mScrollSum += Math.abs(moveX) + Math.abs(moveY);
		        	DrawableNode hitNode = null;

		        	double distanceToRoot = distanceBetween(0, 0, mSelectedNode.getCenterX(), mSelectedNode.getCenterY());
		        	Node selectedNode = mSelectedNode.getNode();
		        	final int threshold = 200;

		        	// In free layout, moving 200 units farther from the root than at touch down
		        	// makes the node floating, and a floating node docks again once 200 units
		        	// closer.
		        	if (!mMap.getKeepAligned()) {
		        		if (selectedNode.isFloating()) {
		        			if (distanceToRoot < mMovedNodeStartDistance - threshold) {
		        				mSelectedNode.setFloating(false);
		        			} else {
		        				mSelectedNode.setFloating(true);
		        			}
		        		}
		        		else {
		        			if (distanceToRoot > mMovedNodeStartDistance + threshold) {
		        				mSelectedNode.setFloating(true);
		        			}
		        			else {
		        				mSelectedNode.setFloating(false);
		        			}
		        		}
		        	}


		        	hitNode = nodeAtPosition(touchX,touchY,mSelectedNode);
		        	
		        	
		        	// Hit nodes that isChildOf relates to the selected node are dropped as
		        	// targets.
		        	if (hitNode != null && hitNode.getNode().isChildOf(mSelectedNode.getNode())) {
		        		hitNode = null;
		        	}
		        	DrawableNode.DropTargetPosition targetPosition = DrawableNode.DropTargetPosition.None;
		        	if(hitNode != null && hitNode.getNode().getLevel()>0)
		        	{
		        		Point realPoint = getRealCoordinatesOfPointOnScreen(touchX,touchY);

							Point pointInNode = realPoint;
		        		pointInNode.offset(-hitNode.getBounds().left, -hitNode.getBounds().top);

		        		// For nodes right of the root the outer half means child and the inner
		        		// half splits into sibling top or bottom at the vertical middle; mirrored
		        		// on the left. Example: right node 120 wide, touch 80 units into it gives
		        		// Child_Right.
		        		if (hitNode.getCenterX() > 0) {
			        		if(pointInNode.x > hitNode.getRequiredWidth() / 2)
			        		{
			        			MMLog.userinterface("add it as a child");
	    	                    targetPosition = DrawableNode.DropTargetPosition.Child_Right;
			        		}
			        		else if (pointInNode.y < hitNode.getRequiredHeight() / 2)
			        		{
			        			MMLog.userinterface("add it as a sibling on top");
			        			targetPosition = DrawableNode.DropTargetPosition.Sibling_Top;
			        		}
			        		else
			        		{
			        			MMLog.userinterface("add it as a sibling on bottom");
			        			targetPosition = DrawableNode.DropTargetPosition.Sibling_Bottom;
			        		}
		        		}
		        		else {
			        		if(pointInNode.x < hitNode.getRequiredWidth() / 2)
			        		{
			        			MMLog.userinterface("add it as a child");

			        			targetPosition = DrawableNode.DropTargetPosition.Child_Left;
			        		}
			        		else if (pointInNode.y < hitNode.getRequiredHeight() / 2)
			        		{
			        			MMLog.userinterface("add it as a sibling on top");
			        			targetPosition = DrawableNode.DropTargetPosition.Sibling_Top;
			        		}
			        		else
			        		{
			        			MMLog.userinterface("add it as a sibling on bottom");
			        			targetPosition = DrawableNode.DropTargetPosition.Sibling_Bottom;
			        		}
		        		}

		        		// Between two first-level nodes only nesting is allowed, so sibling drop
		        		// positions are cancelled.
		        		if(hitNode.getNode().getLevel() == 1 && mSelectedNode.getNode().getLevel() == 1 && (targetPosition != DrawableNode.DropTargetPosition.Child_Left && targetPosition != DrawableNode.DropTargetPosition.Child_Right))
		        		{
		        			targetPosition = DrawableNode.DropTargetPosition.None;
		        		}
		        	}
		        	// The ghost's link to the root is hidden while a target is hovered.
		        	if (mGhostConnections != null && mGhostConnections.size() > 0) {
		        		DrawableNodeConnection drawableNodeConnection = mGhostConnections.get(0);
			        	if (hitNode != null) {
			        		drawableNodeConnection.setVisible(false);
		        		}
			        	else {
			        		drawableNodeConnection.setVisible(true);
			        	}
		        	}
		        	
		        	setDropTargetNode(hitNode, targetPosition);
		        	moveNode(mSelectedNode, moveX, moveY);
		        } else if (mScalingMode && mScaling) {
		        	// The map-unit delta is added to the raw image size, and the subtree is then
		        	// re-laid out around the new size.
		        	mSelectedNode.setRawImageHeight((int)(mSelectedNode.getRawImageHeight() + moveY));
		        	mSelectedNode.setRawImageWidth((int)(mSelectedNode.getRawImageWidth() + moveX));
		        	mSelectedNode.updateImageSize();

		        	alignNodesOnImageScaling(mSelectedNode);
		        } else if(mMoveSelectedNodeConnector){
		        	mScrollSum += Math.abs(moveX) + Math.abs(moveY);
		        	mSelectedNodeConnector.moveChosenControlPoint(moveX, moveY);
					mNodeConnectorMoved = true;
		        }else {
		        	// Plain drag scrolls the map.
		        	mScrollX += moveX;
		        	mScrollY += moveY;
		        }
		        
		        invalidate();
	    	}

	        return true;
	    }
	    
	    /**
	     * Selects the pressed node and opens its quick action menu, reporting no connectors.
	     */
	    @Override
	    public void onLongPress(MotionEvent e) {
	    	if(isInPresentationMode == false)
	    	{
		        int screenX = (int) e.getX();
		        int screenY = (int) e.getY();
		        DrawableNode node = nodeAtPosition(screenX, screenY, null);
		        if (node != null) 
		        {
		        	setSelectedNode(node);
		        	mCallback.showQuickActionOfNode(node.getNode(),false);
		        } 
	    	}
	    }
	}

	/**
	 * Multiplies the zoom by the detector's per-event factor and clamps it to 0.3 to 3.0, outside
	 * presentation mode only; the overlay shows the previous value and its fade is cancelled until
	 * onTouchUp.
	 */
	private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
        	
            MapView.this.mZoomLevelText.setVisibility(View.VISIBLE);
            MapView.this.mZoomLevelText.setText(getZoomFactorPercent() + " %");	      
            MapView.this.mZoomLevelText.clearAnimation();
			if(isInPresentationMode == false)
			{
        		mScaleFactor *= detector.getScaleFactor();
	            if (mScaleFactor < mMinimumZoomFactor)
				{
					mScaleFactor = mMinimumZoomFactor;
				}
	            else if (mScaleFactor > mMaximumZoomFactor)
				{
					mScaleFactor = mMaximumZoomFactor;
				}
	            invalidate();
			}
				
        	return true;
        }
    }

	/**
	 * Check if the rank of the currently manipulated node has changed 
	 * @param pNode the node that has been manipulated
	 * @return true if the current rank position has been changed
	 */
	private boolean rankChanged(DrawableNode pNode)
	{
		// Nodes below level 1 always count as changed. A first-level node is looked up in its
		// column, chosen by its stored X, and its new top is compared with its neighbours: below
		// the next node's top or above the previous node's top is a rank change.
		int level = pNode.getNode().getLevel();
		
		/* we need to find out about the node on the right/left side */
		if (level > 1) {
			return true;
		}
		else {
			LinkedList<Node> alignList;
			boolean rankChanged;
			
			if (pNode.getNode().getX() <= 0) {
				alignList = mLeftAlignedNodes;
			}
			else {
				alignList = mRightAlignedNodes;
			}
			
			int newY = pNode.getTop();
			
			/* search for the old index of the manipulated node */
			int oldIndex = alignList.indexOf(pNode.getNode());
			
			/* check if the new position of the node would cause a list index change */
			if (oldIndex < (alignList.size()-1) && newY > alignList.get(oldIndex + 1).getDrawableNode().getTop()) {
					rankChanged = true;	
			}
			else if (oldIndex > 0 && newY < alignList.get(oldIndex - 1).getDrawableNode().getTop()) {
					rankChanged = true;
			}
			else {
				rankChanged = false;
			}
			return rankChanged;
		}
	}
	
	/**
	 * Places the hint in the node's column, 60 units (1.2 x 50) beyond the root box, just above or
	 * below the nearest node depending on which edge the moving top is closer to; with no nearest
	 * node it sits at y -10.
	 */
	private void showAlignHint(DrawableNode movingNode) {
		int alignX = movingNode.getLeft();
		int alignY = movingNode.getTop();
		if (alignX <= 0) {
			alignX = (int)(mMap.getRootNode().getDrawableNode().getBoundingBoxRect().left - mHorizontalDistanceBetweenTwoNodes * 1.2 - mAlignHintWidth);
		} else {
			alignX = (int)(mMap.getRootNode().getDrawableNode().getBoundingBoxRect().right + mHorizontalDistanceBetweenTwoNodes * 1.2);
		}
		
		DrawableNode nearestNode = getNearestNode(movingNode);
		if (nearestNode == null) {
			alignY = -10;
		} else {
			int distTop = Math.abs(nearestNode.getTop() - alignY);
			int distBottom = Math.abs((nearestNode.getTop() + nearestNode.getRequiredHeight()) - alignY);
			if (distTop <= distBottom) { 
				alignY = nearestNode.getTop() - mAlignHintHeight;
			}
			else {
				alignY = nearestNode.getTop() + nearestNode.getRequiredHeight();
			}
		}
		
		setAlignHintPosition(alignX, alignY);
	}
	

	/**
	 * An index equal to the column size means past the end, so the last node is returned; -1 gives
	 * null.
	 */
	private DrawableNode getNearestNode(DrawableNode node) {
		int index = getNearestNodeIndex(node);
		LinkedList<Node> alignSide;
		if (node.getLeft() <= 0) {
			alignSide = mLeftAlignedNodes;
		} else {
			alignSide = mRightAlignedNodes;
		}

		if (index > -1 && index < alignSide.size()) {
			return alignSide.get(index).getDrawableNode();
		} else if (index == alignSide.size()) {
			return alignSide.get(index - 1).getDrawableNode();
		}
		else return null;
	}
	/**
	 * Index of the first column node, other than the moving one, whose top is at or below the
	 * moving top; the column size when it lies below the last node; size - 2 when the moving node
	 * is itself last; else -1. Example: tops 0, 100, 200 and moving top 150 give 2.
	 */
	private int getNearestNodeIndex(DrawableNode node) {
		LinkedList<Node> alignSide;
		if (node.getLeft() <= 0) {
			alignSide = mLeftAlignedNodes;
		} else {
			alignSide = mRightAlignedNodes;
		}

		for (int i = 0; i < alignSide.size(); i++) {
			if (node.getNode().getId() == alignSide.get(i).getId() || node.getTop() > alignSide.get(i).getDrawableNode().getTop()) {
				continue;
			} else {
				return i;
			}
		}
		
		if (!alignSide.isEmpty()) {
			Node lastNode = alignSide.get(alignSide.size() - 1);
			if (node.getNode().getId() != lastNode.getId()) {
				if (node.getTop() > lastNode.getDrawableNode().getTop()) {
					return alignSide.size();
				}
			}
			// special case if the last node is currently in drag and drop mode 
			else if (alignSide.size() > 1) {
				return alignSide.size() - 2;
			}
		}
		
		return -1;   
	}
	
	/**
	 * Snapped Y: centred on 0 for an empty column, 25 units and its own height above the first
	 * node for index 0, 25 below the last node's Y past the end, and midway between neighbour Ys
	 * otherwise. Example: neighbours at 100 and 300 give 200.
	 */
	private int getAlignedYCoordinate(DrawableNode drawableNode) {
		int index = getNearestNodeIndex(drawableNode);
		int y = drawableNode.getTop();
		LinkedList<Node> alignSide;
		if (drawableNode.getLeft() <= 0) {
			alignSide = mLeftAlignedNodes;
		} else {
			alignSide = mRightAlignedNodes;
		}

		int newY;
		if (index == -1) {
			newY = 0 - drawableNode.getRequiredHeight() / 2;
		} else if (index == 0) {
			newY = alignSide.getFirst().getY() - mVerticalAlignDistanceBetweenTwoNodes - drawableNode.getRequiredHeight();
		} else if (index == alignSide.size()) {
			newY = alignSide.getLast().getY()  + mVerticalAlignDistanceBetweenTwoNodes;
		} else {
			int yTop = alignSide.get(index - 1).getY();
			int yBottom = alignSide.get(index).getY();
			newY = (yTop + yBottom) / 2;
		}
		return newY;
	}
	
	
	/**
	 * Reports the drawn corner of each aligned first-level node to the callback; lists alignMap
	 * has not built yet are skipped.
	 */
	public void updateNodeCoordinates() {
		updateNodeCoordinatesWithDrawableNodePosition(mLeftAlignedNodes);
		updateNodeCoordinatesWithDrawableNodePosition(mRightAlignedNodes);		
	}

	private void updateNodeCoordinatesWithDrawableNodePosition(List<Node> pNodes) {
		if (pNodes != null) {
			for (Node n : pNodes) {
				DrawableNode drawNode = n.getDrawableNode();
				mCallback.setNewPositionOfNode(n, drawNode.getLeft(), drawNode.getTop());
			}
		}
	}

	/**
	 * Needs a selection: centres it for editing and opens a new quick edit dialog, kept for
	 * orientation changes.
	 */
	public void showEditNodeText() {
		centerNodeForEditing(mSelectedNode.getNode());
		mQuickEditNode = new QuickActionEditNode(getContext(),mSelectedNode.getNode(),this);
		mQuickEditNode.show(this);
	}

    /**
     * Union of the slide's node bounding boxes, joined with the padded version of that box so
     * negative paddings cannot shrink it. Example: box (0,0,200,100) with padding 10 each side
     * gives (-10,-10,210,110). Refills the shared slideNodes list on each call.
     */
    private Rect getBoundsFromSlide(Slide slide)
    {
        slideNodes.clear();
        slideNodes.addAll(slide.getSlideNodes());
        Rect rectToPresent = new Rect();
        
        for(SlideNode slideNode : slideNodes)
        {
            if(rectToPresent.isEmpty())
            {
                rectToPresent.set(slideNode.getNode().getDrawableNode().getBoundingBoxRect());
            }
            else
            {
                rectToPresent.union(slideNode.getNode().getDrawableNode().getBoundingBoxRect());
            }
        }
        
        int leftWithpadding = rectToPresent.left;
        int rightWithpadding = rectToPresent.right;
        int topWithpadding = rectToPresent.top;
        int bottomWithpadding = rectToPresent.bottom;
        
        leftWithpadding = (int) (leftWithpadding - slide.getPaddingLeft());
        rightWithpadding = (int) (rightWithpadding + slide.getPaddingRight());
        topWithpadding = (int) (topWithpadding - slide.getPaddingTop());
        bottomWithpadding = (int) (bottomWithpadding + slide.getPaddingBottom());

        rectToPresent.union(leftWithpadding,topWithpadding, rightWithpadding, bottomWithpadding);

        return rectToPresent;
    }
	    
	/**
	 * Enabling copies the map's slides and frames the first, so at least one slide must exist;
	 * disabling resets the zoom to 1 and centres on the root.
	 */
	public void setPresentationMode(boolean pIsEnabled)
	{
		if(pIsEnabled == true)
		{
			slidesList.clear();
			slidesList.addAll(mMap.getSlides());
			
			isInPresentationMode = true;
			
			Slide firstSlide = slidesList.get(0);
			currentSlide = firstSlide;
			
			Rect firstSlideRect = getBoundsFromSlide(firstSlide);
			
			centerAndZoomToRect(firstSlideRect);
		}
		else
		{
			isInPresentationMode = false;
			mScaleFactor = 1.0f;
			
			centerOnNode(mMap.getRootNode());
		}
	}
	
	/**
	 * Steps one slide with wrap-around in both directions and starts the animation; currentSlide
	 * changes at once, while the animation may still be running.
	 */
	private void showNextSlide(boolean forward)
	{
		int currentIndex = slidesList.indexOf(currentSlide);
		
		if(forward == true)
		{
			int nextIndex = currentIndex + 1;
			
			if(nextIndex > slidesList.size()-1)
			{
				nextIndex = 0;
			}
			
			nextSlide = slidesList.get(nextIndex);
			
	        slideAnimationMoveTo(currentSlide,nextSlide);
	        currentSlide = nextSlide;
		}
		else
		{
			int nextIndex = currentIndex - 1;
			
			if(nextIndex < 0)
			{
				nextIndex = slidesList.size()-1;
			}
			nextSlide = slidesList.get(nextIndex);
			
			slideAnimationMoveTo(currentSlide,nextSlide);
			currentSlide = nextSlide;
		}
	}
	
	/**
	 * Animates between two slide frames by the target slide's transition code; codes other than 0
	 * to 3 do nothing. Codes 0 and 1 zoom to 0.8, pan, then zoom to fit; 2 pans and fits together;
	 * 3 fades the view out and back, jumping at the midpoint.
	 */
	private void slideAnimationMoveTo(Slide fromSlide,Slide toSlide)
	{
		Rect rectFrom = new Rect(getBoundsFromSlide(fromSlide));
        final Rect rectTo = new Rect(getBoundsFromSlide(toSlide));
        
        final Rect actual = new Rect(rectFrom);
        
        final Long actualTransistion = toSlide.getTransistion();

        double leftPath = 0;
        double rightPath = 0;
        double topPath = 0;
        double bottomPath = 0;

        if(actualTransistion == 0)
        {
            // Per-step offsets for 20 pan steps; integer division already truncates, and negatives
            // get 1 added, so the last gap is closed by the final centerToRect. Example: a
            // difference of 45 gives 2 per step, -45 gives -1.
            leftPath = (Math.floor((rectTo.left - rectFrom.left) / 20));
            rightPath = (Math.floor((rectTo.right - rectFrom.right) / 20));
            topPath = (Math.floor((rectTo.top - rectFrom.top) / 20));
            bottomPath = (Math.floor((rectTo.bottom - rectFrom.bottom) / 20));
            
            if(leftPath < 0)
            {
            	leftPath += 1;
            }
            if(rightPath < 0)
            {
            	rightPath += 1;
            }
            if(topPath < 0)
            {
            	topPath += 1;
            }
            if(bottomPath < 0)
            {
            	bottomPath += 1;
            }
            

            final double leftPathT = leftPath;
            final double rightPathT = rightPath;
            final double topPathT = topPath;
            final double bottomPathT = bottomPath;
            
            // The end zoom is the fit-to-rect value of the target, computed as in
            // centerAndZoomToRect.
            initialRect.set(0, 0, this.getMeasuredWidth(),this.getMeasuredHeight());
            
            float scaleFactorWidth = ((float)initialRect.width()/(float)rectTo.width());
            float scaleFactorHeight = ((float)initialRect.height()/(float)rectTo.height());

            float calculatedEndScaleFactor;
            
            if(scaleFactorWidth < scaleFactorHeight)
            	calculatedEndScaleFactor = scaleFactorWidth;
            else
            	calculatedEndScaleFactor = scaleFactorHeight;

            final float endScaleFactor = calculatedEndScaleFactor;
            
			new Thread()
			{
				@Override
				public void run()
				{
					int zoomParts = 15;
					int zoomSleepTime = 30;
					try
					{
						// 15 steps of 30 ms take the zoom to 0.8, 20 pan steps of 30 ms follow,
						// then 25 steps from 0.8 to the fit zoom; centerAndZoomToRect snaps
						// exactly at the end or on any interruption.
						float scaleFactorSteps = (0.8f - mScaleFactor) / zoomParts;
						
						// Zoom more
						for (int i = 0; i < zoomParts; i++)
						{
							mScaleFactor += scaleFactorSteps;
							postInvalidate();
				            sleep(zoomSleepTime);
						}
						
						for (int i = 0; i < 20; i++)
						{
					    	actual.left += leftPathT;
					    	actual.right += rightPathT;
					    	actual.top += topPathT;
					    	actual.bottom += bottomPathT;
					    	centerToRect(actual);
				            sleep(30);
						}
						centerToRect(rectTo);
						
						zoomParts = 25;
						zoomSleepTime = 30;
						float scaleEndFactorSteps = (0.8f - endScaleFactor) / zoomParts;
						for (int i = 0; i < zoomParts; i++)
						{
							mScaleFactor -= scaleEndFactorSteps;
				            postInvalidate();
				            sleep(zoomSleepTime);
						}
				        centerAndZoomToRect(rectTo);
					}
					catch (Exception e)
					{
					    centerAndZoomToRect(rectTo);
					}
				}
			}.start();
        
        }

        if(actualTransistion == 1)
        {
            // Slower variant: 25 zoom steps and 25 pan steps of 35 ms, then 35 zoom steps of 35
            // ms.
            leftPath = (Math.floor((rectTo.left - rectFrom.left) / 25));
            rightPath = (Math.floor((rectTo.right - rectFrom.right) / 25));
            topPath = (Math.floor((rectTo.top - rectFrom.top) / 25));
            bottomPath = (Math.floor((rectTo.bottom - rectFrom.bottom) / 25));
            
            if(leftPath < 0)
            {
            	leftPath += 1;
            }
            if(rightPath < 0)
            {
            	rightPath += 1;
            }
            if(topPath < 0)
            {
            	topPath += 1;
            }
            if(bottomPath < 0)
            {
            	bottomPath += 1;
            }
            

            final double leftPathT = leftPath;
            final double rightPathT = rightPath;
            final double topPathT = topPath;
            final double bottomPathT = bottomPath;
            
            initialRect.set(0, 0, this.getMeasuredWidth(),this.getMeasuredHeight());
            
            float scaleFactorWidth = ((float)initialRect.width()/(float)rectTo.width());
            float scaleFactorHeight = ((float)initialRect.height()/(float)rectTo.height());

            float calculatedEndScaleFactor;
            
            if(scaleFactorWidth < scaleFactorHeight)
            	calculatedEndScaleFactor = scaleFactorWidth;
            else
            	calculatedEndScaleFactor = scaleFactorHeight;

            final float endScaleFactor = calculatedEndScaleFactor;
            
			new Thread()
			{
				@Override
				public void run()
				{
					int zoomParts = 25;
					int zoomSleepTime = 30;
					try
					{
						float scaleFactorSteps = (0.8f - mScaleFactor) / zoomParts;
						
						// Zoom more
						for (int i = 0; i < zoomParts; i++)
						{
							mScaleFactor += scaleFactorSteps;
							postInvalidate();
				            sleep(zoomSleepTime);
						}
						
						for (int i = 0; i < 25; i++)
						{
					    	actual.left += leftPathT;
					    	actual.right += rightPathT;
					    	actual.top += topPathT;
					    	actual.bottom += bottomPathT;
					    	centerToRect(actual);
				            sleep(35);
						}
						centerToRect(rectTo);
						
						zoomParts = 35;
						zoomSleepTime = 35;
						float scaleEndFactorSteps = (0.8f - endScaleFactor) / zoomParts;
						for (int i = 0; i < zoomParts; i++)
						{
							mScaleFactor -= scaleEndFactorSteps;
				            postInvalidate();
				            sleep(zoomSleepTime);
						}
				        centerAndZoomToRect(rectTo);
					}
					catch (Exception e)
					{
					    centerAndZoomToRect(rectTo);
					}
				}
			}.start();

        }

        if(actualTransistion == 2)
        {
            leftPath = (Math.floor((rectTo.left - rectFrom.left) / 17));
            rightPath = (Math.floor((rectTo.right - rectFrom.right) / 17));
            topPath = (Math.floor((rectTo.top - rectFrom.top) / 17));
            bottomPath = (Math.floor((rectTo.bottom - rectFrom.bottom) / 17));
            
            if(leftPath < 0)
            {
            	leftPath += 1;
            }
            if(rightPath < 0)
            {
            	rightPath += 1;
            }
            if(topPath < 0)
            {
            	topPath += 1;
            }
            if(bottomPath < 0)
            {
            	bottomPath += 1;
            }
            

            final double leftPathT = leftPath;
            final double rightPathT = rightPath;
            final double topPathT = topPath;
            final double bottomPathT = bottomPath;
			new Thread()
			{
				@Override
				public void run()
				{
					try
					{
						// 17 steps of 30 ms, each fitting zoom and centre to the moving rectangle,
						// so pan and zoom change together.
						for (int i = 0; i < 17; i++)
						{
					    	actual.left += leftPathT;
					    	actual.right += rightPathT;
					    	actual.top += topPathT;
					    	actual.bottom += bottomPathT;
					        centerAndZoomToRect(actual);
					        sleep(30);
						}
						centerAndZoomToRect(rectTo);
					}
					catch (Exception e)
					{
					    centerAndZoomToRect(rectTo);
					}
				}
			}.start();

        }

        if(actualTransistion == 3)
        {
            // Alpha falls from 1 to 0 in 500 ms and reverses once; the jump to the target happens
            // at the repeat, while the view is fully transparent.
            AlphaAnimation blendAnimation = new AlphaAnimation(1, 0.0f);
            blendAnimation.setDuration(500);
            blendAnimation.setRepeatCount(1);
            blendAnimation.setRepeatMode(Animation.REVERSE);
            blendAnimation.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
					centerAndZoomToRect(rectTo);
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					
				}
			});
            this.startAnimation(blendAnimation);

        }
	}

	/**
	 * Does nothing when no connector is selected; otherwise ends editing and clears the selection.
	 */
	public void deselectNodeConnector() {
		if(mSelectedNodeConnector != null)
		{
			mSelectedNodeConnector.useEditingMode(false);
			mSelectedNodeConnector = null;
			invalidate();
		}
	}

	/**
	 * Must be called before any zoom or touch handling, which use the overlay without a null
	 * check.
	 */
	public void setZoomLevelEditText(EditText pText)
	{mZoomLevelText = pText;}

	public boolean getIsInPresentationMode()
	{return isInPresentationMode;}

	/**
	 * Model node of the selection, or null when nothing is selected.
	 */
	public Node getSelectedNode() {
		return mSelectedNode != null ? mSelectedNode.getNode() : null;
	}
}
