/*
 * Lays out and paints one mind-map node as a rounded shape: title lines, icon bitmaps, 20px action
 * buttons, an optional image or video area above the text, and a collapse button. attachNode binds
 * a Node, loads bitmaps and calls refreshFromNode, which sets level-dependent padding, rebuilds
 * the title lines, icons and flags, and resets the size caches. getNodeHeight and getNodeWidth
 * then lazily compute the size and place the image and button rects in node-local coordinates.
 * setTopLeft or setCenter moves the bounds and clears the cached subtree values. The boundary and
 * side-width methods recurse through the children's DrawableNodes to size whole branches. onDraw
 * paints from these cached values, and getActionAt hit-tests the same rects.
 */
package com.quadaro.mindmeister.views;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import android.text.TextPaint;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.quadaro.mindmeister.app.MindMeisterApplication;
import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.config.AppConfig;
import com.quadaro.mindmeister.db.Image;
import com.quadaro.mindmeister.db.Node;
import com.quadaro.mindmeister.db.Video;
import com.quadaro.mindmeister.sync.actions.ParsingHelper;
import com.quadaro.mindmeister.utils.BitmapException;
import com.quadaro.mindmeister.utils.ImageCache;
import com.quadaro.mindmeister.utils.SecureBitmapFactory;
import com.quadaro.mindmeister.utils.Logger;
import com.quadaro.mindmeister.views.DrawableNodeStyle.NodeState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Draws a mind map Node as a rounded shape.
 */
public class DrawableNode extends ShapeDrawable {

	/** drawing appearance properties */
	private int topPadding = 15;
	/**
	 * These defaults are replaced by level-dependent values in refreshFromNode before any layout
	 * runs.
	 */
	private int bottomPadding = 15;
	private int leftPadding = 20;
	private int imageGap = 20;

	/**
	 * imageTopMargin is the gap above the image. imageSpacing is added below it into
	 * imageAreaHeight and is -2 for the root level.
	 */
	private int imageTopMargin = 15;
	private int imageSpacing = 5;

	/** calculated center position of node ONLY including icons and text, excluding children */
	private int centerX = 0;
	private int centerY = 0;

	/** visual properties */
	private Node node;
	private DrawableNodeStyle style;
	private int textSize;
	/**
	 * The title split on runs of CR/LF characters, one entry per drawn line.
	 */
	private ArrayList<String> titleLines ;
	/**
	 * Bitmaps from ImageCache for the node's icon names. Each is drawn 18px square and advances
	 * 23px, which matches iconsWidth.
	 */
	private ArrayList<Bitmap> iconBitmaps;
	private int iconsWidth = 0;
	private boolean hasLink;
	private boolean hasNote;
	private boolean hasTask;
	private boolean hasAttachments;
	private boolean hasVotes;
	private boolean hasComments;
	private boolean hasChildren;
	private boolean hasMedia;
	/**
	 * Button rects in node-local coordinates, rebuilt in getNodeWidth. A rect is meaningful only
	 * while its matching has* flag is true, and every hit test checks that flag first.
	 */
	private Rect linkRect = new Rect();
	private Rect notesRect = new Rect();
	private Rect taskRect = new Rect();
	private Rect attachmentRect = new Rect();
	private Rect votesRect = new Rect();
	private Rect commentsRect = new Rect();
	/**
	 * collapseRect is placed by setTopLeft. collapseTouchRect is a larger copy of it used only for
	 * hit testing.
	 */
	private Rect collapseRect = new Rect();
	private Rect collapseTouchRect = new Rect();
	private boolean closed;
	/**
	 * Local image box: top and bottom come from getNodeHeight, left and right from getNodeWidth,
	 * and it may be shifted sideways to centre it.
	 */
	private Rect imageRect = new Rect();
	private Rect spareRect = new Rect();
	private boolean hideMedia = false;
    private Paint collapseLinePaint = new Paint();
    private Paint iconPaint = new Paint();
	private Bitmap imageBitmap;
	/**
	 * Static, so it is decoded at most once and shared by every node whose image fails.
	 */
	private static Bitmap placeholderBitmap;
	/**
	 * Computed once per instance, centred in imageRect as it was at that moment.
	 */
	private Rect placeholderRect;
	/**
	 * Spinner bitmap drawn rotating while a node has media but no bitmap has loaded yet.
	 */
	private Bitmap loadingBitmap = null;
	private boolean imageFailed;

	private boolean showScaleButton = false;
	private Rect scaleButtonRect = new Rect();
	
	/** selection */
	private boolean selected;
	private Paint selectionPaint = new Paint();
	private Paint borderPaint = new Paint();
	private boolean deactivated;

	/** drop target */
	private boolean dropTarget;
	private DropTargetPosition dropTargetPosition;

	/* calculated or cached values */
	Integer left;
	Integer top;

	/**
	 * Despite its name, this caches the result of getBoundaryWidth. clearCachedRects resets it.
	 */
	private Integer cachedChildrenHeight;
	private Integer textWidth = null;	/** - node width: the larger of the text row and the image row */
	private Integer contentWidth = null;	/** - width of the image row including padding */
	private Integer cachedImageWidth = null;
	Image image;
	private Integer cachedChildrenWidth;
	private Integer totalWidth = null;	/* width of the text row: padding, title, icons and buttons */
	/**
	 * Cache for getNodeHeight. A null value forces it to be measured again.
	 */
	private Integer totalHeight = null;
	/**
	 * Image height plus imageTopMargin plus imageSpacing, or 0 without media. It is set only by
	 * getNodeHeight, and onDraw and getContentCenterY unbox it, so the height must be measured
	 * first.
	 */
	private Integer imageAreaHeight = null;
	private Integer cachedImageHeight = null;
	private boolean drawEnabled;
	private Rect touchBounds = null;
	private Rect spareBounds = null;
	private Rect spareBounds2 = null;
	private Rect branchBounds = null;
	private Rect descendantBounds = null;
    /**
     * Subtree caches for getChildrenHeightSum, getBoundaryHeight and getSideWidth, all reset by
     * clearCachedRects.
     */
    private Integer childrenHeightSum = null;
    private Integer boundaryHeight = null;
    private Integer sideWidth = null;
	/**
	 * Copied from the node in refreshFromNode. It may be null, which isFloating treats as false.
	 */
	private Boolean floating;

