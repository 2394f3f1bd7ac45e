/*
 * Draws one mind-map node as a rounded-rectangle ShapeDrawable and works out its size, position,
 * touch areas and the room its subtree needs. The main constructor tints shared collapse-button
 * drawables from the theme, sets padding by node level in applyStyle, and starts asynchronous
 * image or video-thumbnail loads whose callbacks swap in the bitmap. Sizes are computed lazily
 * into nullable Integer caches: getHeight also lays out the image row, and getWidth lays out the
 * button rectangles and the column widths that onDraw needs. Subtree measures recurse through
 * child nodes obtained from the DrawableNodeFactory, guarded by visited-id sets or a depth
 * counter.
 */
package com.quadaro.mindmeister.feature.map.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import android.text.TextPaint;

import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.app.MindMeisterApplication;
import com.quadaro.mindmeister.model.ImageDto;
import com.quadaro.mindmeister.model.VideoDto;
import com.quadaro.mindmeister.utils.VideoThumbnailLoader;
import com.quadaro.mindmeisterkit.model.MapTheme;
import com.quadaro.mindmeisterkit.model.MindMap;
import com.quadaro.mindmeisterkit.model.Node;
import com.quadaro.mindmeisterkit.model.NodeStyle;
import com.quadaro.mindmeisterkit.model.extensions.Node_RelationsKt;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import images.ImageCache;
import loading.ImageLoader;
import logging.Logger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class DrawableNode extends ShapeDrawable {
    /**
     * Shared by every node. loadingBitmap and videoBitmap are decoded on first need in the
     * constructor and kept for later instances; onDraw reads fallbackBitmap only when useFallback
     * is set.
     */
    private static Bitmap fallbackBitmap;
    private static Bitmap loadingBitmap;
    private static Bitmap videoBitmap;
    /**
     * Theme colours last applied to the shared collapse-button drawables. applyTheme reloads and
     * re-tints the three drawables only when either colour differs from these, so all nodes share
     * a single tint at a time.
     */
    private static Integer cachedLineColor;
    private static Integer cachedBackgroundColor;
    private static Drawable collapseButtonDrawable;
    private static Drawable collapseButtonBackgroundDrawable;
    private static Drawable collapseButtonDotDrawable;

    public enum AnchorPoint {
        TOP, BOTTOM, LEFT, RIGHT, RIGHT_CENTER, LEFT_CENTER
    }

    /**
     * Result of getButtonAt; NoButtonPressed means no hit area contained the point.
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
     * Where a dragged node would land relative to this one; onDraw places the drop indicator from
     * it, and None draws no indicator.
     */
    public enum DropTargetPosition {
        Sibling_Top,
        Sibling_Bottom,
        Child_Left,
        Child_Right,
        None,
    }

    /**
     * Set on this node and all descendants by setDeactivated; picks the deactivated paints and the
     * DEACTIVATED state.
     */
    private boolean deactivated;
    /**
     * Boxed so a missing value is possible; isFlagged reads null as false.
     */
    private Boolean flagged;

    // Text padding
    private int topPadding = 15;
    /**
     * These defaults hold only for the no-argument constructor; applyStyle overwrites all paddings
     * and image margins by level.
     */
    private int bottomPadding = 15;
    private int leftPadding = 20;
    private int rightPadding = 20;
    private int imageTopMargin = 15;
    private int imageSpacing = 5;

    private DrawableNodeStyle style = new DrawableNodeStyle();

    /**
     * Rebuilt by applyStyle from the model's icon names, skipping names the ImageCache cannot
     * resolve; each icon is drawn 18 px wide with a 23 px step.
     */
    private ArrayList<Bitmap> iconBitmaps;
    private Bitmap imageBitmap;
    private int centerX = 0;
    private int centerY = 0;

    /**
     * Horizontal space of the icon strip, computed in getWidth as 23 px per icon, e.g. 2 icons
     * give 46.
     */
    private int iconsWidth = 0;
    /**
     * Draw and hit areas of the side buttons in node-local coordinates (origin at the node's
     * top-left), laid out by getWidth. An empty Rect contains no point, so a button the node never
     * had is never hit in getButtonAt.
     */
    private Rect linkButtonRect = new Rect();
    private Rect notesButtonRect = new Rect();
    private Rect taskButtonRect = new Rect();
    private Rect attachmentButtonRect = new Rect();
    private Rect votesButtonRect = new Rect();
    private Rect commentsButtonRect = new Rect();
    /**
     * Set by placeAt as a 22 px square beside the node; the touch area is that square inflated by
     * 15 px horizontally and 30 px vertically.
     */
    private Rect collapseButtonRect = new Rect();
    private Rect collapseTouchRect = new Rect();

    // Image scaling
    private Rect imageRect = new Rect();
    private boolean scaleHandleVisible = false;
    /**
     * Built by updateScaleImageButtonRect from getTop and getCenterX, so unlike the other button
     * rects it uses the node's placed coordinates; it reaches 32 px inside and 48 px outside the
     * image's bottom-right corner.
     */
    private Rect scaleImageButtonRect = new Rect();
    private Paint highlightPaint = new Paint();
    private Paint borderPaint = new Paint();
    private Paint bitmapPaint = new Paint();
    /**
     * Kept in a field while a video thumbnail loads because Picasso holds targets only weakly;
     * both callbacks clear it.
     */
    private ImageTarget imageTarget;
    /**
     * When true onDraw draws fallbackBitmap into fallbackRect instead of the image; setImageBitmap
     * resets it to false.
     */
    private boolean useFallback;
    private boolean visible;
    private boolean selected;
    private boolean dropTarget;
    private Rect fallbackRect;
    /**
     * Lazy layout caches where null means not yet computed. applyStyle and relayout clear width
     * and height; clearCachedBounds clears the bounds and subtree measures.
     */
    private Integer width = null;
    private Integer imageColumnWidth = null;
    private Integer imageWidth = null;
    private Integer textColumnWidth = null;
    private Integer textWidth = null;
    /**
     * Ancestor ids set by a parent's getSubtreeHeight only for the duration of one getSpanSize
     * call on this child, then reset to null.
     */
    private Set<Long> visitedNodeIds;
    private Integer height = null;
    private Integer left;
    private Integer top;
    private Integer imageRowHeight = null;
    private Integer imageHeight = null;
    private Rect paddedBounds = null;
    private Rect treeBounds = null;
    private Integer subtreeHeight = null;
    private Integer spanSize = null;
    private Integer subtreeSpan;
    private Integer childrenSpan;
    private Integer extent = null;
    /**
     * A 100 by 50 drop indicator; onDraw moves it beside, above or below the node according to
     * dropTargetPosition.
     */
    private RectF dropTargetRect = new RectF(0, 0, 100, 50);
    /**
     * Transform for the spinning loading bitmap; built once, then rotated a further 10 degrees on
     * every draw while no image is present.
     */
    private Matrix imageMatrix = null;

    private Node node;
    private DrawableNodeFactory nodeProvider;
    private DrawableNode.DropTargetPosition dropTargetPosition;
    private NodeViewModel2 nodeModel;

    /**
     * Builds a node with an empty view model and no Node or factory; theme, style and image setup
     * are skipped, so the default paddings stay in effect.
     */
    public DrawableNode() {
        nodeModel = new NodeViewModel2();
    }

    /**
     * Order matters: node, model and factory must be assigned and the node's own style chosen
     * before applyStyle, which reads the level, flag and icons and measures text with the style's
     * paint. applyTheme only touches the static drawables and uses the passed model.
     */
    public DrawableNode(NodeViewModel2 viewModel,
                        Node node,
                        DrawableNodeFactory nodeProvider) {
        applyTheme(viewModel);

        // loading image
        if (loadingBitmap == null) {
            // Decoded once into a static field and reused by all later nodes.
            loadingBitmap = BitmapFactory.decodeResource(MindMeisterApplication.getContext().getResources(), R.drawable.ic_loading_image);
        }
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setDither(true);
        bitmapPaint.setFilterBitmap(true);

        this.node = node;
        this.nodeModel = viewModel;
        this.nodeProvider = nodeProvider;
        // A node without a NodeStyle keeps the default DrawableNodeStyle created in the field
        // initializer.
        if (node != null) {
            NodeStyle nodeStyle = Node_RelationsKt.fetchNodeStyleOrNull(node);
            if (nodeStyle != null) {
                style = new DrawableNodeStyle(nodeStyle);
            }
        }

        // Measures the node and sets its shape and origin bounds; it needs style and nodeModel
        // already set, since corner radii and text width come from them.
        applyStyle();

        ImageDto imageDto = this.nodeModel.getImageDto();
        VideoDto videoDto = this.nodeModel.getVideoDto();
        // Loading is asynchronous; until onImageLoaded runs, imageBitmap stays null and onDraw
        // shows the spinning loading bitmap. The highlight and border paints are only rebuilt for
        // image nodes.
        if (imageDto != null) {
            loadImage(imageDto);
            initHighlightPaint();
            initBorderPaint();
        }

        // The video icon is decoded once into a static; the thumbnail itself arrives later through
        // ImageTarget.
        if (videoDto != null) {
            if (videoBitmap == null) {
                videoBitmap = BitmapFactory.decodeResource(MindMeisterApplication.getContext().getResources(), R.drawable.ic_video);
            }

            loadVideoThumbnail(videoDto.getUrl());
        }
    }

    /**
     * Picks, among the four neighbour rectangles from getSiblingRects, the one reaching furthest
     * toward the given side; on a tie the earlier rectangle in the order left, top, right, bottom
     * stays. The list always holds four entries, so get(0) always exists. For TOP the top
     * neighbour wins, since it starts two padded heights above the bounds.
     */
    private Rect findExtremeRect(DrawableNode.Side side) {
        List<Rect> siblings = getSiblingRects();
        Rect extremeRect = siblings.get(0);

        for (Rect rect : siblings) {
            switch (side) {
                case BOTTOM:
                    if (extremeRect.bottom < rect.bottom)
                        extremeRect = rect;

                    break;
                case TOP:
                    if (extremeRect.top > rect.top)
                        extremeRect = rect;

                    break;
                case LEFTMOST:
                    if (extremeRect.left > rect.left)
                        extremeRect = rect;

                    break;
                case RIGHTMOST:
                    if (extremeRect.right < rect.right)
                        extremeRect = rect;

                    break;
            }
        }

        return extremeRect;
    }

    /**
     * Widest line, measured with the unselected, active text paint and cached, so selection or
     * deactivation never changes the layout width.
     */
    private int getTextWidth() {
        if (textWidth == null) {
            int maxWidth = 0;
            List<String> strings = this.nodeModel.getTextLines();
            for (String line : strings) {
                maxWidth = Math.max(maxWidth, (int) style.getTextPaint(false, false).measureText(line));
            }

            textWidth = maxWidth;
        }

        return textWidth;
    }

    /**
     * Returns the cached tree bounds until clearCachedBounds or applyStyle resets them; the
     * visited set is shared across the whole walk started by getTreeBounds.
     */
    private Rect computeTreeBounds(Set<Long> visitedNodeIds) {
        if (treeBounds == null) {
            treeBounds = calculateTreeBounds(this.nodeModel.getLevel(), this.nodeModel.isCollapsed(), visitedNodeIds);
        }

        return treeBounds;
    }

    /**
     * Returns without change when the model has no map or no theme. A null colour becomes 0, which
     * is fully transparent in ARGB. When either colour changed, the three drawables are reloaded
     * and tinted with SRC_ATOP so only their opaque pixels take the colour: button and dot take
     * the line colour, the background drawable takes the background colour.
     */
    private void applyTheme(NodeViewModel2 viewModel) {
        MindMap mindMap = viewModel.getMindMap();
        if (mindMap == null) {
            return;
        }

        MapTheme theme = viewModel.getTheme();
        if (theme == null) {
            return;
        }

        // Compute changed theme
        Integer temp = theme.getLineColor();
        Integer lineColor = temp != null ? temp : 0x00000000;
        temp = theme.getBackgroundColor();
        Integer backgroundColor = temp != null ? temp : 0x00000000;

        if (!Objects.equals(cachedLineColor, lineColor) || !Objects.equals(cachedBackgroundColor, backgroundColor)) {
            cachedLineColor = lineColor;
            cachedBackgroundColor = backgroundColor;
            collapseButtonDrawable = MindMeisterApplication.getContext().getResources().getDrawable(R.drawable.collapsed_button);
            collapseButtonBackgroundDrawable = MindMeisterApplication.getContext().getResources().getDrawable(R.drawable.collapsed_button_background);
            collapseButtonDotDrawable = MindMeisterApplication.getContext().getResources().getDrawable(R.drawable.collapsed_button_dot);

            collapseButtonDrawable.setColorFilter(lineColor, PorterDuff.Mode.SRC_ATOP);
            collapseButtonDotDrawable.setColorFilter(lineColor, PorterDuff.Mode.SRC_ATOP);
            collapseButtonBackgroundDrawable.setColorFilter(backgroundColor, PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * A 1 px black stroke, drawn around imageRect while the scale handle is shown.
     */
    private void initBorderPaint() {
        this.borderPaint = new Paint();
        this.borderPaint.setAntiAlias(false);
        this.borderPaint.setDither(false);
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setColor(0xFF000000);
        this.borderPaint.setStrokeWidth(1);
    }

    /**
     * An 8 px black stroke for the two arms of the scale handle's corner mark.
     */
    private void initHighlightPaint() {
        this.highlightPaint = new Paint();
        this.highlightPaint.setAntiAlias(false);
        this.highlightPaint.setDither(false);
        this.highlightPaint.setStyle(Paint.Style.STROKE);
        this.highlightPaint.setColor(0xFF000000);
        this.highlightPaint.setStrokeWidth(8);
    }

    /**
     * A successful load installs the bitmap; a failure with an error installs the not-loadable
     * placeholder. If both arguments are null nothing changes, and the loading spinner keeps
     * drawing.
     */
    private void onImageLoaded(Bitmap bitmap, Exception error) {
        if (bitmap != null) {
            setImageBitmap(bitmap);
        } else if (error != null) {
            setImageBitmap(BitmapFactory.decodeResource(MindMeisterApplication.getContext().getResources(), R.drawable.ic_image_not_loadable));
        }
    }

    private void loadImage(ImageDto image) {
        ImageLoader.load(image, this::onImageLoaded).execute();
    }

    /**
     * Each call makes a new target, replacing any earlier one held in imageTarget.
     */
    private void loadVideoThumbnail(String videoThumbnailUrl) {
        imageTarget = new ImageTarget();
        VideoThumbnailLoader.load(videoThumbnailUrl, imageTarget);
    }

    /**
     * Set image bitmap and hide fallback bitmap
     */
    private void setImageBitmap(Bitmap bitmap) {
        imageBitmap = bitmap;
        useFallback = false;
    }

    /**
     * Starts from this node's drawable bounds. If this id was already seen on the walk it logs a
     * cycle and returns an empty Rect, which Rect.union ignores, so the cycle adds nothing. The
     * root (level 0) and collapsed nodes return their own bounds only; others grow 8 px on each
     * side and merge every child's cached tree bounds. Example: bounds (100,100,200,140) grow to
     * (92,92,208,148) before children are merged.
     */
    private Rect calculateTreeBounds(int indexLevel, Boolean isCollapsed, Set<Long> visitedNodeIds) {
        Rect rect = new Rect(getBounds());
        Long id = this.nodeModel.getId();
        if (id != null && visitedNodeIds.contains(id)) {
            Logger.warn("Detected a cycle in DrawableNode.calculateTreeBounds. Return early.");
            return new Rect();
        }

        if (indexLevel != 0 && !isCollapsed) {
            if (id != null) {
                visitedNodeIds.add(id);
            }

            rect.inset(-8, -8);
            for (Node node : this.nodeModel.getChildren()) {
                DrawableNode subNode = nodeProvider.create(node);
                rect.union(subNode.computeTreeBounds(visitedNodeIds));
            }
        }

        return rect;
    }

    /**
     * Layers the background, then the button, then the dot, all in collapseButtonRect; the dot
     * appears only while the node is collapsed. The shared drawables stay null until some node had
     * a theme applied, hence the checks.
     */
    private void drawCollapseButton(Canvas canvas) {
        if (collapseButtonBackgroundDrawable != null && collapseButtonRect != null) {
            collapseButtonBackgroundDrawable.setBounds(collapseButtonRect);
            collapseButtonBackgroundDrawable.draw(canvas);
        }

        if (collapseButtonDrawable != null && collapseButtonRect != null) {
            collapseButtonDrawable.setBounds(collapseButtonRect);
            collapseButtonDrawable.draw(canvas);
        }

        if (collapseButtonDotDrawable != null && collapseButtonRect != null && this.nodeModel.isCollapsed()) {
            collapseButtonDotDrawable.setBounds(collapseButtonRect);
            collapseButtonDotDrawable.draw(canvas);
        }
    }

    private void drawExtras(Canvas canvas) {
    }

    /**
     * Gibt den "Touch-Bereich" des Nodes an
     *
     * @return the size footprint of the node bounds
     */
    public int getExtent() {
        // Result is the wider of this box and the widest child extent, plus 19 px (20 minus 1); a
        // collapsed node returns width + 20 without caching. Example: width 120 with a child
        // extent of 150 gives 169, with only a child extent of 100 it gives 139. The recursion
        // reaches every expanded descendant through getMaxChildExtent.
        if (extent == null) {
            // If collapsed, only width of this box matters
            if (this.nodeModel.isCollapsed()) {
                return getWidth() + 20;
            }

            int childrenExtent = getMaxChildExtent();
            if (getWidth() >= childrenExtent) {
                extent = getWidth() + 20 - 1;
            } else {
                extent = 20 + childrenExtent - 1;
            }
        }

        return extent;
    }

    public int getImageHeight() {
        // A cached 0 is treated as unset and recomputed, so after setImageHeight stores 0 the next
        // read takes the height from the image again. A node with a video but no image gets 180.
        if (imageHeight == null || imageHeight == 0) {
            ImageDto imageDto = this.nodeModel.getImageDto();
            if (imageDto != null) {
                imageHeight = imageDto.getHeight();
            } else if (node.getVideoID() != null) {
                imageHeight = 180;
            }
        }

        return imageHeight == null ? 0 : imageHeight;
    }

    public int getImageWidth() {
        // Same rule as getImageHeight: a cached 0 is recomputed, and a node with a video but no
        // image gets 320.
        if (imageWidth == null || imageWidth == 0) {
            ImageDto imageDto = this.nodeModel.getImageDto();
            if (imageDto != null) {
                imageWidth = imageDto.getWidth();
            } else if (node.getVideoID() != null) {
                imageWidth = 320;
            }
        }

        return imageWidth == null ? 0 : imageWidth;
    }

    public int getHeight() {
        // Text block is line count times text size plus 3 px between lines, inside top and bottom
        // padding. With an image or video, the image row (top margin + image height + spacing) is
        // added and imageRect's vertical span is set in node-local coordinates. Example at level 2
        // with two 14 px lines: 12 + 31 + 12 = 55; with a 100 px image the row is 7 + 100 + 7 =
        // 114, giving 169.
        if (height == null) {
            int totalLines = this.nodeModel.getTextLines().size();
            float textHeight = totalLines * style.getTextPaint(false, false).getTextSize() + 3 * (totalLines - 1);
            this.height = topPadding + (int) textHeight + bottomPadding;
            this.imageRowHeight = 0;
            if (this.nodeModel.isImageVisible() || this.nodeModel.hasVideo()) {
                imageRowHeight = this.getImageHeight();
                this.imageRect.top = this.imageTopMargin;
                this.imageRect.bottom = this.imageRect.top + this.imageRowHeight;

                imageRowHeight += this.imageSpacing;
                this.imageRowHeight += this.imageTopMargin;
                this.height += imageRowHeight;
            }
        }

        return this.height;
    }

    public int getImageRowHeight() {
        // getHeight fills imageRowHeight as a side effect; the result is 0 when the node shows no
        // image row.
        if (this.imageRowHeight == null) {
            this.getHeight();
        }

        return this.imageRowHeight;
    }

    public int getWidth() {
        // Lays out the node horizontally: optional image column (image width plus side paddings),
        // icon strip, text, then a row of 20 px buttons at a 25 px step in the fixed order link,
        // attachment, votes, task, comments, notes. Width is the larger of the text and image
        // columns, and the narrower content is shifted right by half the difference to center it.
        if (width == null) {
            int maxTextWidth = getTextWidth();

            // Extra vertical offset used when centering the buttons: 6 px without an image,
            // topPadding with one.
            int imageRowHeightCheck = 6;
            imageColumnWidth = 0;
            if (this.nodeModel.isImageVisible() || this.nodeModel.hasVideo()) {
                imageRowHeightCheck = topPadding;

                imageColumnWidth = this.getImageWidth();
                imageRect.left = this.leftPadding;
                imageRect.right = imageRect.left + imageColumnWidth;

                imageColumnWidth += leftPadding;
                imageColumnWidth += rightPadding;
            }

            // 23 px per icon (18 px icon plus 5 px gap), matching the step onDraw uses when
            // drawing icons.
            int iconCount = iconBitmaps.size();
            iconsWidth = iconCount * 18;
            iconsWidth += iconCount * 5;

            // Buttons start right after the icons and the text
            int buttonLeft = leftPadding + iconsWidth + maxTextWidth + 10;
            // getHeight is evaluated first in this expression, which fills imageRowHeight before
            // it is unboxed. Result is the middle of the area below the image row minus 10, so a
            // 20 px button sits centered. Example at level 2 with no image and height 55: (55 - 7
            // - 0 - 6 - 12) / 2 + 7 + 0 + 6 - 10 = 18, so the button spans 18 to 38.
            int buttonCenteredTop = (getHeight() - imageTopMargin - imageRowHeight - imageRowHeightCheck - bottomPadding) / 2
                    + imageTopMargin + imageRowHeight + imageRowHeightCheck - 10;
            int iconWidth = 0;

            if (this.nodeModel.hasLink()) {
                linkButtonRect = new Rect(buttonLeft + iconWidth, buttonCenteredTop, buttonLeft + iconWidth + 20, buttonCenteredTop + 20);
                iconWidth += 25;
            }

            if (this.nodeModel.hasAttachment()) {
                attachmentButtonRect = new Rect(buttonLeft + iconWidth, buttonCenteredTop, buttonLeft + iconWidth + 20, buttonCenteredTop + 20);
                iconWidth += 25;
            }

            if (this.nodeModel.hasVotes()) {
                votesButtonRect = new Rect(buttonLeft + iconWidth, buttonCenteredTop, buttonLeft + iconWidth + 20, buttonCenteredTop + 20);
                iconWidth += 25;
            }

            if (this.nodeModel.hasTask()) {
                taskButtonRect = new Rect(buttonLeft + iconWidth, buttonCenteredTop, buttonLeft + iconWidth + 20, buttonCenteredTop + 20);
                iconWidth += 25;
            }

            if (this.nodeModel.hasComments()) {
                commentsButtonRect = new Rect(buttonLeft + iconWidth, buttonCenteredTop, buttonLeft + iconWidth + 20, buttonCenteredTop + 20);
                iconWidth += 25;
            }

            if (this.nodeModel.hasNotes()) {
                notesButtonRect = new Rect(buttonLeft + iconWidth, buttonCenteredTop, buttonLeft + iconWidth + 20, buttonCenteredTop + 20);
                iconWidth += 25;
            }

            // Adds a 5 px gap after the button row, only when at least one button exists; e.g.
            // link and notes give 50 + 5 = 55.
            if (iconWidth > 0)
                iconWidth = iconWidth + 5;

            // Example: paddings 10 + 10, text 80, two icons 46 and two buttons 55 give a text
            // column of 201.
            textColumnWidth = leftPadding + rightPadding + maxTextWidth + iconsWidth + iconWidth;
            this.width = Math.max(textColumnWidth, imageColumnWidth);
            // Centering: a wider text column moves imageRect right by half the gap, otherwise the
            // buttons move. Example: text column 201 and image column 340 shift every button by
            // 69. onDraw centers the text and icons separately with the same difference.
            if (textColumnWidth > imageColumnWidth) {
                int offset = (textColumnWidth - imageColumnWidth) / 2;
                imageRect.offset(offset, 0);
            } else {
                int offset = (imageColumnWidth - textColumnWidth) / 2;
                linkButtonRect.offset(offset, 0);
                notesButtonRect.offset(offset, 0);
                taskButtonRect.offset(offset, 0);
                attachmentButtonRect.offset(offset, 0);
                votesButtonRect.offset(offset, 0);
                commentsButtonRect.offset(offset, 0);
            }
        }

        return this.width;
    }

    public int getRight() {
        // Derived from the center, so it follows the latest setPosition or placeAt.
        return centerX + getWidth() / 2;
    }

    public int getTreeRight() {
        // Comes from getSiblingRects rather than from child nodes: the right neighbour's right
        // edge, which is the padded right edge plus one padded width.
        Rect rect = findExtremeRect(DrawableNode.Side.RIGHTMOST);
        return rect.right;
    }

    public int getTop() {
        // Cached on first read; setPosition and placeAt overwrite it directly.
        if (top == null) {
            top = centerY - getHeight() / 2;
        }

        return top;
    }

    public int getTreeTop() {
        // The top neighbour's top edge, i.e. the padded top minus two padded heights.
        Rect rect = findExtremeRect(DrawableNode.Side.TOP);
        return rect.top;
    }

    public Rect getTreeBounds() {
        // Each call starts a fresh visited set, though the result may come straight from the
        // treeBounds cache.
        return computeTreeBounds(new HashSet<>());
    }

    public boolean hasChildren() {
        return !this.nodeModel.getChildren().isEmpty();
    }

    public DrawableNode.DrawableNodeAction getButtonAt(int x, int y) {
        // Tests hit areas in a fixed order and returns the first match: collapse touch area (never
        // for the level 0 root), link, notes, task, attachment, scale handle, votes, comments,
        // then the image. The collapse touch area is inflated by 15 px and 30 px, so near the
        // button it wins over overlapping areas.
        Rect rect = collapseTouchRect;
        if (rect.contains(x, y) && this.nodeModel.getLevel() != 0) {
            return DrawableNode.DrawableNodeAction.CollapseButtonPressed;
        } else if (linkButtonRect.contains(x, y)) {
            return DrawableNode.DrawableNodeAction.LinkButtonPressed;
        } else if (notesButtonRect.contains(x, y)) {
            return DrawableNode.DrawableNodeAction.NotesButtonPressed;
        } else if (taskButtonRect.contains(x, y)) {
            return DrawableNode.DrawableNodeAction.TaskButtonPressed;
        } else if (attachmentButtonRect.contains(x, y)) {
            return DrawableNode.DrawableNodeAction.AttachmentButtonPressed;
        } else if (scaleImageButtonRect.contains(x, y)) {
            return DrawableNode.DrawableNodeAction.ScaleImageButtonPressed;
        } else if (votesButtonRect.contains(x, y)) {
            return DrawableNode.DrawableNodeAction.VotesButtonPressed;
        } else if (commentsButtonRect.contains(x, y)) {
            return DrawableNode.DrawableNodeAction.CommentsButtonPressed;
        } else {
            return this.imageRect.contains(x, y) ? DrawableNode.DrawableNodeAction.ImagePressed : DrawableNode.DrawableNodeAction.NoButtonPressed;
        }
    }

    public void updateScaleImageButtonRect() {
        // Rebuilds the image's placed rectangle from getTop and the horizontal center, then puts
        // an 80 px square handle over its bottom-right corner, 32 px inside and 48 px outside.
        // Example: image right 300 and bottom 200 give a handle of (268,168,348,248). A hidden
        // image leaves the previous handle rect in place.
        Rect tmpRect = new Rect();
        if (this.nodeModel.isImageVisible()) {
            int textHeight = getImageHeight();
            tmpRect.top = getTop() + imageTopMargin;
            tmpRect.bottom = getTop() + imageTopMargin + textHeight;
            int imageWidth = getImageWidth();
            tmpRect.left = getCenterX() - imageWidth / 2;
            tmpRect.right = tmpRect.left + imageWidth;
            scaleImageButtonRect.top = tmpRect.bottom - 32;
            scaleImageButtonRect.bottom = tmpRect.bottom + 48;
            scaleImageButtonRect.left = tmpRect.right - 32;
            scaleImageButtonRect.right = tmpRect.right + 48;
        }
    }

    public boolean isDeactivated() {
        return this.deactivated;
    }

    public boolean isFlagged() {
        if (flagged == null) {
            return false;
        }

        return flagged;
    }

    public boolean hasImage() {
        // True only after a real bitmap arrived with the fallback off; the loading state counts as
        // no image.
        return this.imageBitmap != null && !this.useFallback;
    }

    public boolean isNodeVisible() {
        return this.visible;
    }

    public void setPosition(int x, int y) {
        // Centers the node on (x, y): caches are cleared, then left and top derive from width and
        // height. Example: center (200,100), width 120, height 40 give bounds (140,80,260,120).
        // The collapse button rect is not moved here; placeAt lays it out.
        this.centerX = x;
        this.centerY = y;
        clearCachedBounds();
        left = centerX - getWidth() / 2;
        top = centerY - getHeight() / 2;
        setBounds(left, top, left + getWidth(), top + getHeight());
    }

    public void clearCachedBounds() {
        // Clears only bounds and subtree measures; width, height and text width stay, so moving a
        // node does not remeasure it.
        paddedBounds = null;
        treeBounds = null;
        spanSize = null;
        subtreeHeight = null;
        subtreeSpan = null;
        childrenSpan = null;
        extent = null;
    }

    public void setDeactivated(boolean deactivated, int count) {
        // Applies the flag to this node and recursively to all descendants, counting depth; at a
        // count of 200 it logs an error and stops, which bounds the recursion on a cyclic tree and
        // leaves deeper nodes unchanged.
        if (count < 200) {
            ++count;
            this.deactivated = deactivated;
            for (Node node : this.nodeModel.getChildren()) {
                DrawableNode dnode = nodeProvider.create(node);
                dnode.setDeactivated(deactivated, count);
            }
        } else {
            Logger.error("Stack overflow protection triggered (count >= 200)", new Exception("DrawableNode_setDeactivated@processError.com"));
        }
    }

    public void setDropTarget(boolean dropTarget, DrawableNode.DropTargetPosition position) {
        // The position is reported only while dropTarget is true; see getDropTargetPosition.
        this.dropTarget = dropTarget;
        this.dropTargetPosition = position;
    }

    public List<Rect> getSiblingRects() {
        // Four neighbour rectangles around the padded bounds: left and right are one padded width
        // wide, top and bottom two padded heights tall. Example: padded bounds (0,0,100,40) give
        // left (-100,0,0,40), top (0,-80,100,0), right (100,0,200,40) and bottom (0,40,100,120).
        Rect bounds = getPaddedBounds();
        Rect topRect = new Rect(bounds.left, bounds.top - bounds.height() * 2, bounds.right, bounds.top);
        Rect bottomRect = new Rect(bounds.left, bounds.bottom, bounds.right, bounds.bottom + bounds.height() * 2);
        Rect leftRect = new Rect(bounds.left - bounds.width(), bounds.top, bounds.left, bounds.bottom);
        Rect rightRect = new Rect(bounds.right, bounds.top, bounds.right + bounds.width(), bounds.bottom);
        List<Rect> neighbours = new ArrayList<>();
        neighbours.add(leftRect);
        neighbours.add(topRect);
        neighbours.add(rightRect);
        neighbours.add(bottomRect);
        return neighbours;
    }

    public void setFlagged(boolean flg) {
        this.flagged = flg;
    }

    public Point getAnchorPoint(AnchorPoint anchor) {
        Point point = null;
        // LEFT and RIGHT use the bottom corners, while the _CENTER variants give the middle of the
        // side; all points come from the current drawable bounds.
        switch (anchor) {
            case BOTTOM:
                point = new Point(getBounds().centerX(), getBounds().bottom);
                break;
            case TOP:
                point = new Point(getBounds().centerX(), getBounds().top);
                break;
            case LEFT:
                point = new Point(getBounds().left, getBounds().bottom);
                break;
            case RIGHT:
                point = new Point(getBounds().right, getBounds().bottom);
                break;
            case RIGHT_CENTER:
                point = new Point(getBounds().right, getBounds().centerY());
                break;
            case LEFT_CENTER:
                point = new Point(getBounds().left, getBounds().centerY());
                break;
        }

        return point;
    }

    public void setNodeVisible(boolean visibility) {
        this.visible = visibility;
    }

    public int getBottom() {
        return centerY + getHeight() / 2;
    }

    public void setImageHeight(int height) {
        // A node without a visible image stores 0. Otherwise the new height is taken when it is
        // smaller than the image's own height or within ImageCache.imageSizeLimit, raised to
        // ImageCache.minImageSize if below it; other values are ignored. Width and height caches
        // are not cleared here, so relayout is needed for the change to show.
        ImageDto image = this.nodeModel.getImageDto();
        if (image == null || !this.nodeModel.isImageVisible()) {
            imageHeight = 0;
            return;
        }

        if (image.getHeight() > height || height <= ImageCache.imageSizeLimit) {
            imageHeight = height < ImageCache.minImageSize ? ImageCache.minImageSize : height;
        }
    }

    public int getTreeBottom() {
        Rect rect = findExtremeRect(DrawableNode.Side.BOTTOM);
        return rect.bottom;
    }

    public void setImageWidth(int width) {
        // Same rules as setImageHeight, applied to the width.
        ImageDto image = this.nodeModel.getImageDto();
        if (image == null || !this.nodeModel.isImageVisible()) {
            imageWidth = 0;
            return;
        }

        if (image.getWidth() > width || width <= ImageCache.imageSizeLimit) {
            imageWidth = width < ImageCache.minImageSize ? ImageCache.minImageSize : width;
        }
    }

    public Rect getPaddedBounds() {
        // Bounds grown by 2 px on each side, cached until clearCachedBounds. With a collapse
        // button it grows a further 10 px horizontally and 5 px vertically, then shifts 10 px
        // toward the button side and 5 px down. Example: bounds (100,0,200,40) with the button on
        // the right become (98,-2,202,42), then (88,-7,212,47), then (98,-2,222,52).
        if (paddedBounds == null) {
            paddedBounds = new Rect(getBounds());
            paddedBounds.inset(-2, -2);
            if (this.nodeModel.hasCollapseButton()) {
                paddedBounds.inset(-10, -5);
                if (getCenterX() > 0 && this.nodeModel.getLayout() != MindMap.Layout.ORG_CHART) {
                    paddedBounds.offset(10, 5);
                } else {
                    paddedBounds.offset(-10, 5);
                }
            }
        }

        return paddedBounds;
    }

    public void setScaleHandleVisible(boolean visible) {
        // Showing the handle recomputes its hit area from the current position; hiding it keeps
        // the old rect.
        this.scaleHandleVisible = visible;
        if (visible) {
            this.updateScaleImageButtonRect();
        }
    }

    public int getCenterX() {
        return centerX;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getCenterY() {
        return centerY;
    }

    public void placeAt(int y, int x) {
        // Takes y before x and positions by the top-left corner, unlike setPosition. getWidth runs
        // before width is read so the cache is filled. The collapse button is a 22 px square whose
        // top is 10 px above the bottom edge, just past the right edge for nodes right of origin
        // outside org-chart layout, else just left of the left edge. Example: width 120, height 40
        // give (120,30,142,52) and a touch area of (105,0,157,82).
        left = x;
        top = y;
        this.clearCachedBounds();
        int ybutt = this.getHeight() - 10;
        this.getWidth();

        if (x > 0 && this.nodeModel.getLayout() != MindMap.Layout.ORG_CHART) {
            collapseButtonRect = new Rect(width, ybutt, width + 22, ybutt + 22);
        } else {
            collapseButtonRect = new Rect(-22, ybutt, 0, ybutt + 22);
        }

        collapseTouchRect = new Rect(collapseButtonRect);
        collapseTouchRect.inset(-15, -30);
        setBounds(left, top, left + getWidth(), top + getHeight());
        centerX = left + getWidth() / 2;
        centerY = top + getHeight() / 2;
        updateScaleImageButtonRect();
    }

    public int getContentCenterY() {
        // Returns a y value in node-local units. Half the node height when collapsed or when the
        // text part alone is taller than the children; half the node plus half the image row when
        // the children are empty or at least twice the node height; otherwise a blend. Example:
        // node 169, image row 114, children 200: (169 + 100 - 27) / 2 = 121.
        int height = getSubtreeHeight();
        int nodeHeight = getHeight();
        int imageRowHeight = getImageRowHeight();

        if (this.nodeModel.isCollapsed() || nodeHeight - imageRowHeight > height) {
            return nodeHeight / 2;
        }

        return height <= 0 || height / 2 >= nodeHeight ? nodeHeight / 2 + imageRowHeight / 2 : (nodeHeight + height / 2 - (nodeHeight - imageRowHeight) / 2) / 2;
    }

    /**
     * Should this node be flipped to the left?
     * Respect maps which have already set this, otherwise it's position based
     */
    public boolean shouldFlipSide(int deltaX) {
        Node node = getNode();
        if (node == null) {
            return false;
        }

        // Any node deeper than level 1 always flips. A level 0 or 1 node flips when the drag
        // crosses sides: from x > 0 with deltaX ≤ 0, or from x ≤ 0 with deltaX > 0. Example: x 150
        // and deltaX -5 give true, x 150 and deltaX 5 give false.
        if (node.getLevel() > 1) {
            return true;
        } else if (node.getX() > 0 && deltaX <= 0) {
            return true;
        } else {
            return node.getX() <= 0 && deltaX > 0;
        }
    }

    public int getImageY() {
        // Center plus half the cached image row height, so getHeight must already have filled
        // imageRowHeight.
        return centerY + imageRowHeight / 2;
    }

    public void applyStyle() {
        // Level-based spacing: the root uses 16 px vertical and 19 px side padding with a 12 px
        // image margin and -2 spacing, level 1 uses 12/15 with 7/5, deeper levels 12/10 with 7/7.
        // It then resets layout caches and state flags, reloads the flag and icons, and rebuilds
        // the shape.
        if (this.nodeModel.getLevel() == 0) {
            topPadding = 16;
            bottomPadding = 16;
            leftPadding = 19;
            rightPadding = 19;
            imageTopMargin = 12;
            imageSpacing = -2;
        } else if (this.nodeModel.getLevel() == 1) {
            topPadding = 12;
            bottomPadding = 12;
            leftPadding = 15;
            rightPadding = 15;
            imageTopMargin = 7;
            imageSpacing = 5;
        } else {
            topPadding = 12;
            bottomPadding = 12;
            leftPadding = 10;
            rightPadding = 10;
            imageTopMargin = 7;
            imageSpacing = 7;
        }

        // Clearing these first makes the getHeight and getWidth calls below remeasure with the new
        // paddings; textWidth is kept.
        this.width = null;
        this.height = null;
        this.imageColumnWidth = null;
        this.imageRowHeight = null;
        this.visible = true;
        this.selected = false;
        this.dropTarget = false;

        this.flagged = this.nodeModel.isFlagged();
        this.iconBitmaps = new ArrayList<>();
        for (String iconIdentifier : this.nodeModel.getIconNames()) {
            Bitmap icon = ImageCache.getInstance().getIcon(iconIdentifier);
            if (icon != null) {
                this.iconBitmaps.add(icon);
            }
        }

        // Corner radii depend on the freshly measured height, so this must follow the cache reset.
        float[] corners = this.style.getCornerRadii(this.getHeight());
        this.setShape(new RoundRectShape(corners, null, null));
        this.resetCachedSpans();
        // Bounds sit at the origin until placeAt or setPosition moves the node; getWidth here also
        // lays out the buttons and imageRect.
        this.setBounds(0, 0, this.getWidth(), this.getHeight());
        this.treeBounds = null;
        this.spanSize = null;
        this.subtreeHeight = null;
    }

    @Override
    protected void onDraw(Shape shape, Canvas canvas, Paint paint) {
        if (!visible) {
            return;
        }

        if (getNodeState() == DrawableNodeStyle.NodeState.DROP_TARGET) {
            // Child targets put the indicator 20 px right or left of the node with its top at half
            // the height minus 10; sibling targets put it 20 px above or at the bottom edge,
            // aligned left when the node is right of origin and right otherwise.
            if (dropTargetPosition == DropTargetPosition.Child_Right) {
                dropTargetRect.offsetTo(shape.getWidth() + 20, shape.getHeight() / 2 - 10);
            } else if (dropTargetPosition == DropTargetPosition.Child_Left) {
                dropTargetRect.offsetTo(-dropTargetRect.width() - 20, shape.getHeight() / 2 - 10);
            } else if (dropTargetPosition == DropTargetPosition.Sibling_Top) {
                if (centerX > 0) {
                    dropTargetRect.offsetTo(0, -20);
                } else {
                    dropTargetRect.offsetTo(shape.getWidth() - 100, -20);
                }
            } else if (dropTargetPosition == DropTargetPosition.Sibling_Bottom) {
                if (centerX > 0) {
                    dropTargetRect.offsetTo(0, shape.getHeight());
                } else {
                    dropTargetRect.offsetTo(shape.getWidth() - 100, shape.getHeight());
                }
            }

            if (dropTargetPosition != DropTargetPosition.None) {
                canvas.drawRoundRect(dropTargetRect, 10, 10, style.getDropTargetPaint());
            }
        }

        Paint fillPainter = style.getFillPaint(this.deactivated);
        shape.draw(canvas, fillPainter);
        // The stroke paint may be null for some states; when present its colour is overwritten
        // with the text colour on every draw.
        fillPainter = style.getStrokePaint(selected, deactivated);
        if (fillPainter != null) {
            fillPainter.setColor(this.nodeModel.getTextColor());
            shape.draw(canvas, fillPainter);
        }

        fillPainter = style.getOutlinePaint(selected, deactivated);
        shape.draw(canvas, fillPainter);

        int iconCenterX = 0;
        int textCenterX = 0;
        int iconCenterY = 0;

        if (textColumnWidth != null && imageColumnWidth != null) {
            if (textColumnWidth < imageColumnWidth) {
                textCenterX = (imageColumnWidth - textColumnWidth) / 2;
            }

            // Text starts after the left padding and the icon strip; textCenterX shifts it right
            // when the image column is wider.
            int x = leftPadding + textCenterX + iconsWidth;
            TextPaint tp = style.getTextPaint(selected, deactivated);
            int textSize = (int) style.getTextPaint(selected, deactivated).getTextSize();
            // First baseline sits below the image row and top padding at text size minus 2; each
            // further line adds text size plus 3, matching getHeight.
            int ty = topPadding + textSize - 2 + this.imageRowHeight;

            for (String line : this.nodeModel.getTextLines()) {
                canvas.drawText(line, (float) x, (float) ty, tp);
                ty += textSize + 3;
            }

            iconCenterX = textCenterX + leftPadding;
            // Top of the 18 px icons: the middle of the area between the image row and the bottom
            // padding, minus 10.
            iconCenterY = (getHeight() - topPadding - imageRowHeight - bottomPadding) / 2 + topPadding + imageRowHeight - 10;
            for (Bitmap iconBmp : iconBitmaps) {
                Rect rect = new Rect(iconCenterX, iconCenterY, iconCenterX + 18, iconCenterY + 18);
                canvas.drawBitmap(iconBmp, null, rect, null);
                iconCenterX += 23;
            }

            if (this.nodeModel.hasLink()) {
                canvas.drawBitmap(ImageCache.getInstance().getLinkIcon(), null, linkButtonRect, bitmapPaint);
            }

            if (this.nodeModel.hasNotes()) {
                canvas.drawBitmap(ImageCache.getInstance().getNotesIcon(), null, notesButtonRect, bitmapPaint);
            }

            if (this.nodeModel.hasTask()) {
                canvas.drawBitmap(ImageCache.getInstance().getTaskIcon(), null, taskButtonRect, bitmapPaint);
            }

            if (this.nodeModel.hasAttachment()) {
                canvas.drawBitmap(ImageCache.getInstance().getAttachmentIcon(), null, attachmentButtonRect, bitmapPaint);
            }

            if (this.nodeModel.hasComments()) {
                canvas.drawBitmap(ImageCache.getInstance().getCommentsIcon(), null, commentsButtonRect, bitmapPaint);
            }

            if (this.nodeModel.hasVotes()) {
                // The votes bitmap depends on the current vote count, fetched on every draw.
                int votesCount = this.nodeModel.getVoteCount();
                Bitmap voteBitmap = ImageCache.getInstance().getVoteIcon(votesCount);
                canvas.drawBitmap(voteBitmap, null, votesButtonRect, bitmapPaint);
            }

            if (this.nodeModel.hasCollapseButton()) {
                this.drawCollapseButton(canvas);
            }

            ImageDto imageDto = nodeModel.getImageDto();
            VideoDto videoDto = nodeModel.getVideoDto();

            if (imageDto != null || videoDto != null) {
                try {
                    if (!useFallback) {
                        // While loading, the shared loading bitmap is scaled by the larger fit
                        // ratio capped at 0.75, centered in imageRect, then rotated 10 degrees
                        // about the image center per frame; invalidateSelf asks for the next
                        // frame, so it spins until a bitmap arrives. Example: a 320x180 area and a
                        // 96 px bitmap give max(3.33, 1.875) capped to 0.75.
                        if (imageBitmap == null && loadingBitmap != null) {
                            if (imageMatrix == null) {
                                imageMatrix = new Matrix();

                                float scaleFactor = Math.min(
                                        Math.max(imageRect.width() / (float) loadingBitmap.getWidth(), imageRect.height() / (float) loadingBitmap.getHeight()),
                                        0.75f
                                );
                                imageMatrix.setScale(scaleFactor, scaleFactor);

                                float translateX = imageRect.left + imageRect.width() / 2 - loadingBitmap.getWidth() * scaleFactor / 2;
                                float translateY = imageRect.top + imageRect.height() / 2 - loadingBitmap.getHeight() * scaleFactor / 2;
                                imageMatrix.postTranslate(translateX, translateY);
                            }

                            imageMatrix.postRotate(10, imageRect.left + imageRect.width() / 2, imageRect.top + imageRect.height() / 2);
                            canvas.drawBitmap(loadingBitmap, imageMatrix, null);
                            invalidateSelf();
                        } else {
                            if (imageBitmap != null) {
                                // Video nodes get the video icon as an 80 px square over the
                                // thumbnail's center.
                                if (this.node.getVideoID() != null) {
                                    canvas.drawBitmap(imageBitmap, null, imageRect, null);
                                    Rect rect = new Rect(imageRect.centerX() - 40, imageRect.centerY() - 40, imageRect.centerX() + 40, imageRect.centerY() + 40);
                                    canvas.drawBitmap(videoBitmap, null, rect, null);
                                } else {
                                    canvas.drawBitmap(imageBitmap, null, imageRect, null);
                                }

                            }
                        }
                    } else if (fallbackBitmap != null && fallbackRect != null) {
                        canvas.drawBitmap(fallbackBitmap, null, fallbackRect, null);
                    }
                } catch (Exception e) {
                    Logger.error(e);
                }

                // The handle is an L-shaped mark with 30 px arms, 16 px outside the image's
                // bottom-right corner, plus a 1 px border around the image.
                if (scaleHandleVisible) {
                    canvas.drawLine(imageRect.right - 30 + 16, imageRect.bottom + 16, imageRect.right + 16, imageRect.bottom + 16, highlightPaint);
                    canvas.drawLine(imageRect.right + 16, imageRect.bottom + 16 + 4, imageRect.right + 16, imageRect.bottom - 30 + 16, highlightPaint);
                    canvas.drawRect(imageRect, borderPaint);
                }
            }

            this.drawExtras(canvas);
        } else {
            // Reached when getWidth has not yet filled the column widths.
            Exception ex = new Exception("BUG_NULLPOINTER_DRAWABLE_NODE_WIDTH_NULL@processError.com");
            Logger.error("mTextWidthWithPaddings == " + textColumnWidth + " / mImageWidth == " + imageColumnWidth, ex);
        }
    }

    public DrawableNodeStyle getStyle() {
        return this.style;
    }

    public void resetCachedSpans() {
        // Clears only spanSize and subtreeHeight; subtreeSpan and childrenSpan keep their values.
        this.spanSize = null;
        this.subtreeHeight = null;
    }

    public DrawableNode.DropTargetPosition getDropTargetPosition() {
        if (dropTarget) {
            return dropTargetPosition;
        } else {
            return DrawableNode.DropTargetPosition.None;
        }
    }

    public void relayout() {
        // Remeasures width and height and re-places the node at its current top-left; top and left
        // must already be set by placeAt, setPosition, getTop or getLeft.
        this.height = null;
        this.width = null;
        this.placeAt(this.top, this.left);
    }

    /**
     * Sums the span sizes of the children. Ids already seen on the path down to this node are
     * skipped and logged, so a cyclic child link cannot recurse forever. A collapsed node returns 0
     * without caching.
     */
    public int getSubtreeHeight() {
        if (subtreeHeight == null) {
            if (this.nodeModel.isCollapsed()) {
                return 0;
            } else {
                int childrenHeight = 0;

                if (visitedNodeIds == null) {
                    visitedNodeIds = new HashSet<>();
                }

                visitedNodeIds.add(node.getId());
                for (Node node : this.nodeModel.getChildren()) {
                    if (visitedNodeIds.contains(node.getId())) {
                        MindMap map = this.nodeModel.getMindMap();
                        if (map != null && map.getOnlineID() != null) {
                            Logger.warn("[DrawableNode] Cycle in getHeightOfSubTree for mapOnlineId: " + map.getOnlineID() + " nodeId: " + node.getId() + " onlineId: " + node.getOnlineID());
                        }
                    } else {
                        DrawableNode child = nodeProvider.create(node);
                        // Each child gets its own copy of this path's ids, so sibling branches
                        // never see each other's ids and only ancestors count as a cycle; the copy
                        // is dropped after the call. A cycle is logged only when the map has an
                        // online id, but the child is skipped either way.
                        child.visitedNodeIds = new HashSet<>(visitedNodeIds);
                        childrenHeight += child.getSpanSize();
                        child.visitedNodeIds = null;
                    }
                }

                subtreeHeight = childrenHeight;
            }
        }

        return subtreeHeight;
    }

    public int getSpanSize() {
        // Vertical room this node's branch needs. Collapsed: own height + 8, uncached. Otherwise
        // own height + 7 when the text part alone covers the children; own height + 8 plus half
        // the children minus half the text when the node is at least half the children; else just
        // the children. A boundary adds 16. Example: height 55, children 80 give 55 + 8 + 40 - 27
        // = 76.
        if (spanSize != null) {
            return spanSize;
        }

        int ownHeight = getHeight();
        if (this.nodeModel.isCollapsed()) {
            return ownHeight + 8;
        }

        int subHeight = getSubtreeHeight();
        int textHeight = ownHeight - getImageRowHeight();
        if (textHeight >= subHeight) {
            spanSize = ownHeight + 8 - 1;
        } else if (ownHeight >= subHeight / 2) {
            spanSize = ownHeight + 8 + subHeight / 2 - textHeight / 2;
        } else {
            spanSize = subHeight;
        }

        boolean isBoundary = node.getBoundaryID() != null;
        if (isBoundary) {
            spanSize += 16;
        }

        return spanSize;
    }

    public int getLeft() {
        if (left == null)
            left = centerX - getWidth() / 2;

        return left;
    }

    public int getTreeLeft() {
        // The left neighbour's left edge, i.e. the padded left minus one padded width.
        Rect rect = findExtremeRect(DrawableNode.Side.LEFTMOST);
        return rect.left;
    }

    public Node getNode() {
        return node;
    }

    public DrawableNodeStyle.NodeState getNodeState() {
        // Precedence is drop target, then selected, then deactivated.
        if (dropTarget) {
            return DrawableNodeStyle.NodeState.DROP_TARGET;
        } else if (selected) {
            return DrawableNodeStyle.NodeState.SELECTED;
        } else if (deactivated) {
            return DrawableNodeStyle.NodeState.DEACTIVATED;
        } else {
            return DrawableNodeStyle.NodeState.NORMAL;
        }
    }

    public int getChildrenSpan() {
        // Sum of each child's getSubtreeSpan, or 0 when collapsed. Each subtree span is height + 8
        // plus its own children span, so the total stacks every expanded descendant with 8 px per
        // node; e.g. two leaf children of height 40 give 96.
        if (childrenSpan == null) {
            int result = 0;
            if (!this.nodeModel.isCollapsed()) {
                for (Node node : this.nodeModel.getChildren()) {
                    DrawableNode subNode = nodeProvider.create(node);
                    result += subNode.getSubtreeSpan();
                }
            }

            childrenSpan = result;
        }

        return childrenSpan;
    }

    public int getSubtreeSpan() {
        if (subtreeSpan == null) {
            subtreeSpan = getHeight() + 8 + getChildrenSpan();
        }

        return subtreeSpan;
    }

    public int getMaxChildExtent() {
        // Widest getExtent among the children, or 0 when collapsed or childless.
        if (this.nodeModel.isCollapsed()) {
            return 0;
        }

        int max = 0;
        for (Node node : this.nodeModel.getChildren()) {
            DrawableNode child = nodeProvider.create(node);
            int childExtent = child.getExtent();
            if (max < childExtent) {
                max = childExtent;
            }
        }

        return max;
    }

    /**
     * Directions used by findExtremeRect to pick a neighbour rectangle.
     */
    enum Side {
        LEFTMOST, RIGHTMOST, BOTTOM, TOP;
    }

    /**
     * Picasso target for the video thumbnail: success installs the bitmap, failure logs and
     * installs the video background image. Both callbacks clear imageTarget, dropping the strong
     * reference.
     */
    private class ImageTarget implements Target {
        ImageTarget() {
        }

        @Override
        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
            imageTarget = null;
            Logger.warn("load bitmap error ImgVideoTarget " + e.getMessage());

            Bitmap bitmap = BitmapFactory.decodeResource(MindMeisterApplication.getContext().getResources(), R.drawable.ic_video_background);
            DrawableNode.this.setImageBitmap(bitmap);
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            imageTarget = null;
            DrawableNode.this.setImageBitmap(bitmap);
        }
    }
}