	/**
	 * Points returned by getAnchorPoint. LEFT and RIGHT are bottom corners, not side centres.
	 */
	public enum AnchorPoint {
		TOP,
		BOTTOM,
		LEFT,
		RIGHT,
		RIGHT_CENTER,
		LEFT_CENTER
	}

	/**
	 * Results of getActionAt, one for each hit zone plus NoButtonPressed.
	 */
	public enum DrawableNodeAction {
		NoButtonPressed,
		ImagePressed,
		CollapseButtonPressed,
		LinkButtonPressed,
		NotesButtonPressed,
		TaskButtonPressed,
		VotesButtonPressed,
		CommentsButtonPressed,
		AttachmentButtonPressed,
		ScaleImageButtonPressed
	}

	/**
	 * Where onDraw places the drop indicator. None suppresses it.
	 */
	public enum DropTargetPosition {
		Sibling_Top,
		Sibling_Bottom,
		Child_Left,
		Child_Right,
		None
	}

	/**
	 * A 100x20 drop indicator. onDraw moves it with offsetTo, which keeps that size.
	 */
	private RectF dropTargetRect = new RectF(0,0,100,20);
	/**
	 * Built on the first spinner frame. Every later frame adds another rotation to it.
	 */
	private Matrix imageMatrix = null;

	/**
	 * Uses processImage = true, so the node is told about this drawable through setDrawableNode.
	 */
	public DrawableNode(Node node){
		attachNode(node, true);
	}

	/**
	 * With processImage false, the node is not linked back to this drawable. Its image is still
	 * loaded.
	 */
	public DrawableNode(Node node, boolean processImage){
		attachNode(node, processImage);
	}

	/**
	 * Style must exist before refreshFromNode, which measures text and builds the shape from it.
	 * The image is loaded afterwards, so a failed load can call getNodeHeight safely because
	 * titleLines is already set.
	 */
	public void attachNode(Node node, boolean processImage){
		try{
			loadingBitmap = SecureBitmapFactory.decodeResource(MindMeisterApplication.getContext().getResources(), R.drawable.ic_loading_image, false);
		}catch(BitmapException e){
			if (loadingBitmap != null) loadingBitmap.recycle();
			loadingBitmap=null;
		}
        iconPaint.setAntiAlias(true);
        iconPaint.setDither(true);
        iconPaint.setFilterBitmap(true);
		this.node = node;
		if (processImage)node.setDrawableNode(this);

		style = new DrawableNodeStyle(node.getNodeStyle(), node.getDefaultNodeStyle());

		refreshFromNode();
		
		Image image = this.node.getImage();
		if (image != null){
			try{
				imageBitmap = ImageCache.getInstance().getBitmapWithImage(image);
				imageFailed = false;
			}catch (BitmapException e){
				showImageHeapError();
				
			}
		}else{
			if (imageBitmap != null) imageBitmap.recycle();
			imageBitmap = null;
		}
		
		// A video takes precedence over an image: any image bitmap is recycled and replaced by the
		// generic video drawable.
		Video video = this.node.getVideo();
		if (video != null){
			if (imageBitmap != null) imageBitmap.recycle();
			imageBitmap = null;
			try{
				imageBitmap = SecureBitmapFactory.decodeResource(MindMeisterApplication.getContext().getResources(), R.drawable.video, true);
				imageFailed = false;
			}catch (BitmapException e){
				showImageHeapError();
			}
		}

		initSelectionPaint();
		initBorderPaint();
        
        collapseLinePaint.setColor(0xFF7A7A7A);
        collapseLinePaint.setStyle(Style.STROKE);
        collapseLinePaint.setStrokeWidth(1);
        collapseLinePaint.setStrokeCap(Cap.SQUARE);

        // connectorPaint and fillPaint are declared at the end of the class. Field initializers
        // run before this body, so they are already non-null here.
        connectorPaint.setColor(MindMeisterApplication.getContext().getResources().getColor(R.color.oslo_gray));
        connectorPaint.setStrokeWidth(2);
        connectorPaint.setAntiAlias(true);
        connectorPaint.setStyle(Paint.Style.STROKE);

        fillPaint.setColor(MindMeisterApplication.getContext().getResources().getColor(R.color.white));
        fillPaint.setStrokeWidth(1);
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
	}

	/**
	 * Shows the placeholder, then broadcasts an intent with the ImageHeapException action so other
	 * components can react to the failed decode.
	 */
	private void showImageHeapError(){
		showPlaceholderImage();
		Intent actionIntent = new Intent("com.quadaro.mindmeister.ImageHeapException");
		actionIntent.setAction("com.quadaro.mindmeister.ImageHeapException");
		MindMeisterApplication.getContext().sendBroadcast(actionIntent);
	}
	/**
	 * Recycles the current bitmap, marks the image failed and decodes the shared placeholder on
	 * first use. If that decode fails, only the placeholder is skipped in onDraw.
	 */
	private void showPlaceholderImage(){
		if (imageBitmap != null) imageBitmap.recycle();
		imageBitmap = null;
		imageFailed = true;
		if (placeholderBitmap == null){
			try{
				placeholderBitmap = SecureBitmapFactory.decodeResource(MindMeisterApplication.getContext().getResources(), R.drawable.ic_image_not_loadable, true);
			}catch(BitmapException e){
				if (placeholderBitmap != null) placeholderBitmap.recycle();
				placeholderBitmap=null;
			}
		}
		if (placeholderRect == null && placeholderBitmap != null){
			/* lay out imageRect before centering the placeholder in it */
			getNodeHeight();
			getNodeWidth();

			placeholderRect = new Rect();
			placeholderRect.left = imageRect.centerX() - placeholderBitmap.getWidth() / 2;
			placeholderRect.right = placeholderRect.left + placeholderBitmap.getWidth();
			placeholderRect.top = imageRect.centerY() - placeholderBitmap.getHeight() / 2;
			placeholderRect.bottom = placeholderRect.top + placeholderBitmap.getHeight();
		}
	}
	
	/**
	 * An 8px black stroke, used for the scale-handle corner lines in onDraw.
	 */
	private void initSelectionPaint(){
		selectionPaint = new Paint();
		selectionPaint.setAntiAlias(false);
		selectionPaint.setDither(false);
		selectionPaint.setStyle(Style.STROKE);
		selectionPaint.setColor(Color.BLACK);
		selectionPaint.setStrokeWidth(8);
	}

	/**
	 * A 1px black outline drawn around imageRect while the scale button shows.
	 */
	private void initBorderPaint(){
		borderPaint = new Paint();
		borderPaint.setAntiAlias(false);
		borderPaint.setDither(false);
		borderPaint.setStyle(Style.STROKE);
		borderPaint.setColor(Color.BLACK);
		borderPaint.setStrokeWidth(1);
	}
	
	/**
	 * Drops position- and subtree-dependent caches only. Own-size caches such as totalHeight and
	 * textWidth are reset by refreshFromNode and repositionFromStored.
	 */
	public void clearCachedRects(){
		touchBounds = null;
		branchBounds = null;
		descendantBounds = null;
		boundaryHeight = null;
		childrenHeightSum = null;
		cachedChildrenHeight = null;
		cachedChildrenWidth = null;
		sideWidth = null;
	}
	/**
	 * With showMedia false, the node switches to the placeholder with imageFailed set. Otherwise
	 * the image is reloaded, and a video again overrides it. hasMedia and the layout sizes are
	 * left unchanged.
	 */
	public void updateMediaBitmap(boolean showMedia){
		if (!showMedia){
			if (imageBitmap != null )imageBitmap.recycle();
			imageBitmap = null;
	    	showPlaceholderImage();
	    	imageFailed = true;
		}else{
			image = node.getImage();
			if (image != null){
				try{
					imageBitmap = ImageCache.getInstance().getBitmapWithImage(image);
					imageFailed = false;
				}catch (BitmapException e){
					showImageHeapError();
				}
			}
			Video video = node.getVideo();
			if (video != null){
				if (imageBitmap != null) imageBitmap.recycle();
				imageBitmap = null;
				try{
					imageBitmap = SecureBitmapFactory.decodeResource(MindMeisterApplication.getContext().getResources(), R.drawable.video, true);
					imageFailed = false;
				}catch (BitmapException e){
					showImageHeapError();
				}
			}
		}
	}

	public void refreshFromNode() {

		// The root level gets the widest padding and a negative imageSpacing, which pulls the text
		// 2px closer to the image.
		switch (node.getLevel()){
		case 0:
			topPadding=16;
			bottomPadding=16;
			leftPadding=19;
			imageGap=19;
			imageTopMargin=12;
			imageSpacing=-2;
			break;
		case 1:
			topPadding=5;
			bottomPadding=5;
			leftPadding=15;
			imageGap=15;
			imageTopMargin=7;
			imageSpacing=5;
			break;
		default:
			topPadding=5;
			bottomPadding=5;
			leftPadding=10;
			imageGap=10;
			imageTopMargin=7;
			imageSpacing=7;
			break;
		}
		// Cleared so that the following getNodeHeight and getNodeWidth calls use the new padding.
		// cachedImageWidth and cachedImageHeight are kept, so a size set by setImageWidth survives
		// a refresh.
		textWidth = null;
		totalHeight = null;
		contentWidth = null;
		imageAreaHeight = null;
		
		/** calculate with currently set values */
		drawEnabled = true;
		// Refreshing clears selection and drop-target state, so callers must set them again
		// afterwards.
		selected = false;
		dropTarget = false;
		
		floating = node.getFloating();
		String title = node.getTitle();
		// getTitle must not be null here. Runs of line breaks collapse: "A\r\n\r\nB" gives
		// ["A","B"], and an empty title gives one empty line.
		String[] iconArray = title.split("[\r\n]+");
		titleLines = new ArrayList<String>(Arrays.asList(iconArray));

		iconBitmaps = new ArrayList<Bitmap>();
		if (node.getIcon() != null){
			// Names with no cached bitmap are skipped, so iconBitmaps may have fewer entries than
			// the comma list.
			String iconString = ParsingHelper.webIconsToAndroidIcons(node.getIcon());
			String[] names = iconString.split(",");
			for (String name : names){
				Bitmap bitmap = ImageCache.getInstance().getIcon(name);
				if (bitmap != null)iconBitmaps.add(bitmap);
			}
		}
		hasLink = false;
		hasNote = false;
		hasTask = false;
		hasAttachments = false;
		hasVotes = false;
		hasComments = false;
		// An empty link or note string counts as absent.
		if (!(node.getLink() == null || node.getLink().equals(""))) hasLink = true;
		if (!(node.getNote() == null || node.getNote().equals(""))) hasNote = true;
		if (node.getTask() != null) hasTask = true;
		if (node.getAttachments() != null && node.getAttachments().size() > 0) hasAttachments = true;
		if (node.getHasVotes() != null && node.getHasVotes() == true) hasVotes = true;
		if (node.getHasComments() != null && node.getHasComments() == true) hasComments = true;

		hasMedia=false;
		// Media counts toward hasMedia only while hideMedia is false.
		if (node.getImage() != null  && !hideMedia)hasMedia=true;
		if (node.getVideo() != null  && !hideMedia)hasMedia=true;

		// Must run after titleLines and the flags are set, because the height is measured from
		// them. The shader and corner radii scale with that height.
		style.updateShader(getNodeHeight());
		float[] outerValues = style.getCornerRadii(getNodeHeight());
		setShape(new RoundRectShape(outerValues, null, null));
		
		// The root never gets a collapse button. A null valid-subnode list still counts as having
		// children.
		hasChildren = true;
		if (node.getLevel() == 0) hasChildren = false;
		else if (node.getValidSubNodes() != null) if (node.getValidSubNodes().size() == 0)hasChildren = false;
		
		updateClosedState();
		// Bounds start at the origin. setTopLeft or setCenter moves them later.
		this.setBounds(0,0,getNodeWidth(),getNodeHeight());
		branchBounds = null;
		descendantBounds = null;
		boundaryHeight = null;
		childrenHeightSum = null;
	}

	/**
	 * Re-measures, then reapplies the stored top and left. Both must be non-null, which setTopLeft
	 * or getTop and getLeft guarantee, or unboxing fails.
	 */
	public void repositionFromStored(){
		totalHeight = null;
		textWidth = null;
		setTopLeft(top, left);
	}

	/**
	 * Invalidates only this node's height caches. Ancestors keep their cached sums until their own
	 * caches are cleared.
	 */
	public void updateClosedState(){
		closed = node.getClosed();
		boundaryHeight = null;
		childrenHeightSum = null;
	}

	/**
	 * Positioning
	 * 
	 */
	
	public void setCenter(int x, int y){
		centerX = x;
		centerY = y;
		clearCachedRects();
		left = centerX - getNodeWidth() / 2;
		top = centerY - getNodeHeight()/ 2;
		this.setBounds(left, top, left + getNodeWidth(), top + getNodeHeight());
	}
	
	/**
	 * Sets the top left coordinate of the node background.
	 * @param top
	 * @param left
	 */
	public void setTopLeft(int top, int left){
		this.left = left;
		this.top = top;
		clearCachedRects();
		int collapseRectTop = getNodeHeight() - 10;
		// Ensures textWidth is computed before it is used below.
		getNodeWidth();
		int collapseRectWidth = 22;	
		int collapseRectHeight = 22;
		if (left > 0 && node.getMap().getLayout() !=2 ){
			collapseRect = new Rect(textWidth, collapseRectTop, textWidth + collapseRectWidth, collapseRectTop + collapseRectHeight);
		}else{
			collapseRect = new Rect(-collapseRectWidth, collapseRectTop, 0, collapseRectTop + collapseRectHeight);
		}
		collapseTouchRect = new Rect(collapseRect);
		collapseTouchRect.inset(-15, -30);
		this.setBounds(this.left, this.top, this.left + getNodeWidth(), this.top + getNodeHeight());
		centerX = this.left + getNodeWidth() / 2;
		centerY = this.top + getNodeHeight() / 2;
		updateScaleButtonBounds();
	}


	/**
	 * Changes only the stored left. The bounds and center are not updated.
	 */
	public void setLeft(int left){
		this.left = left;
		clearCachedRects();
	}
	
	/**
	 * If no top was ever stored, it is derived from the center and then kept.
	 */
	public int getTop(){
		if (top == null){
			top = centerY - getNodeHeight() / 2;
		}
		return top;
	}
	
	public int getLeft(){
		if (left == null){
			left = centerX - getNodeWidth() / 2;
		}
		return left;
	}
	
	public int getCenterX(){
		return centerX;
	}
	public int getCenterY(){
		return centerY;
	}

	/**
	 * With media, the text area's center is lower by half the image area: centerY 100 with
	 * imageAreaHeight 60 gives 130.
	 */
	public int getContentCenterY(){
		if (hasMedia)return centerY + imageAreaHeight / 2;
		return centerY;
	}

    /**
     * Lays out two rows. The image row is padding, image, gap. The text row is padding and gap,
     * title, icons and buttons. The narrower row is centred. Example: padding 10, gap 10, title
     * 60, one icon (23) and a link (25+5) make 133; a 200px image makes 220; glide is 43, so the
     * buttons shift 43px right.
     */
    public int getNodeWidth(){

		/* calculate dimensions if not yet calculated */
		if (textWidth == null){
			int titleWidth = 0;
			for (String tempTitle : titleLines){
				// The width is always measured with the NORMAL-state text paint, whatever state is
				// later drawn.
				titleWidth = Math.max(titleWidth, (int) style.getTextPaint(NodeState.NORMAL).measureText(tempTitle));
			}
			contentWidth = 0;
			int imageHeight = 0;

			/** first position image */
			if (node.getImage() != null) {
				contentWidth = getImageWidth();
				imageRect.left = leftPadding;
				imageRect.right = leftPadding + contentWidth;
				contentWidth = imageRect.right + imageGap;
				// Here imageHeight holds only topPadding when media exists. It serves as an offset
				// in iconStartY.
				imageHeight = topPadding;
			}
			// A video uses a fixed 100px width and replaces any image layout set just above.
			if (node.getVideo() != null){
				contentWidth = 100;
				imageRect.left = leftPadding;
				imageRect.right = leftPadding + contentWidth;
				contentWidth = imageRect.right + imageGap;
				imageHeight = topPadding;
			}
			/** calculate dimensions of icons */
			
			int numIcons = iconBitmaps.size();
			iconsWidth = numIcons*18;
			iconsWidth += numIcons * 5;
			int iconStartX = leftPadding + iconsWidth + titleWidth + 10;
			// getNodeHeight() is evaluated left to right before imageAreaHeight is read, so that
			// field is already filled when it is unboxed.
			int iconStartY = imageHeight + (getNodeHeight() - imageTopMargin - imageAreaHeight - imageHeight - bottomPadding) / 2 + imageTopMargin + imageAreaHeight - 10;
			int iconX = 0;	/** current x offset - we move to the right */
			/** position buttons */
			if (hasLink){
				linkRect = new Rect(iconStartX + iconX, iconStartY, iconStartX + iconX + 20, iconStartY + 20);
				iconX += 25;
			}
			if (hasAttachments){
				attachmentRect = new Rect(iconStartX + iconX, iconStartY, iconStartX + iconX + 20, iconStartY + 20);
				iconX += 25;
			}
			if (hasVotes){
				votesRect = new Rect(iconStartX + iconX, iconStartY, iconStartX + iconX + 20, iconStartY + 20);
				iconX += 25;
			}
			if (hasTask){
				taskRect = new Rect(iconStartX + iconX, iconStartY, iconStartX + iconX + 20, iconStartY + 20);
				iconX += 25;
			}
			if (hasComments){
				commentsRect = new Rect(iconStartX + iconX, iconStartY, iconStartX + iconX + 20, iconStartY + 20);
				iconX += 25;
			}
			if (hasNote){
				notesRect = new Rect(iconStartX + iconX, iconStartY, iconStartX + iconX + 20, iconStartY + 20);
				iconX += 25;
			}
			// Adds 5px trailing room after the last button.
			if (iconX > 0)iconX+=5;

			totalWidth = 0;
			totalWidth += leftPadding + imageGap;
			totalWidth += titleWidth;
			totalWidth += iconsWidth;
			totalWidth += iconX;
			textWidth = Math.max(totalWidth, contentWidth);
		
			int glide = 0;
			
			// Only the image or the buttons are shifted here. onDraw shifts the title and icons by
			// the same centerGap.
			if (totalWidth > contentWidth){
				glide = (totalWidth - contentWidth) / 2;
				imageRect.offset(glide, 0);
			}else{
				glide = (contentWidth - totalWidth) / 2;
				linkRect.offset(glide, 0);
				notesRect.offset(glide, 0);
				taskRect.offset(glide, 0);
				attachmentRect.offset(glide, 0);
				votesRect.offset(glide, 0);
				commentsRect.offset(glide, 0);
			}
		}
		return textWidth;
	}


	/**
	 * Example: two lines at text size 14 give 3 + 28 = 31, plus padding 5 + 5 makes 41. A 100px
	 * image with margin 7 and spacing 7 gives imageAreaHeight 114 and a total of 155, with
	 * imageRect spanning y 7 to 107.
	 */
	public int getNodeHeight(){
		if (totalHeight == null){
			int numLines = titleLines.size();
			int numGaps = numLines-1;
			// Each gap between lines is 3px, matching the line advance in onDraw. intValue
			// truncates the fraction.
			Float textHeight = numGaps * 3 + numLines * style.getTextPaint(NodeState.NORMAL).getTextSize();
			totalHeight = textHeight.intValue() + topPadding + bottomPadding;
			imageAreaHeight = 0;
			if (node.getImage() != null) {
				imageAreaHeight = getImageHeight();
				imageRect.top = imageTopMargin;
				imageRect.bottom = imageTopMargin + imageAreaHeight;

				imageAreaHeight += imageSpacing;
				imageAreaHeight += imageTopMargin;
				totalHeight += imageAreaHeight;
			}
			// A video uses a fixed 100px height, replacing any image values.
			if (node.getVideo() != null){
				imageAreaHeight = 100;
				imageRect.top = imageTopMargin;
				imageRect.bottom = imageTopMargin + imageAreaHeight;

				imageAreaHeight += imageSpacing;
				imageAreaHeight += imageTopMargin;
				totalHeight += imageAreaHeight;
			}
		}
		return totalHeight;
	}
	public int getImageAreaHeight(){
		if (imageAreaHeight == null) getNodeHeight();
		return imageAreaHeight;
	}
	/**
	 * Returns a y offset from the node top. Example: height 155, image area 114 and children
	 * summing 100: since 41 < 100 and 50 < 155, parentTopY is 20 and the distance is 155 + 50 - 20
	 * = 185, giving an anchor of 92.
	 */
	public int getAnchorY(){

		int usedChildrenHeight = getChildrenHeightSum();
		int height = getNodeHeight();
		int imageHeight = getImageAreaHeight();
		int anchor = height / 2;
		/** fall back to normal - children never flip over parent area */
		if (closed || height - imageHeight > usedChildrenHeight){
			anchor = height / 2;
		}else if (usedChildrenHeight > 0 && usedChildrenHeight / 2 < height){
			int parentTopY = ((height - imageHeight) / 2);
			int centerCenterDistance = (height + usedChildrenHeight / 2 - parentTopY);
			anchor =  centerCenterDistance / 2;
		}else{
			anchor = (height / 2) + (imageHeight / 2);
		}
		return anchor;
	}

	/**
	 * Grows the bounds by 2px. Nodes with children grow further toward the collapse button. For a
	 * right-side node the result spans left-2 to right+22 and top-2 to bottom+12, which covers the
	 * overhanging button. The result is cached until clearCachedRects.
	 */
	public Rect getTouchBounds(){
		if (touchBounds ==  null){
			touchBounds = new Rect(getBounds());
			touchBounds.inset(-2, -2);
			if (hasChildren){
				touchBounds.inset(-10, -5);
				if (getCenterX() > 0){
					touchBounds.offset(10, 5);
				}else{
					touchBounds.offset(-10, 5);
				}
			}
		}
		return touchBounds;
	}

	/**
	 * Unlike the other rects, this one uses canvas coordinates from getTop and getCenterX,
	 * assuming the image is centred on the node. The handle is an 80px square from 32px inside to
	 * 48px outside the image's bottom-right corner. Without media it keeps its previous value.
	 */
	public void updateScaleButtonBounds(){
		Rect bounds = new Rect();
		if (hasMedia){
			int height = getImageHeight();
			bounds.top = getTop() + imageTopMargin;
			bounds.bottom = bounds.top + height;
			int width = getImageWidth();
			bounds.left  = getCenterX() - width/2;
			bounds.right = bounds.left + width;
			scaleButtonRect.top = bounds.bottom - 32;
			scaleButtonRect.bottom = bounds.bottom + 48;
			scaleButtonRect.left = bounds.right - 32;
			scaleButtonRect.right = bounds.right + 48;
		}
	}

	public void setShowScaleButton(boolean set){
		showScaleButton = set;
		if (showScaleButton)updateScaleButtonBounds();
	}

	/**
	 * Returns the displayed image width, by default the width of the node's image.
	 * @return
	 */
	public int getImageWidth(){
		if (cachedImageWidth == null){
			cachedImageWidth=0;
			if (node.getImage() != null){
				cachedImageWidth = node.getImage().getWidth().intValue();
			}
		}
		return cachedImageWidth;
	}
	/**
	 * Example for a 400px-wide image: 10 becomes 19, and 500 is ignored. For a 100px image, 140 is
	 * accepted because it is at most 150. The new size changes the layout only after
	 * repositionFromStored or refreshFromNode.
	 */
	public void setImageWidth(int width){
		Image image = node.getImage();
		if (image != null && hasMedia){
			/** accept sizes below the image size or up to 150, but never smaller than 19 */
			if (image.getWidth() > width || width <= 150){
				if (width < 19) width = 19;
				cachedImageWidth = width;
			}
		}else cachedImageWidth = 0;
	}
	public int getImageHeight(){
		if (cachedImageHeight == null){
			cachedImageHeight = 0;
			if (node.getImage() != null){
				cachedImageHeight = node.getImage().getHeight().intValue();
			}
		}
		return cachedImageHeight;
	}
	/**
	 * Same rules as setImageWidth, applied to the height.
	 */
	public void setImageHeight(int height){
		Image image = node.getImage();
		if (image != null && hasMedia){
			/** accept sizes below the image size or up to 150, but never smaller than 19 */
			if (image.getHeight() > height || height <= 150){
				if (height < 19) height = 19;
				cachedImageHeight = height;
			}
		}else cachedImageHeight = 0;
	}
	/**
	 * 
	 * @return: Rects in this order:
	 * - 1st = left
	 * - 2nd = up
	 * - 3rd = right
	 * - 4th = bottom 
	 * 
	 */
	public List<Rect> getSiblingBounds(){
		Rect baseRect = getTouchBounds();
		Rect up = new Rect(baseRect.left, baseRect.top - (2 * baseRect.height()), baseRect.right, baseRect.top );
		Rect down = new Rect(baseRect.left, baseRect.bottom, baseRect.right, baseRect.bottom + 2*baseRect.height());
		Rect left = new Rect(baseRect.left - baseRect.width(), baseRect.top, baseRect.left, baseRect.bottom);
		Rect right = new Rect(baseRect.right, baseRect.top, baseRect.right + baseRect.width(), baseRect.bottom);
		List<Rect> rects = new ArrayList<Rect>(); 
		rects.add(left);
		rects.add(up);
		rects.add(right);
		rects.add(down);
		return rects;
		
	}
	
	public Rect getBranchBounds(){
		if (branchBounds == null) computeBranchBounds();
		return branchBounds;
	}
	
	public Rect getDescendantBounds(){
		if (descendantBounds == null) computeBranchBounds();
		return descendantBounds;
	}
    
    /**
     * Root and closed nodes report only their own bounds and an empty descendant rect. Other nodes
     * take their bounds grown by 6px, joined with each child's branch bounds recursively.
     * Rect.union ignores empty rects, so the first child's rect seeds descendantBounds. Every
     * valid child needs a DrawableNode.
     */
    private void computeBranchBounds(){
    	branchBounds = new Rect(getBounds());
    	descendantBounds = new Rect();
    	if (node.getLevel() != 0 && node.getClosed() == false){
    		branchBounds.inset(-6, -6);
			for (Node child: getNode().getValidSubNodes()){
				Rect childRect = child.getDrawableNode().getBranchBounds();
				descendantBounds.union(childRect);
				branchBounds.union(childRect);
			}
		}
    }

    /**
     * A closed node returns 0 without caching, so reopening it is seen immediately.
     */
    public int getChildrenHeightSum(){
		if ( childrenHeightSum == null){
			if (closed)return 0;
			int height = 0;
			for (Node child : getNode().getValidSubNodes()) {
				height += child.getDrawableNode().getBoundaryHeight();
			}
			childrenHeightSum = height;
		}
		return childrenHeightSum;
	}

    /**
     * The vertical space a branch claims. Example: height 155, image area 114 and children 100
     * give parentTopY 20 and 161 + 50 - 20 = 191. A 41px node with 100 of children falls to the
     * last case and gets 100.
     */
    public int getBoundaryHeight(){
        if (boundaryHeight == null){
        	if (closed){
                return getNodeHeight() + 6;
            }else{
        		int usedChildrenHeight = getChildrenHeightSum();
        		if (getNodeHeight() - getImageAreaHeight() >= usedChildrenHeight){
        			boundaryHeight = getNodeHeight() + 6 - 1;
        		}else{
        			if (getNodeHeight() >= usedChildrenHeight/2){
        				int parentTopY =(getNodeHeight() - getImageAreaHeight()) / 2;
        				int childBottomY = getNodeHeight() + 6;
        				boundaryHeight = childBottomY + (usedChildrenHeight/2) - parentTopY;    				
        			}else{
        				boundaryHeight = usedChildrenHeight;
        			}
        		}
            }
        }
        // Checked on every call, so a boundary style overrides the cached value. A leaf 41px high
        // gets 6 + 73 = 79.
        if (getNode().getBoundaryStyle() != null){
        	if (getChildrenHeightSum() == 0)return 6 + (int)(getNodeHeight() * 1.8);
        	return 6 + (int)(getBoundaryWidth() * 0.6);
        }
        return boundaryHeight;
    }

    /**
     * Adds height + 6 for this node to the sum over its children, so for an open subtree it totals
     * (height + 6) across all visible nodes. A closed node returns that single term without
     * caching.
     */
    public int getBoundaryWidth(){
        if (cachedChildrenHeight == null){
            if (closed){
            	return (getNodeHeight() + 6);
            }else{
                cachedChildrenHeight = getChildrenWidthSum()+ (getNodeHeight() + 6);
            }
        }
        return cachedChildrenHeight;
    }

    public int getChildrenWidthSum(){
		if ( cachedChildrenWidth == null){
			if (closed)return 0;
			int width = 0;
			for (Node child : getNode().getValidSubNodes()) {
				width += child.getDrawableNode().getBoundaryWidth();
			}
			cachedChildrenWidth = width;
		}
		return cachedChildrenWidth;
	}

    /**
     * The horizontal extent of a branch: the larger of its own width and its widest child's side
     * width, plus 19. Example: own 80 and child 150 give 169. Closed nodes return width + 20
     * without caching.
     */
    public int getSideWidth(){
        if (sideWidth == null){
            if (closed){
            	return (getNodeWidth() + 20);
            }
            int maxChildWidth = getMaxChildSideWidth();
            if (getNodeWidth() >= maxChildWidth){
                sideWidth = getNodeWidth() + 20 -1;
            }else{
                sideWidth = 20 + maxChildWidth-1;
            }
        }
        return sideWidth;
    }

    /**
     * Not cached. Each call recurses through the whole open subtree.
     */
    public int getMaxChildSideWidth(){
        int width = 0;
        if (closed) return width;
        for (Node child : getNode().getValidSubNodes()) {
            width = Math.max(width, child.getDrawableNode().getSideWidth());
        }
        return width;
    }

	/**
	 * Drop target outranks selection, and deactivated overrides both. Shadow, fill and border are
	 * drawn in that order, then text, icons, buttons and media, all in node-local coordinates.
	 */
	@Override
	protected void onDraw(Shape shape, Canvas canvas, Paint paint) {
		if (!drawEnabled) return;
		NodeState drawState = NodeState.NORMAL;
		if (dropTarget){
			/* draw a rounded rect as drop target */
			drawState = NodeState.DROPTARGET;

			if (dropTargetPosition == DropTargetPosition.Child_Right){
				// Child_Right puts the indicator past the right edge, vertically centred (half of
				// its 20px height is subtracted). Child_Left puts it 100px left of the node.
				// Sibling positions sit above or below, aligned to the node's outer edge.
				dropTargetRect.offsetTo(shape.getWidth(), shape.getHeight() / 2.0f - 10.0f);
			}else if (dropTargetPosition == DropTargetPosition.Child_Left){
				dropTargetRect.offsetTo(-100.0f, shape.getHeight() / 2.0f - 10.0f);
			}else if (dropTargetPosition == DropTargetPosition.Sibling_Top){
				if (centerX > 0){
					dropTargetRect.offsetTo(0.0f, -20.0f);
				}else{
					dropTargetRect.offsetTo(shape.getWidth() - 100.0f, -20.0f);
				}
			}else if (dropTargetPosition == DropTargetPosition.Sibling_Bottom){
				if (centerX > 0){
					dropTargetRect.offsetTo(0.0f, shape.getHeight());
				}else{
					dropTargetRect.offsetTo(shape.getWidth() - 100.0f, shape.getHeight());
				}
			}
			if (dropTargetPosition != DropTargetPosition.None){
				canvas.drawRoundRect(dropTargetRect, 10, 10, style.getSelectedFillPaint());
			}
		}else if (selected){
			drawState = NodeState.SELECTED;
		}

		if (deactivated) drawState = NodeState.DEACTIVATED;

		if (style.hasBoxShadow()){
			shape.draw(canvas, style.getShadowPaint());
		}
		shape.draw(canvas, style.getFillPaint(drawState));
		shape.draw(canvas, style.getBorderPaint(drawState));

		// If getNodeWidth has not run since the last reset, this logs to Crashlytics and stops
		// after the shape, skipping the text.
		if (totalWidth == null || contentWidth == null){
			Exception nullpointerException = new Exception("BUG_NULLPOINTER_DRAWABLE_NODE_WIDTH_NULL" + "@processError.com");
			Crashlytics.getInstance().core.log(Log.ERROR, "BUG_NULLPOINTER_DRAWABLE_NODE_WIDTH_NULL" + "@processError.com", "mTextWidth == "+totalWidth+ " / mImageWidth == "+contentWidth);
			Crashlytics.getInstance().core.logException(nullpointerException);
			return;
		}
		
		int centerGap = 0;
		if (totalWidth < contentWidth){
			centerGap =  (contentWidth - totalWidth)/2;
		}

		int currentX = leftPadding + centerGap + this.iconsWidth;
		textSize = (int) style.getTextPaint(drawState).getTextSize();
		// The first baseline sits below the image area. Lines advance by textSize + 3, using the
		// paint for the current draw state.
		int currentY = topPadding + textSize-2 + imageAreaHeight;
		TextPaint paint1 = style.getTextPaint(drawState);
		for (int i = 0; i < titleLines.size(); i++) {
			String tempString = titleLines.get(i);
			canvas.drawText(tempString, currentX, currentY, paint1);
			currentY += textSize + 3;
		}

		currentX = leftPadding + centerGap;
		int iconY = (getNodeHeight() - topPadding - imageAreaHeight - bottomPadding) / 2 + topPadding + imageAreaHeight-10;

		for (Bitmap tempBitmap : iconBitmaps) {
			canvas.drawBitmap(tempBitmap, null, new Rect(currentX, iconY, currentX+18, iconY+18), null);
			currentX+=23;
		}

		/** buttons */
		if (hasLink)canvas.drawBitmap(ImageCache.getInstance().getLinkIcon(), null, linkRect, iconPaint);
		if (hasNote)canvas.drawBitmap(ImageCache.getInstance().getNoteIcon(), null, notesRect, iconPaint);
		if (hasTask)canvas.drawBitmap(ImageCache.getInstance().getTaskIcon(), null, taskRect, iconPaint);
		if (hasAttachments)canvas.drawBitmap(ImageCache.getInstance().getAttachmentIcon(), null, attachmentRect, iconPaint);
		if (hasComments)canvas.drawBitmap(ImageCache.getInstance().getCommentsIcon(), null, commentsRect, iconPaint);
		if (hasVotes){
			int votes = node.getVoteAverage();
			canvas.drawBitmap(ImageCache.getInstance().getVoteIcon(votes), null, votesRect, iconPaint);
		}

		// With hideMedia set, the collapse button, media and debug overlay are all skipped.
		if (!hideMedia){
			/** draw collapse button */
			if (hasChildren){

				Drawable button = MindMeisterApplication.getContext().getResources().getDrawable(R.drawable.collapsed_button);
				if (button != null){
					button.setBounds(collapseRect);
					button.draw(canvas);
				}
				Rect buttonRect = new Rect(collapseRect);
				buttonRect.inset(5, 5);
				// Inset 5px, a closed node shows a plus and an open node a minus.
				if (closed){
					canvas.drawLine(buttonRect.left, buttonRect.centerY(),
							 buttonRect.right, buttonRect.centerY(),
							 collapseLinePaint);	
					canvas.drawLine(buttonRect.centerX(), buttonRect.top,
							buttonRect.centerX(), buttonRect.bottom,
							 collapseLinePaint);																	
				}else{
					canvas.drawLine(buttonRect.left, buttonRect.centerY(),
							 buttonRect.right, buttonRect.centerY(),
							 collapseLinePaint);
				}
			}

			Image image = node.getImage();
			Video video = node.getVideo();
			if (image != null || video != null){
				try{
					if (!imageFailed){
						if (imageBitmap != null){
							canvas.drawBitmap(imageBitmap, null, imageRect, null);
						}else if(loadingBitmap != null){
							/** first time (we are fuzzy in rect but ok) */
							if (imageMatrix == null){
								imageMatrix = new Matrix();
								float zoom = (float)imageRect.width() / (float)loadingBitmap.getWidth();
								float vZoom = (float)imageRect.height() / (float)loadingBitmap.getHeight();
								zoom =  Math.min( Math.max(zoom, vZoom), 0.75f);
								imageMatrix.setScale(zoom, zoom);
								float x = imageRect.left + imageRect.width()/2 - ((float)loadingBitmap.getWidth() * zoom / 2);
								float y = imageRect.top + imageRect.height()/2 - ((float)loadingBitmap.getHeight() * zoom / 2);
								imageMatrix.postTranslate(x, y);
							}
							// Each frame rotates the spinner a further 10 degrees about the box
							// centre, and invalidateSelf asks for another frame, so it spins until
							// a bitmap arrives.
							imageMatrix.postRotate(10, imageRect.left+imageRect.width()/2, imageRect.top+imageRect.height()/2);
							canvas.drawBitmap(loadingBitmap, imageMatrix, null);
							invalidateSelf();
						}
					}else{
						if (placeholderBitmap != null && placeholderRect != null)canvas.drawBitmap(placeholderBitmap, null, placeholderRect, null);
					}
				}catch (Exception e){
					Logger.logException(e);
				}



				// Draws an L-shaped corner 16px outside the image's bottom-right, plus an outline
				// around the image.
				if (showScaleButton){
					canvas.drawLine(imageRect.right -30 + 16, imageRect.bottom + 16, imageRect.right + 16, imageRect.bottom + 16, selectionPaint);
					canvas.drawLine(imageRect.right + 16, imageRect.bottom + 16 + 4, imageRect.right + 16, imageRect.bottom -30 + 16, selectionPaint);
					canvas.drawRect(imageRect, borderPaint);
				}
			}
			drawDebugInfo(canvas);
		}

	}

	private Paint debugTextPaint = new Paint();
	private Paint debugCirclePaint = new Paint();
	/**
	 * - draw the center, top left coordinate and level of the node
	 * - draw the rank of the node and a circle at its anchor y
	 * @param canvas
	 */
	private void drawDebugInfo(Canvas canvas){
		// Text goes 10px above the node. The red circle marks getAnchorY on the node's left edge.
		if (!AppConfig.DEBUG) return;
		if (AppConfig.DEBUG_NODE_POSITIONS){
			if (getNode().getLevel()<2){
				debugTextPaint.setColor(Color.RED);
				debugTextPaint.setTextSize(10);
				canvas.drawText("center(" + centerX + "/" + centerY + ")" + ", top/left(" + top + " / " + left + ")" + ", level:" + getNode().getLevel(),  0,  -10, debugTextPaint);
			}
		}
		if (AppConfig.DEBUG_NODE_RANKS){
			debugTextPaint.setColor(Color.RED);
			debugTextPaint.setTextSize(10);
			canvas.drawText(node.getRank()+"", 0, 0,debugTextPaint);
			debugCirclePaint.setARGB(255, 255, 0, 0);
			canvas.drawCircle(0, getAnchorY(), 5, debugCirclePaint);
		}
	}

	/**
	 * While false, onDraw returns at once. refreshFromNode turns drawing back on.
	 */
	public void setDrawEnabled(boolean drawEnabled) {
		this.drawEnabled = drawEnabled;
	}

    public boolean isDrawEnabled() {
        return this.drawEnabled;
    }
    
    public Node getNode(){
    	return node;
    }
    
    /**
     * Get the anchor point based on which corner
     * @param anchor
     * @return
     */
    public Point getAnchorPoint(AnchorPoint anchor){
		switch(anchor){
			case RIGHT:
				return new Point(getBounds().right, getBounds().bottom);
			case LEFT:
				return new Point(getBounds().left, getBounds().bottom);
			case RIGHT_CENTER:
				return new Point(getBounds().right, getBounds().centerY());
			case LEFT_CENTER:
				return new Point(getBounds().left, getBounds().centerY());
			case TOP:
				return new Point(getBounds().centerX(),getBounds().top);
			case BOTTOM:
				return new Point(getBounds().centerX(),getBounds().bottom);
		}
		return null;
	}
    
    /**
     * Walks every subnode, not only valid ones. stackCount counts depth: starting from 0, 200
     * levels are updated, after which the walk stops, logs to Crashlytics and leaves deeper nodes
     * unchanged.
     */
    public void setDeactivatedRecursive(boolean deactivated, int stackCount){
		if (stackCount < 200){
			stackCount++;
			this.deactivated = deactivated;
	    	for (Node child: getNode().getSubNodes()){
	    		child.getDrawableNode().setDeactivatedRecursive(deactivated, stackCount);
	    	}
		}else{
			Exception e = new Exception("DrawableNode_setDeactivated" + "@processError.com");
			Crashlytics.getInstance().core.log(Log.ERROR, "DrawableNode_setDeactivated" + "@processError.com", "stack overflow protection triggered (count >= 200)");
			Crashlytics.getInstance().core.logException(e);
		}
	}
    
    public boolean isDeactivated(){
    	return this.deactivated;
    }

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * Overrides the node's value until the next refreshFromNode.
	 */
	public void setFloating(boolean floating){
		this.floating = floating;
	}
	public boolean isFloating(){
		if (floating == null)return false;
		return floating;
	}

	public void setDropTarget(boolean isDropTarget, DropTargetPosition position) {
		this.dropTarget = isDropTarget;
		dropTargetPosition = position;
	}
	/**
	 * Reports None whenever the node is not a drop target, even if a position is stored.
	 */
	public DropTargetPosition getDropTargetPosition(){
		if (dropTarget) return dropTargetPosition;
		return DropTargetPosition.None;
	}

	public DrawableNodeStyle getStyle() {
		return style;
	}

	/**
	 * Order decides overlaps: the collapse zone wins first (not on the root), the scale handle
	 * beats votes and comments, and the image is tested last so buttons over it take precedence.
	 */
	public DrawableNodeAction getActionAt(int x, int y){
		if(collapseTouchRect.contains(x, y) && node.getLevel() != 0){
			return DrawableNodeAction.CollapseButtonPressed;
		}else if(hasLink && linkRect.contains(x, y)){
			return DrawableNodeAction.LinkButtonPressed;
		}else if(hasNote && notesRect.contains(x, y)){
			return DrawableNodeAction.NotesButtonPressed;
		}else if(hasTask && taskRect.contains(x, y)){
			return DrawableNodeAction.TaskButtonPressed;
		}else if(hasAttachments && attachmentRect.contains(x, y)){
			return DrawableNodeAction.AttachmentButtonPressed;
		}else if(scaleButtonRect.contains(x, y)){
			return DrawableNodeAction.ScaleImageButtonPressed;
		}else if(hasVotes && votesRect.contains(x, y)){
			return DrawableNodeAction.VotesButtonPressed;
		}else if(hasComments && commentsRect.contains(x, y)){
			return DrawableNodeAction.CommentsButtonPressed;
		}else if(imageRect.contains(x, y)){
			return DrawableNodeAction.ImagePressed;
		}
		return DrawableNodeAction.NoButtonPressed;
	}

	/**
	 * Levels below 1 always flip. Otherwise the node flips when it and parentX are on opposite
	 * sides of 0: getX 50 with parentX -10 gives true.
	 */
	public boolean shouldFlipSide(int parentX){
		if (node.getLevel() > 1)return true;
		if (node.getX() > 0 && parentX <= 0) return true;
		if (node.getX() <= 0 && parentX > 0) return true;
		return false;
	}

	/**
	 * True only for a loaded image or video bitmap. The spinner and placeholder do not count.
	 */
	public boolean hasImage(){
		if (imageBitmap != null && !imageFailed ){
			return true;
		}
		return false;
	}

	/**
	 * Package-private paints styled in attachNode: a 2px anti-aliased stroke and a white fill.
	 */
	Paint connectorPaint = new Paint();
	Paint fillPaint = new Paint();
	ArrayList<Path> paths = new ArrayList<Path>();
}
